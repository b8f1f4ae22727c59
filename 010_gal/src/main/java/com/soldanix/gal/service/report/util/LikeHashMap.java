/*
 * Extends HashMap with a lookup that returns a list: either the value stored under the exact key,
 * or every value whose key, as text, starts with a prefix.
 */
package com.soldanix.gal.service.report.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支持按键前缀模糊取值的 HashMap
 */
public class LikeHashMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;

    /**
     * like 为 true 时返回键以 key 开头的全部值（按键升序），否则返回精确匹配的值（无则为空列表）
     */
    public List<V> get(String key, boolean like) {
        // A null key gives an empty list in both modes, and the exact lookup also treats a stored
        // null value as absent.
        List<V> list = new ArrayList<>();
        if (key == null) {
            return list;
        }
        if (!like) {
            V value = super.get(key);
            if (value != null) {
                list.add(value);
            }
            return list;
        }
        // The TreeMap sorts matches by key text, e.g. prefix 10 over keys 1002, 1001 and 200 gives
        // the values of 1001 then 1002; keys with the same text collapse to one value.
        Map<String, V> matched = new TreeMap<>();
        for (Map.Entry<K, V> entry : entrySet()) {
            if (entry.getKey() != null && entry.getKey().toString().startsWith(key)) {
                matched.put(entry.getKey().toString(), entry.getValue());
            }
        }
        list.addAll(matched.values());
        return list;
    }
}
