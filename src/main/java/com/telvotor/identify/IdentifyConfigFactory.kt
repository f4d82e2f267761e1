/*
 * Lazy initializer that resolves the entry point from the application instance and returns its
 * config, which App builds fresh on each call.
 */
package com.telvotor.identify

import app.entrypoint.EntryPointResolver
import config.IdentifyConfig

object IdentifyConfigFactory : () -> IdentifyConfig {
    override fun invoke(): IdentifyConfig {
        val entryPoint = EntryPointResolver.getEntryPoint(
            App.instance,
            IdentifyConfig.EntryPoint::class.java
        )
        return entryPoint.config()
    }
}
