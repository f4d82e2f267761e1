/*
 * Adapts a Callback2 onto a coroutine continuation, turning an asynchronous request result into a
 * resumed suspension.
 */
package network2

import coroutines.CancellableContinuation
import coroutines.CancellableContinuation2
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class ContinuationCallback(continuation: CancellableContinuation2<Any?>) : Callback2<Any?> {
    val continuation: CancellableContinuation<Any?> = continuation

    override fun resumeWithException(t: Throwable) {
        continuation.resumeWithException(t)
    }

    /**
     * Resumes with the whole Response2 object, so the suspended caller receives the response
     * wrapper rather than an extracted body.
     */
    override fun handleResponse(call: Call2<Any?>, response: Response2<Any?>) {
        continuation.resume(response)
    }
}
