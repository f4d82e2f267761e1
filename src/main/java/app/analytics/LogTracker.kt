/*
 * Implements EventTracker with empty initialize, start, release and flush hooks, so these calls
 * need no order between them. Both reportEvent overloads pass the name to
 * EventTracker.EventLogger.logEvent under the label "log", the short one with null attributes.
 */
package app.analytics

import analytics.EventTracker
import android.content.Context

/** Writes every reported event to the debug log. */
class LogTracker : EventTracker {
    override fun initialize(context: Context) {}

    override fun start(context: Context) {}

    override fun reportEvent(context: Context, eventName: String) =
        EventTracker.EventLogger.logEvent("log", eventName, null)

    override fun release(context: Context) {}

    override fun flush(context: Context) {}

    override fun reportEvent(context: Context, eventName: String, attributes: Map<String, String>) =
        EventTracker.EventLogger.logEvent("log", eventName, attributes)

    /**
     * Returns true for any code, including zero and negative values.
     */
    override fun acceptsType(code: Int): Boolean = true
}
