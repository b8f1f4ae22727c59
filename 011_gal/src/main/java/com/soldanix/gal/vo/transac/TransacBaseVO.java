/*
 * Holds accounting context fields and converts beans to and from Maps. The instance map call reads
 * this bean through its getters. It drops the class entry and every null or empty value, and when
 * names are given it also drops each property that is not named, using isContainsKey as the
 * filter. The static helpers do the same null and empty stripping for any object, or build
 * instances reflectively, copying Map entries into like-named properties.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.pub.common.util.StringUtil;
import lombok.Data;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * 基础数据
 */
@Data
public class TransacBaseVO {
    private String acoCode;      //科目套代码；
    private Integer fiscal;      //年度；
    private String admCode;      //行政区划代码；
    private String acbCode;      //记账单位代码；
    private String acbName;      //记账单位名称；
    private String agyTypeCode;  //单位类型代码；
    private String mofDivCode;   //财政区划代码；

    private String tenantId; //租户标识;
    private String userName; //用户名称;
    private String userCode; //用户代码;

    private String agyCode;      //单位代码；
    private String agyName;      //单位名称；
    private String acsCode;      //资金性质；

    /**
     * 将非空属性转换为Map；指定keys时只保留这些属性
     * @param keys 要保留的属性名，为空时保留全部
     * @return 属性Map
     */
    public Map map(String... keys){
        try {
            // describe reads each readable property through its getter, including getClass, so the
            // class entry is removed next.
            Map map = PropertyUtils.describe(this);
            map.remove("class");
            Iterator<Map.Entry> i = map.entrySet().iterator();
            Map.Entry entry = null;
            while (i.hasNext()) {
                entry = i.next();
                // Values are tested on their text form through StringUtil.isEmpty; a non-null
                // value whose text counts as empty is dropped as well.
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())) {
                    i.remove();
                    continue;
                }
                // Example: map("agyCode") keeps at most the agyCode entry, while map() with no
                // names keeps every non-empty property.
                if (!this.isContainsKey(entry.getKey(), keys)) {
                    i.remove();
                }
            }
            return map;
        }catch (Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * isContainsKey:判断是否存在；空key或未指定keys时视为存在
     * @param key
     * @param keys
     * @return
     */
    private boolean isContainsKey(Object key, String[] keys) {
        // A null or empty property name is always kept, whatever names were requested.
        if (Objects.isNull(key) || StringUtil.isEmpty(key.toString())) {
            return true;
        }

        // No names requested means no filtering by name.
        if (keys == null || keys.length == 0) {
            return true;
        }

        int len = keys.length;
        for (int i = 0; i < len; i++) {
            // Matching is exact and case-sensitive; null entries in keys are skipped.
            if (keys[i] != null && keys[i].equals(key.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将对象的非空属性转换为Map
     * @param param 源对象，为null时返回空Map
     * @return 属性Map
     */
    public static Map map(Object param){
        // A null source yields an empty mutable map instead of an exception.
        if (param == null) {
            return new HashMap<>();
        }
        try {
            Map map = PropertyUtils.describe(param);
            map.remove("class");
            Iterator<Map.Entry> i = map.entrySet().iterator();
            Map.Entry entry = null;
            while (i.hasNext()) {
                entry = i.next();
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())) {
                    i.remove();
                }
            }
            return map;
        } catch (Exception ex) {
            // Reflection failures are rethrown unchecked with the original exception as the cause.
            throw new RuntimeException(ex);
        }
    }

    /**
     * 创建查询对象实例
     * @param clazz
     * @param <T>
     * @return
     * @throws RuntimeException
     */
    public static <T extends GalQO> T create(Class<T> clazz) throws RuntimeException {
        try {
            // Needs an accessible no-argument constructor; any failure comes back wrapped in
            // RuntimeException.
            return clazz.newInstance();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 创建实例并从Map复制属性
     * @param clazz
     * @param map
     * @param <T>
     * @return
     * @throws RuntimeException
     */
    public static <T> T create(Class<T> clazz, Map map) throws RuntimeException {
        try {
            T obj= clazz.newInstance();
            // Each map entry is copied into the like-named writable property of the new object,
            // with BeanUtils converting values where it can.
            BeanUtils.copyProperties(obj, map);
            return obj;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
