package app.login

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

// The device and app values that PlConstants reads once each for the request headers.

internal object DeviceInfoProvider : () -> String {
    override fun invoke(): String = Build.MODEL
}

/** The SIM's own phone number, where the phone-state permission allows reading it. */
internal object NetworkInfoProvider : () -> String {
    @Suppress("DEPRECATION", "MissingPermission")
    override fun invoke(): String = try {
        PlServiceHolder.instance.value.line1Number ?: ""
    } catch (_: Exception) {
        ""
    }
}

/** The login request's b: the device's tk. */
internal object AuthParamsBSupplier : () -> String {
    override fun invoke(): String = PhoneLoginHelper.params.tk
}

internal object AppInfoProvider : () -> String {
    override fun invoke(): String = PhoneLoginHelper.params.versionCode.toString()
}

internal object PackageInfoProvider : () -> String {
    override fun invoke(): String = PhoneLoginHelper.application.packageName
}

internal object PlServiceHolder {
    val instance: Lazy<TelephonyManager> = lazy {
        PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
}

internal object ParamsHolder {
    /** The IMEI, hashed for the imeimd5 header. */
    val md5Source: Lazy<String> = lazy { PlConstants.imei }
}
