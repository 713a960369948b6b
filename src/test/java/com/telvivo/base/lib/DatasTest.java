/*
 * Pins how Datas turns a request object into a parameter map. Only the class's own instance fields
 * go in, with values as strings and nulls dropped. The Retrofit variant then merges the extra map
 * over them.
 */
package com.telvivo.base.lib;

import com.telvivo.base.lib.utils.Datas;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class DatasTest {

    static class ParentReq {
        String token = "inherited";
    }

    static class ChildReq extends ParentReq {
        static String CONSTANT = "static";
        String device_id = "d1";
        int version = 3;
        String channel = null;
    }

    @Test
    public void getObjectToMapSendsOwnFieldsAndDropsNulls() {
        // The inherited token, the static CONSTANT and the null channel are absent, and the int
        // version comes back as "3".
        Map<String, String> map = Datas.getObjectToMap(new ChildReq());
        Map<String, String> expected = new HashMap<String, String>();
        expected.put("device_id", "d1");
        expected.put("version", "3");
        assertEquals(expected, map);
    }

    @Test
    public void getObjectToMapRetrofitMergesTheExtraMap() {
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put("page", 2);
        // Extra entries override fields ("4" beats 3), Integer 2 becomes "2", and the null entry
        // is dropped.
        extra.put("version", "4");
        extra.put("empty", null);
        Map<String, Object> map = Datas.getObjectToMapRetrofit(new ChildReq(), extra);
        Map<String, Object> expected = new HashMap<String, Object>();
        expected.put("device_id", "d1");
        expected.put("version", "4");
        expected.put("page", "2");
        assertEquals(expected, map);
    }
}
