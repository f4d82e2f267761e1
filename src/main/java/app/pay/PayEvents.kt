package app.pay

/**
 * Shorthand for reporting an event with no parameters attached.
 */
fun reportEvent(eventKey: String) {
    reportEventWithParams(eventKey, null)
}
