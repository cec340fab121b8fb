/*
 * Represents one search result from JsonUtils_News.parseJsonSearch, with six string fields Gson
 * fills from same-named JSON keys and read-only getters.
 */
package com.e23.ishandong.bean;

public class Search_Model {
    String id, catid, title, thumb, catname, wytime;

    public String getId() {
        return id;
    }

    public String getCatid() {
        return catid;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getCatname() {
        return catname;
    }

    public String getWytime() {
        return wytime;
    }

}
