/*
 * Returns the plant article list in result. Each article's id is the value getArticleDetail takes
 * to load that article's page.
 */
package com.telvotor.identify.main.network.api.response;

import java.util.List;

/** GET api/member/plant/articles */
public class PlantHelpResponse extends BaseResponse {
    public List<Article> result;

    public static class Article {
        public long id;
        public String title;
        public String summary;
        public String cover;
    }
}
