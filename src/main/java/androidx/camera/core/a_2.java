/*
 * Adapts a platform android.media.Image to ImageProxy. The constructor wraps each Image.Plane once
 * into a PlaneProxy array, which getPlanes returns on every call, and builds a fixed image info
 * from the image's timestamp, a zero value and a new identity Matrix. The other getters and close
 * go straight to the Image.
 */
package androidx.camera.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.Image;

import java.nio.ByteBuffer;

import app.dispatch.k0_2;

import w.t1_2;

public final class a_2 implements ImageProxy
{

    public final Image       image;
    /**
     * Built once in the constructor, so each getPlanes call returns this same array instance.
     */
    public final PlaneProxy[] planes;
    public final u.f_2     imageInfo;

    public static final class PlaneProxy implements ImageProxy.PlaneProxy
    {
        public final Image.Plane plane;

        public PlaneProxy(Image.Plane plane)
        {
            this.plane = plane;
        }

        @Override
        public final ByteBuffer getBuffer()
        {
            return plane.getBuffer();
        }

        @Override
        public final int getRowStride()
        {
            return plane.getRowStride();
        }

        @Override
        public final int getPixelStride()
        {
            return plane.getPixelStride();
        }
    }

    public a_2(Image image)
    {
        this.image = image;
        Image.Plane[] planes = image.getPlanes();
        // A null plane array from the Image becomes an empty array here, so getPlanes never
        // returns null.
        if (planes != null) {
            this.planes = new PlaneProxy[planes.length];
            for (int i = 0; i < planes.length; i++) {
                this.planes[i] = new PlaneProxy(planes[i]);
            }
        } else {
            this.planes = new PlaneProxy[0];
        }
        // The timestamp is read once at construction, so getImageInfo always returns this same
        // object.
        imageInfo = new u.f_2(t1_2.b,
                                      image.getTimestamp(),
                                      0,
                                      new Matrix());
    }

    @Override
    public final void close()
    {
        // Closing releases the Image, after which the plane buffers obtained from it should not be
        // used.
        image.close();
    }

    @Override
    public final Rect getCropRect()
    {
        return image.getCropRect();
    }

    @Override
    public final int getFormat()
    {
        return image.getFormat();
    }

    @Override
    public final int getHeight()
    {
        return image.getHeight();
    }

    @Override
    public final ImageProxy.PlaneProxy[] getPlanes()
    {
        return planes;
    }

    @Override
    public final int getWidth()
    {
        return image.getWidth();
    }

    @Override
    public final k0_2 getImageInfo()
    {
        return imageInfo;
    }

    @Override
    public final Image getImage()
    {
        return image;
    }
}
