package com.telvotor.identify.main.network.api.response;

/** GET api/member/token: result.expiresTime is in seconds. */
public class AccessTokenResponse extends BaseResponse {
    public Result result;

    public static class Result {
        public String token;
        public long expiresTime;
    }
}
