package util

import android.net.ConnectivityManager

/** The connectivity manager, looked up once and shared. */
object NetworkHolder {
    var connectivityManager: ConnectivityManager? = null
}
