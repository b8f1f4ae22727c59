/* Stand-in for the suite's platform library (com.soldanix.pub): conversion between maps and beans. Map keys are matched
 * to bean properties ignoring case and underscores, so VOU_DATE, vou_date and vouDate all fill
 * the property vouDate. */
package com.soldanix.pub.common.util;

import cn.hutool.core.bean.BeanDesc;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.PropDesc;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ReflectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MapUtil {
    private MapUtil() {
    }

    private static String norm(Object key) {
        return String.valueOf(key).replace("_", "").toLowerCase(Locale.ROOT);
    }

    /** a new instance of the class filled from a map (see class note) or copied from a bean */
    @SuppressWarnings("unchecked")
    static <T> T toBean(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        if (!(source instanceof Map)) {
            return BeanUtil.toBean(source, type);
        }
        Map<?, ?> map = (Map<?, ?>) source;
        if (Map.class.isAssignableFrom(type)) {
            return (T) new HashMap<>(map);
        }
        Map<String, Object> byNorm = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) {
            byNorm.put(norm(e.getKey()), e.getValue());
        }
        T bean = ReflectUtil.newInstance(type);
        BeanDesc desc = BeanUtil.getBeanDesc(type);
        for (PropDesc prop : desc.getProps()) {
            String key = norm(prop.getFieldName());
            if (!byNorm.containsKey(key) || !prop.isWritable(false)) {
                continue;
            }
            Object value = byNorm.get(key);
            Object converted = value == null ? null : Convert.convertWithCheck(prop.getFieldType(), value, null, true);
            if (converted != null || value == null) {
                prop.setValue(bean, converted);
            }
        }
        return bean;
    }

    public static <T> T map2Bean(Map<?, ?> map, Class<T> type) {
        return toBean(map, type);
    }

    public static Object convertMap2Bean(Map<?, ?> map, Class<?> type) {
        return toBean(map, type);
    }

    public static <T> List<T> convertListMap2ListBean(List<? extends Map> rows, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (rows != null) {
            for (Map row : rows) {
                result.add(toBean(row, type));
            }
        }
        return result;
    }

    /** each element (a map, or a bean) converted to the class */
    public static <T> List<T> convertListObjMap2ListBean(List<?> rows, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (rows != null) {
            for (Object row : rows) {
                result.add(toBean(row, type));
            }
        }
        return result;
    }

    /** the bean's properties as a map keyed by property name (null values included) */
    public static Map<String, Object> bean2Map(Object bean) {
        if (bean == null) {
            return null;
        }
        return BeanUtil.beanToMap(bean);
    }

    /**
     * For each bean of the list, a map holding only the listed keys, each with the value of the
     * property of that name (matched ignoring case and underscores) of the template's class.
     */
    @SuppressWarnings("rawtypes")
    public static List<Map> bean2Map(Object template, List<?> beans, List<String> keys) {
        List<Map> result = new ArrayList<>();
        if (beans == null) {
            return result;
        }
        BeanDesc desc = BeanUtil.getBeanDesc(template.getClass());
        Map<String, PropDesc> props = new HashMap<>();
        for (PropDesc p : desc.getProps()) {
            props.put(norm(p.getFieldName()), p);
        }
        for (Object bean : beans) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String key : keys) {
                PropDesc p = props.get(norm(key));
                row.put(key, p == null || bean == null ? null : p.getValue(bean));
            }
            result.add(row);
        }
        return result;
    }
}
