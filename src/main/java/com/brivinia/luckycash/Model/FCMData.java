package com.brivinia.luckycash.Model;

/**
 * Title, body and type of one push message, read from its data map.
 */
public class FCMData {
    private String title;
    private String body;
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "FCMData{title='" + title + "', body='" + body + "', type='" + type + "'}";
    }
}
