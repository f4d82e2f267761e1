/*
 * LiveData observer that passes each changed value straight to an ActivatedStateUpdater callback.
 */
package app.detail

import androidx.lifecycle.Observer

class CallbackObserver(callback: ActivatedStateUpdater) : Observer<Any?> {
    val callback: (Any?) -> Unit = callback

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }
}
