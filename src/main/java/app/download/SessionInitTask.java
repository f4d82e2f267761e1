/*
 * Runs the loader's start synchronously, setting running during the call and ready once it
 * returns.
 */
package app.download;

public final class SessionInitTask implements Runnable {
	public final DatabaseRef ref;

	public SessionInitTask(DatabaseRef ref) {
		this.ref = ref;
	}

	@Override
	public final void run() {
		DbLoader loader = this.ref.loader;
		loader.running = true;
		loader.ready = false;
		loader.start(null);
		loader.running = false;
		loader.ready = true;
	}
}
