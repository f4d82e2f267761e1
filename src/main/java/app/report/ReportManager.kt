/*
 * Sends analytics events to a fixed list of three trackers, filled in order when the object
 * starts. Each tracker decides from the numeric type code whether to take an event.
 */
package app.report

import analytics.EventTracker
import app.analytics.DeviceRiskTracker
import app.analytics.LogTracker
import app.analytics.UmengTracker
import com.telvotor.identify.App

object ReportManager {

    val trackers: MutableList<EventTracker?> by lazy {
        mutableListOf()
    }

    init {
        trackers.add(DeviceRiskTracker())
        trackers.add(UmengTracker())
        trackers.add(LogTracker())
    }

    @JvmStatic
    fun report(key: String, params: Map<String, String>? = null, type: ReportType) {
        // Null trackers are skipped, and so are trackers that reject the code. A null params map
        // selects the reportEvent overload that takes only the key.
        trackers.forEach { tracker ->
            if (tracker?.acceptsType(type.code) == true) {
                if (params == null) {
                    tracker.reportEvent(App.instance.applicationContext, key)
                } else {
                    tracker.reportEvent(App.instance.applicationContext, key, params)
                }
            }
        }
    }

    /**
     * Sends one key-value pair to every tracker that accepts the ALL code.
     */
    fun reportSingle(key: String, param: String, value: String) {
        report(key, mapOf(param to value), ReportType.ALL)
    }

    /**
     * Trackers receive only the numeric code, not the enum constant, when deciding whether to
     * accept an event.
     */
    enum class ReportType(val code: Int) {
        FUN(1),
        UM(2),
        ALL(3),
        BIGDATA(4);
    }
}
