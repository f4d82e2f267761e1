/*
 * Builds a NetworkMonitor and a callback that flips the monitor's networkAvailable flag as the
 * default network comes and goes.
 */
package app.login

import android.net.ConnectivityManager
import android.net.Network
import android.os.Build

/** The monitor's network source: builds it, and keeps its networkAvailable up to date. */
internal object NetworkMonitorProvider : () -> NetworkMonitor {
    override fun invoke() = NetworkMonitor()
}

internal class NetworkStateCallback(private val monitor: NetworkMonitor) : ConnectivityManager.NetworkCallback() {
    /**
     * Registers itself on construction, but only on API 24+ and when the monitor has a
     * ConnectivityManager. Otherwise the flag is never updated here.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            monitor.connectivityManager?.registerDefaultNetworkCallback(this)
        }
    }

    override fun onAvailable(network: Network) {
        monitor.networkAvailable = true
    }

    override fun onLost(network: Network) {
        monitor.networkAvailable = false
    }
}
