/*
 * Supplies the device brand from Build.BRAND at each call.
 */
package app.login

import android.os.Build

internal object BrandProvider : () -> String {
    override fun invoke(): String = Build.BRAND
}
