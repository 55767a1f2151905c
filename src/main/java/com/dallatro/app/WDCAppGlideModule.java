package com.dallatro.app;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The only override here is isManifestParsingEnabled(), which always returns false.
 */
public class WDCAppGlideModule extends AppGlideModule {
	@Override
	public boolean isManifestParsingEnabled() {
		return false;
	}
}
