// Stand-in for Umeng's message handler (com.umeng.umsdk:push, not served): a delivered message
// is shown as a system notification through dealWithNotificationMessage.
package com.umeng.message;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static int nextId = 1;

    public void handleMessage(Context context, UMessage message) {
        // Every message is shown as a notification here, whereas Umeng's handler sends custom
        // messages to dealWithCustomMessage instead.
        dealWithNotificationMessage(context, message);
    }

    public void dealWithNotificationMessage(Context context, UMessage message) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("push", "Push",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(nextId++, new NotificationCompat.Builder(context, "push")
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.title)
                .setContentText(message.content)
                .build());
    }
}
