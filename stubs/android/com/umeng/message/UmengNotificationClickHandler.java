// Stand-in for Umeng's notification click handler (com.umeng.umsdk:push, not served).
package com.umeng.message;

import android.content.Context;
import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage message) {}

    public void openActivity(Context context, UMessage message) {}
}
