// Stand-in for uCrop's CropParameters (com.github.yalantis:ucrop; the app calls it under this name):
// where and how the cropped picture is saved. A max size of 0 means no limit.
package cropmodel;

import android.graphics.Bitmap;
import android.net.Uri;

import com.yalantis.ucrop.model.ExifInfo;

public class CropParameters {
    public final int maxResultImageSizeX;
    public final int maxResultImageSizeY;
    public final Bitmap.CompressFormat compressFormat;
    public final String imageOutputPath;
    public Uri inputUri;
    public Uri outputUri;

    public CropParameters(int maxResultImageSizeX, int maxResultImageSizeY, Bitmap.CompressFormat compressFormat,
                          String imageInputPath, String imageOutputPath, ExifInfo exifInfo) {
        this.maxResultImageSizeX = maxResultImageSizeX;
        this.maxResultImageSizeY = maxResultImageSizeY;
        this.compressFormat = compressFormat;
        this.imageOutputPath = imageOutputPath;
    }
}
