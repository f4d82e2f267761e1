package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class CountdownFlow(
    private val seconds: Int,
    private val startAction: (CoroutineScope) -> Any?,
    private val endAction: () -> Unit,
    private val tickAction: (Int) -> Unit
) {
    /**
     * The stages run in this order: the seconds-based source, startAction, the endAction
     * handler, CountdownErrorLogger, then collection into tickAction. Reordering them changes
     * which failures reach which handler.
     */
    suspend fun run(scope: CoroutineScope) {
        val valueFlow = flow(CountdownSource(seconds))
        val startedFlow = valueFlow.onStart { runWithScope(startAction, scope) }
        val endingFlow = startedFlow.onCompletion(CountdownEndAction(endAction))
        val safeFlow = endingFlow.catch(CountdownErrorLogger())
        safeFlow.collect(FlowCollectorAdapter(tickAction))
    }
}
