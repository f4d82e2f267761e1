/*
 * Stand-in for the device-id SDK (MSA OAID and device ids; not served): this device has no OAID
 * service, so the OAID is null; the Android id is the system's; hashes are MD5.
 */
package device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import java.security.MessageDigest

interface OaidListener {
    fun onOaidGenerated(oaid: String?)
}

object DeviceIdUtils {
    fun requestOaid(context: Context, listener: OaidListener) = listener.onOaidGenerated(oaid(context))

    fun oaid(context: Context): String? = null

    fun androidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /** The lower-case hex MD5 of value, or null for an empty value. */
    fun hash(value: String?): String? {
        if (value.isNullOrEmpty()) return null
        return MessageDigest.getInstance("MD5").digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}

object ImeiUtils {
    var cachedImei: String? = null

    fun hasPhonePermission(context: Context): Boolean =
        context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
            PackageManager.PERMISSION_GRANTED
}
