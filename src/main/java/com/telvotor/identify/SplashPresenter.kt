package com.telvotor.identify

import android.content.Context
import config.IdentifyConfig

/** The privacy dialog's answer: true for Agree (app/click/ActionClickListener calls it). */
typealias PolicyCallback = (Boolean) -> Unit

/**
 * Decides what the splash screen does: the privacy dialog until consent is stored, then the wait
 * before the main screen.
 */
class SplashPresenter(val context: Context, val view: View) {

    interface View {
        fun scheduleNavigation()

        fun showPrivacyDialog(listener: PolicyCallback)
    }

    private val config = IdentifyConfig(context)

    /** Agree stores consent, runs the setup that waited for it, then goes on. */
    val policy: PolicyCallback = { agreed ->
        if (agreed) {
            config.prefs.edit().putBoolean(config.firstRunKey, true).apply()
            AppInitializer.instance.init()
            view.scheduleNavigation()
        }
    }

    fun start(policy: PolicyCallback) {
        if (config.prefs.getBoolean(config.firstRunKey, false)) {
            view.scheduleNavigation()
        } else {
            view.showPrivacyDialog(policy)
        }
    }
}
