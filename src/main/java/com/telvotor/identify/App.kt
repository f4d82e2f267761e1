package com.telvotor.identify

import android.app.Application
import app.component.HiltBaseApplication
import app.report.ReportManager

class App : HiltBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Must be set before AppInitializer.instance, because its factory reads App.instance and
        // would throw if it were still unset.
        instance = this
        val initializer = AppInitializer.instance
        ReportManager.handlers.forEach { it?.initialize(App.instance.applicationContext) }
        initializer.init()
    }

    companion object {
        lateinit var instance: Application
    }
}
