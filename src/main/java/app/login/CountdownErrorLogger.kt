/*
 * Catch stage of the countdown flow: logs the error message under "verify", or fixed fallback
 * text.
 */
package app.login

import kotlinx.coroutines.flow.FlowCollector

class CountdownErrorLogger : suspend (FlowCollector<*>, Throwable) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        LogUtil.error("verify", error.message ?: "Unkown Error")
    }
}
