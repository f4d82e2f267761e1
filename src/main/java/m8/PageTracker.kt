package m8

import android.app.Activity
import app.report.ReportManager

/** Reports that a page was shown. */
object PageTracker {
    fun track(activity: Activity) {
        ReportManager.reportSingle("show", "page_show", activity.javaClass.simpleName)
    }
}
