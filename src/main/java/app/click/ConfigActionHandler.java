/*
 * Acts on the app config reply that ActivityTracker requested. A reply with ret 200 and a data
 * object carries a type: 1 closes the tracked activities and ends the process, 2 closes them and
 * throws, and 3 opens AppStatusActivity with optional content. Other types, including the default
 * 0, do nothing, and failures are ignored.
 */
package app.click;

import android.content.Intent;
import android.text.TextUtils;

import com.fun.report.sdk.AppStatusActivity;

import org.json.JSONObject;

// 处理远程 App 配置下发的动作
public final class ConfigActionHandler implements HttpTask.ResultListener {

    public ConfigActionHandler() {
    }

    @Override
    public final void onSuccess(JSONObject data) {
        if (data.optInt("ret") != 200) {
            return;
        }

        JSONObject dataJson = data.optJSONObject("data");
        if (dataJson == null) {
            return;
        }

        int type = dataJson.optInt("type", 0);
        ActivityTracker activityTracker = ReportSdk.activityTracker;
        if (type == 1) {
            // 关闭所有 Activity 并退出进程
            if (activityTracker != null) {
                activityTracker.finishAll();
            }
            System.exit(0);
        } else if (type == 2) {
            // 关闭所有 Activity 并抛出异常
            if (activityTracker != null) {
                activityTracker.finishAll();
            }
            // The exception propagates out of onSuccess to whatever invoked the listener.
            throw new IllegalStateException("app not support");
        } else if (type == 3) {
            // 打开 AppStatusActivity 显示下发的内容
            String content = dataJson.optString("content");
            Intent intent = new Intent(ReportSdk.application, AppStatusActivity.class);
            // Content is left off when it is empty or the literal text null.
            if (!TextUtils.isEmpty(content) && !"null".equals(content)) {
                intent.putExtra("content", content);
            }
            // NEW_TASK is required because the activity is started from the application context,
            // not from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ReportSdk.application.startActivity(intent);
        }
    }

    @Override
    public final void onFailure() {
    }
}
