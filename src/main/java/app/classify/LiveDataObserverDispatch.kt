package app.classify

import androidx.lifecycle.Observer

/**
 * Observer that hands every change, including null, unchanged to callback.
 */
class LiveDataObserverDispatch constructor(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Both owners simply forward the value to their callback.
        when (kind) {
            0 -> {
                callback(t)
            }
            else -> {
                callback(t)
            }
        }
    }
}
