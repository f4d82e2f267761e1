/*
 * Builds a device id as a prefix plus a dashless UUID, caches it in udid and saves it under
 * key_udid.
 */
package app.login

import android.content.SharedPreferences
import java.util.UUID

abstract class UdidGenerator {
    companion object {
        var udid = ""
        fun generateUdid(prefix: String, id: String): String {
            // A blank id gives a random UUID, while a name-based UUID makes the same id always
            // produce the same result.
            Companion.udid = if (id.isBlank()) {
                prefix + UUID.randomUUID().toString().replace("-", "")
            } else {
                prefix + UUID.nameUUIDFromBytes(id.toByteArray()).toString()
                    .replace("-", "")
            }
            (UdidStore.instance.value.storage as SharedPreferences).edit().putString("key_udid", Companion.udid).apply()
            return Companion.udid
        }

    }
}
