/*
 * Dispatches a click by kind to one of five actions on a target cast to the matching type. Kind 0
 * enables the ranging fragment's landing page after a camera-permission check. Kind 1 fills the
 * shared PickerConfig and opens MediaPickerActivity for a single image, and kind 2 puts animal
 * classification behind a VIP check. Kind 3 forwards to PlVerifyInputFrag's code request, and any
 * other kind triggers back on SubInfoActivity. PickerConfig and MediaPickerActivity hold their
 * settings and callbacks in shared static fields, so each kind 1 click overwrites whatever an
 * earlier picker launch left there.
 */
package app.classify

import android.content.Intent
import android.view.View
import app.pay.PayHelper
import app.camera.CameraPermissions
import app.report.ReportData
import app.report.ReportManager
import app.report.report
import com.telvotor.identify.main.MainActivity
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.telvotor.identify.picker.MediaPickerActivity
import com.telvotor.identify.picker.PickerConfig
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.ui.SubInfoActivity

class ClassifyClickListener(
    val kind: Int,
    val target: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val fragment = target as PictureRangingFragment
                if (CameraPermissions.isCameraPermissionGranted(view.context)) {
                    // Same steps as the no-landing-page click, but the flag is set to true and a
                    // different page name is reported.
                    fragment.landingPageEnabled = true
                    fragment.shotCount = 0
                    fragment.updateLandingState()
                    report(ReportData("page", "range_landing_page"), "show", ReportManager.ReportType.ALL)
                }
            }
            1 -> {
                val fragment = target as PictureTakeFragment
                ReportManager.reportSingle("click", "ck_image_from", PictureTakeFragment.menuName(fragment.menuType))
                val context = view.context
                // Every picker field is assigned here because PickerConfig is shared, and any
                // field left alone would carry its value over from an earlier launch.
                PickerConfig.mediaType = -1
                PickerConfig.maxCount = 1
                PickerConfig.minCount = 1
                PickerConfig.enablePreview = true
                // This null is overwritten a few lines below, so the value left in place is
                // ImageSelectHandler.
                PickerConfig.selectCallback = null
                PickerConfig.returnActivity = MainActivity::class.java
                PickerConfig.enableCrop = false
                PickerConfig.enableCamera = false
                PickerConfig.selectCallback = ImageSelectHandler(fragment)
                PickerConfig.resultCallback = SwitchImageLogger(fragment)
                // The callbacks are copied onto MediaPickerActivity's static fields, which is
                // where the picker reads them. They must be set before startActivity.
                MediaPickerActivity.pickCallback = PickerConfig.selectCallback
                MediaPickerActivity.resumeCallback = PickerConfig.resultCallback
                val intent = Intent(context, MediaPickerActivity::class.java)
                // The params are built from the values just assigned. With maxCount and minCount
                // both 1, exactly one item must be chosen. The literal false fills the slot that
                // follows enablePreview in PickerParams' constructor.
                intent.putExtra(
                    "extra_picker_param",
                    PickerConfig.PickerParams(
                        PickerConfig.mediaType,
                        PickerConfig.maxCount,
                        PickerConfig.minCount,
                        PickerConfig.enableCamera,
                        PickerConfig.enableCrop,
                        PickerConfig.enablePreview,
                        false,
                        PickerConfig.returnActivity
                    )
                )
                context.startActivity(intent)
            }
            2 -> {
                val fragment = target as MainMenuFragment
                ReportManager.reportSingle("click", "classify_enter", "animal")
                PayHelper.requireVip(fragment.requireContext(), "animal_classify", MainMenuFragment.NavigateAnimalListener(fragment))
            }
            3 -> {
                // Both the fragment and the clicked view are passed to the fragment's own handler.
                PlVerifyInputFrag.onGetCodeClick(target as PlVerifyInputFrag, view)
            }
            else -> {
                (target as SubInfoActivity).onBackPressed()
            }
        }
    }
}
