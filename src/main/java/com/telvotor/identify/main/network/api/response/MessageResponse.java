package com.telvotor.identify.main.network.api.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/** The notice API's answer (/api/notice/list, /api/notice/read): "code":200 on success. */
public class MessageResponse {
    public int code;
    @SerializedName("data")
    public Page page;

    public boolean isSuccess() {
        return code == 200;
    }

    public static class Page {
        @SerializedName("list")
        public List<Content> contentList;
    }

    /** One notice; isRead is 1 once this device has read it. */
    public static class Content implements Serializable {
        public int noticeId;
        public String title;
        public String content;
        public long createTime;
        public int isRead;
    }
}
