/*
 * Owns the SQLite file that buffers tracked events. A single lazily created helper builds the
 * report_event table in onCreate; InsertEventTask fills that table, and the upload task reads and
 * clears it.
 */
package app.click;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ReportDbHelper extends SQLiteOpenHelper {

    /**
     * Volatile so that double-checked locking in getInstance publishes a fully built helper to
     * other threads.
     */
    public static volatile ReportDbHelper instance;

    public static ReportDbHelper getInstance(Application application) {
        if (instance == null) {
            synchronized (ReportDbHelper.class) {
                if (instance == null) {
                    instance = new ReportDbHelper(application);
                }
            }
        }

        return instance;
    }

    public ReportDbHelper(Application application) {
        super(application, "fun_report_sdk_v2.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        // _id autoincrements, so the row ids handed to UploadCallback identify exactly which rows
        // to delete.
        String execSql = "CREATE TABLE " + "report_event" + " (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "event_key TEXT NOT NULL ," +
                "event_extra_events TEXT ," +
                "event_timestamp LONG" +
                ")";
        sqLiteDatabase.execSQL(execSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
