/*
 * Forwards observer updates by kind: kinds 0 and 1 pass the value to a function target, and any
 * other kind treats the target as a media picker activity and refreshes its folder list.
 */
package app.camera

import android.text.TextUtils
import androidx.lifecycle.Observer
import app.media.picker.PickerFolder
import com.telvotor.identify.R
import com.telvotor.identify.picker.MediaPickerActivity

class ObserverDispatcher(private val kind: Int, private val target: Any) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Any?).invoke(value)
            1 -> (target as (Any?) -> Any?).invoke(value)
            else -> {
                val activity = target as MediaPickerActivity
                // The value must be a list of PickerFolder or null; a null or empty list skips the
                // refresh but still dismisses the loading dialog.
                val list = value as List<PickerFolder>?
                if (list != null && !list.isEmpty()) {
                    val folder = list[0]
                    val adapter = activity.folderAdapter
                    adapter.filterInfos.clear()
                    adapter.filterInfos.addAll(list)
                    // Keep the current selection if it is still in the list
                    adapter.selectedFolder =
                        if (adapter.filterInfos.contains(adapter.selectedFolder)) adapter.selectedFolder
                        else adapter.filterInfos.firstOrNull()
                    adapter.notifyDataSetChanged()
                    // This overwrites the selection chosen just above, so after the update the
                    // first folder in the list is always the selected and shown one.
                    adapter.selectedFolder = folder
                    adapter.notifyDataSetChanged()
                    activity.pickerAdapter.showFolder(folder)
                    activity.viewBinding.confirmButton.text =
                        if (TextUtils.equals("all", folder.path)) activity.getString(R.string.all_picture) else folder.folderName
                }
                activity.loadingDialog.dismiss()
            }
        }
    }
}
