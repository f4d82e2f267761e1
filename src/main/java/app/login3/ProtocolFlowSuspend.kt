package app.login3

internal class ProtocolFlowSuspend(
    private val limit: Int,
    private val sourceBlock: (Any?) -> Any?,
    private val fallbackSupplier: () -> Any?,
    private val resultHandler: (Any?) -> Any?
) {
    /**
     * The stages run in this order: the limit-based source, sourceBlock, the fallbackSupplier
     * handler, VerifyErrorHandler, then collection into resultHandler. Reordering them changes
     * which failures reach which handler.
     */
    suspend fun run(scope: w9.a0_2) {
        val valueFlow = kotlinx.coroutines.flow.o_2(ValueSuspend(limit))
        val collectedFlow = kotlinx.coroutines.flow.g_2(FlowCollectLambda(sourceBlock, scope), valueFlow)
        val fallbackFlow = kotlinx.coroutines.flow.f_2(collectedFlow, ErrorHandlerSuspend(fallbackSupplier))
        val dataFlow = kotlinx.coroutines.flow.h_2(fallbackFlow, VerifyErrorHandler())
        dataFlow.a(FlowCollectorAdapter(resultHandler))
    }
}
