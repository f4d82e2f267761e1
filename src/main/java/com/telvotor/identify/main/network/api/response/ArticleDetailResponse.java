/*
 * Carries one plant article's blocks in result, beside the common code, success and message
 * fields.
 */
package com.telvotor.identify.main.network.api.response;

/** GET api/member/plant/article?id=N */
public class ArticleDetailResponse extends BaseResponse {
    public ArticlePage result;
}
