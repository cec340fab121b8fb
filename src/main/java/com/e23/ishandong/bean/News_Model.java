/*
 * Models one element of the background news array parsed by JsonUtils_News.parseJsonBackStr: a
 * thumb list and a news list, each filled by Gson from arrays under the JSON keys thumb and news.
 * The nested classes describe the objects in those arrays; their package-private string fields
 * take the values of same-named keys and are exposed through getters only. Absent keys leave
 * fields and lists null, so readers must check before iterating.
 */
package com.e23.ishandong.bean;

import java.util.List;

public class News_Model {
    public List<thumb> thumb;
    public List<news> news;

    public List<thumb> getThumb() {
        return thumb;
    }

    public List<news> getNews() {
        return news;
    }

    /**
     * One element of the news array; all fifteen values, including times and type flags, stay as
     * raw strings, and a JSON number or boolean under these keys is read into its string form.
     */
    public static class news {
        String id;
        String title;
        String url;
        String description;
        String wytime;
        String catid;
        String atti;
        String thumb;
        String imgs;
        String norb;
        String opentype;
        String newsclass;
        String newstype;
        String postername;
        String processtime;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getProcesstime() {
            return processtime;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getNewstype() {
            return newstype;
        }

        public String getWytime() {
            return wytime;
        }

        public String getNewsclass() {
            return newsclass;
        }

        public String getAtti() {
            return atti;
        }

        public String getCatid() {
            return catid;
        }

        public String getNorb() {
            return norb;
        }

        public String getOpentype() {
            return opentype;
        }

        public String getPostername() {
            return postername;
        }

        public String getImgs() {
            return imgs;
        }

    }

    /**
     * One element of the thumb array, with nine string fields that are a subset of those in the
     * news class.
     */
    public static class thumb {
        String id;
        String title;
        String url;
        String wytime;
        String catid;
        String thumb;
        String description;
        String norb;
        String opentype;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getWytime() {
            return wytime;
        }

        public String getCatid() {
            return catid;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDescription() {
            return description;
        }

        public String getNorb() {
            return norb;
        }

        public String getOpentype() {
            return opentype;
        }

    }

}
