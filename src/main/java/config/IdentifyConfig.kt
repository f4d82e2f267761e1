package config

import android.content.Context
import android.content.SharedPreferences

/** The app's settings and device-id store, kept in one SharedPreferences file. */
class IdentifyConfig(context: Context) {

    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("identify_config", Context.MODE_PRIVATE)

    val preferences: SharedPreferences get() = prefs

    fun prefs(): SharedPreferences = prefs

    fun preferences(): SharedPreferences = prefs

    val firstRunKey = "first_run_agreed"
    val uuidKey = "uuid"
    val imeiKey = "immd5"
    val newImeiKey = "imnewmd5"
    val oaidKey = "oaid"
    val androidIdKey = "anid"
    val tokenKey = "token"
    val expiryKey = "token_expiry"
    val rangeKey = "person_height"
    val permissionKey = "camera_permission_hint"
    val permissionHintKey = permissionKey
    val firstLaunchKey = "ranging_first_launch"

    fun read(key: String): String? = prefs.getString(key, null)

    fun write(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun getString(key: String): String? = read(key)

    fun putString(key: String, value: String?) = write(key, value)

    /** The stored device-id hashes and ids, sent with every member API request. */
    val imei: String? get() = read(imeiKey)
    val hashedImei: String? get() = read(newImeiKey)
    val oaidHash: String? get() = read(oaidKey)
    val androidId: String? get() = read(androidIdKey)
    val immd5: String get() = imei.orEmpty()
    val imnewmd5: String get() = hashedImei.orEmpty()
    val oaid: String get() = oaidHash.orEmpty()
    val anid: String get() = androidId.orEmpty()

    /** The user's height in cm, chosen in the ranging screen's wheel picker (stored with putInt). */
    fun getPersonHeight(): Int = prefs.getInt(rangeKey, DEFAULT_PERSON_HEIGHT)

    /** The same height in cm, as HeightMeasure takes it (it puts the camera at three quarters of it). */
    fun cameraHeight(): Long = getPersonHeight().toLong()

    /** Entry point through which the config is looked up from the application. */
    interface EntryPoint {
        fun config(): IdentifyConfig
    }

    companion object {
        const val DEFAULT_PERSON_HEIGHT = 165

        fun create(context: Context): IdentifyConfig? =
            try {
                IdentifyConfig(context)
            } catch (e: Exception) {
                null
            }
    }
}
