/*
 * Reports a failure to a suspended caller by resuming its continuation with the exception later,
 * on a dispatcher.
 */
package network2

import coroutines.AppDispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.resumeWithException

object SuspendUtils {
    fun resumeWithFailure(e: Exception, continuation: Continuation<Any?>): Any {
        // The continuation is resumed on the default dispatcher after this method returns
        // COROUTINE_SUSPENDED. The caller therefore suspends first and only then receives the
        // exception.
        AppDispatchers.defaultDispatcher.dispatch(continuation.context) {
            continuation.intercepted().resumeWithException(e)
        }
        return COROUTINE_SUSPENDED
    }
}
