// Stand-in for uCrop's BitmapCropTask (com.github.yalantis:ucrop; the app calls it under this name):
// cuts the part of the picture under the crop frame out of the view's bitmap, scales it down to the
// max result size and saves it to the output path. The app receives uCrop's BitmapCropCallback as
// app.picker.PickerCallback.
package croptask;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.picker.PickerCallback;
import cropmodel.CropParameters;
import cropmodel.TransformInfo;

public class BitmapCropTask extends AsyncTask<Void, Void, Throwable> {
    private final Bitmap viewBitmap;
    private final TransformInfo state;
    private final CropParameters params;
    private final PickerCallback callback;

    public BitmapCropTask(Context context, Bitmap viewBitmap, TransformInfo state, CropParameters params,
                          PickerCallback callback) {
        this.viewBitmap = viewBitmap;
        this.state = state;
        this.params = params;
        this.callback = callback;
    }

    @Override
    protected Throwable doInBackground(Void... voids) {
        try {
            if (viewBitmap == null) throw new NullPointerException("ViewBitmap is null");
            if (state.currentImageRect.isEmpty()) throw new NullPointerException("CurrentImageRect is empty");
            float scale = state.currentScale;
            int left = Math.max(0, Math.round((state.cropRect.left - state.currentImageRect.left) / scale));
            int top = Math.max(0, Math.round((state.cropRect.top - state.currentImageRect.top) / scale));
            int width = Math.min(viewBitmap.getWidth() - left, Math.round(state.cropRect.width() / scale));
            int height = Math.min(viewBitmap.getHeight() - top, Math.round(state.cropRect.height() / scale));
            Bitmap cropped = Bitmap.createBitmap(viewBitmap, left, top, width, height);
            int maxX = params.maxResultImageSizeX, maxY = params.maxResultImageSizeY;
            if (maxX > 0 && maxY > 0 && (width > maxX || height > maxY)) {
                float resize = Math.min(maxX / (float) width, maxY / (float) height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * resize), Math.round(height * resize), true);
            }
            try (OutputStream out = new FileOutputStream(params.imageOutputPath)) {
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
            callback.onError(t);
        } else {
            callback.onPicked(params.outputUri != null ? params.outputUri : Uri.fromFile(new File(params.imageOutputPath)));
        }
    }
}
