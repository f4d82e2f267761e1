// Stand-in for uCrop (com.github.yalantis:ucrop), which the registry does not serve: the crop view,
// the picture under a frame (OverlayView).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayView = new OverlayView(context);
        cropImageView = new GestureCropImageView(context, overlayView);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
