package app.report

/**
 * Holds a single parameter name and value for one event.
 */
data class ReportData(val param: String, val value: String)
