/*
 * Holds resumable state for a PayCore sign-status poll. Each resume stores the result, sets
 * label's sign bit, and re-enters owner.pollSignStatus().
 */
package app.pay

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

class PayFlowContinuation(payCore: PayCore, val completion: Continuation<*>?) {
    lateinit var flag: Ref.BooleanRef
    var attempts: Int = 0
    var iterationCount: Int = 0
    var step: Int = 0
    var result: Any? = null
    var label: Int = 0

    val owner: PayCore = payCore

    suspend fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return owner.pollSignStatus()
    }
}
