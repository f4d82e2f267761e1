package app.dispatch

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Surface
import androidx.camera.core.MetadataImageReader
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.impl.ImageReaderProxy
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.OpenGlRenderer
import androidx.camera.core.processing.OutputSurfaceCloseListener
import androidx.fragment.app.FragmentErrors
import androidx.fragment.app.strictmode.Violation
import app.login3.OneKeyLoginUi
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

/**
 * Merged runnable with two captured values: [kind] selects which body runs.
 */
class FragmentRunnable(
    val kind: Int,
    val first: Any,
    val second: Any,
) : Runnable {

    /**
     * kind 0 forwards an image, 1 registers an output surface, 2 and 3 end by throwing, and any
     * other value opens the web login screen.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val reader = first as MetadataImageReader
                val listener = second as ImageReaderProxy.OnImageAvailableListener
                // The listener is called on whichever thread runs this task, with the reader as
                // the source.
                listener.onImageAvailable(reader)
            }
            1 -> {
                val processor = first as DefaultSurfaceProcessor
                val surfaceOutput = second as SurfaceOutput
                val surface: Surface = surfaceOutput.getSurface(
                    processor.glExecutor,
                    OutputSurfaceCloseListener(processor, surfaceOutput)
                )
                val renderer = processor.glRenderer
                // These checks throw unless the renderer is initialized and this runs on its GL
                // thread.
                renderer.checkInitializedOrThrow(true)
                renderer.checkGlThreadOrThrow()
                val outputSurfaceMap = renderer.outputSurfaceMap
                // A surface already in the map keeps its entry; a new one starts as
                // NO_OUTPUT_SURFACE.
                if (!outputSurfaceMap.containsKey(surface)) {
                    outputSurfaceMap[surface] = OpenGlRenderer.NO_OUTPUT_SURFACE
                }
                processor.outputSurfaces[surfaceOutput] = surface
            }
            2 -> {
                FragmentErrors.fail(first)
                // This branch never returns normally.
                throw NullPointerException()
            }
            3 -> {
                val previousPolicy = first as String
                val error = second as Violation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $previousPolicy", error)
                // The violation is logged first, then rethrown so the penalty ends the process.
                throw error
            }
            else -> {
                var intent: Intent
                val fragment = first as OneKeyLoginUi
                val bundle = second as Bundle
                val context = fragment.context
                intent = Intent(context, PhoneLoginWebClientActivity::class.java)
                // All entries of the bundle are copied into the intent extras.
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
}
