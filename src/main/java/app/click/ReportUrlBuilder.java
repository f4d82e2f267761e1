/*
 * Builds a report URL by appending device, app, network and environment values to a base URL as a
 * query string. Values are collected into a map. String values are percent-encoded with
 * Uri.encode, while numbers and booleans are appended through their toString. Many lookups are
 * done once and kept in static holders (AppInfoCache, MacAddressCache, SdkState,
 * SystemUtils.rootCached, AccessibilityUtils.serviceEnabled), so later calls reuse them. Others,
 * such as ts, net, vpn, adb and the init config fields, are read again on every call.
 */
package app.click;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import device.AppInfoCache;
import device.DeviceIdUtils;
import device.MacAddressCache;

public final class ReportUrlBuilder {
  /**
   * Sent as oaid; while it is null or empty the parameter is an empty string.
   */
  public static String oaid = "";

  public static String buildUrl(Application application, String baseUrl) {
    StringBuilder sb = new StringBuilder(baseUrl);
    // A base that already has a query, such as "base?a=1", gets '&' and continues as
    // "base?a=1&w=…"; otherwise '?' starts the query.
    if (baseUrl.contains("?"))
      sb.append("&");
    else
      sb.append("?");
    // HashMap iteration decides the parameter order in the result, so the order is unspecified.
    Map<String, Object> params = new HashMap<>();
    DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
    // 像素宽
    params.put("w", displayMetrics.widthPixels);
    // 像素高
    params.put("h", displayMetrics.heightPixels);
    // Build.MODEL
    params.put("model", Build.MODEL);
    // Build.MANUFACTURER
    params.put("manu", Build.MANUFACTURER);
    // Build.BRAND
    params.put("brand", Build.BRAND);

    int apiLevel = Build.VERSION.SDK_INT;
    // Android 系统api
    params.put("sysv", apiLevel);

    String imeiValue = DeviceIdUtils.getImei(ReportSdk.application);
    // immd5 and imnewmd5 both carry the same MD5 of the IMEI, or an empty string when no IMEI is
    // returned.
    params.put("immd5",
      TextUtils.isEmpty(imeiValue) ? "" : DeviceIdUtils.md5(imeiValue));
    params.put("imnewmd5",
      TextUtils.isEmpty(imeiValue) ? "" : DeviceIdUtils.md5(imeiValue));
    params.put("local", Locale.getDefault().getCountry());

    // opcode stays empty when the telephony service is missing or the lookup throws.
    String opcode = "";
    try {
      TelephonyManager mTelephonyManager = (TelephonyManager) application.getSystemService(
        Context.TELEPHONY_SERVICE);
      opcode = mTelephonyManager != null ? mTelephonyManager.getNetworkOperator() : "";
    } catch (Throwable e) {
      e.printStackTrace();
    }
    params.put("opcode", opcode);

    //  网络类型，读取状态权限
    TelephonyManager telephonyManager = ((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE));
    // net is sent as 0 unless READ_PHONE_STATE is granted and a telephony service exists.
    int netType = 0;
    if (null != telephonyManager) {
      boolean hasPermission = false;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        try {
          // Calls Context.checkSelfPermission through reflection; any failure leaves hasPermission
          // false.
          Method method = Class.forName("android.content.Context").getMethod("checkSelfPermission", String.class);
          int result = (int) method.invoke(application, Manifest.permission.READ_PHONE_STATE);
          hasPermission = result == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {
        }
      } else {
        // Below API 23, checks the permission through PackageManager for this package.
        hasPermission = application.getPackageManager().checkPermission(
          Manifest.permission.READ_PHONE_STATE, application.getPackageName()) == PackageManager.PERMISSION_GRANTED;
      }
      if (hasPermission) {
        // API 24 and above read the data network type; older versions use getNetworkType.
        netType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? telephonyManager.getDataNetworkType() : telephonyManager.getNetworkType();
      }
    }
    params.put("net", netType);
    params.put("sdkna", "3.4.1");

    // versionCode is looked up only while the cache is null; a failed lookup stores "" so later
    // calls do not retry.
    if (AppInfoCache.versionCode == null) {
      try {
        PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        AppInfoCache.versionCode = String.valueOf(packageInfo.versionCode);
      } catch (Throwable e) {
      }
      // by default, it is ""
      if (AppInfoCache.versionCode == null) {
        AppInfoCache.versionCode = "";
      }
    }
    params.put("appv", AppInfoCache.versionCode);

    // versionName follows the same rule: looked up once, with "" stored when the lookup fails or
    // returns null.
    if (AppInfoCache.versionName == null) {
      try {
        PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
        AppInfoCache.versionName = packageInfo.versionName;
      } catch (Throwable e) {
        e.printStackTrace();
      }
      // by default, it is ""
      if (AppInfoCache.versionName == null) {
        AppInfoCache.versionName = "";
      }
    }
    params.put("appvn", AppInfoCache.versionName);
    String anid = DeviceIdUtils.getAnid(ReportSdk.application);
    params.put("anid", anid);
    params.put("app", application.getPackageName());
    params.put("oaid", TextUtils.isEmpty(ReportUrlBuilder.oaid) ? "" : ReportUrlBuilder.oaid);

    Context context = ReportSdk.application;
    String macAddress = MacAddressCache.macAddress;
    // The MAC is resolved only while the cache is null, and the method depends on the API level:
    // WifiInfo below 23, sysfs files from 23 up to 24, and from 24 on the two MacAddressCache
    // queries and then busybox ifconfig.
    if (macAddress == null) {
      int sdkInt = Build.VERSION.SDK_INT;
      if (sdkInt < Build.VERSION_CODES.M) {
        // A null address from WifiInfo is cached as "" so the lookup is not repeated.
        if ((MacAddressCache.macAddress = ((WifiManager) context.getApplicationContext()
          .getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress()) == null) {
          MacAddressCache.macAddress = "";
        }
      } else if (sdkInt < Build.VERSION_CODES.N) {
        String address = "";
        boolean found = false;
        if (sdkInt < Build.VERSION_CODES.M) {
          if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE)
            == PackageManager.PERMISSION_GRANTED) {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
              .getSystemService(Context.WIFI_SERVICE);
            try {
              address = wifiManager.getConnectionInfo().getMacAddress();
            } catch (Exception e) {
              e.printStackTrace();
              address = "";
            }
          } else {
            address = "";
          }
          found = !TextUtils.isEmpty(address);
        }
        if (!found) {
          // 读取 wlan0 的地址，只取第一行
          address = "";
          try {
            // Takes only the first line of the wlan0 address file and trims it.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            LineNumberReader lineReader = new LineNumberReader(new InputStreamReader(process.getInputStream()));
            String line = lineReader.readLine();
            if (line != null) {
              address = line.trim();
            }
            lineReader.close();
            process.destroy();
          } catch (Exception e) {
            e.printStackTrace();
          }
          // The eth0 file is read only when wlan0 gave nothing. It is uppercased and cut to 17
          // chars, the length of "AA:BB:CC:DD:EE:FF"; if the text is shorter, substring throws and
          // address stays "".
          if ("".equals(address)) {
            try {
              Reader reader = new FileReader("/sys/class/net/eth0/address");
              StringBuilder content = new StringBuilder();
              char[] buffer = new char[4096];
              int read;
              while ((read = reader.read(buffer)) >= 0) {
                content.append(buffer, 0, read);
              }
              String text = content.toString();
              reader.close();
              address = text.toUpperCase().substring(0, 17);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }
        MacAddressCache.macAddress = address;
        if (address == null) {
          MacAddressCache.macAddress = "";
        }
      } else if (!TextUtils.isEmpty(MacAddressCache.queryMacAddress())) {
        if ((MacAddressCache.macAddress = MacAddressCache.queryMacAddress()) == null) {
          MacAddressCache.macAddress = "";
        }
      } else if (!TextUtils.isEmpty(MacAddressCache.queryFallbackMacAddress())) {
        if ((MacAddressCache.macAddress = MacAddressCache.queryFallbackMacAddress()) == null) {
          MacAddressCache.macAddress = "";
        }
      } else {
        // Output lines are joined with no separator, and reading stops at the first line that
        // contains "HWaddr".
        StringBuilder output = new StringBuilder();
        try {
          Process process = Runtime.getRuntime().exec("busybox ifconfig");
          BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
          String line;
          // Reading stops after the first line containing "HWaddr".
          while ((line = bufferedReader.readLine()) != null) {
            output.append(line);
            if (line.contains("HWaddr")) {
              break;
            }
          }
          bufferedReader.close();
          process.destroy();
        } catch (Exception e) {
          e.printStackTrace();
        }
        String ifconfig = output.toString();
        if (ifconfig.length() > 0 && ifconfig.contains("HWaddr")) {
          // Keeps everything after the 6-char token "HWaddr" except the final character; when no
          // line has the token, the whole captured text (possibly empty) is cached.
          ifconfig = ifconfig.substring(ifconfig.indexOf("HWaddr") + 6, ifconfig.length() - 1);
        }
        MacAddressCache.macAddress = ifconfig;
        if (ifconfig == null) {
          MacAddressCache.macAddress = "";
        }
      }
      macAddress = MacAddressCache.macAddress;
    }
    params.put("mac", TextUtils.isEmpty(macAddress) ? "" : macAddress);
    // tk is the appId from ReportSdk.config, or "" before a config is set.
    params.put("tk", ReportSdk.config != null ? ReportSdk.config.appId : "");
    params.put("plat", "android");
    // The channel comes from the manifest meta-data key app.build.channel, defaulting to
    // "unknown". When the app has no meta-data bundle, channel stays empty and is looked up again
    // on the next call.
    if (TextUtils.isEmpty(SdkState.channel)) {
      try {
        ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(),
          PackageManager.GET_META_DATA);
        Bundle bundle = info.metaData;
        if (bundle != null) {
          SdkState.channel = bundle.getString("app.build.channel", "unknown");
          Log.e("FunReportSdk", "appBuildChannel = " + SdkState.channel);
        }
      } catch (PackageManager.NameNotFoundException exception) {
        SdkState.channel = "unknown";
      }
    }
    params.put("channel", SdkState.channel);

    long firstInstallTime = SdkState.firstInstallTime;
    // A value of -1 or lower means "not loaded yet". A failed lookup stores 0, so later calls skip
    // the lookup and send fis=0.
    if (firstInstallTime <= -1L) {
      try {
        SdkState.firstInstallTime = application.getPackageManager()
          .getPackageInfo(application.getPackageName(), 0).firstInstallTime;
        if (ReportSdk.isDebugLogging()) {
          Log.e("FunReportSdk", "getFirstInstallTime firstInstallTime = " + SdkState.firstInstallTime);
        }
      } catch (PackageManager.NameNotFoundException exception) {
        SdkState.firstInstallTime = 0L;
      }
      firstInstallTime = SdkState.firstInstallTime;
    }
    params.put("fis", firstInstallTime);

    Context appContext = ReportSdk.application;
    String installer = AppInfoCache.installerPackageName;
    // The installer package is cached once; a null or failed lookup becomes "".
    if (installer == null) {
      try {
        AppInfoCache.installerPackageName = appContext.getPackageManager()
          .getInstallerPackageName(appContext.getPackageName());
      } catch (Exception e) {
      }
      if (AppInfoCache.installerPackageName == null) {
        AppInfoCache.installerPackageName = "";
      }
      installer = AppInfoCache.installerPackageName;
    }
    params.put("installer", installer);

    params.put("ts", System.currentTimeMillis());

    // The OS-brand flag is computed once through reflection; any Throwable caches false.
    if (SdkState.harmonyOs == null) {
      try {
        Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
        Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
        SdkState.harmonyOs = osBrand != null && "Harmony".equalsIgnoreCase(osBrand.toString());
      } catch (Throwable e) {
        SdkState.harmonyOs = Boolean.FALSE;
      }
    }
    boolean isHarmonyOs = SdkState.harmonyOs;
    if (isHarmonyOs) {
      // The platform version is read only when the flag is true and is cached as "" if the
      // property is empty or cannot be read; harmony_os_vc is added only in that case.
      if (SdkState.harmonyOsVersion == null) {
        String osVersion;
        try {
          Class<?> systemProperties = Class.forName("android.os.SystemProperties");
          osVersion = (String) systemProperties.getDeclaredMethod("get", String.class)
            .invoke(systemProperties, "hw_sc.build.platform.version");
          if (TextUtils.isEmpty(osVersion)) {
            osVersion = "";
          }
        } catch (Throwable e) {
          e.printStackTrace();
          osVersion = "";
        }
        SdkState.harmonyOsVersion = osVersion;
      }
      params.put("harmony_os_vc", SdkState.harmonyOsVersion);
    }
    InitConfig initConfig = ReportPrefs.getInitConfig();
    // cid, ad_cpid, ad_aid and ad_cid are added only when a stored init config exists, with empty
    // strings for missing fields.
    if (initConfig != null) {
      String tracking = initConfig.tracking;
      params.put("cid", TextUtils.isEmpty(tracking) ? "" : tracking);
      String cpId = initConfig.cpId;
      params.put("ad_cpid", TextUtils.isEmpty(cpId) ? "" : cpId);
      String adId = initConfig.adId;
      params.put("ad_aid", TextUtils.isEmpty(adId) ? "" : adId);
      String clientId = initConfig.clientId;
      params.put("ad_cid", TextUtils.isEmpty(clientId) ? "" : clientId);
    }
    String accessToken = null;
    if (!TextUtils.isEmpty(accessToken)) {
      params.put("accessToken", accessToken);
    }
    Boolean rootCached = SystemUtils.rootCached;
    boolean rooted;
    // Root status is computed once: ro.secure equal to "0" or any known su path counts as rooted,
    // and the result is stored in SystemUtils.rootCached.
    if (rootCached != null) {
      rooted = rootCached;
    } else {
      // ro.secure 为 0 或存在 su 文件即视为已 root
      String secure = SystemUtils.getSystemProperty("ro.secure");
      rooted = SystemUtils.rootCached = (secure != null && "0".equals(secure)) || SystemUtils.isRooted();
    }
    params.put("root", rooted);
    params.put("vpn", NetworkUtils.isVpnActive(ReportSdk.application));
    params.put("vpn2", NetworkUtils.hasVpnInterface());
    // adb is true when the setting is non-zero; a missing setting defaults to 0, so it reads
    // false.
    params.put("adb", Settings.Secure.getInt(ReportSdk.application.getContentResolver(),
      Settings.Global.ADB_ENABLED, 0) != 0);
    Application a11yApplication = ReportSdk.application;
    Boolean serviceEnabled = AccessibilityUtils.serviceEnabled;
    // a11y is computed once as "at least one enabled accessibility service" and cached in
    // AccessibilityUtils.serviceEnabled.
    params.put("a11y", serviceEnabled != null ? serviceEnabled.booleanValue()
      : (AccessibilityUtils.serviceEnabled = Boolean.valueOf(
      !AccessibilityUtils.getEnabledServices(a11yApplication).isEmpty())).booleanValue());
    for (Map.Entry<String, Object> entry : params.entrySet()) {
      sb.append(entry.getKey());
      sb.append("=");
      Object value = entry.getValue();
      // Only String values are percent-encoded; numbers and booleans are appended as their
      // toString, for example w=1080 or root=false.
      if (value instanceof String)
        value = Uri.encode((String) value);
      sb.append(value);
      sb.append("&");
    }

    // params always holds entries at this point, so the last character is the trailing '&' from
    // the loop.
    sb.deleteCharAt(sb.length() - 1);
    return sb.toString();
  }
}
