/*
 * Copies data between JavaBeans and maps by reflection. bean2Map reads every property that has a
 * getter, through Introspector. map2Bean writes declared fields directly, walking up the class
 * hierarchy, finding each value through getValue's key variants and coercing it with convert. The
 * list form of map2Bean creates a fresh instance per row from the template's class and fills it
 * through the single-map form. A failed field conversion or assignment is logged and never stops
 * the copy.
 */
package com.soldanix.gal.common;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Map 与 JavaBean 互转工具
 */
public class MapUtil {

    private static final Logger log = LoggerFactory.getLogger(MapUtil.class);

    private MapUtil() {
    }

    /**
     * 实体bean转map，key为属性名；bean为null时返回空map
     *
     * @param bean 转化对象
     * @return 结果map
     */
    public static Map<String, Object> bean2Map(Object bean) {
        // A null bean gives back an empty, mutable map. If introspection or a getter throws
        // midway, the map is returned partly filled.
        Map<String, Object> map = new HashMap<>();
        if (bean == null) {
            return map;
        }
        try {
            // Object.class as the stop class keeps getClass out, so no "class" entry appears.
            BeanInfo beanInfo = Introspector.getBeanInfo(bean.getClass(), Object.class);
            for (PropertyDescriptor pd : beanInfo.getPropertyDescriptors()) {
                Method getter = pd.getReadMethod();
                if (getter == null) {
                    continue;
                }
                // A getter that returns null still stores its property, as a null value in the
                // HashMap.
                map.put(pd.getName(), getter.invoke(bean));
            }
        } catch (Exception e) {
            log.error(bean.getClass().getName() + "转化为map失败", e);
        }
        return map;
    }

    /**
     * 将查询结果行(map)的值写入bean并返回该bean；map的key与属性名按原样、大写、小写及驼峰转下划线匹配
     *
     * @param bean 目标对象
     * @param map  数据行
     * @return 写入数据后的bean
     */
    public static <T> T map2Bean(T bean, Map map) {
        // A null bean comes back as null, and a null or empty map leaves the bean untouched.
        if (bean == null || map == null || map.isEmpty()) {
            return bean;
        }
        Class<?> clazz = bean.getClass();
        // Fields are visited from the subclass first, then each superclass up to Object, so
        // inherited fields are filled too.
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                // Skipping static and final fields keeps constants such as serialVersionUID from
                // being touched.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                Object value = getValue(map, field.getName());
                // A missing key and a key mapped to null both leave the field at its current
                // value.
                if (value == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    // setAccessible lets private fields be written without setters. convert first
                    // adapts the value to the field's declared type.
                    field.set(bean, convert(value, field.getType()));
                } catch (Exception e) {
                    // A failed parse or an incompatible type only logs a warning. The field keeps
                    // its earlier value, and the remaining fields are still copied.
                    log.warn(String.format("MapUtil.map2Bean: 属性[%s]赋值失败, 值[%s]", field.getName(), value));
                }
            }
            clazz = clazz.getSuperclass();
        }
        return bean;
    }

    /**
     * 将查询结果列表转为bean列表，每行新建一个与bean同类的对象
     *
     * @param bean    模板对象（需有无参构造）
     * @param mapList 数据行列表
     * @return bean列表
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> map2Bean(T bean, List<? extends Map> mapList) {
        List<T> result = new ArrayList<>();
        if (bean == null || mapList == null) {
            return result;
        }
        for (Map map : mapList) {
            try {
                // Each row gets a new instance of the template's runtime class through its
                // no-argument constructor. The template itself is never filled.
                T row = (T) bean.getClass().getDeclaredConstructor().newInstance();
                result.add(map2Bean(row, map));
            } catch (Exception e) {
                // A constructor failure aborts the whole list rather than skipping one row.
                throw new IllegalStateException("MapUtil.map2Bean: 无法创建" + bean.getClass().getName(), e);
            }
        }
        return result;
    }

    private static Object getValue(Map map, String name) {
        // A hit on the exact name wins even when its stored value is null, and then the case and
        // underscore variants are not tried.
        if (map.containsKey(name)) {
            return map.get(name);
        }
        Object value = map.get(name.toUpperCase());
        if (value == null) {
            value = map.get(name.toLowerCase());
        }
        if (value == null) {
            // The name is split before each capital that follows a lowercase letter or digit. For
            // rowNum this gives row_Num, which is looked up as ROW_NUM and then row_num. A name
            // with no such capital stays equal and skips this step.
            String underline = name.replaceAll("([a-z0-9])([A-Z])", "$1_$2");
            if (!underline.equals(name)) {
                value = map.get(underline.toUpperCase());
                if (value == null) {
                    value = map.get(underline.toLowerCase());
                }
            }
        }
        return value;
    }

    private static Object convert(Object value, Class<?> type) {
        // isInstance is always false for a primitive type, so a boxed Integer bound for an int
        // field goes through the numeric branches below.
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = value.toString();
        if (type == String.class) {
            return text;
        }
        if (type == Integer.class || type == int.class) {
            // Text goes through BigDecimal, so "12.7" becomes 12 by truncation. Non-numeric text
            // throws NumberFormatException, which map2Bean catches.
            return value instanceof Number ? ((Number) value).intValue() : new BigDecimal(text.trim()).intValue();
        }
        if (type == Long.class || type == long.class) {
            return value instanceof Number ? ((Number) value).longValue() : new BigDecimal(text.trim()).longValue();
        }
        if (type == Double.class || type == double.class) {
            return value instanceof Number ? ((Number) value).doubleValue() : Double.valueOf(text.trim());
        }
        if (type == Float.class || type == float.class) {
            return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(text.trim());
        }
        if (type == Short.class || type == short.class) {
            return value instanceof Number ? ((Number) value).shortValue() : new BigDecimal(text.trim()).shortValue();
        }
        if (type == BigDecimal.class) {
            return new BigDecimal(text.trim());
        }
        if (type == BigInteger.class) {
            return new BigDecimal(text.trim()).toBigInteger();
        }
        if (type == Boolean.class || type == boolean.class) {
            if (value instanceof Number) {
                return ((Number) value).intValue() != 0;
            }
            // A number is true when it is nonzero. Text is true for "1" or for "true" in any case,
            // and false for anything else.
            return "1".equals(text.trim()) || Boolean.parseBoolean(text.trim());
        }
        // Unlisted types, such as dates, are returned unchanged. field.set then throws on a
        // mismatch, and map2Bean logs it.
        return value;
    }
}
