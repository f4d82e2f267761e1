package report

import app.report.ReportManager

/** The classify screens' report events; menu is the screen's menu type. */
object ReportUtils {
    fun reportSingle(key: String, param: String, value: String) = ReportManager.reportSingle(key, param, value)

    fun reportQuerying(menu: String) = ReportManager.reportSingle("other", "qry_data", menu)

    fun reportSuccess(menu: String) = ReportManager.reportSingle("success", "qry_data_ss", menu)

    fun reportFail(menu: String, reason: String) = ReportManager.reportSingle("fail", "qry_data_fl_$menu", reason)
}
