/*
 * Sorts the builder's permissions into ones already held and ones still missing, and asks the
 * builder to request permissions only when something is missing; otherwise it finishes at once.
 */
package app.permission

import android.content.pm.PackageManager
import app.compat.ColorResolver

class PermissionRequestAction(permissionBuilder: PermissionResult): PermissionAction(permissionBuilder) {
    override fun requestPermissions(permissions: List<String>) {
        // The request set joins the permissions already recorded as granted with the given ones,
        // so duplicates collapse.
        val toRequestPermissions = HashSet(permissionBuilder.grantedPermissions)
        toRequestPermissions.addAll(permissions)
        if (toRequestPermissions.isNotEmpty()) {
            permissionBuilder.requestPermissions(toRequestPermissions, this)
        } else {
            finish()
        }
    }

    fun requestUngrantedPermissions() {
        val toRequestPermissionList = mutableListOf<String>()
        permissionBuilder.permissions.forEach {
            // Held permissions are recorded in the builder's granted set, which later requests
            // include.
            if (ColorResolver.checkPermission(permissionBuilder.activity!!, it) == PackageManager.PERMISSION_GRANTED) {
                permissionBuilder.grantedPermissions.add(it)
            } else {
                toRequestPermissionList.add(it)
            }
        }
        if (toRequestPermissionList.isEmpty()) {
            finish()
        } else {
            permissionBuilder.requestPermissions(permissionBuilder.permissions, this)
        }
    }
}
