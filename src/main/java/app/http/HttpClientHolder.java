/*
 * Exposes one static holder whose public client field callers share.
 */
package app.http;

import okhttp3.OkHttpClient;

public final class HttpClientHolder {

    public final static HttpClientHolder instance = new HttpClientHolder();

    /**
     * Null until some caller assigns it.
     */
    public OkHttpClient client;


}
