/*
 * Checks, without Android, that each bean parser turns a top-level JSON array into its models,
 * nested lists included. It also checks that bad input gives an empty list instead of an
 * exception.
 */
package com.e23.ishandong.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JsonParsersTest {

    @Test
    public void eachParserFillsItsModelsFromATopLevelArray() {
        // One comment record serves three parsers, since their models read the same keys.
        String comment = "[{\"id\":\"7\",\"content\":\"好\",\"posterid\":\"3\",\"postername\":\"li\",\"inputtime\":\"1400000000\"}]";
        assertEquals("好", JsonUtils_News.parseJsonPlStr(comment).get(0).getContent());
        assertEquals("li", JsonUtils_Hd.parseJsonHdPl(comment).get(0).getPostername());
        assertEquals("3", JsonUtils_Hd.parseJsonHdList(comment).get(0).getPosterid());

        // The single element carries two nested arrays, thumb and news, and each is parsed into
        // its own list.
        News_Model back = JsonUtils_News.parseJsonBackStr(
                "[{\"thumb\":[{\"id\":\"1\",\"thumb\":\"a.jpg\"}],\"news\":[{\"id\":\"2\",\"title\":\"t\"}]}]").get(0);
        assertEquals("a.jpg", back.getThumb().get(0).getThumb());
        assertEquals("t", back.getNews().get(0).getTitle());

        assertEquals("b.jpg", JsonUtils_News.parseJsonTuji("[{\"alt\":\"x\",\"url\":\"b.jpg\"}]").get(0).getUrl());
        assertEquals("s", JsonUtils_News.parseJsonSearch("[{\"id\":\"1\",\"catname\":\"s\"}]").get(0).getCatname());
        // Each of these lines checks one field of the first model a parser returns.
        assertEquals("9", JsonUtils_Pc.parseJsonmyCell("[{\"newsid\":\"9\"}]").get(0).getNewsid());
        assertEquals("SN1", JsonUtils_Mall.parseJsonOrderList("[{\"order_sn\":\"SN1\",\"status\":\"20\"}]").get(0).getOrder_sn());

        // glist and datu are nested arrays inside the one top-level element.
        Goods_Model goods = JsonUtils_Mall.parseJsonGlist(
                "[{\"glist\":[{\"goods_id\":\"5\",\"price\":\"1.50\"}],\"datu\":[{\"link\":\"l\",\"logo\":\"o\"}]}]").get(0);
        assertEquals("1.50", goods.getGlist().get(0).getPrice());
        assertEquals("o", goods.getDatu().get(0).getLogo());

        // A record may leave out keys; only send_from_uid is read back.
        assertEquals("42", JsonUtils_Sx.parseJsonSxFt("[{\"iscom\":\"1\",\"send_from_uid\":\"42\"}]").get(0).getSend_from_uid());
    }

    @Test
    public void emptyOrMalformedInputGivesAnEmptyList() {
        // Four bad inputs: empty, null, an object where an array is expected, and an array cut off
        // mid-record. Every parser must give an empty list for each one.
        for (String bad : new String[] { "", null, "{\"glist\":[]}", "[{" }) {
            assertTrue(JsonUtils_News.parseJsonPlStr(bad).isEmpty());
            assertTrue(JsonUtils_News.parseJsonBackStr(bad).isEmpty());
            assertTrue(JsonUtils_News.parseJsonTuji(bad).isEmpty());
            assertTrue(JsonUtils_News.parseJsonSearch(bad).isEmpty());
            assertTrue(JsonUtils_Hd.parseJsonHdList(bad).isEmpty());
            assertTrue(JsonUtils_Hd.parseJsonHdPl(bad).isEmpty());
            assertTrue(JsonUtils_Mall.parseJsonGlist(bad).isEmpty());
            assertTrue(JsonUtils_Mall.parseJsonOrderList(bad).isEmpty());
            assertTrue(JsonUtils_Pc.parseJsonmyCell(bad).isEmpty());
            assertTrue(JsonUtils_Sx.parseJsonSxFt(bad).isEmpty());
        }
    }
}
