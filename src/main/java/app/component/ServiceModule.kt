/*
 * Builds objects for other code from the appContext read from contextHolder: an IdentifyConfig,
 * and a NetworkApi created through NetworkService. It also builds a UserRepository that is given
 * this module itself. getBooleanSet returns an empty set and release does nothing.
 */
package app.component

import network.NetworkService

import dagger.internal.DoubleCheck

import javax.inject.Provider

import com.telvotor.identify.main.network.api.NetworkApi

import config.IdentifyConfig

class ServiceModule(val contextHolder: k9.a_2) : BaseModule() {
    val selfRef: ServiceModule get() = this

    /**
     * DoubleCheck makes NetworkApiProvider run only once, on the first get; every later get
     * returns that same NetworkApi.
     */
    var networkApi: Provider<NetworkApi> =
        DoubleCheck.provider(NetworkApiProvider<NetworkApi>(this))

    override fun provideIdentifyConfig(): IdentifyConfig {
        val appContext = contextHolder.a
        d3.b_2.q(appContext)
        return IdentifyConfig(appContext)
    }

    override fun provideRepository(): UserRepository =
        UserRepository(selfRef)

    override fun getBooleanSet(): Set<Boolean> = emptySet()

    override fun release() {}

    /**
     * Creates the network API from the application context.
     */
    class NetworkApiProvider<T : Any>(val module: ServiceModule) : Provider<T> {
        override fun get(): T {
            val appContext = module.contextHolder.a
            d3.b_2.q(appContext)
            val api = NetworkService.create(appContext)
                .create(NetworkApi::class.java)
            d3.b_2.q(api)
            return api as T
        }
    }
}
