/*
 * Copies data between JavaBeans and maps by reflection. bean2Map reads each property that has a
 * getter into a map keyed by property name; map2bean creates a bean with its no-arg constructor
 * and calls each setter with the map value of the same name. mapToBean instead walks the class's
 * declared fields, finds a setter named after each field present in the map, and converts the
 * value's text to String, Integer, Double or Character. Failures are printed rather than thrown:
 * bean2Map returns what it has built so far, map2bean returns null, and mapToBean returns the
 * instance filled so far, or null if it could not be created.
 */
package com.soldanix.fr.common;

import com.soldanix.pub.common.util.StringUtil;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FrBeanMap {
    private static final Logger log = LoggerFactory.getLogger(FrBeanMap.class);

    /**
     * <p>方法说明: 实体bean转map</p>
     *
     * @param obj 转化对象
     * @return 结果map
     */
    public static Map<String, Object> bean2Map(Object obj) {
        Map<String, Object> beanMap = new HashMap<String, Object>();
        try {
            if(!StringUtil.isEmpty(obj)){
                // Passing Object as the stop class leaves out getClass, so "class" never becomes a
                // key.
                BeanInfo b = Introspector.getBeanInfo(obj.getClass(), Object.class);
                PropertyDescriptor[] pds = b.getPropertyDescriptors();
                for (PropertyDescriptor pd : pds) {
                    String propertyName = pd.getName();
                    Method m = pd.getReadMethod();
                    // A property without a getter is left out of the map.
                    if (m == null) {
                        continue;
                    }
                    // Values are stored as the getter returns them, null included.
                    Object properValue = m.invoke(obj);
                    beanMap.put(propertyName, properValue);
                }
            }
        }catch (Exception e){
            log.error(obj.getClass().getName()+"转化为map失败"+e);
            e.printStackTrace();
        }
        return beanMap;
    }

    /**
     * <p>方法说明: map转实体bean</p>
     *
     * @param map
     * @param clz
     * @return
     */
    public static <T> T map2bean(Map<String, Object> map,Class<T> clz){
        try {
            T obj = clz.newInstance();
            // An empty map gives a freshly constructed instance with no setters called.
            if(StringUtil.isNotEmpty(map)){
                BeanInfo b = Introspector.getBeanInfo(clz, Object.class);
                PropertyDescriptor[] pds = b.getPropertyDescriptors();
                for (PropertyDescriptor pd : pds) {
                    Method setter = pd.getWriteMethod();
                    Object value = map.get(pd.getName());
                    // Every writable property is set, so keys missing from the map set null. A
                    // primitive property without a value, or a property without a setter, is
                    // skipped.
                    if (setter == null || (value == null && pd.getPropertyType().isPrimitive())) {
                        continue;
                    }
                    // Values are passed without conversion, so a type mismatch throws, is caught
                    // below, and the whole call returns null.
                    setter.invoke(obj, value);
                }
            }
            return obj;
        }catch (Exception e){
            log.error("转换"+clz.getName()+"失败"+e);
            e.printStackTrace();
        }
        return null;
    }

    /**
     * <p>方法说明: map转bean实体typeNum</p>
     *
     * @param map
     * @param clazz
     * @return T
     */
    public static <T> T mapToBean(Map<String, Object> map, Class<T> clazz) {
        T obj = null;
        try {
            obj = clazz.newInstance();
            // Only fields declared on the class itself are visited, not inherited ones.
            Field[] field = obj.getClass().getDeclaredFields();
            for (Field fi : field) {
                if(map.containsKey(fi.getName())){
                    // A null map value becomes an empty string before conversion.
                    String value = map.get(fi.getName())== null ? "" : map.get(fi.getName()).toString();
                    String frist = fi.getName().substring(0, 1).toUpperCase();
                    // For example, a field agyCode gives setAgyCode; getMethod needs a public
                    // setter whose parameter type is exactly the field's type.
                    String setter = "set" + frist + fi.getName().substring(1);
                    Class<?> type =fi.getType();
                    Method method;
                    try {
                        method = obj.getClass().getMethod(setter, type);
                    } catch (NoSuchMethodException e) {
                        continue;
                    }
                    // Fields of any other type, primitives included, are left unset even when the
                    // map has a value for them.
                    if("java.lang.String".equals(type.getName())){
                        method.invoke(obj, value);
                    }else if("java.lang.Integer".equals(type.getName())){
                        // Text that FrTool.isNumeric rejects is set as 0.
                        if(FrTool.isNumeric(value)){
                            method.invoke(obj, Integer.parseInt(value));
                        }else{
                            method.invoke(obj, Integer.parseInt("0"));
                        }
                    } else if("java.lang.Double".equals(type.getName())){
                        if(FrTool.isNumeric(value)){
                            method.invoke(obj, Double.valueOf(value));
                        }else{
                            method.invoke(obj, Double.valueOf("0.00"));
                        }
                    }else if("java.lang.Character".equals(type.getName())){
                        // Sets the first character of the text, or null when the text is empty.
                        method.invoke(obj, value.length() > 0 ? Character.valueOf(value.charAt(0)) : null);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
