// Stand-in for Umeng's push registration callback (com.umeng.umsdk:push, not served).
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
