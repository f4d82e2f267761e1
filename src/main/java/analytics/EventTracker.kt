/*
 * Declares the lifecycle and reporting calls an analytics backend implements, plus a logger that
 * echoes reported events. EventLogger writes output only when AppBuildConfig.DEBUG_LOG is on, so
 * release builds log nothing.
 */
package analytics

import android.content.Context
import config.AppBuildConfig

interface EventTracker {
    fun initialize(context: Context)

    fun start(context: Context)

    fun reportEvent(context: Context, eventName: String)

    fun release(context: Context)

    fun flush(context: Context)

    fun reportEvent(context: Context, eventName: String, attributes: Map<String, String>)

    /**
     * Lets a caller ask whether this tracker handles a given integer code.
     */
    fun acceptsType(code:Int): Boolean


    object EventLogger {
        fun logEvent(subTag: String, key: String, attributes: Map<String, String>?) {
            if (AppBuildConfig.DEBUG_LOG) {
                // A null or empty map gives one line with only the key. Otherwise each entry gives
                // its own line, so three attributes produce three log calls.
                if (attributes.isNullOrEmpty()) {
                    PayLogger.log("report event $subTag", "key:$key")
                } else {
                    for (kv in attributes) {
                        PayLogger.log(
                            "report event $subTag",
                            "key:$key,param:${kv.key},value:${kv.value}"
                        )
                    }
                }
            }
        }
    }
}
