package app.report

/**
 * The params map is never null here, so trackers always get reportEvent and never setChannel.
 */
fun report(data: ReportData, key: String, type: ReportManager.ReportType) {
    val params = mapOf(data.subKey to data.value)
    ReportManager.report(key, params, type)
}
