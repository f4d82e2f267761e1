/*
 * Reads the app version name (empty on failure) and gives a string's MD5 digest as lowercase hex.
 */
package app.pay

import android.content.Context
import java.security.MessageDigest

object SignUtil {
    fun getAppVersionName(context: Context): String =
        try { context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "" } catch (e: Exception) { "" }

    /**
     * Sixteen digest bytes give 32 characters.
     */
    fun md5(value: String): String =
        MessageDigest.getInstance("MD5").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }
}
