/*
 * Maps one element of the mall goods array parsed by JsonUtils_Mall.parseJsonGlist, which carries
 * two arrays, glist and datu; Gson fills each list from the key of the same name, building one
 * nested object per array element, and leaves a list null when its key is absent.
 */
package com.e23.ishandong.bean;

import java.util.List;

public class Goods_Model {
    public List<glist> glist;
    public List<datu> datu;

    public List<glist> getGlist() {
        return glist;
    }

    public List<datu> getDatu() {
        return datu;
    }

    /**
     * All five values, price and sales included, are kept as strings exactly as the JSON gives
     * them; no number conversion happens here.
     */
    public static class glist {
        String goods_id;
        String goods_name;
        String default_image;
        String price;
        String sales;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getDefault_image() {
            return default_image;
        }

        public String getPrice() {
            return price;
        }

        public String getSales() {
            return sales;
        }

    }

    public static class datu {
        String title;
        String link;
        String logo;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }

        public String getLogo() {
            return logo;
        }
    }

}
