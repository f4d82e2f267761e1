package debug

import android.content.Context
import debugging.DebugConfig

class DebugConfigImpl(context: Context) : DebugConfig {
    override val preferences = context.applicationContext.getSharedPreferences("debug_config", Context.MODE_PRIVATE)
    override val key = "vip_debug"
}
