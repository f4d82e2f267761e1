package m8

/** Posted on the EventBus when the opened notice was marked read. */
class PaymentEvent(val isSuccess: Boolean)
