// Stand-in for uCrop (com.github.yalantis:ucrop): shows the picture scaled to cover the crop frame
// and holds what BitmapCropTask needs to cut it out. The one-letter members are the names the app
// calls: t the crop frame, d the picture's corners on screen, y and z the re-layout runnables, C and
// D the max result size (0: no limit).
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.yalantis.ucrop.model.ExifInfo;

import java.io.InputStream;

public class GestureCropImageView extends ImageView {
    public final RectF t = new RectF();
    public float[] d = new float[8];
    public final Runnable y = this::layoutImage;
    public final Runnable z = this::layoutImage;
    public int C;
    public int D;
    private final OverlayView overlay;
    private final Matrix matrix = new Matrix();
    private float targetAspectRatio;
    private float currentScale = 1f;
    private Bitmap viewBitmap;
    private Uri imageInputUri;
    private Uri imageOutputUri;
    private ExifInfo exifInfo;

    GestureCropImageView(Context context, OverlayView overlay) {
        super(context);
        this.overlay = overlay;
        setScaleType(ScaleType.MATRIX);
    }

    /** Loads the picture at input (file or content uri); the crop will be saved to output. */
    public void setImageUri(Uri input, Uri output) throws Exception {
        imageInputUri = input;
        imageOutputUri = output;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(input)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 4096) options.inSampleSize *= 2;
        options.inJustDecodeBounds = false;
        Bitmap bitmap;
        try (InputStream in = open(input)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        try (InputStream in = open(input)) {
            exifInfo = new ExifInfo(new ExifInterface(in).getRotationDegrees());
        }
        if (bitmap != null && exifInfo.exifDegrees != 0) {
            Matrix rotate = new Matrix();
            rotate.setRotate(exifInfo.exifDegrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), rotate, true);
        }
        viewBitmap = bitmap;
        setImageBitmap(bitmap);
        layoutImage();
    }

    private InputStream open(Uri uri) throws Exception {
        return getContext().getContentResolver().openInputStream(uri);
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        this.targetAspectRatio = targetAspectRatio;
        layoutImage();
    }

    public void setImageToWrapCropBounds(boolean animate) {
        layoutImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        layoutImage();
    }

    /** Places the frame, then scales the picture to cover it, centred on it. */
    private void layoutImage() {
        if (viewBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float w = viewBitmap.getWidth(), h = viewBitmap.getHeight();
        overlay.placeFrame(getWidth(), getHeight(), targetAspectRatio, w / h);
        t.set(overlay.frame);
        currentScale = Math.max(t.width() / w, t.height() / h);
        matrix.setScale(currentScale, currentScale);
        matrix.postTranslate(t.centerX() - w * currentScale / 2, t.centerY() - h * currentScale / 2);
        setImageMatrix(matrix);
        d = new float[]{0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(d);
    }

    public float getCurrentScale() {
        return currentScale;
    }

    public float getCurrentAngle() {
        return 0f;
    }

    public Bitmap getViewBitmap() {
        return viewBitmap;
    }

    public Uri getImageInputUri() {
        return imageInputUri;
    }

    public Uri getImageOutputUri() {
        return imageOutputUri;
    }

    public String getImageInputPath() {
        return imageInputUri == null ? null : imageInputUri.getPath();
    }

    public String getImageOutputPath() {
        return imageOutputUri == null ? null : imageOutputUri.getPath();
    }

    public ExifInfo getExifInfo() {
        return exifInfo;
    }
}
