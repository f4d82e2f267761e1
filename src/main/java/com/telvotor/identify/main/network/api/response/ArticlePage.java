package com.telvotor.identify.main.network.api.response;

import java.util.List;

/** A plant article's body, one item per block. */
public class ArticlePage {
    public List<ArticleItem> dataList;
}
