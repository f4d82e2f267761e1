// Stand-in for Umeng's push agent (com.umeng.umsdk:push, not served). register() hands out this
// install's device token (made once, kept in the app's preferences) the way the push service
// would; the handlers are kept and used when a message is delivered through deliver().
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import java.util.UUID;

public final class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(UPushRegisterCallback callback) {
        if (!UMConfigure.isInit()) {
            callback.onFailure("-1", "UMConfigure.init was not called");
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
        String token = prefs.getString("device_token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_token", token).apply();
        }
        callback.onSuccess(token);
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    /** A message arriving from the push service. */
    public void deliver(UMessage message) {
        messageHandler.handleMessage(context, message);
    }
}
