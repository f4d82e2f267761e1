/*
 * Keeps the pay SDK's flags and tokens in a private shared-preferences file, each exposed as a
 * delegated property. Every read or write goes through Pref's decode or encode lambda against the
 * lazily opened preferences, so no value is cached here. PaySdk.context must be usable before the
 * first access.
 */
package app.pay

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

object PrefsStore {

    var isFirstOpen by createPreference("k_isfstop", true)
    var hasRegister by createPreference("k_hasregis")
    var isVip by createPreference("k_isvpi")
    /**
     * A missing token reads as an empty string, and apply queues the write instead of committing
     * it synchronously.
     */
    var pushDeviceToken by Pref("k_pualdtk", { k -> preferences.getString(k, "") },
        { k, v -> preferences.edit().putString(k, v).apply() })
    var notificationSwitch by createPreference("k_notienble", true)
    var deviceToken by Pref("k_pdtk", { k -> preferences.getString(k, "") },
        { k, v -> preferences.edit().putString(k, v).apply() })

    val preferences: SharedPreferences by lazy {
        PaySdk.context
            .getSharedPreferences("pay_sdk", MODE_PRIVATE)
    }

    /**
     * A null default reads as false, so hasRegister and isVip start false while isFirstOpen starts
     * true.
     */
    fun createPreference(key: String, defaultValue: Boolean? = null) =
        Pref(key, { k -> preferences.getBoolean(k, defaultValue ?: false) },
            { k, v -> preferences.edit().putBoolean(k, v).apply() })

    /** Delegate that reads and writes a value under [key], or under the property name when [key] is null. */
    class Pref<V>(
        val key: String?,
        val decode: (String) -> V,
        val encode: (String, V) -> Unit
    ) : ReadWriteProperty<Any, V> {

        override fun getValue(thisRef: Any, property: KProperty<*>) =
            decode(key ?: property.name)

        override fun setValue(thisRef: Any, property: KProperty<*>, value: V) =
            encode(key ?: property.name, value)

    }

}
