/*
 * Serves as the click callback for a settings action item: it reports a single click event tagged
 * about_us, then starts AboutActivity from the settings screen.
 */
package app.listeners

import android.content.Intent
import app.report.ReportManager
import com.telvotor.identify.main.AboutActivity
import com.telvotor.identify.main.SettingsActivity
import com.telvotor.identify.main.settings.ActionItem

class OpenAboutLambda(
    private val activity: SettingsActivity
) : (Int, ActionItem) -> Unit {

    override fun invoke(index: Int, value: ActionItem) {
        ReportManager.reportSingle("click", "about_us", "about_us")
        activity.startActivity(Intent(activity, AboutActivity::class.java))
    }
}
