package analytics

import android.util.Log

/** The app's debug log, used by the event logger and the pay module. */
object PayLogger {
    private const val TAG = "PaySdk"

    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun log(msg: String) = log(TAG, msg)
}
