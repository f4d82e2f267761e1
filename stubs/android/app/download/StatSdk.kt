/*
 * Stand-in for the settings of the private stats and recommend/download SDKs (not to be had):
 * plain holders for what AppInitializer sets; nothing is sent.
 */
package app.download

import android.os.Handler
import android.os.Looper

object StatConfig {
    val urls: MutableMap<String, String> = HashMap()
    var debug = false
    var testMode = false
    var logEnabled = false
}

object AppConfig {
    var isDev = false
    var isDebug = false
    var env = ""
}

class InstallAction

object ThreadUtils {
    fun post(runnable: Runnable) {
        Handler(Looper.getMainLooper()).post(runnable)
    }
}
