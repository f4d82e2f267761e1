/*
 * Every method funnels into three calls gated by PhoneLoginHelper.isLogPrint: debug, info and
 * error. The one-argument forms use the tag PhoneLoginHelper. LogUtil is another name for this
 * object.
 */
package app.login

import android.util.Log
import com.callaren.phonelogin.PhoneLoginHelper

/** The login module's log, written only when PhoneLoginHelper.init asked for it. */
object LoginLog {
    private const val TAG = "PhoneLoginHelper"

    @JvmStatic
    fun log(tag: String, lp: String) {
        if (PhoneLoginHelper.isLogPrint) Log.d(tag, lp)
    }

    fun log(msg: String) = log(TAG, msg)
    fun logd(tag: String, msg: String) = log(tag, msg)
    fun d(msg: String) = log(TAG, msg)
    fun debug(msg: String) = log(TAG, msg)
    fun debug(tag: String, msg: String) = log(tag, msg)

    fun i(msg: String) = info(msg)
    /**
     * info always uses the fixed tag, since it has no tag parameter.
     */
    fun info(msg: String) {
        if (PhoneLoginHelper.isLogPrint) Log.i(TAG, msg)
    }

    fun e(tag: String, msg: String) = error(tag, msg)
    fun error(tag: String, msg: String) {
        if (PhoneLoginHelper.isLogPrint) Log.e(tag, msg)
    }
}

typealias LogUtil = LoginLog
