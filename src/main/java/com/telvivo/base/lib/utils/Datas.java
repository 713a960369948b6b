/*
 * Builds parameter maps by reflection over a request object, optionally merged with extra entries.
 */
package com.telvivo.base.lib.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns request objects into the string parameters sent to the backend.
 */
public class Datas {

    /**
     * Only the fields the request's own class declares (not inherited, not static) are sent, as
     * strings; null values are left out.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getObjectToMap(Object req) {
        Map<String, V> map = new HashMap<String, V>();
        // req must not be null. Private fields are read through setAccessible, and synthetic
        // fields, such as an inner class's link to its outer instance, are skipped.
        for (Field field : req.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                Object value = field.get(req);
                if (value != null) {
                    // Values are always Strings, whatever V is. For example, name="a", age=3 and
                    // note=null give {name="a", age="3"}. A HashMap keeps no field order.
                    map.put(field.getName(), (V) String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    /**
     * The request's fields merged with the extra map (which wins on equal keys); extra may be null.
     */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getObjectToMapRetrofit(Object req, Map<String, ?> extra) {
        Map<String, V> map = getObjectToMap(req);
        if (extra != null) {
            for (Map.Entry<String, ?> entry : extra.entrySet()) {
                // A null extra value is skipped, so it does not clear the field's value. For
                // example, req name="a" with extra {name="b", page=2} gives {name="b", page="2"}.
                if (entry.getValue() != null) {
                    map.put(entry.getKey(), (V) String.valueOf(entry.getValue()));
                }
            }
        }
        return map;
    }
}
