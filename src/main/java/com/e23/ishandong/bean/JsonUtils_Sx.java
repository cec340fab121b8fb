/*
 * Decodes a chat message array with Gson into ChatMsgEntity objects, the row type
 * ChatMsgViewAdapter displays; any failure is printed and gives an empty list.
 */
package com.e23.ishandong.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JsonUtils_Sx {

    // 解析聊天消息列表
    public static ArrayList<ChatMsgEntity> parseJsonSxFt(String jsonData) {
        Type listtype = new TypeToken<LinkedList<ChatMsgEntity>>() {
        }.getType();
        List<ChatMsgEntity> objlist = new ArrayList<ChatMsgEntity>();
        try {
            Gson gson = new Gson();
            // Element order is preserved from the JSON array through the LinkedList into the
            // returned ArrayList.
            LinkedList<ChatMsgEntity> news = gson.fromJson(jsonData, listtype);
            for (Iterator<ChatMsgEntity> i = news.iterator(); i.hasNext();) {
                objlist.add(i.next());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (ArrayList<ChatMsgEntity>) objlist;
    }

}
