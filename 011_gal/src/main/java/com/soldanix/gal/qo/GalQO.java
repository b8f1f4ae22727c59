/*
 * Base query object carrying paging, accounting-context and user fields that subclasses extend
 * with their own filters. Callers fill it through setters, constructors, clone(Map) or create.
 * They then call prepare() to trim the unit, accounting-body and user codes, and check the object
 * with the isValid methods. map turns non-empty bean properties into a Map, and reflective errors
 * from Commons BeanUtils are rethrown unchecked.
 */
package com.soldanix.gal.qo;

import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.util.ObjectUtils;

@Setter
@Getter
@EqualsAndHashCode(callSuper = false)
@ToString
public class GalQO  implements Serializable {
    private static final long serialVersionUID = -3056714157323777059L;

    /**
     * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance; DF_DATE is
     * protected so subclasses can use it.
     */
    private static ThreadLocal<DateFormat> DF_TIME = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));
    protected static ThreadLocal<DateFormat> DF_DATE = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd"));
    private static transient Map<Class, Field> ID_FIELDS = new ConcurrentHashMap<>();
    private static transient Map<Class, String> ENTITY_TABLE = new ConcurrentHashMap<>();

    /**
     * 最大页大小
     */
    public final static int MAX_PAGE_SIZE = 1000;

    public final static int DETFAULT_PAGE_SIZE = 10;

    public final static String KEY_PARTITION_IDLIST = "partitionIdsList";

    public final static int MAX_ID_LIST_SIZE = 1000;

    /**
     * 页码
     */
    private Integer pageIndex;
    /**
     * 页大小
     */
    private Integer pageSize;

    /**
     * 核算主体编码
     */
    protected String acbCode;
    /**
     * 核算科目编码
     */
    protected String acsCode;
    /**
     * 单位代码
     */
    protected String agyCode;
    /**
     * 年度
     */
    protected Integer fiscal;
    /**
     * 期间
     */
    protected Integer perd;
    /**
     * 会计要素
     */
    protected String acaCode;
    /**
     * 会计科目
     */
    private String acoCode;
    /**
     * 用户代码
     */
    protected String userCode;
    /**
     * 用户名称
     */
    protected String userName;
    /**
     * 操作，多操作的补充
     */
    private String action;
    /**
     * 登录日期
     */
    private String loginDate;

    /**
     * 租户标识
     */
    private String tenantId;
    /**
     * 财政区划代码
     */
    private String mofDivCode;

    public GalQO(){
    }

    /**
     * Fields not passed here, such as userCode, stay null, so isValid fails until the user fields
     * are set.
     */
    public GalQO(Integer fiscal, String agyCode, String acbCode, String mofDivCode) {
        setFiscal(fiscal);
        setAgyCode(agyCode);
        setAcbCode(acbCode);
        setMofDivCode(mofDivCode);
    }

    public GalQO(Integer fiscal, String agyCode, String acbCode, String acoCode, String mofDivCode) {
        setFiscal(fiscal);
        setAgyCode(agyCode);
        setAcbCode(acbCode);
        setAcoCode(acoCode);
        setMofDivCode(mofDivCode);
    }

    /**
     * Trims in place and returns this with an unchecked cast, so a call chain keeps the subclass
     * type; assigning the result to an incompatible type throws ClassCastException.
     */
    public <T extends GalQO> T prepare() {
        this.trim();
        return (T) this;
    }

    /**
     * 去首尾空格
     */
    public void trim() {
        // Null stays null; no other string fields are trimmed.
        this.acbCode = this.acbCode == null ? this.acbCode : this.acbCode.trim();
        this.agyCode = this.agyCode == null ? this.agyCode : this.agyCode.trim();
        this.userCode = this.userCode == null ? this.userCode : this.userCode.trim();
    }

    /**
     * 是否有效页大小
     *
     * @return
     */
    public boolean isValidPageSize() {
        if (null == pageSize) {
            return false;
        }
        // Accepts 1 to MAX_PAGE_SIZE inclusive: 1000 passes, while 1001 and 0 fail.
        if (pageSize > MAX_PAGE_SIZE || pageSize <= 0) {
            return false;
        }
        return true;
    }

    public boolean isValid() {
        // ObjectUtils.isEmpty treats null and "" as empty but not " ", so call trim() first for
        // padded codes; userName is never trimmed.
        if (ObjectUtils.isEmpty(fiscal)) {
            return false;
        }
        if (ObjectUtils.isEmpty(agyCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acbCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(userCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(userName)) {
            return false;
        }
        return true;
    }

    public boolean isValidPerd() {
        if (ObjectUtils.isEmpty(perd)) {
            return false;
        }
        // Accepts 0 through 13 inclusive.
        if (perd > 13 || perd < 0) {
            return false;
        }
        return true;
    }

    protected boolean isValidDate(String dateStr) {
        if (ObjectUtils.isEmpty(dateStr)) {
            return false;
        }
        try {
            // Only checks that the yyyy-MM-dd parse succeeds; the result is discarded, parsing is
            // lenient by default, and text after a parsable prefix is ignored.
            DF_DATE.get().parse(dateStr);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    ///////////////////////////////////////////////////////////////////////////
    // 属性操作
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 根据目标克隆对象属性
     *
     * @param source
     * @return
     */
    public <T extends GalQO> T clone(Map source) {
        try {
            // PropertyUtils copies each entry whose key names a writable property, without type
            // conversion, so value types must already match; this object itself is changed and
            // returned.
            PropertyUtils.copyProperties(this, source);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return (T) this;
    }

    /**
     * 深度克隆
     *
     * @return
     */
    public <T extends GalQO> T deepClone() {
        try {
            // cloneBean makes a new instance of the runtime class through its no-argument
            // constructor and copies the readable properties onto it.
            return (T) BeanUtils.cloneBean(this);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 获取非空对象属性
     *
     * @param keys 指定
     */
    public Map map(String... keys) {
        try {
            // describe includes the getClass entry under key "class", which is removed first.
            Map map = PropertyUtils.describe(this);
            map.remove("class");
            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while (itera.hasNext()) {
                entry = itera.next();
                // Null and empty-string values are dropped before the key filter, so a listed key
                // with no value never appears.
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())) {
                    itera.remove();
                    continue;
                }
                // With keys ("fiscal", "agyCode") and only fiscal set, just fiscal is returned;
                // with no keys, all non-empty properties stay.
                if (!isContainsKey(entry.getKey(), keys)) {
                    itera.remove();
                    continue;
                }
            }
            return map;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private boolean isContainsKey(Object key, String[] keys) {
        // Null or empty keys and a null or empty key list count as matches; otherwise matching is
        // exact and case-sensitive, and null list entries are skipped.
        if (Objects.isNull(key) || StringUtil.isEmpty(key.toString())) {
            return true;
        }
        if (keys == null || keys.length == 0) {
            return true;
        }
        final int len = keys.length;
        for (int idx = 0; idx < len; idx++) {
            if (keys[idx] == null) {
                continue;
            }
            if (keys[idx].equals(key.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取非空对象属性
     *
     * @param o 对象
     */
    public static Map map(Object o) {
        // A null object gives an empty HashMap, and no key filter applies. Java prefers this
        // fixed-arity overload, so qo.map("fiscal") with one String describes the String itself;
        // pass two keys or a String[] to filter qo.
        if (o == null) {
            return new HashMap();
        }
        try {
            Map map = PropertyUtils.describe(o);
            map.remove("class");
            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while (itera.hasNext()) {
                entry = itera.next();
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())) {
                    itera.remove();
                    continue;
                }
            }
            return map;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 创建一个GalModel
     *
     * @param c
     * @return
     */
    public static <T extends GalQO> T create(Class<T> c) throws RuntimeException {
        try {
            // Needs an accessible no-argument constructor; failures are wrapped in
            // RuntimeException.
            T t = c.newInstance();
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 根据map创建一个GalModel
     *
     * @param c
     * @param map
     * @return
     */
    public static <T> T create(Class<T> c, Map map) throws RuntimeException {
        try {
            T t = c.newInstance();
            // Unlike clone(Map), BeanUtils.copyProperties converts by type, so a map value "20"
            // can fill the Integer pageSize; T need not be a GalQO.
            BeanUtils.copyProperties(t, map);
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String createCurrentTime() {
        // Uses this thread's formatter in the JVM default time zone, with the pattern yyyy-MM-dd
        // HH:mm:ss.
        return DF_TIME.get().format(new Date());
    }

    public static String createCurrentDate() {
        return DF_DATE.get().format(new Date());
    }
}
