/*
 * Stand-in for Alipay's app-pay SDK (com.alipay.sdk:alipaysdk-android, not served). No payment can
 * be made here, so payV2 answers "4000" (order not paid) unless a test's own call sets
 * resultStatus. With "9000" it first tells the stand-in server that the order (out_trade_no of the
 * order string) is paid, as Alipay's asynchronous notify would.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import network.ServerSettings;
import org.json.JSONObject;

public class PayTask {
    /** The answer of the next payV2 calls; only a test sets it. */
    public static volatile String resultStatus = "4000";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = resultStatus;
        String orderId = orderId(orderInfo);
        Map<String, String> result = new HashMap<>();
        if ("9000".equals(status) && !notifyPaid(orderId)) status = "4000";
        result.put("resultStatus", status);
        result.put("memo", "9000".equals(status) ? "" : "订单支付失败");
        result.put("result", "9000".equals(status)
                ? "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\"" + orderId + "\"}}"
                : "");
        return result;
    }

    /** out_trade_no, as a parameter of the order string or inside its biz_content JSON. */
    static String orderId(String orderInfo) {
        Uri uri = Uri.parse("x://order?" + orderInfo);
        String id = uri.getQueryParameter("out_trade_no");
        if (id != null) return id;
        try {
            return new JSONObject(uri.getQueryParameter("biz_content")).getString("out_trade_no");
        } catch (Exception e) {
            return "";
        }
    }

    private static boolean notifyPaid(String orderId) {
        try {
            URL url = new URL(ServerSettings.INSTANCE.getBaseUrl() + "/api/stub/alipay/notify?orderId="
                    + Uri.encode(orderId) + "&status=9000");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.getOutputStream().close();
            boolean ok = connection.getResponseCode() == 200;
            connection.disconnect();
            return ok;
        } catch (Exception e) {
            return false;
        }
    }
}
