/*
 * Observes values and passes each one on. Kinds 0 and 1 both call a captured function, and any
 * other kind calls receive on a LiveValueSource.Receiver target.
 */
package app.classify

import androidx.lifecycle.Observer
import common.LiveValueSource

class HelpObserver(
    val kind: Int,
    val target: Any
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                (target as (Any?) -> Unit).invoke(value)
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(value)
            }
            else -> (target as LiveValueSource.Receiver).receive(value)
        }
    }
}
