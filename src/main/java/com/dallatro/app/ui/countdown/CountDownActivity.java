package com.dallatro.app.ui.countdown;

import app.ui.BaseActivity;

/**
 * The wedding countdown screen that Landing opens for a saved wedding. Only the class that the
 * routes start is here; the screen itself is the countdown-screen issue's.
 */
public class CountDownActivity extends BaseActivity {
}
