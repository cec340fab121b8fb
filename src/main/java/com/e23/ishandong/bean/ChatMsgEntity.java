package com.e23.ishandong.bean;

/**
 * One chat message, filled by Gson in JsonUtils_Sx. Field names must match the JSON keys.
 */
public class ChatMsgEntity {
    String iscom;
    String message_time;
    String content;
    String send_from_id;
    String send_from_uid;

    public String getIscom() {
        return iscom;
    }

    public String getMessage_time() {
        return message_time;
    }

    public String getContent() {
        return content;
    }

    public String getSend_from_id() {
        return send_from_id;
    }

    public String getSend_from_uid() {
        return send_from_uid;
    }

}
