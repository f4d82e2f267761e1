package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class ProtocolFlowSuspend(
    private val limit: Int,
    private val sourceBlock: (CoroutineScope) -> Any?,
    private val fallbackSupplier: () -> Unit,
    private val resultHandler: (Int) -> Unit
) {
    /**
     * The stages run in this order: the limit-based source, sourceBlock, the fallbackSupplier
     * handler, VerifyErrorHandler, then collection into resultHandler. Reordering them changes
     * which failures reach which handler.
     */
    suspend fun run(scope: CoroutineScope) {
        val valueFlow = flow(ValueSuspend(limit))
        val collectedFlow = valueFlow.onStart { flowCollectLambda(sourceBlock, scope) }
        val fallbackFlow = collectedFlow.onCompletion(ErrorHandlerSuspend(fallbackSupplier))
        val dataFlow = fallbackFlow.catch(VerifyErrorHandler())
        dataFlow.collect(FlowCollectorAdapter(resultHandler))
    }
}
