/*
 * Handles a folder tap in the album's folder popup. It marks the folder selected, redraws the
 * folder list, switches the picture grid to that folder, shows the folder's name on the confirm
 * button and closes the popup.
 */
package com.telvotor.identify.picker

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import app.media.picker.PickerFolder
import com.telvotor.identify.R

/** A folder chosen in the album's folder popup: the grid shows that folder's pictures. */
class FilterSelectListener(private val activity: MediaPickerActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val folder = activity.folderAdapter.getItem(position) as PickerFolder
        activity.folderAdapter.selectedFolder = folder
        activity.folderAdapter.notifyDataSetChanged()
        activity.pickerAdapter.showFolder(folder)
        activity.viewBinding.confirmButton.text =
            if (TextUtils.equals("all", folder.path)) activity.getString(R.string.all_picture) else folder.folderName
        activity.popupWindow.dismiss()
    }
}
