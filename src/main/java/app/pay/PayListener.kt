package app.pay

import app.pay.model.PaymentEvent

/**
 * Callers register and unregister PaymentEvent listeners through this contract.
 */
interface PayListener {
    fun addListener(listener: PaymentEvent)
    fun removeListener(listener: PaymentEvent)
}
