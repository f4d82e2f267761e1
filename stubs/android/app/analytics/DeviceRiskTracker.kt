package app.analytics

import analytics.EventTracker
import android.content.Context
import app.report.ReportManager

/**
 * Stand-in for the tracker that feeds the private ad-attribution/device-risk SDK (the "fun" report
 * SDK, not to be had): it takes the FUN events (ReportType code bit 1) and sends nothing.
 */
class DeviceRiskTracker : EventTracker {
    override fun initialize(context: Context) {}

    override fun start(context: Context) {}

    override fun reportEvent(context: Context, eventName: String) {}

    override fun release(context: Context) {}

    override fun flush(context: Context) {}

    override fun reportEvent(context: Context, eventName: String, attributes: Map<String, String>) {}

    override fun acceptsType(code: Int): Boolean = code and ReportManager.ReportType.FUN.code != 0
}
