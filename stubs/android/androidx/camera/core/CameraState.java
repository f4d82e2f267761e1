// Stand-in for CameraX (androidx.camera:camera-core): the camera's state and its error, if any.
package androidx.camera.core;

public final class CameraState {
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
