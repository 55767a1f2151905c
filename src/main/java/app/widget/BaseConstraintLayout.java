/*
 * Abstract ConstraintLayout base that declares NestedScrollingParent3 for its subclasses and keeps
 * one static debugEnabled flag shared by all of them.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;

public abstract class BaseConstraintLayout extends ConstraintLayout implements NestedScrollingParent3 {
    protected BaseConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean debugEnabled;
}
