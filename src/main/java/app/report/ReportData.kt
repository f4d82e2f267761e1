package app.report

/**
 * Holds a single parameter name and value for one event.
 */
data class ReportData(val param: String, val value: String)

/**
 * The params map is never null here, so trackers always get reportEvent with its attributes.
 */
fun report(data: ReportData, key: String, type: ReportManager.ReportType) {
    val params = mapOf(data.param to data.value)
    ReportManager.report(key, params, type)
}
