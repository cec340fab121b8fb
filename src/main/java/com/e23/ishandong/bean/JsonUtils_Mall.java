/*
 * Decodes mall JSON arrays, goods groups or orders, into ArrayLists with Gson; each method parses
 * into a LinkedList, copies it over, and swallows any exception after printing it, so callers
 * always receive a non-null list.
 */
package com.e23.ishandong.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JsonUtils_Mall {

    // 解析商品列表
    public static ArrayList<Goods_Model> parseJsonGlist(String jsonData) {
        Type listtype = new TypeToken<LinkedList<Goods_Model>>() {
        }.getType();
        List<Goods_Model> objlist = new ArrayList<Goods_Model>();
        try {
            Gson gson = new Gson();
            // Expects the top-level JSON to be an array of Goods_Model objects; a top-level object
            // instead throws, is caught, and yields an empty list.
            LinkedList<Goods_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<Goods_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<Goods_Model>) objlist;
    }

    // 解析订单列表
    public static ArrayList<OrderBean> parseJsonOrderList(String jsonData) {
        Type listtype = new TypeToken<LinkedList<OrderBean>>() {
        }.getType();
        List<OrderBean> objlist = new ArrayList<OrderBean>();
        try {
            Gson gson = new Gson();
            LinkedList<OrderBean> news = gson.fromJson(jsonData, listtype);
            for (Iterator<OrderBean> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cast cannot fail because objlist is always created as an ArrayList.
        return (ArrayList<OrderBean>) objlist;
    }

}
