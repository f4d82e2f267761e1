/*
 * Sets the TrafficStats tag for the current thread, so its socket traffic is counted under that
 * tag.
 */
package app.download;

import android.annotation.SuppressLint;
import android.net.TrafficStats;

public final class TrafficTagger {
	public static final boolean DEBUG = AppConfig.DEBUG;
	
	@SuppressLint("NewApi")
	public static final void setTag(int tag) {
		if (DEBUG) {
			Logger.debug("BTrafficStatsUtilsset tag 0x" + Integer.toHexString(tag) + " for " + Thread.currentThread().getName());
			
			int oldTag = TrafficStats.getThreadStatsTag();
			// In debug builds, logs an error with a stack dump if the thread already has a tag
			// other than 0 or -1.
			if (oldTag != 0 && oldTag != -1) {
				Logger.error("Bad logic! traffic tag already set: 0x" + Integer.toHexString(oldTag));
				Thread.dumpStack();
			}
		}
		
		TrafficStats.setThreadStatsTag(tag);
	}
}
