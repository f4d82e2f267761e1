// Stand-in for uCrop (com.github.yalantis:ucrop): where and how the cropped picture is saved. A max
// size of 0 means no limit.
package com.yalantis.ucrop.model;

import android.graphics.Bitmap;
import android.net.Uri;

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
