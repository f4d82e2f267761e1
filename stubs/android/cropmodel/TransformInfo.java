// Stand-in for uCrop's ImageState (com.github.yalantis:ucrop; the app calls it under this name):
// the crop frame and the picture's place on screen.
package cropmodel;

import android.graphics.RectF;

public class TransformInfo {
    public final RectF cropRect;
    public final RectF currentImageRect;
    public final float currentScale;
    public final float currentAngle;

    public TransformInfo(RectF cropRect, RectF currentImageRect, float currentScale, float currentAngle) {
        this.cropRect = cropRect;
        this.currentImageRect = currentImageRect;
        this.currentScale = currentScale;
        this.currentAngle = currentAngle;
    }
}
