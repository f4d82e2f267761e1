/*
 * Forwards each integer a flow emits straight to the given callback.
 */
package app.login

import kotlinx.coroutines.flow.FlowCollector

class FlowCollectorAdapter(private val action: (Int) -> Unit) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        action(value)
    }
}
