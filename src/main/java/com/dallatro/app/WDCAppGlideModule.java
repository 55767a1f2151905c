package com.dallatro.app;

import W1.a_2;

/**
 * The only override here is c(), which always returns false.
 */
public class WDCAppGlideModule extends a_2 {
	@Override
	public boolean c() {
		return false;
	}
}
