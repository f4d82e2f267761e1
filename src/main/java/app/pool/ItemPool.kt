package app.pool

import android.content.Context
import com.callaren.phonelogin.PhoneLoginHelper
import java.util.ArrayDeque

/**
 * Depending on [kind], [storage] is a queue of pooled items or the device uuid preferences.
 */
abstract class ItemPool
private constructor(val kind: Int, val storage: Any) {

    constructor(kind: Int) : this(kind, storageFor(kind))

    companion object {

        private fun storageFor(kind: Int): Any {
            return if (kind != 2) {
                ArrayDeque<Any>(20)
            } else {
                PhoneLoginHelper.application.getSharedPreferences("sp_phone_login_device_uuid", Context.MODE_PRIVATE)
            }
        }
    }
}
