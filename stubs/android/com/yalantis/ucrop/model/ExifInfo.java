// Stand-in for uCrop (com.github.yalantis:ucrop): the source picture's EXIF rotation.
package com.yalantis.ucrop.model;

public class ExifInfo {
    public final int exifDegrees;

    public ExifInfo(int exifDegrees) {
        this.exifDegrees = exifDegrees;
    }
}
