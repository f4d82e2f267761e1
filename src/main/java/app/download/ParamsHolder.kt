package app.download

import android.content.Context
import config.IdentifyConfig

/** The base library's parameters: the device token is the app's stored uuid. */
object ParamsHolder {
    fun getBaseToken(context: Context): String? = IdentifyConfig(context).let { it.read(it.uuidKey) }
}
