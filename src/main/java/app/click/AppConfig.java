/*
 * Plain holder for app-level settings, including the upload server URL and the IBU switch.
 */
package app.click;

public final class AppConfig {
    public String appId;
    public String appName;
    public String serverUrl;
    public String cdnHost;
    public boolean debugMode;
    public boolean adEnabled;
    public boolean ibuEnabled;
}
