/*
 * Forwards each accepted value to a settable listener, throwing NullPointerException while none is
 * set.
 */
package app.listener

import callback.Consumer

class DelegatingConsumer<T> : Consumer<T> {
    @JvmField
    var listener: Consumer<T>? = null

    override fun accept(t: T) {
        if (listener == null) throw NullPointerException("Listener is not set.")

        listener?.accept(t)
    }
}
