/*
 * One buffered row read back for upload: the row id kept for deletion after a successful send, the
 * event key and time, and extras that may be null.
 */
package app.click;

import java.util.HashMap;
import java.util.Map;

public final class ReportEvent {
    public final long rowId;
    public final long timestamp;
    public final String key;
    public final Map<String, Object> extras;

    public ReportEvent(long rowId, String key, long timestamp, HashMap<String, Object> extras) {
        this.rowId = rowId;
        this.key = key;
        this.timestamp = timestamp;
        this.extras = extras;
    }
}
