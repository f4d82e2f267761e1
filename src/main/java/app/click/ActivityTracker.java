/*
 * Tracks the app's live activities through the lifecycle callbacks. It keeps a count of activities
 * created but not yet destroyed, plus weak references to them. When the count rises from zero it
 * tracks a start event and, once per tracker, sends the remote app config request whose reply goes
 * to ConfigActionHandler. finishAll lets that handler close the tracked activities, newest first;
 * only the created and destroyed callbacks change state.
 */
package app.click;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

import org.json.JSONObject;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until the first config request and set to true just before it is sent, so the request
     * is made at most once per tracker even when the count drops to zero and rises again.
     */
    public Boolean configRequested = null;
    public int activityCount = 0;

    // 保存当前已打开的 Activity 句柄，弱引用队列
    public final LinkedList<WeakReference<Activity>> activities = new LinkedList<>();

    /**
     * 首个 Activity 创建时上报启动事件，并请求一次远程 App 配置（由 ConfigActionHandler 处理）
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        activities.add(new WeakReference<>(activity));
        // Post-increment compares the old value: opening A, destroying it, then opening B moves
        // the count 0→1→0→1, so xh_start is tracked twice but the config request is sent only the
        // first time.
        if (activityCount++ == 0) {
            // 上报启动事件
            ReportSdk.trackEvent("xh_start", null);

            // 请求配置
            if (configRequested == null) {
                configRequested = true;
                // The config endpoint is the base URL plus a fixed path, passed through
                // ReportUrlBuilder; the request body is an empty JSON object.
                String url = ReportUrlBuilder.buildUrl(ReportSdk.application, ReportSdk.getBaseUrl() + "/v/v");
                HttpTask task = new HttpTask(url, new JSONObject(), new ConfigActionHandler());
                ReportSdk.executor.execute(new androidx.activity.k_2(4, task));
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        activityCount--;
        Iterator<WeakReference<Activity>> iterator = activities.iterator();
        while (iterator.hasNext()) {
            WeakReference<Activity> activityWeakReference = iterator.next();
            // Matches by identity; references whose activity has been collected are skipped and
            // kept, and the loop stops at the first match.
            if (activityWeakReference != null && activityWeakReference.get() == activity) {
                iterator.remove();
                return;
            }
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    // 从最新到最早依次关闭当前打开的 Activity
    public final void finishAll() {
        // The iterator starts past the last element, so hasPrevious walks from the newest activity
        // back to the oldest.
        ListIterator<WeakReference<Activity>> iterator = activities.listIterator(activities.size());
        while (iterator.hasPrevious()) {
            WeakReference<Activity> activityWeakReference = iterator.previous();
            if (activityWeakReference == null) {
                continue;
            }

            Activity activity = activityWeakReference.get();
            if (activity != null) {
                activity.finish();
                // Only entries whose activity is still reachable are finished and removed; cleared
                // references stay in the list.
                iterator.remove();
            }
        }
    }
}
