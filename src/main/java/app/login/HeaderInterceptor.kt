/*
 * OkHttp interceptor that copies each outgoing request, adds device, app, locale, network and
 * identity headers, and passes the result down the chain. Values are collected in a map first;
 * then every entry with a non-empty name is added, and a null value is sent as an empty string.
 * The locale and network type are worked out again on every request. The device id is taken from
 * the in-memory udid when set, otherwise from SharedPreferences, otherwise generated, under a lock
 * on UdidGenerator's class.
 */
package app.login

import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import androidx.core.content.ContextCompat
import app.util.AppUtils.Companion.LANGUAGES as languages
import app.util.AppUtils.Companion.getResString
import app.util.AppUtils.Companion.md5
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest: Request = chain.request()
        val builder = originalRequest.newBuilder()

        val headers = mutableMapOf<String, String?>()

        // 生成时间戳
        val timeMillis = System.currentTimeMillis().toString()

        // 添加其他头部信息
        headers.apply {
            put("", PlConstants.getWidth().toString())
            put("", PlConstants.getHeight().toString())
            put("model", PlConstants.getModel())
            put("vendor", PlConstants.getVendor())
            put("sdk", PlConstants.getSdk())
            put("dpi", PlConstants.getDpi())
            put("pkg", PlConstants.getPackageName())
            put("", PlConstants.sdkVersion.toString())
            put("", PlConstants.getAppVersionCode())
            put("", PlConstants.appId)
            put("", PlConstants.getAppKey())
            put("", PlConstants.getLanguage())
            put("lang", PlConstants.getAppLanguage())
            put("", PlConstants.getChannel())
            put("", PlConstants.getOperator())
            put(
                "locale",
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    try {
                        PhoneLoginHelper.application.resources.configuration.locales[0].country
                    } catch (ignore: Exception) {
                        // 当前手机的语言
                        val language: String = getResString(R.string.pl_current_language)
                        // Fallback when reading the locale list throws: the app's current-language
                        // string is compared with the second and third items of each LANGUAGES row
                        // joined together, and the first item of the first matching row becomes
                        // countryType; with no match it stays "English".
                        var countryType = "English"
                        for (i in languages.indices) {
                            val languageStrings: Array<String> = languages[i]
                            if (TextUtils.equals(languageStrings[1] + languageStrings[2], language)
                            ) {
                                // 说的是哪个国家的语言
                                countryType = languageStrings[0]
                                break
                            }
                        }
                        // The default "English" takes the Locale.ENGLISH branch.
                        if (TextUtils.equals(
                                countryType, "")
                        ) {
                            Locale.CHINA.country
                        } else {
                            Locale.ENGLISH.country
                        }
                    }
                } else {
                    PhoneLoginHelper.application.resources.configuration.locale.country
                }
            )

            // 当前网络类型
            val connectivityManager =
                PhoneLoginHelper.application.getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // no_net when there is no available active network, wifi when the Wi-Fi network is
            // connected or connecting, and otherwise a mobile label from TelephonyManager, which
            // is only read once READ_PHONE_STATE is granted; without it the value is unknow.
            val networkType: String = if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                val wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state
                if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                    "wifi"
                } else {
                    val telephonyManager =
                        PhoneLoginHelper.application.getSystemService("phone") as TelephonyManager
                    if (ContextCompat.checkSelfPermission(
                            PhoneLoginHelper.application,
                            "android.permission.READ_PHONE_STATE"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        // Maps the telephony networkType codes to labels; any code not listed
                        // falls through to unknow.
                        when (telephonyManager.networkType) {
                            20 -> ""
                            1, 2, 4, 7, 11 -> ""
                            3, 5, 6, 8, 9, 10, 12, 14, 15 -> ""
                            13 -> ""
                            else -> "unknow"
                        }
                    } else {
                        "unknow"
                    }
                }
            } else {
                "no_net"
            }
            put("", networkType)
            put("", timeMillis)
            // md5 over language, package name, app language and the timestamp, joined without
            // separators in that order.
            put("", md5(PlConstants.getLanguage() + PlConstants.getPackageName() + PlConstants.getAppLanguage() + timeMillis))
            put("telecom", PlConstants.getOperator())

            // 优先使用缓存的 udid，其次读取本地保存的值，最后重新生成
            val adid: String = run {
                // The blank check is repeated inside the lock so that two requests racing here do
                // not both read storage and generate an id.
                if (UdidGenerator.udid.isBlank()) {
                    synchronized(UdidGenerator::class.java) {
                        if (UdidGenerator.udid.isBlank()) {
                            // A null from getString counts as missing; a non-blank saved id is
                            // cached in UdidGenerator.udid and returned.
                            val savedUdid = (UdidStore.instance.value.storage as SharedPreferences)
                                .getString("key_udid", "") ?: ""
                            if (savedUdid.isNotBlank()) {
                                UdidGenerator.udid = savedUdid
                                return@run savedUdid
                            }
                            // A null or empty android_id is passed as an empty string, and any
                            // exception falls back to generating with empty arguments; the
                            // generated value is returned as is and is not stored here.
                            return@run try {
                                val androidId = Settings.Secure.getString(
                                    PhoneLoginHelper.application.contentResolver,
                                    "android_id"
                                )
                                UdidGenerator.generateUdid(
                                    "",
                                    if ("" == androidId || androidId == null) "" else androidId
                                )
                            } catch (e: Exception) {
                                UdidGenerator.generateUdid("", "")
                            }
                        }
                    }
                }
                // Reached when udid was already non-blank, either before the lock was taken or
                // once it was held.
                UdidGenerator.udid
            }
            put("adid", adid)
            put("brand", Build.BRAND)
            put("imei", PlConstants.imei)
            put("imeimd5", PlConstants.getImeiMd5())
            put("", PlConstants.getPhoneNumber())
        }

        // 添加所有头部信息到请求; a header with no name is left out
        for ((k, v) in headers) {
            // addHeader appends, so a name already present on the original request gets a second
            // value instead of being replaced.
            if (k.isNotEmpty()) builder.addHeader(k, v ?: "")
        }

        val request: Request = builder.build()
        return chain.proceed(request)
    }
}
