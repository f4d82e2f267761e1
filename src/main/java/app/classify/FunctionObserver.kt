/*
 * Wraps a plain callback as a LiveData Observer and passes each value through unchanged.
 */
package app.classify

import androidx.lifecycle.Observer

class FunctionObserver(val callback: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
