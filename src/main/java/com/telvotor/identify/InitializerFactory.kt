/*
 * Builds the singleton initializer from the stored application instance.
 */
package com.telvotor.identify

object InitializerFactory : () -> AppInitializer {
    override fun invoke(): AppInitializer {
        return AppInitializer(App.instance)
    }
}
