/* Stand-in for the suite's platform library (com.soldanix.pub): collection helpers. */
package com.soldanix.pub.common.util;

import cn.hutool.core.bean.BeanUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class CollectionUtil {
    private CollectionUtil() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    /** each element (a bean or a map) converted to a new instance of the class by property name */
    public static <T> List<T> convertToObject(Collection<?> source, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (source == null) {
            return result;
        }
        for (Object o : source) {
            result.add(o == null ? null : MapUtil.toBean(o, type));
        }
        return result;
    }

    /** the bean or map converted to a new instance of the class by property name */
    public static <T> T convertToObject(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        if (source instanceof Map) {
            return MapUtil.toBean(source, type);
        }
        return BeanUtil.toBean(source, type);
    }

    /** all elements of the lists in order, in a new list (null lists are skipped) */
    @SafeVarargs
    public static <T> List<T> collectAll(Collection<? extends T>... lists) {
        List<T> result = new ArrayList<>();
        if (lists != null) {
            for (Collection<? extends T> l : lists) {
                if (l != null) {
                    result.addAll(l);
                }
            }
        }
        return result;
    }

    /** the list cut into consecutive new lists of at most size elements */
    public static <T> List<List<T>> partition(List<T> list, int size) {
        List<List<T>> result = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            return result;
        }
        if (size <= 0) {
            throw new IllegalArgumentException("size must be positive");
        }
        for (int i = 0; i < list.size(); i += size) {
            result.add(new ArrayList<>(list.subList(i, Math.min(i + size, list.size()))));
        }
        return result;
    }
}
