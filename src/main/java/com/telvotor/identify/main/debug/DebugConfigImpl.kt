/*
 * Points the debug switch at the private "debug_config" preferences file of the application
 * context, under the key "vip_debug".
 */
package com.telvotor.identify.main.debug

import android.content.Context

class DebugConfigImpl(context: Context) : DebugConfig {
    override val preferences = context.applicationContext.getSharedPreferences("debug_config", Context.MODE_PRIVATE)
    override val key = "vip_debug"
}
