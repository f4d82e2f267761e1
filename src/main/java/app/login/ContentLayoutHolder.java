package app.login;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

public final class ContentLayoutHolder {

    /* Fields */
    public final View contentView;

    public final FrameLayout.LayoutParams contentParams;
    
    public int visibleHeight;

    /* Constructor */
    public ContentLayoutHolder(Activity activity) {
        // Takes the first child of the android.R.id.content frame, so the activity's content view
        // must already be set.
        contentView = ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
        // The resize listener gets this holder, so it can read and update visibleHeight and
        // contentParams.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentResizeListener(this, activity));
        // The cast holds because the parent is the content FrameLayout.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
}
