// Stand-in for CameraX (androidx.camera:camera-core): a bound camera, its state and its flash.
package androidx.camera.core;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class Camera {
    private final CameraInfo info = new CameraInfo();

    public CameraInfo getCameraInfo() {
        return info;
    }

    public static final class CameraInfo {
        private final MutableLiveData<CameraState> state = new MutableLiveData<>(new CameraState(null));

        public LiveData<CameraState> getCameraState() {
            return state;
        }

        /** This stand-in's camera has a flash. */
        public boolean hasFlashUnit() {
            return true;
        }
    }
}
