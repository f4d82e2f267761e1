/*
 * Callback contract for one download: progress as a byte count, the data received, and completion.
 */
package app.download;

import android.content.Context;

public interface CallbackHandler {
	public abstract void onProgress(DownloadInfo downloadInfo, long bytes);
	public abstract void onFinish();
	public abstract void onData(Context context, DownloadInfo downloadInfo, byte[] data);
}
