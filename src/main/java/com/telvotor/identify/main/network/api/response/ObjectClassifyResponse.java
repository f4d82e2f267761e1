/*
 * Lists each object found with only its name and score. Unlike the common classify response, it
 * carries no box.
 */
package com.telvotor.identify.main.network.api.response;

import java.util.List;

/** POST api/member/classify/object */
public class ObjectClassifyResponse extends BaseResponse {
    public List<ObjectResult> objectList;

    public static class ObjectResult {
        public String objName;
        public double objScore;
    }
}
