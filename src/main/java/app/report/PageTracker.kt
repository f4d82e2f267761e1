package app.report

import android.app.Activity

/** Reports that a page was shown. */
object PageTracker {
    fun track(activity: Activity) {
        ReportManager.reportSingle("show", "page_show", activity.javaClass.simpleName)
    }
}
