/*
 * Checks whether the camera runtime permission is granted, taking the permission name from the
 * single CAMERA_PERMISSIONS entry.
 */
package app.camera

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

object CameraPermissions {
    @JvmField
    val CAMERA_PERMISSIONS: Array<String> = arrayOf("android.permission.CAMERA")

    @JvmStatic
    fun isCameraPermissionGranted(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, CAMERA_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
}
