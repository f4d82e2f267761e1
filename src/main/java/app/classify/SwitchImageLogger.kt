/*
 * Reports a show event named sw_image, tagged with the fragment's menu name, each time it is
 * invoked.
 */
package app.classify

import app.report.ReportManager
import com.telvotor.identify.main.module.classify.PictureTakeFragment

class SwitchImageLogger(private val fragment: PictureTakeFragment) : () -> Unit {

    override fun invoke() {
        ReportManager.reportSingle(
            "show", "sw_image",
            PictureTakeFragment.menuName(fragment.menuType)
        )
    }
}
