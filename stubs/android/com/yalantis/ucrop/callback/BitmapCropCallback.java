// Stand-in for uCrop (com.github.yalantis:ucrop): the outcome of a BitmapCropTask.
package com.yalantis.ucrop.callback;

import android.net.Uri;

/**
 * Receives either the cropped picture's uri or the error that stopped cropping.
 */
public interface BitmapCropCallback
{

    void onBitmapCropped(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onCropFailure(Throwable throwable);

}
