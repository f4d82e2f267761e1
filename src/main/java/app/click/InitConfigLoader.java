/*
 * Loader for the init config. It asks for a fetch when ReportPrefs.getInitConfig returns null and
 * requests the einit endpoint through the inherited retry loop. The reply's data object is parsed
 * into InitConfig and written back to preferences under the same short keys that fromJson reads.
 */
package app.click;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class InitConfigLoader extends BaseConfigLoader {
    public static final InitConfigLoader INSTANCE = new InitConfigLoader();

    public final boolean needsFetch() {
        boolean fetchNeeded = ReportPrefs.getInitConfig() == null;
        if (fetchNeeded && ReportSdk.isDebug()) {
            Log.e("FunReportSdk", "InitConfigLoader 数据为空，需尝试拉取");
        }
        return fetchNeeded;
    }

    @Override
    public final String getUrl() {
        String baseUrl = ReportSdk.getBaseUrl();
        return baseUrl + "/einit";
    }

    @Override
    public final boolean parseResponse(JSONObject data) {
        // Absent fields become empty strings here, so any data object is accepted.
        InitConfig initConfig = InitConfig.fromJson(data);

        // 转储为字符串
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("ma", initConfig.mediaAccount);
            json.put("channel", initConfig.channel);
            json.put("cpid", initConfig.cpId);
            json.put("aid", initConfig.adId);
            json.put("cid", initConfig.clientId);
            json.put("content", initConfig.content);
        } catch (JSONException e) {
            e.printStackTrace();
            json = null;
        }
        if (json != null) {
            ReportPrefs.getPrefs().edit().putString("key_init_config", json.toString()).apply();
        }

        // Always true, so the first ret 200 reply with a data object ends the retries even if
        // nothing was stored.
        return true;
    }

    @Override
    public final String getLoaderName() {
        return "InitConfigLoader";
    }
}
