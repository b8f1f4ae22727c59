/*
 * Builds JavaBean objects from rows held as string-keyed maps, using reflection. mapToBeanList
 * walks a list and hands each non-null map to mapToBean. mapToBean creates the bean with its
 * no-arg constructor and looks up the bean's properties. For each property whose name is a map key
 * and whose value StringUtil does not treat as empty, it converts the value to the setter's
 * parameter type and then calls the setter. The methods keep no state between calls.
 */
package com.soldanix.mad.common;

import com.soldanix.pub.common.util.StringUtil;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BeanTranMapUtils {

    /**
     * 将List<Map<String,Object>>类型的值转化成List<Object>
     */
    public static <T extends Object> List<T> mapToBeanList(List<Map<String, Object>> mapList, Class<T> clz) {
        // A null or empty input gives a new empty list, not null, so callers can iterate over the
        // result without a check.
        if (mapList == null || mapList.isEmpty()) {
            return new ArrayList<>();
        }

        List<T> objectList = new ArrayList<>();
        for (Map<String, Object> map : mapList) {
            // Null rows are skipped, so the result can be shorter than the input. A row that fails
            // inside mapToBean still adds a null element.
            if (map == null) {
                continue;
            }
            T t = mapToBean(map, clz);
            objectList.add(t);
        }

        return objectList;
    }

    /**
     * Returns null on any exception, such as instantiation, a number parse or a setter call, after
     * printing the stack trace. A map that StringUtil treats as empty gives a bare new instance.
     */
    public static <T extends Object> T mapToBean(Map<String, Object> map, Class<T> clz) {
        try {
            T obj = clz.newInstance();
            if (StringUtil.isNotEmpty(map)) {
                // Stopping the introspection at Object leaves out the getClass-derived "class"
                // property, so a "class" key in the map is never applied.
                BeanInfo b = Introspector.getBeanInfo(clz, Object.class);
                PropertyDescriptor[] pds = b.getPropertyDescriptors();
                Object propertyValue = null;
                Object propertyValueWrapper = null;
                for (PropertyDescriptor pd : pds) {
                    String propertyName = pd.getName();
                    // Keys must match property names exactly, including case. Keys that have no
                    // matching property are ignored.
                    if (!map.containsKey(propertyName)) {
                        continue;
                    }

                    propertyValue = map.get(propertyName);
                    // 属性为空跳过
                    if (!StringUtil.isEmpty(propertyValue) && !StringUtil.isEmpty(pd)
                            && !StringUtil.isEmpty(pd.getWriteMethod())
                            && !StringUtil.isEmpty(pd.getWriteMethod().getParameterTypes())) {
                        // The setter's first parameter type chooses the conversion branch below.
                        Class<?> clazz = pd.getWriteMethod().getParameterTypes()[0];
                        if (Integer.class == clazz) {
                            if (propertyValue == null) {
                                propertyValueWrapper = null;
                            } else {
                                if (BigDecimal.class.equals(propertyValue.getClass())) {
                                    // intValue drops the fraction, so a BigDecimal 12.7 becomes
                                    // 12.
                                    propertyValueWrapper = new Integer(((BigDecimal) propertyValue).intValue());
                                } else {
                                    // Other values are parsed from toString: "12" works, but a
                                    // Double 12.0 gives "12.0" and throws NumberFormatException,
                                    // which makes the whole bean null.
                                    propertyValueWrapper = new Integer(Integer.parseInt(propertyValue.toString()));
                                }
                            }
                        } else if (String.class == clazz) {
                            propertyValueWrapper = (propertyValue == null) ? null : propertyValue.toString();
                        } else if (BigDecimal.class == clazz) {
                            if (propertyValue == null) {
                                propertyValueWrapper = null;
                            } else {
                                if (BigDecimal.class.equals(propertyValue.getClass())) {
                                    propertyValueWrapper = propertyValue;
                                } else {
                                    // Values are converted through their string form, so a Double
                                    // 0.1 gives "0.1" and then BigDecimal 0.1.
                                    propertyValueWrapper = new BigDecimal(propertyValue.toString());
                                }
                            }
                        } else if (Long.class == clazz) {
                            if (propertyValue == null) {
                                propertyValueWrapper = null;
                            } else {
                                if (Long.class.equals(propertyValue.getClass())) {
                                    propertyValueWrapper = propertyValue;
                                } else {
                                    // An Integer 5 becomes "5" and then 5L. A BigDecimal 5.0 gives
                                    // "5.0", which fails the parse.
                                    propertyValueWrapper = new Long(propertyValue.toString());
                                }
                            }
                        } else {
                            // Any other setter type gets the raw value. A type mismatch makes
                            // invoke throw IllegalArgumentException, and the method then returns
                            // null.
                            propertyValueWrapper = propertyValue;
                        }
                        pd.getWriteMethod().invoke(obj, propertyValueWrapper);
                    }
                }
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
