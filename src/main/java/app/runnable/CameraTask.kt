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
                    // A failed or interrupted get is swallowed by the outer catch. cameraProvider
                    // then stays unset, and bindCamera is still attempted.
                    val e = future.get()
                    val provider = e as ProcessCameraProvider
                    t.cameraProvider = provider
                    // A lens is picked only while lensFacing is -1. A value set earlier is kept.
                    if (t.lensFacing == -1) {
                        val firstProvider = t.cameraProvider
                        var preferredAvailable = true
                        try {
                            // An IllegalArgumentException from select is taken to mean the lens is
                            // unavailable.
                            require(firstProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA))
                            preferredAvailable = true
                        } catch (ignored: IllegalArgumentException) {
                            preferredAvailable = false
                        }
                        if (preferredAvailable) {
                            lens = 0
                        } else {
                            val secondProvider = t.cameraProvider
                            var fallbackAvailable = true
                            try {
                                require(secondProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA))
                                fallbackAvailable = true
                            } catch (ignored: IllegalArgumentException) {
                                fallbackAvailable = false
                            }
                            if (!fallbackAvailable) {
                                // The outer catch swallows this, so lensFacing stays -1 and
                                // bindCamera still runs.
                                throw IllegalStateException("Back and front camera are unavailable")
                            }
                        }
                        // Stays 1 only when the fallback lens was found.
                        t.lensFacing = lens
                    }
                } catch (ignored: Exception) {
                }
                try {
                    // This runs whether or not the lookup above succeeded, and its errors are
                    // swallowed too.
                    t.bindUseCases()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
