package com.telvotor.identify.main.network.api.response;

/** The member API's common envelope: "code":200 and "success":true on success. */
public class BaseResponse {
    public int code;
    public boolean success;
    public long errorCode;
    public String message;

    public boolean isSuccess() {
        return success;
    }
}
