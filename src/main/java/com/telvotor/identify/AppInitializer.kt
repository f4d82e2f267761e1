/*
 * Runs one-time process setup for device identity, endpoints, action handlers, payment, phone
 * login and crash reporting. init() returns early without setting initialized when no settings
 * store exists or its first-run flag is not true, so a later call can retry. Only a full pass sets
 * initialized. Device identifiers are written to the config only when their stored value is empty,
 * and all except the android id are hashed first. The companion holds one lazily built instance
 * that App shares.
 */
package com.telvotor.identify

import android.app.Application
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import app.login.LoginConfig
import com.callaren.phonelogin.PhoneLoginHelper
import com.tencent.bugly.crashreport.CrashReport
import device.DeviceIdUtils
import device.ImeiUtils
import device.OaidListener
import config.AppFlags
import pay.AutoRenewalConfig
import pay.PayConfig
import app.pay.PayHelper
import com.callaren.phonelogin.LoginParams
import com.callaren.phonelogin.ProtocolParams
import com.callaren.phonelogin.KeyParams
import renewal.BuildConfig
import app.report.ReportManager
import sdk.ActionRegistry
import app.download.AppConfig
import app.util.AppUtils
import sdk.ApplicationHolderBinding
import sdk.ChecksumAction
import sdk.DownloadAction
import sdk.DownloadBootstrap
import app.download.InstallAction
import sdk.LoginCheckRunnable
import sdk.LoginCheckTask
import sdk.OpenAction
import app.download.StatConfig
import sdk.TaskScheduler
import app.download.ThreadUtils
import sdk.UninstallAction
import config.IdentifyConfig
import storage.FileCache
import network.ServerSettings
import kotlin.LazyThreadSafetyMode
import kotlin.Lazy

class AppInitializer(val app: Application) {
    /**
     * Resolved on first access of config, through IdentifyConfigFactory.
     */
    val configLazy: Lazy<IdentifyConfig> = lazy(IdentifyConfigFactory)

    /**
     * Caches the result of create(app) even when it is null, so a missing store is not looked up
     * again.
     */
    val prefsLazy: Lazy<IdentifyConfig?> = lazy {
        IdentifyConfig.create(app)
    }

    val config: IdentifyConfig
        get() = configLazy.value

    /**
     * Set only on the last line of init(); every early return leaves it false.
     */
    var initialized = false

    fun init() {
        if (initialized) return
        val appContext = app.applicationContext
        val settings = IdentifyConfig.create(appContext) ?: return
        // Stops here unless the first-run flag is stored as true.
        if (!settings.prefs.getBoolean(settings.firstRunKey, false)) return

        val uuid = prefsLazy.value?.let { it.read(it.uuidKey) }.orEmpty()
        // With no saved uuid, the OAID from AppUtils becomes the uuid; the login config below
        // reads it back.
        if (uuid.isEmpty()) {
            val store = prefsLazy.value
            if (store != null) {
                val oaid = AppUtils.getOaid(this.app)
                store.write(store.uuidKey, oaid)
            }
        }

        val context = this.app.applicationContext
        StatConfig.urls["feedback"] = ServerSettings.baseUrl + "/feedback"
        StatConfig.urls["appInfo"] = ServerSettings.baseUrl + "/api/tokens"
        StatConfig.urls["data"] = ServerSettings.baseUrl + "/api/data"
        // appInfo and token share the same tokens path.
        StatConfig.urls["token"] = ServerSettings.baseUrl + "/api/tokens"

        StatConfig.debug = false
        StatConfig.testMode = false
        // Follows debug, which is false here, so logging is off.
        StatConfig.logEnabled = StatConfig.debug

        if (context.packageName != null) {
            AppConfig.isDev = false
            AppConfig.isDebug = false
            AppConfig.env = "prod"
            ApplicationHolderBinding.context = context.applicationContext
            ApplicationHolderBinding.serverUrl = "https://rec.service.example/get"

            LoginCheckTask.check()
            if (LoginCheckTask.enabled) {
                // The check runs first, so enabled reflects its result before the runnable is
                // posted.
                ThreadUtils.post(LoginCheckRunnable())
            }

            val holderContext = ApplicationHolderBinding.context
            // Cache directories are captured once per process; later inits keep the first values.
            if (!FileCache.initialized) {
                FileCache.externalCacheDir = holderContext.externalCacheDir
                FileCache.cacheDir = holderContext.cacheDir
                FileCache.initialized = true
            }

            // Register event handlers for different actions, only once
            val registered = synchronized(ActionRegistry.actions) {
                // Any existing entry counts as registered, so the five handlers below are added
                // only to an empty registry.
                ActionRegistry.actions.size > 0
            }
            if (!registered) {
                ActionRegistry.register("download", DownloadAction())
                ActionRegistry.register("install", InstallAction())
                ActionRegistry.register("uninstall", UninstallAction())
                ActionRegistry.register("open", OpenAction())
                ActionRegistry.register("checksum", ChecksumAction())
            }

            // Runs after registration, so the handlers are already in place when it starts.
            DownloadBootstrap.start(ApplicationHolderBinding.context)
            TaskScheduler.start()
        }
        // Trackers initialized in App.onCreate are started only after init passes its guards; null
        // entries are skipped.
        ReportManager.trackers.forEach { it?.start(App.instance.applicationContext) }

        if (TextUtils.isEmpty(config.imei)) {
            DeviceIdUtils.requestOaid(this.app.applicationContext, object :
                OaidListener {
                override fun onOaidGenerated(oaid: String?) {
                    config.write(
                        config.imeiKey,
                        if (TextUtils.isEmpty(oaid)) oaid else DeviceIdUtils.hash(oaid)
                    )
                }
            })
        }

        if(TextUtils.isEmpty(config.hashedImei)){
            val imeiContext = this.app.applicationContext
            // cachedImei persists across calls, so the telephony read below happens only while it
            // is null.
            var imei = ImeiUtils.cachedImei
            if (imei == null) {
                // Read the IMEI once and cache it, falling back to the device id
                if (imeiContext != null) {
                    try {
                        val telephonyManager = imeiContext.getSystemService("phone") as TelephonyManager?
                        if (telephonyManager != null && ImeiUtils.hasPhonePermission(imeiContext)) {
                            // On API 26 and above getImei is called by reflection, falling back to
                            // deviceId when that fails or returns empty; older versions use
                            // deviceId directly.
                            if (Build.VERSION.SDK_INT >= 26) {
                                try {
                                    val method = telephonyManager.javaClass.getMethod("getImei")
                                    method.isAccessible = true
                                    ImeiUtils.cachedImei = method.invoke(telephonyManager) as String?
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (TextUtils.isEmpty(ImeiUtils.cachedImei)) {
                                    ImeiUtils.cachedImei = telephonyManager.deviceId
                                }
                            } else {
                                ImeiUtils.cachedImei = telephonyManager.deviceId
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (ImeiUtils.cachedImei == null) {
                    // An empty string marks a finished lookup, so later calls do not query the
                    // telephony service again.
                    ImeiUtils.cachedImei = ""
                }
                imei = ImeiUtils.cachedImei
            }
            // The cached value, empty or not, is hashed before it is stored under newImeiKey.
            config.write(
                config.newImeiKey,
                imei?.let {
                    DeviceIdUtils.hash(it)
                })
        }

        if(TextUtils.isEmpty(config.oaidHash)){
            // A null OAID writes null under oaidKey; otherwise its hash is stored.
            config.write(
                config.oaidKey,
                DeviceIdUtils.oaid(this.app.applicationContext)?.let {
                    DeviceIdUtils.hash(it)
                })
        }

        if(TextUtils.isEmpty(config.androidId)){
            // Unlike the other identifiers, the android id is stored unhashed.
            config.write(
                config.androidIdKey,
                DeviceIdUtils.androidId(this.app.applicationContext)
            )
        }

        val appletId = app.getString(R.string.customer_service_applet_id)
        val contactPhone = app.getString(R.string.contact_phone)
        // Payment receives resource strings, auto-renewal flags from the build config, and
        // callbacks for tracking, agreement pages and starting the main screen.
        val payConfig = PayConfig(
            appletId,
            contactPhone,
            AutoRenewalConfig(
                BuildConfig.AUTO_RENEWAL_CHECK,
                BuildConfig.AUTO_RENEWAL_CHECK_XH_ENABLE
            )
        )
        PayHelper.init(
            app,
            payConfig,
            TrackEventLambda(),
            OpenUserAgreementLambda(this),
            OpenPrivacyPolicyLambda(this),
            StartMainActivityLambda(this),
            OpenRenewalAgreementLambda(this)
        )

        val loginConfig = LoginConfig(
            app.packageName,
            prefsLazy.value?.let { it.read(it.uuidKey) }.orEmpty(),
            app.getString(R.string.privacy_policy_url, ServerSettings.baseUrl),
            app.getString(R.string.user_agreement_url, ServerSettings.baseUrl)
        )
        // Login parameters are copied field by field from loginConfig, and the same log flag goes
        // to both the helper and KeyParams.
        val loginParams = LoginParams(loginConfig.applicationId, loginConfig.versionCode, loginConfig.versionName, loginConfig.channel, loginConfig.tk)
        val logEnabled = AppFlags.LOG_ENABLED
        val keyParams = KeyParams(loginConfig.loginSecret, logEnabled)
        PhoneLoginHelper.init(app, loginParams, logEnabled, keyParams, ProtocolParams(
            loginConfig.agreementUrl, loginConfig.privacyUrl))

        CrashReport.initCrashReport(
            this.app.applicationContext,
            "YOUR_BUGLY_APP_ID",
            false,
        )

        initialized = true
    }

    companion object {
        /**
         * Synchronized lazy creation yields one initializer per process, built from App.instance.
         */
        val instance: AppInitializer by lazy(LazyThreadSafetyMode.SYNCHRONIZED, InitializerFactory)
    }
}
