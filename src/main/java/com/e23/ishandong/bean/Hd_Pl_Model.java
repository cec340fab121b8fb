package com.e23.ishandong.bean;

/**
 * An activity comment, filled by Gson in JsonUtils_Hd.parseJsonHdPl. Field names must match the JSON keys.
 */
public class Hd_Pl_Model {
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
