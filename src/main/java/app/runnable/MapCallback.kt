/*
 * Lets one target object serve several callback interfaces, with type choosing the branch inside
 * attachCompleter. A permission-map activity result is wrapped in a PermissionFragment task and
 * run through runSafely. apply puts a camera instance on a shared provider object and returns that
 * provider. attachCompleter keeps a future's completer on either a capture session or a settable
 * future and returns a text label for it.
 */
package app.runnable

import android.content.Context
import androidx.activity.result.ActivityResultCallback
import appcontext.ContextHelper
import cameracore.CameraInstance
import futures.CallbackFutureAdapter
import futureutil.Futures
import permission.PermissionFragment
import transform.Transform

class MapCallback(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : CallbackFutureAdapter.Resolver<Any?>, androidx.camera.core.f_2.i_2.b_2, Transform<Any?, Any?>, ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>?) {
        val fragment = target as PermissionFragment
        // result maps each permission to whether it was granted, may be null, and is handed to the
        // task unchanged.
        fragment.runSafely(PermissionFragment.PermissionsResultTask(fragment, result))
    }

    override fun apply(input: Any?): Any {
        val context = target as Context
        val provider = androidx.camera.lifecycle.e_2.f
        // A non-CameraInstance input throws ClassCastException here; each call replaces the
        // instance stored by the previous one.
        provider.e = input as CameraInstance
        ContextHelper.applicationContextOf(context)

        return provider
    }

    override fun attachCompleter(completer: CallbackFutureAdapter.Completer<Any?>): Any {
        when (type) {
            0 -> {
                val session = target as CaptureSession
                // Holding session.lock makes the null check and the assignment of releaseCompleter
                // a single step for any other code that locks the same object; the synchronized
                // block's value, the label, is what gets returned.
                return synchronized(session.lock) {
                    val message = "Release completer expected to be null"
                    com.google.gson.internal.b_2.E(message, session.releaseCompleter == null)
                    session.releaseCompleter = completer
                    "Release[session=$session]"
                }
            }
            else -> {
                // Every type other than 0 takes this branch, so the target must then be a
                // Futures.Settable.
                val future = target as Futures.Settable
                future.completer = completer
                return "SettableFuture hashCode: " + future.hashCode()
            }
        }
    }
}
