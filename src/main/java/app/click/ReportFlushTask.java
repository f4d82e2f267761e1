/*
 * Reruns upload scheduling; UploadCallback posts it 30 seconds after a failed upload.
 */
package app.click;

public final class ReportFlushTask implements Runnable {
    @Override
    public final void run() {
        ReportQueue.scheduleUpload();
    }
}
