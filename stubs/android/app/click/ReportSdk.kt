package app.click

/**
 * Stand-in for the entry class of the private ad-attribution SDK ("fun" report SDK, not to be had;
 * its other parts in app/click stay out of the build): events are not sent.
 */
object ReportSdk {
    fun reportEvent(key: String, params: Map<String, String>?) {}
}
