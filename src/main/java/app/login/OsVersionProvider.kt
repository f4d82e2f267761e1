/*
 * Returns the device's Android release version string from Build.
 */
package app.login

import android.os.Build

object OsVersionProvider : () -> String {
    override operator fun invoke(): String = Build.VERSION.RELEASE
}
