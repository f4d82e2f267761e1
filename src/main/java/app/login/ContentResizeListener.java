/*
 * Resizes holder.contentView to the part of the window left visible: on each layout pass it
 * measures the visible frame and, only when that height changed, sets contentParams.height and
 * lays out again.
 */
package app.login;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import app.util.AppUtils;

public final class ContentResizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /* Fields */
    public final Activity activity;

    public final ContentLayoutHolder holder;

    /* Constructor */
    public ContentResizeListener(ContentLayoutHolder holder, Activity activity) {
        this.holder = holder;
        this.activity = activity;
    }
    
    /* Methods */
    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.holder.contentView.getWindowVisibleDisplayFrame(rect);
        int visibleHeight = rect.bottom - rect.top;
        // The stored height stops repeat work, since requestLayout triggers further layout passes.
        if (visibleHeight != this.holder.visibleHeight) {
            Activity activity = this.activity;
            int screenHeight = AppUtils.getScreenHeight(activity);
            int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int dimensionPixelSize = identifier > 0 ? activity.getResources().getDimensionPixelSize(identifier) : 0;
            int fullHeight = dimensionPixelSize + screenHeight;
            int identifier2 = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // The status bar is added to the screen height and then subtracted again here: screen
            // 2000, bar 100 and visible 1200 give full 2100 and hidden 800.
            int hiddenHeight = fullHeight - visibleHeight - (identifier2 > 0 ? activity.getResources().getDimensionPixelSize(identifier2) : 0);
            // Shrink the content only when more than a quarter of the screen is covered
            if (hiddenHeight > fullHeight / 4) {
                // 800 exceeds 2100 / 4 = 525, so the height becomes 1300; a hidden 400 would
                // restore the full 2100.
                this.holder.contentParams.height = fullHeight - hiddenHeight;
            } else {
                this.holder.contentParams.height = fullHeight;
            }
            this.holder.contentView.requestLayout();
            this.holder.visibleHeight = visibleHeight;
        }
    }
}
