package com.e23.ishandong.bean;

/**
 * A news comment, filled by Gson in JsonUtils_News.parseJsonPlStr. Field names must match the JSON keys.
 */
public class News_Pl_Model {
    String id;
    String content;
    String posterid;
    String postername;
    String inputtime;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getPosterid() {
        return posterid;
    }

    public String getPostername() {
        return postername;
    }

    public String getInputtime() {
        return inputtime;
    }

}
