package app.click;

public final class SdkState {
    /**
     * Starts at -1 until a start time is set; deviceId starts as an empty string, not null.
     */
    public static long sessionStartTime = -1;

    public static Boolean foreground;

    public static Boolean debugLogging;

    public static String processName;

    public static String deviceId = "";
}
