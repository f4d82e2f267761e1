/*
 * Runnable that reports a request failure by calling its task's listener onFailure when run.
 */
package app.click;

public final class ErrorCallbackRunnable implements Runnable {

  public final HttpTask task;
  public ErrorCallbackRunnable(HttpTask task, int responseCode) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.listener.onFailure();
  }
}
