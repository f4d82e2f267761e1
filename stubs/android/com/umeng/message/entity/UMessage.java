/*
 * Stand-in for Umeng push's message entity (com.umeng.umsdk:push, not served): the fields a
 * received push carries that the app reads.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String title;
    public String content;
    public Map<String, String> extra;
}
