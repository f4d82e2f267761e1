package app.login

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

// The device and app values that PlConstants reads once each for the request headers.

internal object ModelProvider : () -> String {
    override fun invoke(): String = Build.MODEL
}

/** The SIM's own phone number, where the phone-state permission allows reading it. */
internal object LineNumberProvider : () -> String {
    @Suppress("DEPRECATION", "MissingPermission")
    override fun invoke(): String = try {
        TelephonyHolder.instance.value.line1Number ?: ""
    } catch (_: Exception) {
        ""
    }
}

/** The login request's b: the device's tk. */
internal object TkSupplier : () -> String {
    override fun invoke(): String = PhoneLoginHelper.params.tk
}

internal object VersionCodeProvider : () -> String {
    override fun invoke(): String = PhoneLoginHelper.params.versionCode.toString()
}

internal object PackageNameProvider : () -> String {
    override fun invoke(): String = PhoneLoginHelper.application.packageName
}

internal object TelephonyHolder {
    val instance: Lazy<TelephonyManager> = lazy {
        PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
}

internal object ParamsHolder {
    /** The IMEI, hashed for the imeimd5 header. */
    val md5Source: Lazy<String> = lazy { PlConstants.imei }
}
