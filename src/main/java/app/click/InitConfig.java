/*
 * Values parsed from the init reply. fromJson reads each field by a short JSON key, and because
 * optString is used, an absent key gives an empty string rather than null.
 */
package app.click;

import org.json.JSONObject;

public final class InitConfig {
    public String mediaAccount;
    public String channel;
    public String cpId;
    public String adId;
    public String clientId;
    public String content;

    public static InitConfig fromJson(JSONObject root) {
        InitConfig config = new InitConfig();
        config.mediaAccount = root.optString("ma");
        config.channel = root.optString("channel");
        config.cpId = root.optString("cpid");
        config.adId = root.optString("aid");
        config.clientId = root.optString("cid");
        config.content = root.optString("content");

        return config;
    }
}
