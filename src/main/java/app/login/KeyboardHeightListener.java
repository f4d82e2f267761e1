/*
 * Global-layout listener that reads the window's decor-view invisible height on every layout pass.
 * It calls the HeightChangeListener only when that value differs from the last one stored.
 */
package app.login;

import android.view.ViewTreeObserver;
import android.view.Window;

import app.util.AppUtils;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /* Fields */
    public final int[] lastHeight;
    public final HeightChangeListener listener;
    public final Window window;

    /* Constructor */
    public KeyboardHeightListener(Window window, int[] lastHeight, HeightChangeListener heightChangeListener) {
        this.window = window;
        this.lastHeight = lastHeight;
        this.listener = heightChangeListener;
    }
    
    /* Methods */
    @Override
    public void onGlobalLayout() {
        int height = AppUtils.getDecorViewInvisibleHeight(this.window);
        // lastHeight is a one-element array shared with the caller. For example, a stored 0
        // followed by a reading of 0 gives no call, while 0 followed by 800 gives one call with
        // 800.
        if (this.lastHeight[0] != height) {
            this.listener.onHeightChanged(height);
            // The value is stored only after the listener has been notified.
            this.lastHeight[0] = height;
        }
    }
}
