/*
 * Parses the personal-center cell list: JSON array text goes through Gson into a LinkedList of
 * Cell_Model, is copied into an ArrayList, and any exception is printed and yields an empty list
 * instead.
 */
package com.e23.ishandong.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JsonUtils_Pc {

    // 解析个人中心自己的cell
    public static ArrayList<Cell_Model> parseJsonmyCell(String jsonData) {
        Type listtype = new TypeToken<LinkedList<Cell_Model>>() {
        }.getType();
        List<Cell_Model> objlist = new ArrayList<Cell_Model>();
        try {
            Gson gson = new Gson();
            LinkedList<Cell_Model> news = gson.fromJson(jsonData, listtype);
            for (Iterator<Cell_Model> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            // Because the exception is swallowed here, an unparseable payload and a genuinely
            // empty array look the same to the caller: an empty list.
            e.printStackTrace();
        }
        return (ArrayList<Cell_Model>) objlist;
    }

}
