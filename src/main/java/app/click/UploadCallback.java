/*
 * Ends an upload batch by clearing the uploading flag. On success it deletes the sent rows and
 * asks for another upload; on failure it retries after 30 s with the rows left in place.
 */
package app.click;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class UploadCallback implements HttpTask.ResultListener {
    public final List<Long> ids;

    public UploadCallback(ArrayList<Long> ids) {
        this.ids = ids;
    }

    @Override
    public final void onSuccess(JSONObject data) {
        ReportQueue.uploading = false;
        // 删除已经上报的事件
        SQLiteDatabase db = ReportDbHelper.getInstance(ReportSdk.application).getWritableDatabase();
        // All deletes share one transaction so they commit together.
        db.beginTransaction();
        for (Long id : ids) {
            db.delete("report_event", "_id = ?", new String[]{String.valueOf(id)});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        // Rows inserted while the batch was in flight are still buffered, so another upload is
        // scheduled right away.
        ReportQueue.scheduleUpload();
    }

    @Override
    public final void onFailure() {
        ReportQueue.uploading = false;
        // flushTask reruns scheduleUpload, and the unsent rows are read again at that point.
        ReportQueue.workerHandler.postDelayed(ReportQueue.flushTask, 30000);
    }
}
