package app.camera

import androidx.camera.core.CameraState
import com.telvotor.identify.camera.CameraManager

class CameraStateHandler(private val manager: CameraManager) : Function1<CameraState, Unit> {
    override fun invoke(state: CameraState) {
        val error = state.error
        if (error != null) {
            // Codes 1–7 all set the same flag. A null error or any other code leaves it unchanged,
            // and it is never reset to false here.
            when (error.code) {
                1 -> manager.cameraError = true // max cameras in use
                2 -> manager.cameraError = true // camera in use
                3 -> manager.cameraError = true // other recoverable error
                4 -> manager.cameraError = true // stream config error
                5 -> manager.cameraError = true // camera disabled
                6 -> manager.cameraError = true // fatal error
                7 -> manager.cameraError = true // do not disturb mode enabled
                else -> {}
            }
        }
    }
}
