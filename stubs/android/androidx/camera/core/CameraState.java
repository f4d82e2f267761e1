// Stand-in for CameraX (androidx.camera:camera-core): the camera's state and its error, if any.
package androidx.camera.core;

/**
 * Holds only an error or null; CameraX's state also has a type, like open.
 */
public final class CameraState {
    public static final int ERROR_MAX_CAMERAS_IN_USE = 1;
    public static final int ERROR_CAMERA_IN_USE = 2;
    public static final int ERROR_OTHER_RECOVERABLE_ERROR = 3;
    public static final int ERROR_STREAM_CONFIG = 4;
    public static final int ERROR_CAMERA_DISABLED = 5;
    public static final int ERROR_CAMERA_FATAL_ERROR = 6;
    public static final int ERROR_DO_NOT_DISTURB_MODE_ENABLED = 7;

    private final StateError error;

    public CameraState(StateError error) {
        this.error = error;
    }

    public StateError getError() {
        return error;
    }

    public static final class StateError {
        private final int code;

        public StateError(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
