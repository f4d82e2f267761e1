/*
 * Drives a retrying fetch of a remote config. load schedules a RetryTask on the main-thread
 * handler after a delay that grows with a per-loader attempt count kept in preferences. Subclasses
 * supply the URL, parse the reply and name the preferences key. The loading flag blocks
 * overlapping calls until LoaderCallback clears it, and after 100 recorded attempts load stops
 * scheduling.
 */
package app.click;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

public abstract class BaseConfigLoader {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from a scheduled attempt until its reply arrives; load returns at once while it is set.
     */
    public boolean loading = false;

    public final void load(boolean force) {
        if (loading) {
            return;
        }
        loading = true;

        String name = this.getLoaderName();
        // The key is built from the loader name, so each subclass keeps its own attempt total
        // across restarts.
        int retryCount = ReportPrefs.getPrefs().getInt("key_event_count_" + name, 0);
        if (retryCount < 100) {
            long delayMillis;
            // Delay tiers by stored count: 0–2 wait 1 s, 3–4 wait 3 s, 5–9 wait 10 s, 10–19 wait
            // 15 s, 20–29 wait 60 s, and 30–99 wait 120 s; force skips the wait but still counts
            // as an attempt.
            if (force) {
                delayMillis = 0;
            } else if (retryCount < 3) {
                delayMillis = 1000; // 前三次每 1 秒一次
            } else if (retryCount < 5) {
                delayMillis = 3000; // 3次以后每 3 秒一次
            } else if (retryCount < 10) {
                delayMillis = 10000; // 5次以后每 10 秒一次
            } else if (retryCount < 20) {
                delayMillis = 15000; // 10次以后每 15 秒一次
            } else if (retryCount < 30) {
                delayMillis = 60000; // 20次以后每 1 分钟一次
            } else {
                delayMillis = 120000; // 30次以后每 2 分钟一次
            }
            if (ReportSdk.isDebug()) {
                String log = getLoaderName() + " retry load：已重试 " + retryCount + " 次，" + (delayMillis / 1000) + " 秒后重试";
                Log.e("FunReportSdk", log);
            }

            // The task gets the count before it is incremented; for example, a stored 4 posts a
            // RetryTask carrying 4 after 3 s and saves 5.
            handler.postDelayed(new RetryTask(this, retryCount), delayMillis);
            String loaderName = this.getLoaderName();
            ReportPrefs.getPrefs().edit().putInt("key_event_count_" + loaderName, retryCount + 1).apply();
        } else {
            // Clears the flag so later calls are stopped by the count check rather than the
            // loading guard.
            loading = false;
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", getLoaderName() + " retry load：重试次数已经用尽，后续不会再重试");
            }
        }
    }

    public abstract String getUrl();

    public abstract boolean parseResponse(JSONObject data);

    public abstract String getLoaderName();
}
