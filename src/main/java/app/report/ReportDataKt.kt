package app.report

/**
 * The params map is never null here, so trackers always get reportEvent and never setChannel.
 */
fun ReportData.report(key: String, type: ReportManager.ReportType) {
    val params = mapOf(subKey to value)
    ReportManager.report(key, params, type)
}
