/*
 * Dispatches a click by its integer kind to one of four actions, each casting the stored target to
 * a specific screen type. Kind 0 turns off a ranging fragment's landing page once camera
 * permission is granted. Kind 1 launches loadHelpArticles in the view model's scope, and kind 2
 * puts plant classification behind a VIP check. Any other kind opens the subscription record
 * screen. The kind must match the target's real type, or the cast throws ClassCastException.
 */
package app.classify

import android.app.Activity
import android.content.Intent
import android.view.View
import app.article.loadHelpArticles
import app.pay.PayHelper
import app.camera.CameraPermissions
import app.report.ReportData
import app.report.ReportManager
import app.report.report
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.module.plant.PlantHelpFragment
import com.telvotor.identify.main.module.plant.PlantViewModel
import com.telvotor.identify.main.ui.MainMenuFragment
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity

class ActionClickListener3(
   val kind: Int,
   val target: Any
) : View.OnClickListener {
   /**
    * The view is nullable, but kind 0 dereferences it with !!, so only the other kinds accept a
    * null view.
    */
   override fun onClick(view: View?) {
      when(this.kind) {
         0 -> {
            val fragment = this.target as PictureRangingFragment
            val context = view!!.getContext()
            // Without camera permission the click does nothing, and no permission request is made
            // here.
            if (CameraPermissions.isCameraPermissionGranted(context)) {
               fragment.landingPageEnabled = false
               // The flag and counter are set before updateLandingState so that call reads the new
               // values.
               fragment.shotCount = 0
               fragment.updateLandingState()
               report(ReportData("page", "range_no_landing_page"), "show", ReportManager.ReportType.ALL)
            }
         }

         1 -> {
            val fragment = this.target as PlantHelpFragment
            val viewModel: PlantViewModel = fragment.viewModel
            viewModel.viewModelScope.launch { viewModel.loadHelpArticles() }
         }

         2 -> {
            val fragment = this.target as MainMenuFragment
            ReportManager.reportSingle("click", "classify_enter", "plant")
            val context = fragment.requireContext()
            PayHelper.requireVip(context, "plant_classify", MainMenuFragment.NavigatePlantListener(fragment))
         }

         else -> {
            val context = this.target as SubInfoActivity
            val intent = Intent(context, SubRecordActivity::class.java)
            // NEW_TASK is added only for a non-Activity context, because Android requires a new
            // task to start an activity from outside an Activity.
            if (context !is Activity) {
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
         }
      }
   }
}
