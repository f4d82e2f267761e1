/*
 * Shows the given height in the fragment's height text through the user_height format string, then
 * reports a save_user_height event with report type ALL.
 */
package app.classify

import app.report.ReportData
import app.report.ReportManager
import app.report.report
import com.telvotor.identify.R
import com.telvotor.identify.main.module.classify.PictureRangingFragment

class UserHeightCallback(val fragment: PictureRangingFragment) : (Int) -> Unit {
    override fun invoke(height: Int) {
        fragment.binding.heightText.text = fragment.getString(R.string.user_height, height.toString())
        report(ReportData("event", "save_user_height"), "other", ReportManager.ReportType.ALL)
    }
}
