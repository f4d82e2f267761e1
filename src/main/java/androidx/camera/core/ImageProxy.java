/*
 * Describes a camera frame: its size, format, crop, metadata, the backing Image and per-plane
 * buffers with row and pixel strides. It is AutoCloseable, so try-with-resources releases the
 * frame.
 */
package androidx.camera.core;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

import app.dispatch.k0_2;

public interface ImageProxy extends AutoCloseable
{

    k0_2 getImageInfo();

    Image getImage();

    @Override
    void close();

    int getHeight();

    @SuppressLint("ArrayReturn")
    PlaneProxy[] getPlanes();

    int getWidth();

    int getFormat();

    Rect getCropRect();

    public interface PlaneProxy
    {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }

}
