/*
 * One click listener serves four screens. Each click casts the stored fragment to the type its
 * kind expects and runs that screen's action. Kind 0 asks for camera permissions on the ranging
 * screen. Kind 1 reports the click and toggles the flash on the taking screen. Kind 2 reports the
 * click and passes a fruit-navigation listener to PayHelper.requireVip. Any other kind submits the
 * verification input.
 */
package app.classify

import android.view.View
import androidx.fragment.app.Fragment
import app.camera.CameraPermissions
import app.dispatch.RangingCameraPermissionCallback
import app.pay.PayHelper
import com.permissionx.guolindev.PermissionMediator as PermissionRequester
import app.report.ReportManager
import com.telvotor.identify.main.module.classify.PictureRangingFragment
import com.telvotor.identify.main.module.classify.PictureTakeFragment
import com.telvotor.identify.main.ui.MainMenuFragment
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * The kind value picks the branch and fixes the fragment type. A mismatched
 * target throws ClassCastException.
 */
class FragmentClickDispatch(
    private val target: Fragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as PictureRangingFragment
                // If the fragment is detached it has no context, and the click does nothing.
                fragment.context?.let { context ->
                    if (!CameraPermissions.isCameraPermissionGranted(context)) {
                        // Permissions are requested only when they are not yet granted. When they
                        // are already granted, this branch does nothing.
                        PermissionRequester(fragment)
                            .permissions(CameraPermissions.CAMERA_PERMISSIONS.asList())
                            .request(RangingCameraPermissionCallback(1, fragment, context))
                    }
                }
            }
            1 -> {
                val fragment = target as PictureTakeFragment
                val menuName = PictureTakeFragment.menuName(fragment.menuType)
                ReportManager.reportSingle("click", "ck_flash_from", menuName)

                // If the camera manager is null, the flash is left alone, but the report above has
                // still been sent.
                fragment.cameraManager?.let { manager ->
                    manager.switchFlashLight(FlashChangeHandler(fragment))
                }
            }
            2 -> {
                val fragment = target as MainMenuFragment
                ReportManager.reportSingle("click", "classify_enter", "fruit")

                val feature = "fruit_classify"
                // requireContext throws if the fragment is not attached, unlike the null-safe
                // context check in kind 0.
                fragment.requireContext().let { context ->
                    val listener = MainMenuFragment.NavigateFruitListener(fragment)
                    PayHelper.requireVip(context, feature, listener)
                }
            }
            else -> {
                // Every kind other than 0, 1 or 2 lands here, negative values included.
                PlVerifyInputFrag.onSubmitClick(
                    target as PlVerifyInputFrag,
                    v
                )
            }
        }
    }
}
