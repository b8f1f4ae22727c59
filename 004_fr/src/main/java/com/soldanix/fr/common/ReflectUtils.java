/*
 * Reads values off objects by name and describes entity classes for persistence. getValByProperty
 * tries a Map lookup first. It then tries the bean read method that Spring's BeanUtils finds, then
 * a declared field searched up the superclass chain, and returns null on any failure. getTableName
 * puts the simple class name and the JPA @Table name into a two-key map.
 */
package com.soldanix.fr.common;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.persistence.Table;

import org.springframework.beans.BeanUtils;

/**
 * 反射工具：按属性名取值、取实体的类名和表名
 */
public class ReflectUtils {

    /**
     * 按属性名取对象的值。Map按键取值；其他对象先用getter，没有getter时读字段（含父类）。
     * 对象为空、属性不存在或读取失败时返回null。
     */
    public static Object getValByProperty(Object obj, String property) {
        if (obj == null || property == null || property.isEmpty()) {
            return null;
        }
        // Maps stop here, so a missing key and a key mapped to null both give null.
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).get(property);
        }
        try {
            PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(obj.getClass(), property);
            if (pd != null && pd.getReadMethod() != null) {
                Method readMethod = pd.getReadMethod();
                readMethod.setAccessible(true);
                return readMethod.invoke(obj);
            }
            Class<?> clazz = obj.getClass();
            // The walk starts at the runtime class, so a subclass field hides a parent field of
            // the same name; it stops before Object.
            while (clazz != null && clazz != Object.class) {
                try {
                    Field field = clazz.getDeclaredField(property);
                    field.setAccessible(true);
                    return field.get(obj);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Exception e) {
            // Any reflective failure, including an exception thrown by the getter itself, turns
            // into null, which looks the same as a real null value.
            return null;
        }
        return null;
    }

    /**
     * 取实体类的类名和表名：className为类的简单名，tableName为@Table注解的name（没有注解时为null）
     */
    public static Map<String, Object> getTableName(Class<?> clazz) {
        Map<String, Object> result = new HashMap<>();
        result.put("className", clazz.getSimpleName());
        Table table = clazz.getAnnotation(Table.class);
        // The tableName key is always present, even without the annotation, so callers test its
        // value for null rather than the key's presence.
        result.put("tableName", table == null ? null : table.name());
        return result;
    }
}
