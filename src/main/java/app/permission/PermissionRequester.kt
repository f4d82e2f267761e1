/*
 * Splits permissions into normally requested and special sets and wraps them with the host
 * activity or fragment in a PermissionResult. Background location may move between the sets
 * depending on device API level and target SDK.
 */
package app.permission

import android.os.Build
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import constants.PermissionConstants
import request.PermissionResult
import ui.PermissionFragment

class PermissionRequester {

    constructor(activity: FragmentActivity) {
        this.activity = activity
    }

    constructor(fragment: PermissionFragment) {
        this.fragment = fragment
    }

    var activity: FragmentActivity? = null
    var fragment: Fragment? = null

    fun buildRequest(permissions: List<String>): PermissionResult {
        val api = Build.VERSION.SDK_INT
        val fragment = this.fragment
        val activity = this.activity

        // The activity is used when set; otherwise the fragment must exist and be attached, or
        // requireContext throws.
        val target = if (activity != null) {
            activity.applicationInfo.targetSdkVersion
        } else {
            fragment!!.requireContext().applicationInfo.targetSdkVersion
        }
        // Linked sets keep the input order and drop duplicates.
        val declared = LinkedHashSet<String>()
        val undeclared = LinkedHashSet<String>()
        for (permission in permissions) {
            if (PermissionConstants.SPECIAL_PERMISSIONS.contains(permission)) {
                undeclared.add(permission)
            } else {
                declared.add(permission)
            }
        }

        // On these versions background location is requested with the normal permissions.
        if (undeclared.contains("android.permission.ACCESS_BACKGROUND_LOCATION") &&
            (api == 29 || (api == 30 && target < 30))
        ) {
            // For example, API 30 with target 29 moves it across; API 30 with target 30, or API
            // 31, keeps it special.
            undeclared.remove("android.permission.ACCESS_BACKGROUND_LOCATION")
            declared.add("android.permission.ACCESS_BACKGROUND_LOCATION")
        }

        return PermissionResult(activity, fragment, declared, undeclared)
    }


}
