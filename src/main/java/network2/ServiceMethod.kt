/*
 * Turns a service method call into an HTTP request and then into the form the method returns.
 * invoke wraps the arguments in an OkHttpCall, and adapt decides what comes back. CallAdapted
 * hands the call to a CallAdapter. The two suspend variants enqueue the call and suspend the
 * coroutine whose continuation was passed as the last argument. Exceptions raised while setting up
 * a suspend call are not thrown to the caller; they are resumed through SuspendUtils instead.
 */
package network2

import com.tools.pay.PayCallbacks.SubscribeInfoCallback
import com.tools.pay.ResponseCallback
import coroutines.CancellableContinuation2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.intercepted
import okhttp3.Call
import okhttp3.ResponseBody

abstract class ServiceMethod<ResponseT : Any, ReturnT : Any>(
    val requestFactory: RequestFactory,
    val callFactory: Call.Factory,
    val responseConverter: Converter<ResponseBody, ResponseT>
) : MethodInvoker<ReturnT>() {
    /**
     * A new OkHttpCall is built on every invocation from that call's args. The result of adapt is
     * cast to ReturnT without a check.
     */
    override operator fun invoke(args: Array<Any?>): ReturnT? {
        return adapt(
            OkHttpCall(requestFactory, args, callFactory, responseConverter), args
        ) as ReturnT?
    }

    abstract fun adapt(provider: OkHttpCall, args: Array<Any?>): Any?

    class CallAdapted<ResponseT : Any, ReturnT : Any>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val adapter: CallAdapter<ResponseT, ReturnT>
    ) : ServiceMethod<ResponseT, ReturnT>(requestFactory, callFactory, responseConverter) {

        override fun adapt(provider: OkHttpCall, args: Array<Any?>): Any? =
            adapter.adapt(provider)
    }

    class SuspendBodyAdapted<ResponseT : Any>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val adapter: CallAdapter<ResponseT, Call2<ResponseT>>
    ) : ServiceMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {
        /**
         * Set to false here, so adapt always enqueues with a ResponseCallback.
         */
        val isNullable: Boolean = false

        override fun adapt(provider: OkHttpCall, args: Array<Any?>): Any? {
            val call: Call2<ResponseT> = adapter.adapt(provider)
            // The continuation is taken from the last element of args. An empty array, or a last
            // element that is not a Continuation, fails here, before the try block.
            val continuation = args[args.size - 1] as Continuation<Any?>
            return try {
                if (isNullable) {
                    val cancellable = CancellableContinuation2<Any?>(1, continuation.intercepted())
                    // Registering this before enqueue means a coroutine cancelled while the
                    // request is in flight also cancels the HTTP call.
                    cancellable.invokeOnCancellation { call.cancel() }
                    call.enqueue(SubscribeInfoCallback(cancellable))
                    cancellable.getResult()
                } else {
                    val cancellable = CancellableContinuation2<Any?>(1, continuation.intercepted())
                    cancellable.invokeOnCancellation { call.cancel() }
                    call.enqueue(ResponseCallback(cancellable))
                    cancellable.getResult()
                }
            } catch (e: Exception) {
                // Synchronous failures from adapting or enqueueing are handed to SuspendUtils. It
                // delivers them to the continuation asynchronously and returns
                // COROUTINE_SUSPENDED.
                SuspendUtils.resumeWithFailure(e, continuation)
            }
        }
    }

    class SuspendAdapted<ResponseT : Any>(
        requestFactory: RequestFactory,
        callFactory: Call.Factory,
        responseConverter: Converter<ResponseBody, ResponseT>,
        val adapter: CallAdapter<ResponseT, Call2<ResponseT>>
    ) : ServiceMethod<ResponseT, Any>(requestFactory, callFactory, responseConverter) {

        override fun adapt(provider: OkHttpCall, args: Array<Any?>): Any? {
            // Unlike SuspendBodyAdapted, this uses ContinuationCallback, so the coroutine resumes
            // with the full Response2.
            val call = adapter.adapt(provider) as Call2<Any?>
            val continuation = args[args.size - 1] as Continuation<Any?>
            return try {
                val cancellable = CancellableContinuation2<Any?>(1, continuation.intercepted())
                cancellable.invokeOnCancellation { call.cancel() }
                call.enqueue(ContinuationCallback(cancellable))
                cancellable.getResult()
            } catch (e: Exception) {
                SuspendUtils.resumeWithFailure(e, continuation)
            }
        }
    }
}
