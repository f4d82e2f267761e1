/*
 * Runs SecureDatabase.loadDatabase on the database thread under the database's monitor. It then
 * sets loaded, records any failure and wakes the threads blocked in waitUntilLoaded. A database
 * that failed is removed from the shared registry by name.
 */
package app.download;

import java.util.WeakHashMap;

public final class DatabaseLoadTask implements Runnable {
	public final SecureDatabase database;

	public DatabaseLoadTask(SecureDatabase db) {
		this.database = db;
	}

	@Override
	public final void run() {
		SecureDatabase db = this.database;
		synchronized (db) {
			boolean success;
			try {
				success = db.loadDatabase();
			} catch (Throwable e) {
				// Waiters are still released when loading throws; the exception is then rethrown.
				db.loaded = true;
				db.failedToLoad = true;
				db.notifyAll();
				if (db.loaded && db.failedToLoad) {
					WeakHashMap<String, DatabaseBase> registry = DatabaseBase.registry;
					synchronized (registry) {
						registry.remove(db.name);
					}
				}
				throw e;
			}
			db.loaded = true;
			db.failedToLoad = !success;
			db.notifyAll();
			if (db.loaded && db.failedToLoad) {
				WeakHashMap<String, DatabaseBase> registry = DatabaseBase.registry;
				synchronized (registry) {
					registry.remove(db.name);
				}
			}
		}
	}
}
