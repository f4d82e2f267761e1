/*
 * Supplies device, app and locale values for login requests through one companion object. Most
 * values are Kotlin lazy properties built from provider function objects, so each is computed on
 * first read and then reused. The get functions only forward to them, except width, language and
 * channel, which are read fresh on every call. sdkVersion, appId and platform are set eagerly when
 * the companion loads.
 */
package app.login

import android.content.res.Resources
import android.os.Build
import android.text.TextUtils
import app.util.AppUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import java.util.Locale

/**
 * 登录相关常量与设备参数
 */
abstract class PlConstants {
    companion object {

        /**
         * 获取当前应用语言
         */
        fun getAppLanguage(): String {
            val language = AppUtils.getResString(R.string.pl_current_language)
            val languages = AppUtils.LANGUAGES
            var lang = "English"
            for (i in 0 until languages.size) {
                val item = languages[i]
                // A row of AppUtils.LANGUAGES matches when items 1 and 2 joined equal the resource
                // string. For example, a row with "pt" and "BR" gives "pt-BR", and a row with an
                // empty item 2 gives item 1 alone. When no row matches, the result stays
                // "English".
                if (TextUtils.equals(item[1] + item[2], language)) {
                    lang = if (TextUtils.isEmpty(item[2])) {
                        item[1]
                    } else {
                        item[1] + "-" + item[2]
                    }
                    break
                }
            }
            return lang
        }

        val screenHeight by lazy(ScreenHeightProvider)
        val deviceModel by lazy(ModelProvider)
        val lineNumber by lazy(LineNumberProvider)
        val brand by lazy(BrandProvider)
        val osVersion by lazy(OsVersionProvider)
        val density by lazy(DensityProvider)
        val versionName by lazy(VersionNameSupplier)
        val tk by lazy(TkSupplier)
        val versionCode by lazy(VersionCodeProvider)
        val sdkVersion: String = Build.VERSION.SDK_INT.toString()
        val appPackage by lazy(PackageNameProvider)
        val phoneStyleRes by lazy(PhoneStyleProvider.instance)
        /**
         * This is read once when the companion loads, so PhoneLoginHelper.params must be set
         * before any member here is first used.
         */
        val appId: String = PhoneLoginHelper.params.applicationId
        val platform = "android"
        val simOperator by lazy(SimOperatorProvider)
        val imei by lazy(ImeiLookup)
        val imeiHash by lazy(ImeiMd5Supplier)

        fun getWidth() = Resources.getSystem().displayMetrics.widthPixels
        fun getHeight() = screenHeight
        fun getModel() = deviceModel
        fun getVendor() = brand
        fun getSdk() = osVersion
        fun getDpi() = density
        fun getPackageName() = appPackage
        fun getAppVersionCode() = versionCode
        fun getAppKey() = tk
        fun getLanguage(): String = Locale.getDefault().language
        fun getChannel() = PhoneLoginHelper.params.channel
        fun getOperator() = simOperator
        fun getImeiMd5() = imeiHash
        fun getPhoneNumber() = lineNumber
    }
}
