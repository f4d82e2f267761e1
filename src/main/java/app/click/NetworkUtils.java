/*
 * Two independent VPN checks: one scans the device's network interfaces by name, and the other
 * asks ConnectivityManager whether the active network uses the VPN transport. Both return false
 * when the information can't be read.
 */
package app.click;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

public final class NetworkUtils {
    /**
     * 检测是否存在 VPN 网卡接口（tun/ppp/pptp）
     */
    public static boolean hasVpnInterface() {
        try {
            Enumeration<NetworkInterface> ifaces = NetworkInterface.getNetworkInterfaces();
            if (ifaces != null) {
                String name = "";
                // Collections.list copies the enumeration so it can be walked with a for-each
                // loop.
                for (NetworkInterface ni : Collections.list(ifaces)) {
                    if (ni.isUp()) {
                        name = ni.getName();
                    }
                    // Substring match, so names such as tun0 or ppp0 count.
                    if (name.contains("tun") || name.contains("ppp") || name.contains("pptp")) {
                        return true;
                    }
                }
            }
        } catch (SocketException e) {
            // An error while listing interfaces is logged and treated as no VPN.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断当前活动网络是否为 VPN
     *
     * @param context 上下文
     * @return true 当前网络为 VPN，否则 false
     */
    public static boolean isVpnActive(Context context) {
        // getActiveNetwork needs API 23, so older devices always get false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                    if (caps != null) {
                        // NetworkCapabilities.TRANSPORT_VPN 即为 4
                        return caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                    }
                }
            }
        }
        return false;
    }
}
