/*
 * Returns PhoneLoginHelper's current versionName, read anew on each call, and possibly null.
 */
package app.login

import com.callaren.phonelogin.PhoneLoginHelper

object VersionNameSupplier : () -> String? {
    override operator fun invoke() = PhoneLoginHelper.params.versionName
}
