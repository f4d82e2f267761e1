package com.telvotor.identify.picker

import android.view.View
import app.runnable.AlbumPermissionCallback
import com.permissionx.guolindev.PermissionMediator

/** kind 0: the album's "allow" button asks for the storage permission again. */
class PermissionRequestClick(
    private val kind: Int,
    private val activity: MediaPickerActivity,
    private val permissions: List<String>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        PermissionMediator(activity).permissions(permissions).request(AlbumPermissionCallback(4, activity))
    }
}
