// Stand-in for CameraX (androidx.camera:camera-core): the visible area the use cases share.
package androidx.camera.core;

public final class ViewPort {
    ViewPort() {
    }

    /** Made by PreviewView once it is on a display. */
    public static ViewPort of() {
        return new ViewPort();
    }
}
