package app.report

import analytics.EventTracker
import app.analytics.DeviceRiskTracker
import app.analytics.LogTracker
import app.analytics.UmengTracker
import com.telvotor.identify.App

object ReportManager {

    val handlers: MutableList<EventTracker?> by lazy {
        mutableListOf()
    }

    /**
     * Trackers are called in the order they are added here.
     */
    init {
        handlers.add(DeviceRiskTracker())
        handlers.add(UmengTracker())
        handlers.add(LogTracker())
    }

    @JvmStatic
    fun report(key: String, params: Map<String, String>? = null, type: ReportType) {
        handlers.forEach { tracker ->
            if (tracker?.isFeatureEnabled(type.code) == true) {
                if (params == null) {
                    tracker.setChannel(App.instance.applicationContext, key)
                } else {
                    tracker.reportEvent(App.instance.applicationContext, key, params)
                }
            }
        }
    }

    /**
     * Sends one key-value pair to every tracker that enables the ALL code.
     */
    fun reportSingle(key: String, params: String, value: String) {
        report(key, mapOf(params to value), ReportType.ALL)
    }

    enum class ReportType(val code: Int) {
        FUN(1),
        UM(2),
        ALL(3),
        BIGDATA(4);
    }
}
