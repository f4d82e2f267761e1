/*
 * Reacts only when the one activity given to the constructor resumes: it unregisters the callback
 * held in PayCore.aliLifecycleCallback, clears that field and starts PayCore.pollSignStatus on
 * PayCore.scope. Every other lifecycle event is ignored.
 */
package app.pay

import analytics.PayLogger
import android.app.Activity
import android.app.Application
import android.os.Bundle
import kotlinx.coroutines.launch

internal class ActivityResumeWatcher(private val activity: Activity) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(resumeActivity: Activity) {
        PayLogger.log("onActivityResumed ${resumeActivity.javaClass.name}")
        // Any other activity resuming is logged and nothing else happens.
        if (activity == resumeActivity) {
            PayCore.aliLifecycleCallback?.let {
                (resumeActivity.applicationContext as Application).unregisterActivityLifecycleCallbacks(it)
            }
            // The field is cleared even when it was already null, so a later match finds no
            // callback to unregister.
            PayCore.aliLifecycleCallback = null
            PayCore.scope.launch {
                PayCore.pollSignStatus()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
