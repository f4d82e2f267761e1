/*
 * Runnable posted to the report worker thread; it writes one tracked event as a row of
 * report_event for a later upload.
 */
package app.click;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.json.JSONObject;

public final class InsertEventTask implements Runnable {
    public final String eventKey;
    public final long timestamp;
    public final Map extras;

    public InsertEventTask(String eventKey, long timestamp, Map extras) {
        this.eventKey = eventKey;
        this.timestamp = timestamp;
        this.extras = extras;
    }

    @Override
    public final void run() {
        SQLiteDatabase db = ReportDbHelper.getInstance(ReportSdk.application).getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("event_key", this.eventKey);
        cv.put("event_timestamp", this.timestamp);
        // Extras are stored as a JSON object string. With null extras the column stays null, and
        // the upload reads the row back as an event without extras.
        if (this.extras != null) {
            cv.put("event_extra_events", new JSONObject(this.extras).toString());
        }
        db.insert("report_event", null, cv);
    }
}
