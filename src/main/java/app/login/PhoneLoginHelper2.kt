package app.login

import android.content.Context
import android.net.Uri
import app.dispatch.CameraLogger
import app.login3.AccelerateLoginCoroutine
import app.login3.LoginLog
import camera.CameraInfoSource
import characteristics.CameraCharacteristicsHolder
import com.google.gson.internal.i_2
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import deviceid.DeviceIdProvider
import globals.AppGlobals
import layout.LayoutParamsHolder
import oaid.OaidManager
import oaid.OaidObserver
import threading.AppDispatchers
import viewfinder.ViewFinder
import java.util.Collections

open class PhoneLoginHelper2 : DeviceIdProvider, TokenResultListener {

    constructor()

    constructor(cameraId: String, cameraManager: CameraInfoSource) {
        try {
            // A non-integer camera id is only logged as a warning; construction still continues.
            cameraId.toInt()
        } catch (e: NumberFormatException) {
            CameraLogger.warn(
                "Camera2CamcorderProfileProvider", "Camera id is not an integer: " +
                        cameraId + ", unable to create CamcorderProfileProvider"
            )
        }
        val holder = ViewFinder.from(cameraManager)
            .get(CameraCharacteristicsHolder::class.java) as CameraCharacteristicsHolder?
        if (holder != null) {
            HashSet(ArrayList(holder.items))
        } else {
            Collections.emptySet<Any>()
        }
    }

    override fun getOaid(context: Context): String? {
        OaidManager.getInstance(context)
        // Unsupported devices get null at once, with no load and no observer registration.
        if (!OaidManager.isSupported) {
            return null
        }
        OaidManager.getInstance(context)
        var id: String? = null
        if (OaidManager.isSupported) {
            id = OaidManager.oaid
            if (id == null) {
                // Query once, then watch the provider so later changes are picked up.
                OaidManager.load(0, null)
                // This check means repeated calls register one content observer, not one per call.
                if (OaidManager.oaidObserver == null) {
                    val appContext = OaidManager.appContext
                    OaidManager.oaidObserver = OaidObserver(0, 0, OaidManager.instance)
                    appContext.contentResolver.registerContentObserver(
                        Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"),
                        true, OaidManager.oaidObserver
                    )
                }
                // The id is read again after the load and can still be null.
                id = OaidManager.oaid
            }
        }
        return id
    }

    override fun onTokenFailed(s: String) {
        AppGlobals.loginUi.run {
            LoginLog.error("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：$s")
        }
    }

    override fun onTokenSuccess(s: String) {
        AppGlobals.loginUi.run {
            try {
                LoginLog.info("初始化时检查环境成功 checkEnvAvailable true：$s")
                // Only result code 600024 passes the accelerate-login coroutine to i_2.o with the
                // background dispatcher; any other code is just logged.
                if ("600024" == TokenRet.fromJson(s).code) {
                    i_2.o(i_2.a(), AppDispatchers.background, 0, AccelerateLoginCoroutine(null), 2)
                }
            } catch (e: Exception) {
                // Any exception from parsing or dispatching is printed and goes no further than
                // this callback.
                e.printStackTrace()
            }
        }
    }

    open fun update(x: Float, y: Float, params: LayoutParamsHolder) {
        throw NullPointerException()
    }

}
