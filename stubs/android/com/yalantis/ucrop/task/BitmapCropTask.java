// Stand-in for uCrop (com.github.yalantis:ucrop): cuts the part of the picture under the crop frame
// out of the view's bitmap, scales it down to the max result size and saves it to the output path.
package com.yalantis.ucrop.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.CropParameters;
import com.yalantis.ucrop.model.ImageState;

public class BitmapCropTask extends AsyncTask<Void, Void, Throwable> {
    private final Bitmap viewBitmap;
    private final ImageState state;
    private final CropParameters params;
    private final BitmapCropCallback callback;
    private int offsetX, offsetY, imageWidth, imageHeight;

    public BitmapCropTask(Context context, Bitmap viewBitmap, ImageState state, CropParameters params,
                          BitmapCropCallback callback) {
        this.viewBitmap = viewBitmap;
        this.state = state;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        try {
            if (viewBitmap == null) throw new NullPointerException("ViewBitmap is null");
            // Unlike uCrop, this stub does not reject a recycled view bitmap before cropping.
            if (state.currentImageRect.isEmpty()) throw new NullPointerException("CurrentImageRect is empty");
            // This stub ignores state.currentAngle, whereas uCrop also turns the picture by the
            // current angle when it cuts it out.
            float scale = state.currentScale;
            int left = Math.max(0, Math.round((state.cropRect.left - state.currentImageRect.left) / scale));
            int top = Math.max(0, Math.round((state.cropRect.top - state.currentImageRect.top) / scale));
            int width = Math.min(viewBitmap.getWidth() - left, Math.round(state.cropRect.width() / scale));
            int height = Math.min(viewBitmap.getHeight() - top, Math.round(state.cropRect.height() / scale));
            Bitmap cropped = Bitmap.createBitmap(viewBitmap, left, top, width, height);
            offsetX = left;
            offsetY = top;
            int maxX = params.maxResultImageSizeX, maxY = params.maxResultImageSizeY;
            if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
                float resize = Math.min(maxX / (float) width, maxY / (float) height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * resize), Math.round(height * resize), true);
            }
            imageWidth = cropped.getWidth();
            imageHeight = cropped.getHeight();
            try (OutputStream out = new FileOutputStream(params.imageOutputPath)) {
                // Quality is fixed at 90 in this stub, whereas uCrop takes it from the crop
                // parameters.
                cropped.compress(params.compressFormat, 90, out);
            }
            return null;
        } catch (Throwable t) {
            return t;
        }
    }

    @Override
    protected void onPostExecute(Throwable t) {
        if (t != null) {
            callback.onCropFailure(t);
        } else {
            callback.onBitmapCropped(params.outputUri != null ? params.outputUri : Uri.fromFile(new File(params.imageOutputPath)),
                    offsetX, offsetY, imageWidth, imageHeight);
        }
    }
}
