package app.pay

/**
 * Shorthand for reporting an event with no parameters attached.
 */
fun reportEvent(eventKey: String) {
    reportEventWithParams(eventKey, null)
}

/** The pay module's analytics: handed to the app's analytics callback with its first parameter. */
fun reportEventWithParams(eventKey: String, params: Map<String, String>?) {
    val param = params?.entries?.firstOrNull()
    PayHelper.analyticsCallback?.invoke(eventKey, param?.key.orEmpty(), param?.value.orEmpty(), 2)
}
