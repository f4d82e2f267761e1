/*
 * Receives CameraX camera states and sets the manager's cameraError flag when a state carries one
 * of the listed error codes.
 */
package app.camera

import androidx.camera.core.CameraState
import com.telvotor.identify.camera.CameraManager

class CameraStateHandler(private val manager: CameraManager) : Function1<CameraState, Unit> {
    override fun invoke(state: CameraState) {
        val error = state.error
        if (error != null) {
            // Each listed code sets the same flag to true, codes outside the list leave it
            // unchanged, and nothing here sets it back to false.
            when (error.code) {
                CameraState.ERROR_MAX_CAMERAS_IN_USE -> manager.cameraError = true
                CameraState.ERROR_CAMERA_IN_USE -> manager.cameraError = true
                CameraState.ERROR_OTHER_RECOVERABLE_ERROR -> manager.cameraError = true
                CameraState.ERROR_STREAM_CONFIG -> manager.cameraError = true
                CameraState.ERROR_CAMERA_DISABLED -> manager.cameraError = true
                CameraState.ERROR_CAMERA_FATAL_ERROR -> manager.cameraError = true
                CameraState.ERROR_DO_NOT_DISTURB_MODE_ENABLED -> manager.cameraError = true
                else -> {}
            }
        }
    }
}
