// Stand-in for CameraX (androidx.camera:camera-core): the preview use case. No frames are drawn.
package androidx.camera.core;

import android.util.Size;

/**
 * Builder drops resolution and rotation, which CameraX's Preview applies.
 */
public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Builder setTargetResolution(Size size) {
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
