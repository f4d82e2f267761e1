package app.runnable

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.DisplayMetrics
import android.view.Surface
import android.view.WindowManager
import androidx.camera.core.SurfaceRequest
import androidx.camera.view.PreviewView
import app.capture.Listener
import app.capture.SessionHolder
import app.click.HttpTask
import app.session.SessionSetup
import app.texture.TextureCallback
import app.texture.TextureListener
import com.telvotor.identify.main.ClassifyActivity
import com.telvotor.identify.main.module.classify.CropFragment
import com.yalantis.ucrop.view.UCropView
import kotlin.jvm.internal.Ref

/**
 * Runs one action chosen by kind. Target and argument are cast to the types that kind expects, so
 * a mismatched pair fails with ClassCastException at run time.
 */
class MultiTask(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as SessionSetup.ActionCallback).onDone()

            1 -> {
                val t = target as androidx.camera.core.l_2
                val other = argument as androidx.camera.core.l_2?
                val p = androidx.camera.core.e_2.p
                t.a()
                other?.a()
            }

            2 -> {
                val h = target as SessionHolder
                val l = argument as Listener
                h.listeners.remove(l)
            }

            3 -> {
                val t = target as TextureListener
                val request = argument as SurfaceRequest
                // The count is raised before the texture is built, so it also counts a request
                // whose setup throws later.
                t.requestCount += 1
                val session = t.renderer
                session.setCurrent(true)
                session.createTexture()
                // setCurrent and createTexture must run first; textureId is read only after
                // createTexture.
                val textureId = session.textureId
                val surfaceTexture = SurfaceTexture(textureId)
                // Buffers take the width and height from request.b, e.g. 1920 by 1080 buffers for
                // a 1920 by 1080 request.
                surfaceTexture.setDefaultBufferSize(request.b.width, request.b.height)
                val surface = Surface(surfaceTexture)
                val callback = TextureCallback(t, surfaceTexture, surface)
                request.a(surface, t.executor, callback)
                // The frame listener is attached after the surface is handed over; frame callbacks
                // run on t.handler.
                surfaceTexture.setOnFrameAvailableListener(t, t.handler)
            }

            4 -> {
                androidx.fragment.app.y0_2.k(target)
                throw NullPointerException()
            }

            5 -> {
                val t = target as PreviewView.a
                val request = argument as SurfaceRequest
                t.`this$0`.k.a(request)
            }

            6 -> {
                val t = target as HttpTask
                val e = argument as Exception
                e.message
                t.listener.onError()
            }

            else -> {
                val t = target as UCropView
                val activity = (argument as Ref.ObjectRef<*>).element
                val unused = CropFragment.UNSET_MENU
                // The overlay is pushed down by half the toolbar height.
                t.overlayView.setPadding(0, (activity as ClassifyActivity).toolbar.height / 2, 0, 0)
                val crop = t.cropImageView
                val context = t.context
                val metrics = DisplayMetrics()
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    ?: throw NullPointerException()
                val display = wm.defaultDisplay
                display.getMetrics(metrics)
                // density holds the screen width in pixels.
                val density = metrics.widthPixels.toFloat()
                val height = t.height.toFloat()
                val toolbarTopMargin = (activity as ClassifyActivity).toolbar.height.toFloat()
                // Example: width 1080, view height 2000, toolbar 160 gives 1080 / 1840, about
                // 0.587. This is float division, so a view height equal to the toolbar height
                // gives Infinity instead of throwing.
                crop.setTargetAspectRatio(density / (height - toolbarTopMargin))
            }
        }
    }
}
