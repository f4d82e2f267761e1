/*
 * Loader for the IBU setting. needsFetch says whether a fetch is wanted, and the inherited load
 * retries the ibu endpoint until parseResponse accepts a reply. An accepted reply is cached in
 * preferences as a small JSON string, and the xh_is_ibu event is tracked.
 */
package app.click;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class IbuConfigLoader extends BaseConfigLoader {
    public static final IbuConfigLoader INSTANCE = new IbuConfigLoader();

    /**
     * Returns false when there is no AppConfig or its IBU switch is off; otherwise it returns true
     * only when the cached string is absent, empty or not valid JSON.
     */
    public final boolean needsFetch() {
        AppConfig appConfig = ReportSdk.config;
        if (appConfig == null || !appConfig.ibuEnabled) {
            return false;
        }

        String configStr = ReportPrefs.getPrefs().getString("key_ibu_config", null);
        boolean fetchNeeded = false;
        if (TextUtils.isEmpty(configStr)) {
            fetchNeeded = true;
        } else {
            try {
                // Parsed only to validate the cached text; the object is discarded.
                new JSONObject(configStr);
            } catch (JSONException e) {
                e.printStackTrace();
                fetchNeeded = true;
            }
        }
        if (fetchNeeded && ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "IbuConfigLoader 数据为空，需尝试拉取");
        }
        return fetchNeeded;
    }

    @Override
    public final String getUrl() {
        String baseUrl = ReportSdk.getBaseUrl();
        return baseUrl + "/ibu";
    }

    @Override
    public final boolean parseResponse(JSONObject data) {
        int result = data.optInt("result", 0);
        int iss = data.optInt("iss", 0);
        // A result other than 1, including an absent one read as 0, returns false; LoaderCallback
        // treats that as a failure and retries.
        if (result != 1) {
            return false;
        }

        // 转储为字符串
        JSONObject json = null;
        try {
            // Only result and iss are kept; for example, a reply with result 1 and iss 0 is stored
            // as exactly that two-field object.
            json = new JSONObject();
            json.put("result", result);
            json.put("iss", iss);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        if (json != null) {
            ReportPrefs.getPrefs().edit().putString("key_ibu_config", json.toString()).apply();
        }

        // 触发打点
        ReportSdk.trackEvent("xh_is_ibu", null);
        return true;
    }

    @Override
    public final String getLoaderName() {
        return "IbuConfigLoader";
    }
}
