package app.feature

import android.content.Context

/** Opens a free feature of the main menu (the paid ones go through PayHelper.requireVip). */
object FeatureLauncher {
    fun launch(context: Context, source: String, action: Runnable) = action.run()
}
