/*
 * Handles the result of a storage-permission request for the media picker. When every permission
 * is granted, it hides the permission group, starts loading media through the view model and shows
 * the loading dialog. Otherwise it keeps the permission group visible.
 */
package app.runnable

import android.view.View
import com.permissionx.guolindev.callback.RequestCallback
import com.telvotor.identify.picker.MediaPickerActivity

/**
 * The album's storage-permission result (type 4); target is the MediaPickerActivity.
 */
class AlbumPermissionCallback(
    @JvmField val type: Int,
    @JvmField val target: Any,
) : RequestCallback {
    override fun onResult(allGranted: Boolean, grantedList: List<String>, deniedList: List<String>) {
        // The target must be a MediaPickerActivity, or this cast throws ClassCastException.
        val activity = target as MediaPickerActivity
        if (allGranted) {
            activity.viewBinding.permissionGroup.visibility = View.GONE
            activity.viewModel.loadMedia(activity)
            activity.loadingDialog.show()
        } else {
            activity.viewBinding.permissionGroup.visibility = View.VISIBLE
        }
    }
}
