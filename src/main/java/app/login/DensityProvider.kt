/*
 * Supplies the system display density in dpi as a decimal string.
 */
package app.login

import android.content.res.Resources

object DensityProvider : () -> String {
    override operator fun invoke(): String = Resources.getSystem().displayMetrics.densityDpi.toString()
}
