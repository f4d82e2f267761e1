/*
 * Gathers every buffered event row and decorates each with the ad show and click counters kept in
 * preferences. The batch is then posted as a JSON array to the adtrack path of the configured
 * server. The row ids go to an UploadCallback, which deletes those rows on success. The shared
 * uploading flag is set before sending so only one batch is in flight, and the task returns early
 * while a batch is pending or when no rows were read.
 */
package app.click;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.widget.d2_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploadTask implements Runnable {
    @Override
    public final void run() {
        // A run that arrives while a batch is in flight is dropped. UploadCallback schedules
        // another run when that batch succeeds or fails, so the rows are picked up then.
        if (ReportQueue.uploading) {
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "Pre report is requesting, will pending");
            }
            return;
        }

        // ----- 读取数据库中缓存的事件 -----
        SQLiteOpenHelper dbHelper = ReportDbHelper.getInstance(ReportSdk.application);
        ArrayList<ReportEvent> storedEvents = new ArrayList<>();
        // Reads every column of every row with no order or limit; try-with-resources closes the
        // cursor.
        try (Cursor cursor = dbHelper.getReadableDatabase().query("report_event", null, null, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    long rowId = cursor.getLong(cursor.getColumnIndex("_id"));
                    String key = cursor.getString(cursor.getColumnIndex("event_key"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("event_timestamp"));
                    String extrasJsonStr = cursor.getString(cursor.getColumnIndex("event_extra_events"));
                    ReportEvent reportEvent;
                    if (TextUtils.isEmpty(extrasJsonStr)) {
                        reportEvent = new ReportEvent(rowId, key, timestamp, null);
                    } else {
                        // Extras are rebuilt from the stored JSON as a map of key to raw value. A
                        // row whose text fails to parse throws here, which ends reading for that
                        // row and every later one.
                        JSONObject extrasJson = new JSONObject(extrasJsonStr);
                        HashMap<String, Object> extras = new HashMap<>();
                        Iterator<String> extraKeyIterator = extrasJson.keys();
                        while (extraKeyIterator.hasNext()) {
                            String extraKey = extraKeyIterator.next();
                            extras.put(extraKey, extrasJson.opt(extraKey));
                        }
                        reportEvent = new ReportEvent(rowId, key, timestamp, extras);
                    }
                    storedEvents.add(reportEvent);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // 读取出错时忽略，已读出的事件照常上报
        }

        // Also reached when the very first row fails to parse, since nothing was collected.
        if (storedEvents.isEmpty()) {
            if (ReportSdk.isDebug()) {
                Log.e("FunReportSdk", "The report data is empty");
            }
            return;
        }

        String serverUrl = null;
        if (ReportSdk.config != null) {
            serverUrl = ReportSdk.config.serverUrl;
        }
        // An empty or absent server URL falls back to the built-in default host.
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = "https://tracking.example";
        }
        String url = ReportUrlBuilder.buildUrl(ReportSdk.application, serverUrl + "/adtrack");
        ArrayList<Long> ids = new ArrayList<>();

        ArrayList<Object> list = new ArrayList<>();
        // Each event becomes a map with key, ts and, when present, ext; the ad counters are added
        // to the same map further down.
        for (ReportEvent storedEvent : storedEvents) {
            HashMap<String, Object> event = new HashMap<>();
            event.put("key", storedEvent.key);
            event.put("ts", storedEvent.timestamp);
            if (storedEvent.extras != null) {
                event.put("ext", storedEvent.extras);
            }

            // ----- 统计广告点击与展示 -----
            // 取出广告展示计数
            HashMap<String, HashMap<String, Integer>> adShowMap = null;
            // Counters are read from preferences again for every event, so each event in the batch
            // carries the stored snapshot; the expected shape is an object of ad keys, each
            // mapping kind keys to counts.
            String adShowJsonStr = ReportPrefs.getPrefs().getString("key_ad_show_counter_map", null);
            if (!TextUtils.isEmpty(adShowJsonStr)) {
                try {
                    JSONObject json = new JSONObject(adShowJsonStr);
                    adShowMap = new HashMap<>();
                    Iterator<String> adKeyIterator = json.keys();
                    while (adKeyIterator.hasNext()) {
                        String adKey = adKeyIterator.next();
                        HashMap<String, Integer> adKindShowMap = new HashMap<>();
                        // A value that is not an object yields an empty inner map for that ad key.
                        JSONObject adKindJson = json.optJSONObject(adKey);
                        if (adKindJson != null) {
                            Iterator<String> adKindKeyIterator = adKindJson.keys();
                            while (adKindKeyIterator.hasNext()) {
                                String adKindKey = adKindKeyIterator.next();
                                // optInt turns a non-numeric count into 0.
                                Integer adKindValue = adKindJson.optInt(adKindKey);
                                adKindShowMap.put(adKindKey, adKindValue);
                            }
                        }
                        adShowMap.put(adKey, adKindShowMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Invalid stored JSON leaves show counters off the event rather than stopping
                    // the upload.
                    adShowMap = null;
                }
            }
            if (adShowMap != null) {
                event.put("ad_s", adShowMap);
                // Sums every count across all ad keys and kinds; for example,
                // {"a":{"x":2,"y":3},"b":{"z":1}} gives ad_s_count 6.
                int adShowCount = 0;
                for (Map.Entry<String, HashMap<String, Integer>> entry : adShowMap.entrySet()) {
                    HashMap<String, Integer> adMap = entry.getValue();
                    for (Map.Entry<String, Integer> adEntry : adMap.entrySet()) {
                        Integer value = adEntry.getValue();
                        adShowCount += value;
                    }
                }
                event.put("ad_s_count", adShowCount);
            }

            // 取出广告点击计数
            HashMap<String, HashMap<String, Integer>> adClickMap = null;
            // Click counters use the same shape and parsing as the show counters, under their own
            // preferences key.
            String adClickJsonStr = ReportPrefs.getPrefs().getString("key_ad_click_counter_map", null);
            if (!TextUtils.isEmpty(adClickJsonStr)) {
                try {
                    JSONObject json = new JSONObject(adClickJsonStr);
                    adClickMap = new HashMap<>();
                    Iterator<String> adKeyIterator = json.keys();
                    while (adKeyIterator.hasNext()) {
                        String adKey = adKeyIterator.next();
                        HashMap<String, Integer> adKindClickMap = new HashMap<>();
                        JSONObject adKindJson = json.optJSONObject(adKey);
                        if (adKindJson != null) {
                            Iterator<String> adKindKeyIterator = adKindJson.keys();
                            while (adKindKeyIterator.hasNext()) {
                                String adKindKey = adKindKeyIterator.next();
                                Integer adKindValue = adKindJson.optInt(adKindKey);
                                adKindClickMap.put(adKindKey, adKindValue);
                            }
                        }
                        adClickMap.put(adKey, adKindClickMap);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    adClickMap = null;
                }
            }
            if (adClickMap != null) {
                event.put("ad_c", adClickMap);
                // Summed the same way as the show counts, into ad_c_count.
                int adClickCount = 0;
                for (Map.Entry<String, HashMap<String, Integer>> entry : adClickMap.entrySet()) {
                    HashMap<String, Integer> adMap = entry.getValue();
                    for (Map.Entry<String, Integer> adEntry : adMap.entrySet()) {
                        Integer value = adEntry.getValue();
                        adClickCount += value;
                    }
                }
                event.put("ad_c_count", adClickCount); // 点击量
            }

            // ----- 封装上报对象 -----
            list.add(event);
            // Ids are added in the same order as the events, so the callback deletes exactly the
            // rows that were sent.
            ids.add(storedEvent.rowId);
        }

        // JSONArray wraps nested maps as JSON objects, so ext, ad_s and ad_c are sent as nested
        // objects.
        JSONArray array = new JSONArray(list);
        UploadCallback callback = new UploadCallback(ids);
        HttpTask task = new HttpTask(url, array, callback);
        // Set before the request is handed off, so a run that arrives meanwhile sees it and
        // returns.
        ReportQueue.uploading = true;
        ReportSdk.executor.execute(new d2_2(3, task));
    }
}
