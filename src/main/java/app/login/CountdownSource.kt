package app.login

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/** The countdown's source: emits limit, limit - 1, ... 0, one value a second. */
internal class CountdownSource(private val limit: Int) : suspend (FlowCollector<Int>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Int>) {
        for (second in limit downTo 0) {
            collector.emit(second)
            if (second > 0) delay(1000)
        }
    }
}
