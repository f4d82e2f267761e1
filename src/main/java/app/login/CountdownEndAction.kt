/*
 * Countdown completion handler: runs the end action whether the flow finishes, fails or is
 * cancelled.
 */
package app.login

import kotlinx.coroutines.flow.FlowCollector

class CountdownEndAction(private val action: () -> Unit) :
    suspend (FlowCollector<Int>, Throwable?) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Int>, error: Throwable?) {
        action()
    }
}
