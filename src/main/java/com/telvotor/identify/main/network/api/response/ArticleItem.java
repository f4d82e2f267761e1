package com.telvotor.identify.main.network.api.response;

/** type: 0 footer, 2 image (content = its URL), 3 text, any other body text. */
public class ArticleItem {
    public int type;
    public String content;
}
