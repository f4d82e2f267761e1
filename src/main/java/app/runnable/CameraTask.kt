package app.runnable

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import com.telvotor.identify.camera.CameraManager
import java.util.concurrent.Future

/**
 * Binds the camera once the provider future (argument) of the CameraManager (target) completes.
 */
class CameraTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                val t = target as CameraManager
                val future = argument as Future<*>
                // 0 when the preferred lens is available, 1 when only the fallback lens is
                var lens = 1
                try {
                    // A failed or interrupted get, or no lens, is caught below and marks a camera
                    // error, so the next resume initialises the provider again.
                    t.cameraProvider = future.get() as ProcessCameraProvider
                    // A lens is picked only while lensFacing is -1. A value set earlier is kept.
                    if (t.lensFacing == -1) {
                        var preferredAvailable = true
                        try {
                            // An IllegalArgumentException from select is taken to mean the lens is
                            // unavailable.
                            require(t.cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA))
                            preferredAvailable = true
                        } catch (ignored: IllegalArgumentException) {
                            preferredAvailable = false
                        }
                        if (preferredAvailable) {
                            lens = 0
                        } else {
                            var fallbackAvailable = true
                            try {
                                require(t.cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA))
                                fallbackAvailable = true
                            } catch (ignored: IllegalArgumentException) {
                                fallbackAvailable = false
                            }
                            if (!fallbackAvailable) {
                                // The outer catch marks the error, and lensFacing stays -1.
                                throw IllegalStateException("Back and front camera are unavailable")
                            }
                        }
                        // Stays 1 only when the fallback lens was found.
                        t.lensFacing = lens
                    }
                } catch (e: Exception) {
                    t.cameraError = true
                    return
                }
                try {
                    t.bindUseCases()
                } catch (e: Exception) {
                    t.cameraError = true
                }
            }
        }
    }
}
