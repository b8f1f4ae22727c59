/*
 * compress turns a string into UTF-8 bytes, gzips them and Base64-encodes the result. uncompress
 * reverses this, but returns its input unchanged when the input is not such text. The two list
 * helpers apply one of these steps to a named String property on every element through a Spring
 * BeanWrapper, changing the elements in place.
 */
package com.soldanix.fr.common;

import com.soldanix.pub.common.util.GZIPUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * 大字段压缩：字符串按UTF-8做gzip压缩后以Base64文本保存，读取时解压还原
 */
public class GZIPUtil {

    /**
     * 压缩字符串，空串原样返回
     */
    public static String compress(String str) {
        // Null and empty strings pass through both methods untouched.
        if (str == null || str.isEmpty()) {
            return str;
        }
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            // The inner try must close the gzip stream before toByteArray is read, because closing
            // writes the gzip trailer; reading earlier would give incomplete data.
            try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
                gzip.write(str.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (IOException e) {
            // Any IOException from the gzip layer is rethrown unchecked.
            throw new RuntimeException(e);
        }
    }

    /**
     * 解压字符串。不是压缩后的文本（非Base64或非gzip数据）时原样返回，未压缩保存的旧数据也能读取
     */
    public static String uncompress(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        byte[] bytes;
        try {
            // Text with characters outside the Base64 alphabet, such as "hello world" with its
            // space, fails to decode here and is returned as is.
            bytes = Base64.getDecoder().decode(str);
        } catch (IllegalArgumentException e) {
            return str;
        }
        // Checks the two gzip magic bytes. The 0xff mask is needed because Java bytes are signed:
        // the byte 0x8b reads as -117 and would never equal 0x8b without the mask.
        if (bytes.length < 2 || (bytes[0] & 0xff) != 0x1f || (bytes[1] & 0xff) != 0x8b) {
            return str;
        }
        try {
            // If a truncated or corrupt gzip body makes this call throw UncheckedIOException, the
            // input is also returned unchanged.
            return GZIPUtils.uncompressToString(bytes);
        } catch (UncheckedIOException e) {
            return str;
        }
    }

    /**
     * 压缩集合中每个对象的字符串属性filedName，返回同一集合
     */
    public static <T> List<T> setCompressFiledList(List<T> list, String filedName) {
        if (list == null) {
            return null;
        }
        for (T obj : list) {
            if (obj != null) {
                // Null elements are skipped. The property value is cast to String, so the named
                // property must hold a String.
                BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(obj);
                wrapper.setPropertyValue(filedName, compress((String) wrapper.getPropertyValue(filedName)));
            }
        }
        return list;
    }

    /**
     * 解压集合中每个对象的字符串属性filedName，返回同一集合
     */
    public static <T> List<T> setUnCompressFiledList(List<T> list, String filedName) {
        if (list == null) {
            return null;
        }
        for (T obj : list) {
            if (obj != null) {
                BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(obj);
                // Follows the same per-element rules as the compress helper. Values that are not
                // compressed text stay unchanged, so a list mixing plain and compressed values can
                // be passed.
                wrapper.setPropertyValue(filedName, uncompress((String) wrapper.getPropertyValue(filedName)));
            }
        }
        return list;
    }
}
