package com.telvotor.identify

import app.entrypoint.EntryPointResolver
import config.IdentifyConfig

object ServiceLocatorFactory : () -> IdentifyConfig {
    /**
     * Looks up config through the entry point on App.instance, so App.onCreate must have run
     * first.
     */
    override fun invoke(): IdentifyConfig {
        val entryPoint = EntryPointResolver.getEntryPoint(
            App.instance,
            IdentifyConfig.ApiInterface::class.java
        )
        return entryPoint.config()
    }
}
