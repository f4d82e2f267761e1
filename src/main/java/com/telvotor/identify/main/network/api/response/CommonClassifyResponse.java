/*
 * Lists each detected object with its name, score and bounding box.
 */
package com.telvotor.identify.main.network.api.response;

import java.util.List;

/** POST api/member/classify/{multi|fruit|animal|plant}: each object with its box in the image. */
public class CommonClassifyResponse extends BaseResponse {
    public List<ObjectResult> objectList;

    public static class ObjectResult {
        public String objName;
        public double objScore;
        public Location location;
    }

    /**
     * left and top place the box's corner and width and height give its size, so its right edge is
     * left + width.
     */
    public static class Location {
        public int left;
        public int top;
        public int width;
        public int height;
    }
}
