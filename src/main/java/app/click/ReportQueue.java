/*
 * Funnels tracking onto one background HandlerThread. track posts the database insert and, when
 * ReportSdk.debug is set, a debounced upload; scheduleUpload posts the upload at once under the
 * same condition. The thread runs posts in order, so an upload runs after any inserts posted
 * before it.
 */
package app.click;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.Map;

public final class ReportQueue {
    // 保存上传请求状态
    public static boolean uploading = false;

    /**
     * Created lazily by whichever synchronized method runs first, then reused.
     */
    public static Handler workerHandler;

    public static final ReportUploadTask uploadTask = new ReportUploadTask();
    public static final ReportFlushTask flushTask = new ReportFlushTask();

    // 事件存储
    public static synchronized void track(String key, long timestamp, Map<String, Object> extras) {
        if (workerHandler == null) {
            // 后台线程
            HandlerThread workerThread = new HandlerThread("xh_report");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        workerHandler.post(new InsertEventTask(key, timestamp, extras));
        if (ReportSdk.debug) {
            // 1 秒后触发上报
            workerHandler.removeCallbacks(uploadTask);
            workerHandler.postDelayed(uploadTask, 1000);
        }
    }

    // 立即上报
    public static synchronized void scheduleUpload() {
        if (workerHandler == null) {
            // 后台线程
            HandlerThread workerThread = new HandlerThread("xh_report");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        if (ReportSdk.debug) {
            // 尝试上传事件
            workerHandler.removeCallbacks(uploadTask);
            workerHandler.post(uploadTask);
        }
    }
}
