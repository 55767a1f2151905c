package com.dallatro.app.testing;

import android.view.View;
import android.widget.ViewSwitcher;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewAnimator;

/**
 * The Robolectric android-all 15 jar gives ViewSwitcher a second mWhichChild field that showNext
 * never updates, so getNextView always returns child 1 and every other TextSwitcher.setText lands
 * on a hidden child. This answers from the displayed child, as the platform does.
 */
@Implements(ViewSwitcher.class)
public class ViewSwitcherShadow extends ShadowViewAnimator {

    @RealObject
    private ViewSwitcher realSwitcher;

    @Implementation
    protected View getNextView() {
        return realSwitcher.getChildAt(realSwitcher.getDisplayedChild() == 0 ? 1 : 0);
    }
}
