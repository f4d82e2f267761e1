/*
 * Returns the MD5 of ParamsHolder's lazily cached IMEI, hashed again on each call.
 */
package app.login

import app.util.AppUtils

internal object ImeiMd5Supplier : () -> String {
    override fun invoke() = AppUtils.md5(ParamsHolder.md5Source.value)
}
