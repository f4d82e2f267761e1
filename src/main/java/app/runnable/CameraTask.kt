package app.runnable

import android.hardware.camera2.CameraDevice
import androidx.camera.core.SurfaceRequest
import androidx.camera.lifecycle.ProcessCameraProvider
import app.camera.LensSelector
import app.camera.ResultEvent
import app.camera2.AvailabilityCallbacks
import app.camera2.StateCallbacks
import app.capture.CallbackState
import com.telvotor.identify.camera.CameraManager
import java.util.concurrent.Future

/**
 * Runs one action chosen by kind. Target and argument are cast per kind, so a wrong pair throws
 * ClassCastException.
 */
class CameraTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val t = target as SessionWorker
                val list = argument as List<*>
                val guard = t.guard
                try {
                    t.processList(list)
                } finally {
                    // The guard is released even when processList throws.
                    guard.unlock()
                }
            }
            1 -> (target as StateCallbacks.DeviceCallbackHolder).callback.onDisconnected(argument as CameraDevice)
            2 -> (target as AvailabilityCallbacks.AvailabilityHolder).listener.onCameraAvailable(argument as String)
            3 -> (target as SurfaceRequest.e_2).a(argument as SurfaceRequest.d_2)
            4 -> {
                val t = target as CallbackState
                val event = argument as ResultEvent
                val primary = t.primaryCallback()
                val secondary = t.secondaryCallback()
                // Exactly one of the two callbacks must be set. Having both or neither throws
                // IllegalStateException.
                if (primary != null && secondary == null) {
                    primary.b(event)
                } else if (secondary != null && primary == null) {
                    secondary.b(event)
                } else {
                    throw IllegalStateException("One and only one callback is allowed.")
                }
            }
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
                            LensSelector.PREFERRED.select(firstProvider.e.a.a())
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
                                LensSelector.FALLBACK.select(secondProvider.e.a.a())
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
                    t.bindCamera()
                } catch (ignored: Exception) {
                }
            }
        }
    }
}
