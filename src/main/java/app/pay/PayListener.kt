package app.pay

import app.event.PaymentEvent

/**
 * Callers register and unregister PaymentEvent listeners through this contract.
 */
interface PayListener {
    fun addListener(listener: PaymentEvent)
    fun removeListener(listener: PaymentEvent)
}
