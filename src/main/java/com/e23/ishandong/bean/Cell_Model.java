/*
 * Holds one personal-center list cell as parsed by JsonUtils_Pc.parseJsonmyCell; Gson fills the
 * package-private fields by reflection from JSON keys of the same names, read-only getters expose
 * them, and any key absent from the JSON leaves its field null.
 */
package com.e23.ishandong.bean;

public class Cell_Model {
    String newsid;
    String catid;
    String catname;
    String title;
    String thumb;
    String url;
    String atype;
    String wytime;
    public String getNewsid() {
        return newsid;
    }
    public String getCatid() {
        return catid;
    }
    public String getCatname() {
        return catname;
    }
    public String getTitle() {
        return title;
    }
    public String getThumb() {
        return thumb;
    }
    public String getUrl() {
        return url;
    }
    public String getAtype() {
        return atype;
    }
    public String getWytime() {
        return wytime;
    }
    

}
