/*
 * Unlike the member API's envelope, success here is only code == 200, and Gson maps the notice
 * from the JSON "data" field onto message.
 */
package com.telvotor.identify.main.network.api.response;

import com.google.gson.annotations.SerializedName;

/** GET /api/notice/get: one notice. */
public class MessageDetailResponse {
    public int code;
    @SerializedName("data")
    public MessageResponse.Content message;

    public boolean isSuccess() {
        return code == 200;
    }
}
