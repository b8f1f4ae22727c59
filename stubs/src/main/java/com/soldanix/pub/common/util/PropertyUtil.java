/* Stand-in for the suite's platform library (com.soldanix.pub): copying, JSON and map conversion of beans. */
package com.soldanix.pub.common.util;

import cn.hutool.core.bean.BeanUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PropertyUtil {
    private PropertyUtil() {
    }

    /** a deep copy made by Java serialization (the object graph must be Serializable) */
    @SuppressWarnings("unchecked")
    public static <T> T deepCopy(T source) {
        if (source == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
                out.writeObject(source);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("深拷贝失败: " + source.getClass().getName(), e);
        }
    }

    /**
     * A new list with a copy of each element: a deep copy for Serializable elements, otherwise a
     * new instance with the element's properties copied.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopyList(List<T> source) {
        if (source == null) {
            return null;
        }
        List<T> result = new ArrayList<>(source.size());
        for (T t : source) {
            if (t == null || t instanceof Serializable) {
                result.add(deepCopy(t));
            } else {
                result.add((T) BeanUtil.copyProperties(t, t.getClass()));
            }
        }
        return result;
    }

    /** copies the source's properties onto the target (same names and assignable types) */
    public static void clone(Object source, Object target) {
        if (source == null || target == null) {
            return;
        }
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }

    public static <T> T jsonToObject(String json, Class<T> type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, type);
    }

    public static String objectToJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    public static Map<String, Object> jsonToMap(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, new TypeReference<Map<String, Object>>() {
        });
    }

    /** the bean's properties as a map (null values included) */
    public static Map<String, Object> toMap(Object bean) {
        if (bean == null) {
            return null;
        }
        return BeanUtil.beanToMap(bean);
    }
}
