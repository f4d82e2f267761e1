/*
 * Sends one JSON request through HttpURLConnection and reports the outcome by posting a runnable
 * to ReportSdk.handler instead of calling the listener directly. Each task carries either an
 * object body or an array body, fixed by the constructor used. execute blocks on connect, write
 * and read. It builds a log line as it goes and posts a ResponseRunnable on HTTP 200, an
 * ErrorCallbackRunnable on any other status, and a CropViewSizeTask when an exception is thrown.
 */
package app.click;

import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.runnable.CropViewSizeTask;
import dispatch.ResponseRunnable;

public final class HttpTask {
  public final String url;
  /**
   * At most one of jsonBody and arrayBody is non-null, because each constructor nulls the other;
   * execute checks jsonBody first.
   */
  public final JSONObject jsonBody;
  public final JSONArray arrayBody;
  public final ResultListener listener;

  /**
   * ErrorCallbackRunnable calls onFailure on this listener when an error status is posted.
   */
  public interface ResultListener {
    void onSuccess(JSONObject jsonObject);
    void onFailure();
  }

  /**
   * The callback is stored in the ResultListener field, so UploadCallback must be assignable to
   * ResultListener.
   */
  public HttpTask(String url, JSONArray body, UploadCallback callback) {
    this.url = url;
    this.jsonBody = null;
    this.arrayBody = body;
    this.listener = callback;
  }

  public HttpTask(String url, JSONObject body, ResultListener callback) {
    this.url = url;
    this.jsonBody = body;
    this.arrayBody = null;
    this.listener = callback;
  }

  /**
   * method is both the HTTP verb and the switch for writing a body: only the exact, case-sensitive
   * string "POST" enables output and sends the body.
   */
  public final void execute(String method) {
    // Collects a log text such as "POST <url>", then the body and the response or error, printed
    // only when debug logging is on.
    StringBuilder sb = new StringBuilder();
    sb.append(method).append(" ").append(url);
    HttpURLConnection conn = null;
    try {
      URL urlValue = new URL(this.url);
      conn = (HttpURLConnection) urlValue.openConnection();
      // setDoOutput has to be fixed before connect(); for any verb other than POST the connection
      // is read-only.
      conn.setDoOutput("POST".equals(method));
      conn.setDoInput(true);
      conn.setUseCaches(false);
      conn.setInstanceFollowRedirects(true);
      conn.setRequestMethod(method);
      // Both limits are 30 × 1000 = 30,000 ms; a timeout throws and ends up in the catch block.
      conn.setConnectTimeout(30 * 1000);
      conn.setReadTimeout(30 * 1000);
      conn.setRequestProperty("connection", "keep-alive");
      conn.setRequestProperty("Content-Encoding", "identity");
      // Asking for identity encoding keeps the reply uncompressed, so the plain reader below can
      // turn it straight into text.
      conn.setRequestProperty("Accept-Encoding", "identity");
      conn.setRequestProperty("Charset", "UTF-8");
      conn.setRequestProperty("Accept", "application/json");
      conn.setRequestProperty("Content-Type", "application/json");
      Map<String, String> requestHeaders = new HashMap<>();
      if (!requestHeaders.isEmpty()) {
        for (Map.Entry<String, String> header : requestHeaders.entrySet()) {
          conn.setRequestProperty(header.getKey(), header.getValue());
        }
      }
      conn.connect();
      if ("POST".equals(method)) {
        // A POST with neither body set still writes the empty string, which sends a zero-length
        // request body.
        String body = "";
        if (jsonBody != null) {
          body = jsonBody.toString();
        } else if (arrayBody != null) {
          body = arrayBody.toString();
        }
        if (!TextUtils.isEmpty(body)) {
          sb.append("\n").append("body = ").append(body);
        }
        OutputStream os = conn.getOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(os, StandardCharsets.UTF_8);
        writer.write(body);
        writer.flush();
        writer.close();
        os.close();
      }
      // getResponseCode sends the request if it has not been sent yet and blocks until the status
      // line arrives.
      int responseCode = conn.getResponseCode();
      // Only 200 counts as success; after redirects are followed, any other final status takes the
      // error branch.
      if (responseCode == 200) {
        //read response
        InputStream inputStream = conn.getInputStream();
        StringWriter writer = new StringWriter();
        InputStreamReader reader = new InputStreamReader(inputStream);
        char[] buffer = new char[4096];
        int read;
        // Copies the reply in chunks of up to 4096 chars until read returns -1 at end of stream.
        while ((read = reader.read(buffer)) != -1) {
          writer.write(buffer, 0, read);
        }
        reader.close();
        String response = writer.toString();
        if (ReportSdk.isDebugLogging()) {
          Log.e("FunReportSdk", sb.append("\n").append("response = ")
            .append(response).toString());
        }
        // A reply that is not a JSON object, for example an array or empty text, throws
        // JSONException here and takes the exception path instead of the success post.
        JSONObject res = new JSONObject(response);
        ReportSdk.handler.post(new ResponseRunnable(1, this, res));
      } else {
        if (ReportSdk.isDebugLogging()) {
          Log.e("FunReportSdk", sb.append("\n").append("error = ")
            .append(responseCode).toString());
        }
        ReportSdk.handler.post(new ErrorCallbackRunnable(this,
          responseCode));
      }
    } catch (Exception e) {
      // Reached on a malformed URL, a timeout, an I/O error or a JSON parse error.
      e.printStackTrace();
      if (ReportSdk.isDebugLogging()) {
        Log.e("FunReportSdk", sb.append("\n").append("error = ")
          .append(e.getMessage()).toString());
      }
      ReportSdk.handler.post(new CropViewSizeTask(6, this, e));
    } finally {
      // Runs on every path, so the connection is released after success, error status or exception
      // alike.
      if (conn != null) {
        conn.disconnect();
      }
    }
  }
}
