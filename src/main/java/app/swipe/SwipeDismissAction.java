/*
 * Dismiss command that, when the SwipeDismissBehavior allows it, moves the view one full width
 * sideways, makes it fully transparent, and returns true. Otherwise it changes nothing and returns
 * false.
 */
package app.swipe;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import accessibility.ViewCommand;

import viewutil.ViewHelper;

public final class SwipeDismissAction implements ViewCommand {
    /* Fields */
    public final SwipeDismissBehavior<?> behavior;

    /* Constructor */
    public SwipeDismissAction(SwipeDismissBehavior<?> behavior) {
        this.behavior = behavior;
    }

    /* Methods */
    @Override
    public boolean dismiss(View view) {
        if (behavior.canSwipeDismissView(view)) {
            // Layout direction 1 is View.LAYOUT_DIRECTION_RTL.
            boolean isRtl = ViewHelper.LayoutDirectionSupport.getLayoutDirection(view) == 1;
            int direction = behavior.swipeDirection;
            // Direction 0 goes left only in RTL, and direction 1 goes left only in LTR; every
            // other case goes right. For example, width 300, direction 1 and LTR give an offset of
            // -300.
            boolean dismissToLeft = direction == 0 && isRtl ||
                    direction == 1 && !isRtl;

            int width = view.getWidth();
            ViewHelper.offsetHorizontal(view, dismissToLeft ? -width : width);
            view.setAlpha(0.0f);
            return true;
        }
        return false;
    }
}
