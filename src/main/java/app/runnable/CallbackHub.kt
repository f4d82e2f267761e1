/*
 * Adapts one untyped target object to several callback interfaces. Each callback casts target to
 * the one type it needs, so an instance works only for the callback that matches its target, and
 * any other callback throws ClassCastException. The activity-result path hands granted permissions
 * to a fragment's task. The transform starts a session processor on its surfaces. The remaining
 * paths delegate to a dispatcher, an event-listener helper or an executor.
 */
package app.runnable

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.control.CaptureHost
import app.function.Transform
import app.future.FutureAdapter
import app.permission.PermissionFragment
import app.session.ProcessorSurface
import app.text.StateNames
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import java.util.ArrayList

class CallbackHub(val target: Any?) : Transform<Void?, Any?>, FutureAdapter.Resolver, ActivityResultCallback<ActivityResult>, EventListener.Factory {

    override fun onActivityResult(result: ActivityResult) {
        val fragment = target as PermissionFragment
        val requestCode = PermissionFragment.requestCode
        if (fragment.hasView()) {
            val task = fragment.task
            val pb = fragment.pb
            // Copies the granted collection into a new list so the task holds its own list;
            // nothing is delivered when the fragment has no view.
            task.deliver(ArrayList(pb.granted))
        }
    }

    override fun apply(input: Void?): Any? {
        val t = target as ResultHolder
        val outputConfig = t.outputConfig
        val state = t.state
        com.google.gson.internal.b_2.z("Invalid state state:" + StateNames.toName(state), state == 2)
        val surfaces = t.surfaceSource.surfaces()
        val processorSurfaces = ArrayList<ProcessorSurface>()
        for (surface in surfaces) {
            com.google.gson.internal.b_2.z("Surface must be SessionProcessorSurface", surface is ProcessorSurface)
            processorSurfaces.add(surface as ProcessorSurface)
        }
        t.processor.onCaptureSessionStart(SurfaceBundle(outputConfig, processorSurfaces))
        // The state becomes 3 only after the processor is started.
        t.state = 3
        t.config?.let { t.applyConfig(it) }
        // Pending is cleared right after it starts, so the same request is not started again on a
        // later pass.
        t.pending?.let { config ->
            t.startRequest(config)
            t.pending = null
        }
        return null
    }

    fun dispatch(event: DispatchEvent) {
        val t = target as ResultDispatcher
        ResultDispatcher.deliver(t, event)
    }

    override fun create(call: Call): EventListener {
        return Util.a(target as EventListener, call)
    }

    override fun attach(completer: FutureAdapter.Completer): Any {
        val t = target as CaptureHost
        CaptureTask(2, t, completer).let { t.executor.execute(it) }
        return "addCaptureRequestOptions"
    }
}
