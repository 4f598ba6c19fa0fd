/*
 * Seven string fields with read-only getters and no setters, so values arrive only through
 * deserialization and any key absent from the JSON leaves its field null.
 */
package com.nornevan.gaernews.bean;

/**
 * The JSON form of Helper.openVolunteer, filled by Gson.
 */
public class WebParamBean {
    /**
     * Field names serve as the JSON keys, so renaming a field changes which key is read.
     */
    private String title;
    private String url;
    private String color;
    private String userId;
    private String callback;
    private String cookie;
    private String token;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getColor() {
        return color;
    }

    public String getUserId() {
        return userId;
    }

    public String getCallback() {
        return callback;
    }

    public String getCookie() {
        return cookie;
    }

    public String getToken() {
        return token;
    }
}
