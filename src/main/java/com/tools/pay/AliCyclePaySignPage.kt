/*
 * Suspends until the user returns from a signing page, recognised as an ON_PAUSE followed by an
 * ON_RESUME of the activity. It then launches sign-status polling in the activity's lifecycle
 * scope and returns that Job, wrapped in a Result. Destruction before the return fails the call,
 * and coroutine cancellation removes the observer. Every failure, including an activity that is
 * not a LifecycleOwner, ends in runCatching and emits -4 to PayManager.payResultFlow.
 */
package com.tools.pay

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.m_2
import paykit.PayManager
import scope.ViewFinder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

/**
 * 从签约页面返回（页面先暂停再恢复）后查询签约状态
 */
internal suspend fun openAliCyclePaySignPage(activity: Activity) = runCatching {

    suspendCancellableCoroutine<Job> { cont ->
        activity as LifecycleOwner

        // Adding an observer to an already resumed activity replays ON_CREATE, ON_START and
        // ON_RESUME. Because this flag is still false at that point, that catch-up resume is
        // ignored.
        var isPauseEvent = false

        val lifecycleObserver = object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> {
                        isPauseEvent = true
                    }

                    Lifecycle.Event.ON_RESUME -> {
                        if (isPauseEvent) {
                            // The observer is removed before resuming, so later pause and resume
                            // pairs cannot launch a second poll.
                            activity.lifecycle.removeObserver(this)

                            if (cont.isActive) {
                                // If launching throws, the continuation resumes with that failure,
                                // which the outer runCatching reports. Otherwise the running Job
                                // is the result, and polling continues independently of this call.
                                cont.resumeWith(
                                    runCatching {
                                        ViewFinder.lifecycleScopeOf(activity).launch {
                                            PayManager.pollSignStatus()
                                        }
                                    })
                            }
                        }
                    }

                    Lifecycle.Event.ON_DESTROY -> {
                        activity.lifecycle.removeObserver(this)

                        if (cont.isActive) {
                            cont.resumeWithException(m_2(0))
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        activity.lifecycle.addObserver(lifecycleObserver)

        // If the caller is cancelled while waiting, the observer is removed, so it cannot fire
        // later.
        cont.invokeOnCancellation {
            activity.lifecycle.removeObserver(lifecycleObserver)
        }
    }
}.onFailure {
    // Nothing is emitted when payResultFlow is null.
    PayManager.payResultFlow?.tryEmit(-4)
}
