/*
 * Tracks connectivity for the whole process. A single instance is built lazily under a lock
 * through NetworkMonitorProvider. It takes the ConnectivityManager from the PhoneLoginHelper
 * application, records whether internet access is available right now, and then creates a
 * NetworkStateCallback that receives this monitor. networkAvailable holds the last known state,
 * while checkNetworkAvailable asks the system again.
 */
package app.login;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkMonitor {

  /* Fields */
  public static final Lazy<NetworkMonitor> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkMonitorProvider.INSTANCE);
  public final ConnectivityManager connectivityManager;
  public boolean networkAvailable;

  /* Constructor */
  public NetworkMonitor() {
    Context application = PhoneLoginHelper.INSTANCE.getApplication();
    // getSystemService can return null, and every availability check then reports false.
    this.connectivityManager = ContextCompat.getSystemService(application, ConnectivityManager.class);
    // This is only a snapshot taken at construction.
    this.networkAvailable = checkNetworkAvailable();
    // The callback is created last, so the fields it might read are already set.
    new NetworkStateCallback(this);
  }

  /* Methods */
  public final boolean checkNetworkAvailable() {
    ConnectivityManager connectivityManager = this.connectivityManager;
    if (connectivityManager != null) {
      // API 23 and up check the internet capability of the active network; older versions ask
      // NetworkInfo.isAvailable().
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        final Network background = connectivityManager.getActiveNetwork();
        final NetworkCapabilities foreground = connectivityManager.getNetworkCapabilities(background);
        // Null capabilities, as when no network is active, count as offline. A network with the
        // internet capability counts as online even if that access has not been validated.
        if (foreground != null && foreground.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
          return true;
        }
        return false;
      } else {
        final NetworkInfo bg_info = connectivityManager.getActiveNetworkInfo();
        if (bg_info != null) {
          // Before API 23, a non-null NetworkInfo is trusted through its isAvailable() flag.
          return bg_info.isAvailable();
        }
        return false;
      }
    }
        
    return false;
  }
}
