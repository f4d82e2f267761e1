/*
 * Routes an HTTP reply back to its loader. Success needs ret 200, a data object and parseResponse
 * returning true; any other reply, or a failure, calls load(false) again.
 */
package app.click;

import org.json.JSONObject;

public final class LoaderCallback implements HttpTask.ResultListener {
    public final BaseConfigLoader loader;

    public LoaderCallback(BaseConfigLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(JSONObject data) {
        // Cleared first so the load call below is not rejected by the loading guard.
        loader.loading = false;
        boolean success = false;
        int ret = data.optInt("ret");
        if (ret == 200) {
            JSONObject dataJson = data.optJSONObject("data");
            if (dataJson != null) {
                success = loader.parseResponse(dataJson);
            }
        }

        if (!success) {
            loader.load(false);
        }
    }

    @Override
    public final void onFailure() {
        loader.loading = false;
        loader.load(false);
    }
}
