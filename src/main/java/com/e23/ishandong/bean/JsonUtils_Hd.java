/*
 * Turns JSON array text into lists of activity entries or activity comments with Gson. Both
 * methods share one pattern: decode into a LinkedList of the target type, copy it into a new
 * ArrayList, and on any exception print the stack trace and return the list as it stands, which is
 * then empty.
 */
package com.e23.ishandong.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JsonUtils_Hd {

    // hd_listfragment活动列表
    public static ArrayList<Hd_List_Model> parseJsonHdList(String jsonData) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would drop,
        // so Gson builds Hd_List_Model objects rather than generic maps.
        Type listtype = new TypeToken<LinkedList<Hd_List_Model>>() {
        }.getType();
        List<Hd_List_Model> objlist = new ArrayList<Hd_List_Model>();
        try {
            Gson gson = new Gson();
            // Null or empty input makes fromJson return null, the iterator call then throws and is
            // caught, so the result is an empty list; malformed JSON throws before any copying, so
            // the result is empty as well, never partial.
            LinkedList<Hd_List_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<Hd_List_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<Hd_List_Model>) objlist;
    }

    // hd_listfragment活动评论列表
    public static ArrayList<Hd_Pl_Model> parseJsonHdPl(String jsonData) {
        Type listtype = new TypeToken<LinkedList<Hd_Pl_Model>>() {
        }.getType();
        List<Hd_Pl_Model> objlist = new ArrayList<Hd_Pl_Model>();
        try {
            Gson gson = new Gson();
            LinkedList<Hd_Pl_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<Hd_Pl_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<Hd_Pl_Model>) objlist;
    }

}
