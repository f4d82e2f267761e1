package app.classify

import app.error.ChainedException
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.tencent.bugly.crashreport.CrashReport
import coroutine.LaunchScope

class RangingResultNavigation(
    val fragment: PictureRangingFragment
) : suspend (LaunchScope) -> Unit {

    override suspend fun invoke(scope: LaunchScope) {
        try {
            val directions = ActionRangeFragmentToRangeResultFragment(
                fragment.landingPageEnabled,
                fragment.lastX,
                fragment.lastY,
                fragment.lastZ
            )
            com.google.gson.internal.b_2.F(fragment).navigate(directions)
        } catch (e: Exception) {
            CrashReport.postCatchedException(ChainedException("nav_to_ranging_result", e))
        }
    }
}
