/*
 * Counts down a per-package minute budget kept in SettingsStore. Each run of TimeReceiver measures
 * the minutes since its last stored timestamp on the elapsedRealtime clock and stores the new
 * timestamp. If the budget is still positive, it subtracts those minutes. PeriodicTask calls the
 * receiver directly and reschedules itself every minute on the worker handler.
 */
package app.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.format.DateUtils;

import app.report.AngleBracketWrap;

public final class UsageTracker {
	public static volatile UsageTracker instance;
	
	private final class PeriodicTask implements Runnable {
		@Override
		public final void run() {
			receiver.onReceive(context, null);
			
			if (AppConfig.DEBUG) {
				ThreadUtils.workerHandler.postDelayed(new TrackedRunnable(this), DateUtils.MINUTE_IN_MILLIS);
			} else {
				ThreadUtils.workerHandler.postDelayed(this, DateUtils.MINUTE_IN_MILLIS);
			}
		}
	}
	
	private final class TimeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			long now = SystemClock.elapsedRealtime() / DateUtils.MINUTE_IN_MILLIS;
			SettingsStore settings = SettingsStore.getInstance(context);
			long lastTimestamp = SettingsStore.getLong("android.{DL6B117B-CBC7-4ac2-8F3C-43C1649DC7LT}" + UsageTracker.this.context.getPackageName(), -1);
			long elapsedMinutes = 1;
			// The first run counts as one minute. A last value of 100 and a now of 103 give 3.
			// Values below 1, as when elapsedRealtime restarts after a reboot, are raised to 1.
			if (lastTimestamp != -1) {
				elapsedMinutes = now - lastTimestamp;
			}
			if (elapsedMinutes < 1) {
				elapsedMinutes = 1;
			}
			SettingsStore.putLong("android.{DL6B117B-CBC7-4ac2-8F3C-43C1649DC7LT}" + UsageTracker.this.context.getPackageName(), now);
			long remaining = SettingsStore.getLong(UsageTracker.this.trafficKey(), -1);
			// A budget of 0 or less, or none at all (-1), is left unchanged.
			if (remaining <= 0) {
				return;
			}
			SettingsStore.putLong(UsageTracker.this.trafficKey(), remaining -elapsedMinutes);
		}
	}
	
	public final Context context;
	public final TimeReceiver receiver;
	public final PeriodicTask periodicTask;
	
	public UsageTracker(Context context) {
		receiver = new TimeReceiver();
		periodicTask = new PeriodicTask();
		this.context = context.getApplicationContext();
	}
	
	public final String trafficKey() {
		return AngleBracketWrap.buildKey("android.{DL6B117B-CBC7-4ac2-8F3C-43C1649DC7DL}", context.getPackageName());
	}
}
