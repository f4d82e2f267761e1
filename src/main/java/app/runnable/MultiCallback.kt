/*
 * Implements five callback interfaces on one class; type picks the attachCompleter branch, and
 * each method expects its own target class. Activity results become a PermissionFragment storage
 * task, and apply passes the STREAMING state to a preview target. attachCompleter hands a future's
 * completer to a torch request, a capture tracker, a link to another future or a texture view, and
 * returns a label. OAID results are retried with growing delays counted in shared preferences, and
 * the rationale callback builds and wires a permission dialog for the media picker.
 */
package app.runnable

import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.camera.view.PreviewView
import capturepipeline.TorchTask
import com.telvotor.identify.picker.MediaPickerActivity
import com.mobile.auth.R
import concurrent.ListenableFuture
import executors.CameraExecutors
import futureops.FuturePropagation
import futures.CallbackFutureAdapter
import imagecapture.CaptureRequestTracker
import openid.OaidClient
import openid.OaidHelper
import permission.DialogDismissListener
import permission.ExplainScope
import permission.NegativeClickListener
import permission.PermissionFragment
import permission.PositiveClickListener
import permissiondialog.RationaleDialog
import rationale.RationaleCallback
import transform.Transform
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class MultiCallback(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : CallbackFutureAdapter.Resolver<Any?>, Transform<Any?, Any?>, OaidClient.Callback, RationaleCallback, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult?) {
        val fragment = target as PermissionFragment
        fragment.runSafely(PermissionFragment.StorageResultTask(fragment))
    }

    override fun apply(input: Any?): Any? {
        val adapter = target as androidx.camera.view.a_2
        // input is ignored, and the transform always yields null.
        adapter.a(PreviewView.f_2.STREAMING)
        return null
    }

    override fun attachCompleter(completer: CallbackFutureAdapter.Completer<Any?>): Any {
        when (type) {
            // The completer is passed to enableTorch together with true, which requests the torch
            // on.
            0 -> {
                (target as TorchTask).cameraControl.torchControl.enableTorch(completer, true)
                return "TorchOn"
            }
            2 -> {
                (target as CaptureRequestTracker).requestCompleter = completer
                return "RequestCompleteFuture"
            }
            3 -> {
                val future = target as ListenableFuture<*>
                // The label calls this a non-cancellation-propagating link between future and the
                // completer.
                FuturePropagation.propagate(false, future, completer, CameraExecutors.directExecutor())
                return "nonCancellationPropagating[$future]"
            }
        }
        // Any type other than 0, 2 and 3 reaches here; the completer is stored through the
        // target's k.set before the label is returned.
        return "textureViewImpl_waitForNextFrame".also { (target as androidx.camera.view.e_2).k.set(completer) }
    }

    override fun onOaidResult(shouldRetry: Boolean, oaid: String?) {
        val helper = target as OaidHelper
        // Only a null or empty OAID with shouldRetry true takes the retry path; a non-empty OAID
        // goes straight to the listener whatever shouldRetry is.
        if (TextUtils.isEmpty(oaid) && shouldRetry) {
            val context = helper.context
            val sharedPreferences = context.getSharedPreferences("openid_sdk_oaid_spf", 0)
            // Retry up to three times, waiting longer before each attempt
            var time = 0
            // The stored count persists across calls, so the delay grows: count 0 waits 2 s, 1
            // waits 4 s and 2 waits 6 s, and from 3 on no retry happens.
            val count = sharedPreferences.getInt("key_retry_count", 0)
            when (count) {
                0 -> time = 2
                1 -> time = 4
                2 -> time = 6
            }
            if (count < 3) {
                try {
                    // The sleep blocks the calling thread for the whole delay before the count is
                    // raised and requestOaid runs again.
                    TimeUnit.SECONDS.sleep(time.toLong())
                    val sharedPreferences1 = context.getSharedPreferences("openid_sdk_oaid_spf", 0)
                    // Nothing here resets the count, so after three retries every later empty
                    // result is reported as null at once.
                    sharedPreferences1.edit().putInt("key_retry_count", count + 1).apply()
                    helper.requestOaid()
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    // An interrupted wait gives up and reports null, but only if a listener is
                    // set.
                    helper.listener?.onGetOaid(null)
                }
            } else {
                helper.listener?.onGetOaid(null)
            }
        } else {
            helper.listener?.onGetOaid(oaid)
        }
    }

    override fun showPermissionRationale(chain: ExplainScope, permissions: ArrayList<String>) {
        val activity = target as MediaPickerActivity
        // The message resource is formatted with the app name as its argument.
        val message = activity.getString(2131886378, activity.getString(R.string.app_name))
        // R.string.sure
        val positiveText = activity.getString(2131886426)
        // R.string.cancel
        val negative = activity.getString(2131886190)
        val request = chain.request
        val callback = chain.chainTask
        val rationale = RationaleDialog(request.hostActivity(), permissions, message, positiveText, negative)
        // dialogShown is set before the denied list is checked, so it is true even when no dialog
        // is shown.
        request.dialogShown = true

        val deniedPermissions = rationale.permissionsToRequest
        // With nothing left to request, the chain moves on without showing the dialog.
        if (deniedPermissions.isEmpty()) {
            callback.finish()
        } else {
            request.currentDialog = rationale
            rationale.show()
            if (!rationale.hasPermissions()) {
                rationale.dismiss()
                callback.finish()
            }
            val positiveButton = rationale.positiveButton
            val negativeButton = rationale.negativeButton
            // With both calls, neither the back key nor a touch outside closes the dialog, so the
            // user must press a button.
            rationale.setCancelable(false)
            rationale.setCanceledOnTouchOutside(false)
            positiveButton.isClickable = true
            positiveButton.setOnClickListener(PositiveClickListener(rationale, callback, deniedPermissions, request))
            // The negative button may be null; in that case only the positive listener is
            // attached.
            negativeButton?.let { btn ->
                btn.isClickable = true
                btn.setOnClickListener(NegativeClickListener(0, rationale, callback))
            }
            // currentDialog was set to this rationale above, so the dismiss listener lands on it.
            request.currentDialog?.setOnDismissListener(DialogDismissListener(request))
        }
    }
}
