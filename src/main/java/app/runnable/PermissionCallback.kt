/*
 * Adapts one target object to four callback interfaces, and which method is called decides the
 * target class it must be. Overlay activity results become a PermissionFragment task run through
 * runSafely. Characteristic lookups are forwarded to a CharacteristicsCompat, and keyboard height
 * changes go to a PlVerifyInputFrag. Permission results update the media picker. Calling a method
 * whose target class does not match the stored target throws ClassCastException.
 */
package app.runnable

import android.hardware.camera2.CameraCharacteristics
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import cameracompat.CharacteristicsCompat
import camerainfo.CharacteristicsProvider
import com.telvotor.identify.picker.MediaPickerActivity
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import loginutil.KeyboardHeightListener
import permission.PermissionFragment
import permissioncallback.RequestCallback
import java.util.ArrayList

class PermissionCallback(
    @JvmField val target: Any,
) : CharacteristicsProvider, ActivityResultCallback<ActivityResult>, RequestCallback, KeyboardHeightListener {
    override fun onActivityResult(result: ActivityResult?) {
        val fragment = target as PermissionFragment
        fragment.runSafely(PermissionFragment.OverlayResultTask(fragment))
    }

    override fun getCharacteristic(key: CameraCharacteristics.Key<*>): Any? {
        return (target as CharacteristicsCompat).get(key)
    }

    override fun onHeightChanged(height: Int) {
        (target as PlVerifyInputFrag).onKeyboardHeightChanged(height)
    }

    /**
     * Like the album callback, this loads media and shows the loading dialog when every permission
     * is granted, but it toggles permissionHint instead of permissionGroup.
     */
    override fun onResult(allGranted: Boolean, grantedList: ArrayList<String>, deniedList: ArrayList<String>) {
        val activity = target as MediaPickerActivity
        if (allGranted) {
            activity.viewBinding.permissionHint.visibility = View.GONE
            activity.viewModel.loadMedia(activity)
            activity.loadingDialog.show()
        } else {
            activity.viewBinding.permissionHint.visibility = View.VISIBLE
        }
    }
}
