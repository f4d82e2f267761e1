/*
 * Application class that stores itself statically, initializes report trackers, runs the shared
 * initializer, and supplies config for entry-point lookups.
 */
package com.telvotor.identify

import android.app.Application
import app.report.ReportManager
import config.IdentifyConfig

class App : Application(), IdentifyConfig.EntryPoint {

    override fun onCreate() {
        super.onCreate()
        // Must be set before AppInitializer.instance is read, because that factory builds the
        // initializer from this field.
        instance = this
        val initializer = AppInitializer.instance
        ReportManager.trackers.forEach { it?.initialize(App.instance.applicationContext) }
        initializer.init()
    }

    /** Hands out the config through EntryPointResolver, as the injected graph did. */
    override fun config(): IdentifyConfig = IdentifyConfig(this)

    companion object {
        lateinit var instance: Application
    }
}
