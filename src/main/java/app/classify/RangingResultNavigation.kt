/*
 * Suspending block that navigates from the ranging fragment to the range result screen. It passes
 * the landing-page flag and the ground, bottom and top degrees, read from the fragment when the
 * block runs. Any exception from building the directions or from navigating is wrapped with the
 * tag nav_to_ranging_result and posted to Bugly instead of propagating.
 */
package app.classify

import app.error.ChainedException
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.tencent.bugly.crashreport.CrashReport
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope

class RangingResultNavigation(
    val fragment: PictureRangingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val directions = ActionRangeFragmentToRangeResultFragment(
                fragment.landingPageEnabled,
                fragment.groundDegree,
                fragment.bottomDegree,
                fragment.topDegree
            )
            fragment.findNavController().navigate(directions)
        } catch (e: Exception) {
            CrashReport.postCatchedException(ChainedException("nav_to_ranging_result", e))
        }
    }
}
