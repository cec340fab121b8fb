/*
 * Holds one order entry decoded by JsonUtils_Mall.parseJsonOrderList; Gson sets its five string
 * fields from same-named JSON keys and the getters only read them.
 */
package com.e23.ishandong.bean;

public class OrderBean {
    String order_sn;
    String add_time;
    String status;
    String goods_name;
    String goods_image;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public String getStatus() {
        return status;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_image() {
        return goods_image;
    }

}
