/*
 * Holds four Gson parsers for news-side JSON arrays: comments, news pages with their thumb and
 * news lists, picture-set items and search results. Each builds a TypeToken for a LinkedList of
 * its model, decodes the whole array, copies the elements into a new ArrayList and returns it. Any
 * exception, including the NullPointerException that follows null or empty input, is printed and
 * turns into an empty list, so callers must check size rather than null to detect failure.
 */
package com.e23.ishandong.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JsonUtils_News {

    // pl_object
    public static ArrayList<News_Pl_Model> parseJsonPlStr(String jsonData) {
        // The same type capture, decode and copy as the other parsers here; only the element type
        // differs.
        Type listtype = new TypeToken<LinkedList<News_Pl_Model>>() {
        }.getType();
        List<News_Pl_Model> objlist = new ArrayList<News_Pl_Model>();
        try {
            Gson gson = new Gson();
            LinkedList<News_Pl_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<News_Pl_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<News_Pl_Model>) objlist;
    }

    // 解析背景列表
    public static ArrayList<News_Model> parseJsonBackStr(String jsonData) {
        Type listtype = new TypeToken<LinkedList<News_Model>>() {
        }.getType();
        List<News_Model> objlist = new ArrayList<News_Model>();
        try {
            Gson gson = new Gson();
            // Each array element becomes one News_Model carrying both its thumb list and its news
            // list; an element without one of those keys leaves that list null.
            LinkedList<News_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<News_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<News_Model>) objlist;
    }

    // 解析图集列表
    public static ArrayList<Tuji_Model> parseJsonTuji(String jsonData) {
        Type listtype = new TypeToken<LinkedList<Tuji_Model>>() {
        }.getType();
        List<Tuji_Model> objlist = new ArrayList<Tuji_Model>();
        try {
            Gson gson = new Gson();
            // Example: the text [{"alt":"a","url":"u"}] yields a one-element list whose getAlt
            // returns "a" and getUrl returns "u".
            LinkedList<Tuji_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<Tuji_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<Tuji_Model>) objlist;
    }

    // 解析搜索列表
    public static ArrayList<Search_Model> parseJsonSearch(String jsonData) {
        Type listtype = new TypeToken<LinkedList<Search_Model>>() {
        }.getType();
        List<Search_Model> objlist = new ArrayList<Search_Model>();
        try {
            Gson gson = new Gson();
            // A single malformed element makes the whole decode fail, so the result is empty
            // rather than holding the valid elements before it.
            LinkedList<Search_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<Search_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<Search_Model>) objlist;
    }

}
