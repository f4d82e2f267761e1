/*
 * Wraps params and value in a ReportData and reports it under key. reportType 0 maps to UM, 1 maps
 * to FUN, and any other number, such as 5, maps to ALL.
 */
package com.telvotor.identify

import app.report.ReportData
import app.report.ReportManager
import app.report.report

class TrackEventLambda : (String, String, String, Int) -> Unit {
    override fun invoke(key: String, params: String, value: String, reportType: Int) {
        val data = ReportData(params, value)
        
        val type = when (reportType) {
            0 -> ReportManager.ReportType.UM
            1 -> ReportManager.ReportType.FUN
            else -> ReportManager.ReportType.ALL
        }
        
        report(data, key, type)
    }
}
