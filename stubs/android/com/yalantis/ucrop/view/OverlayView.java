// Stand-in for uCrop (com.github.yalantis:ucrop): draws the crop frame, the largest rectangle of the
// target aspect ratio centred inside the view's padding.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class OverlayView extends View {
    final RectF frame = new RectF();
    private final Paint paint = new Paint();

    public OverlayView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
        paint.setColor(Color.WHITE);
    }

    /** Places the frame in a view of that size for aspect ratio (width / height; 0 or less: the picture's own). */
    void placeFrame(int viewWidth, int viewHeight, float ratio, float pictureRatio) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float width = viewWidth - left - getPaddingRight(), height = viewHeight - top - getPaddingBottom();
        if (ratio <= 0) ratio = pictureRatio;
        float w = Math.min(width, height * ratio), h = w / ratio;
        frame.set(left + (width - w) / 2, top + (height - h) / 2, left + (width + w) / 2, top + (height + h) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(frame, paint);
    }
}
