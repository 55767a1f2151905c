package app.widget;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;

public abstract class BaseConstraintLayout extends ConstraintLayout implements NestedScrollingParent3 {
    protected BaseConstraintLayout() {
        super(null,null);
    }

    /**
     * Static, so one flag is shared by all instances.
     */
    public static boolean debugEnabled;
}
