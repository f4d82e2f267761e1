/*
 * Stand-in for the private recommend/download SDK (app recommendations, downloads and installs;
 * not to be had). AppInitializer sets it up after consent; here it keeps the settings and
 * registrations it is handed and starts no work.
 */
package sdk

import android.content.Context

object ApplicationHolderBinding {
    lateinit var context: Context
    var serverUrl: String = ""
}

object LoginCheckTask {
    /** The SDK's login check stays off. */
    var enabled = false

    fun check() {}
}

class LoginCheckRunnable : Runnable {
    override fun run() {}
}

object ActionRegistry {
    val actions = HashMap<String, Any>()

    fun register(name: String, action: Any) {
        synchronized(actions) { actions[name] = action }
    }
}

class DownloadAction

class UninstallAction

class OpenAction

class ChecksumAction

object DownloadBootstrap {
    fun start(context: Context) {}
}

object TaskScheduler {
    fun start() {}
}
