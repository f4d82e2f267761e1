/*
 * Performs one attempt of a loader fetch. It appends the attempt number to the loader's URL as a
 * retryCount query parameter, passes the URL through ReportUrlBuilder, and sends an empty JSON
 * body, with LoaderCallback handling the reply.
 */
package app.click;

import androidx.appcompat.widget.d2_2;

import org.json.JSONObject;

public final class RetryTask implements Runnable {
    public final BaseConfigLoader loader;
    public final int retryCount;

    public RetryTask(BaseConfigLoader loader, int retryCount) {
        this.loader = loader;
        this.retryCount = retryCount;
    }

    @Override
    public final void run() {
        String url = loader.getUrl();
        String requestUrl = url + "?retryCount=" + retryCount;
        String fullUrl = ReportUrlBuilder.buildUrl(ReportSdk.application, requestUrl);
        HttpTask task = new HttpTask(fullUrl, new JSONObject(), new LoaderCallback(loader));
        ReportSdk.executor.execute(new d2_2(3, task));
    }
}
