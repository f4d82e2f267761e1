/*
 * Runs one deferred action, chosen by type, on target. Type 0 reapplies the plugin's current
 * session config, 1 cancels a future with interruption allowed, 3 finishes a pending future, and
 * any other value dismisses a loading dialog.
 */
package app.runnable

import concurrent.ListenableFuture
import app.injection.LoadingDialog
import futureutil.PendingFuture

class DeferredRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val camera = target as ExposurePlugin
                camera.applyConfig(camera.session.config)
            }
            1 -> (target as ListenableFuture<*>).cancel(true)
            3 -> (target as PendingFuture).finish()
            else -> (target as LoadingDialog).dismiss()
        }
    }
}
