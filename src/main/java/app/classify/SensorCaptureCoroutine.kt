package app.classify

import app.report.ReportData
import app.report.ReportManager
import app.report.ReportManager.reportSingle
import app.report.report
import androidx.lifecycle.lifecycleScope
import com.telvotor.identify.R
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SensorCaptureCoroutine(val fragment: PictureRangingFragment) : suspend (CoroutineScope) -> Unit {
    // Each shot records the sensor tilt; land mode measures after two shots, otherwise after three.
    override suspend fun invoke(scope: CoroutineScope) {
        // In land mode, shot 1 stores one reading as both groundDegree and bottomDegree. Shot 2 stores topDegree and
        // starts the result.
        if (fragment.landingPageEnabled) {
            fragment.shotCount += 1
            if (fragment.shotCount == 1) {
                reportSingle("other", "take_pic_bottom", "land")
                fragment.binding.rangeIcon.setImageResource(R.drawable.ic_camera_height3)
                fragment.binding.hintText.text =
                    PictureRangingFragment.highlightTypeSpans(
                        fragment.requireContext(),
                        R.string.camera_top_land,
                        R.color.white
                    )
                val values = fragment.lastSensorEvent?.values
                // Without a sensor event the reading is 0. Only the absolute value of values[1] is
                // kept, so the tilt direction is lost.
                fragment.bottomDegree = java.lang.Math.abs(values?.get(1) ?: 0f)
                fragment.groundDegree = fragment.bottomDegree
            } else if (fragment.shotCount > 1) {
                reportSingle("other", "take_pic_top", "land")
                val values = fragment.lastSensorEvent?.values
                fragment.topDegree = java.lang.Math.abs(values?.get(1) ?: 0f)
                // This launches only after topDegree is stored, so the result coroutine sees all three
                // readings.
                fragment.lifecycleScope.launch(Dispatchers.Main) { RangingResultNavigation(fragment)(this) }
                // Resetting to 0 makes the next shot begin a new cycle.
                fragment.shotCount = 0
            }
        } else {
            // Outside land mode, shots 1, 2 and 3 fill groundDegree, bottomDegree and topDegree in that order.
            fragment.shotCount += 1
            if (fragment.shotCount == 1) {
                val values = fragment.lastSensorEvent?.values
                fragment.groundDegree = java.lang.Math.abs(values?.get(1) ?: 0f)
                fragment.binding.rangeIcon.setImageResource(R.drawable.ic_camera_height4)
                fragment.binding.hintText.text =
                    PictureRangingFragment.highlightTypeSpans(
                        fragment.requireContext(),
                        R.string.camera_bottom_land,
                        R.color.color_34C759
                    )
                report(ReportData("event", "take_pic_land"), "other", ReportManager.ReportType.ALL)
            } else if (fragment.shotCount == 2) {
                val values = fragment.lastSensorEvent?.values
                fragment.bottomDegree = java.lang.Math.abs(values?.get(1) ?: 0f)
                fragment.binding.rangeIcon.setImageResource(R.drawable.ic_camera_height3)
                fragment.binding.hintText.text =
                    PictureRangingFragment.highlightTypeSpans(
                        fragment.requireContext(),
                        R.string.camera_top_land,
                        R.color.white
                    )
                reportSingle("other", "take_pic_bottom", "no_land")
            } else {
                val values = fragment.lastSensorEvent?.values
                fragment.topDegree = java.lang.Math.abs(values?.get(1) ?: 0f)
                reportSingle("other", "take_pic_top", "no_land")
            }
            // The result starts in the same call as the third reading, and the count resets so the
            // next shot restarts at groundDegree.
            if (fragment.shotCount > 2) {
                fragment.lifecycleScope.launch(Dispatchers.Main) { RangingResultNavigation(fragment)(this) }
                fragment.shotCount = 0
            }
        }
    }
}
