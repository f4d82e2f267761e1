package app.classify

import androidx.lifecycle.Observer

/**
 * Observer that hands every change, including null, unchanged to xObserver.
 */
class LiveDataObserverDispatch constructor(
    private val dispatchChangedListener: Int,
    private val xObserver: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Both owners simply forward the value to their callback.
        when (dispatchChangedListener) {
            0 -> {
                xObserver(t)
            }
            else -> {
                xObserver(t)
            }
        }
    }
}
