package app.click;

public final class SdkState {
    /**
     * Starts at -1 until the install time is read; channel starts as an empty string, not null.
     */
    public static long firstInstallTime = -1;

    public static Boolean harmonyOs;

    public static Boolean debugLogging;

    public static String harmonyOsVersion;

    public static String channel = "";
}
