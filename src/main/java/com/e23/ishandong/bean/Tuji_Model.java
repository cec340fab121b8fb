/*
 * Holds a picture-set item's url and alt text as parsed by Gson.
 */
package com.e23.ishandong.bean;

public class Tuji_Model {
    String alt;
    String url;

    public String getUrl() {
        return url;
    }

    public String getAlt() {
        return alt;
    }

}
