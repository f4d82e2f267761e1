/*
 * Wraps another ImageProxy and passes each query through to it, adding close notification on top.
 * Listeners added through addOnImageCloseListener are kept in a set guarded by lock. close first
 * closes the wrapped image, then copies the set under the lock and calls each listener outside it,
 * so a listener can register further listeners without blocking on lock or disturbing the
 * iteration. Subclasses may override the non-final getters to change the reported size, crop or
 * image info.
 */
package androidx.camera.core;

import android.graphics.Rect;
import android.media.Image;

import java.util.HashSet;
import java.util.Iterator;

import app.dispatch.k0_2;

public abstract class ForwardingImageProxy implements ImageProxy
{

    public final ImageProxy image;

    public ForwardingImageProxy(ImageProxy image)
    {
        this.image = image;
    }

    @Override
    public k0_2 getImageInfo()
    {
        return image.getImageInfo();
    }

    @Override
    public final Image getImage()
    {
        return image.getImage();
    }

    public interface OnImageCloseListener
    {
        void onImageClose(ImageProxy imageProxy);
    }

    public final Object lock = new Object();

    /**
     * A HashSet, so adding the same listener twice registers it once, and listeners are called in
     * no fixed order.
     */
    public final HashSet onImageCloseListeners = new HashSet();

    public final void
    addOnImageCloseListener(
            OnImageCloseListener listener)
    {
        synchronized (lock) {
            onImageCloseListeners.add(listener);
        }
    }

    @Override
    public void close()
    {
        // The wrapped image is closed before any listener runs, so listeners are told about an
        // image whose delegate is already closed.
        image.close();
        HashSet listeners;
        synchronized (lock) {
            listeners = new HashSet(onImageCloseListeners);
        }

        for (Iterator it = listeners.iterator(); it
                .hasNext();) {
            OnImageCloseListener listener = (OnImageCloseListener) it.next();
            // Listeners receive this wrapper, not the wrapped image.
            listener.onImageClose(this);
        }
    }

    @Override
    public int getHeight()
    {
        return image.getHeight();
    }

    @Override
    public int getWidth()
    {
        return image.getWidth();
    }

    @Override
    public final int getFormat()
    {
        return image.getFormat();
    }

    @Override
    public final PlaneProxy[] getPlanes()
    {
        return image.getPlanes();
    }

    @Override
    public Rect getCropRect()
    {
        return image.getCropRect();
    }

}
