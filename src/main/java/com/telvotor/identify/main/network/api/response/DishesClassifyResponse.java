/*
 * Lists each recognized dish with its name and score, plus a hasCalorie flag and a calorie value
 * held as a string rather than a number.
 */
package com.telvotor.identify.main.network.api.response;

import java.util.List;

/** POST api/member/classify/dishes: calorie is per 100 g. */
public class DishesClassifyResponse extends BaseResponse {
    public List<ObjectResult> objectList;

    public static class ObjectResult {
        public String objName;
        public double objScore;
        public boolean hasCalorie;
        public String calorie;
    }
}
