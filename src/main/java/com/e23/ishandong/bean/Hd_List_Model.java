/*
 * Carries one activity list entry decoded by JsonUtils_Hd.parseJsonHdList; every field is a public
 * string that Gson fills from the JSON key of the same name and leaves null when that key is
 * absent.
 */
package com.e23.ishandong.bean;

public class Hd_List_Model {
    public String id;
    public String content;
    public String posterid;
    public String postername;
    public String plsum;
    public String ding;
    public String cai;
    public String videourl;
    public String inputtime;
    public String title;
    public String thumb;
    public String catid;
    public String hot;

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

    public String getPlsum() {
        return plsum;
    }

    public String getDing() {
        return ding;
    }

    /**
     * ding and cai are the only fields given setters; since every field is public, any of them can
     * still be assigned directly.
     */
    public void setDing(String ding) {
        this.ding = ding;
    }

    public String getCai() {
        return cai;
    }

    public void setCai(String cai) {
        this.cai = cai;
    }

    public String getVideourl() {
        return videourl;
    }

    public String getInputtime() {
        return inputtime;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getCatid() {
        return catid;
    }

    public String getHot() {
        return hot;
    }
}
