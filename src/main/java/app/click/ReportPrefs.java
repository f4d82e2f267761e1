/*
 * Lazily opens a private SharedPreferences file named report_ad_counter from
 * ReportSdk.application. It uses that file to set per-type "event happened" flags and to read back
 * an init config stored as a JSON string.
 */
package app.click;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPrefs {
  public static SharedPreferences prefs;

  public static void markEventHappened(String type) {
    getPrefs()
      .edit()
      .putBoolean("key_event_happened_" + type,
        true)
      .apply();
  }

  public static InitConfig getInitConfig() {
    // A missing value, an empty value and JSON that fails to parse all give null.
    String json = getPrefs().getString("key_init_config", null);
    if (TextUtils.isEmpty(json)) {
      return null;
    } else {
      try {
        return InitConfig.fromJson(new JSONObject(json));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  public static SharedPreferences getPrefs() {
    Application application = ReportSdk.application;
    // ReportSdk.application must be set before the first call; the file is opened once and the
    // instance is then reused.
    if (prefs == null) {
      prefs =
        application.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE);
    }
    return prefs;
  }
}
