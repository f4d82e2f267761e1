package app.analytics

import analytics.EventTracker
import android.content.Context
import app.report.ReportManager

/**
 * Stand-in for the tracker that sends events to Umeng analytics (com.umeng.umsdk, not served):
 * it takes the UM events (ReportType code bit 2) and sends nothing.
 */
class UmengTracker : EventTracker {
    override fun initialize(context: Context) {}

    override fun start(context: Context) {}

    override fun reportEvent(context: Context, eventName: String) {}

    override fun release(context: Context) {}

    override fun flush(context: Context) {}

    override fun reportEvent(context: Context, eventName: String, attributes: Map<String, String>) {}

    override fun acceptsType(code: Int): Boolean = code and ReportManager.ReportType.UM.code != 0
}
