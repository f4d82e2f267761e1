/*
 * Optional host hooks for avatar loading and loading indicators, where null means not supplied.
 */
package app.pay

import android.app.Activity
import android.widget.ImageView

data class UIBridge(
    val loadAvatar: ((target: ImageView) -> Unit)? = null,
    val showLoading: ((owner: Activity) -> Unit)? = null,
    val hideLoading: ((owner: Activity) -> Unit)? = null,
    val wxHandler: Any? = null
)
