/* Stand-in for the suite's platform library (com.soldanix.pub): base class of the suite's table entities and query
 * objects. It carries the request fields every entity accepts (paging, the atom / table / book
 * context, id lists of batch requests; the write-only ones are read from request JSON but never
 * written into responses) and the helpers they share: the @Table name, the @Id value, conversion
 * to and from a property map, and copies. Table mapping (@Table/@Column/@Id) is read by PtyDao's
 * SQL provider; the fields here carry no @Column and are not mapped. */
package com.soldanix.pub.common.entity;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.bean.copier.CopyOptions;
import cn.hutool.core.util.ReflectUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Id;
import javax.persistence.Table;

public abstract class PtyEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final Map<Class<?>, Field> ID_FIELDS = new ConcurrentHashMap<>();

    /** page number (from 1) of a paged query */
    private Integer pageIndex = 1;
    /** rows per page of a paged query */
    private Integer pageSize = 10;
    private String atomCode;
    private String table;
    private String agyCtrlLevel;
    private String acbCode;
    private String acsCode;
    private String acitemCode;
    private String action;
    private List<String> madIds = new ArrayList<>();
    private List<String> madCodes = new ArrayList<>();
    private List<String> madNames = new ArrayList<>();
    private String toAgyCode;
    private String userId;
    private String remark;
    private List<String> toAgyCodes;
    @JsonIgnore
    private List<Map<String, Object>> refMadDatas;
    private Integer codeLength;

    // ------------------------------------------------------------------ table and id

    /** the @Table name of the class (or of its nearest annotated superclass), null when none */
    public static String table(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Table t = c.getAnnotation(Table.class);
            if (t != null && !t.name().isEmpty()) {
                return t.name();
            }
        }
        return null;
    }

    /** the @Table name of this entity */
    public String table() {
        return table(getClass());
    }

    private static Field idField(Class<?> type) {
        return ID_FIELDS.computeIfAbsent(type, t -> {
            for (Class<?> c = t; c != null && c != PtyEntity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Id.class)) {
                        f.setAccessible(true);
                        return f;
                    }
                }
            }
            throw new IllegalArgumentException(t.getName() + " 没有 @Id 字段");
        });
    }

    /** sets the @Id field to a new unique id; returns this */
    @SuppressWarnings("unchecked")
    public <T extends PtyEntity> T setEntityId() {
        try {
            idField(getClass()).set(this, IDGenerator.id());
            return (T) this;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** true when the @Id field is null or empty */
    public boolean entityIdIsEmpty() {
        try {
            Object id = idField(getClass()).get(this);
            return id == null || id.toString().isEmpty();
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ creation and copies

    /** a new, empty instance of the class */
    public static <T> T create(Class<T> type) {
        return ReflectUtil.newInstance(type);
    }

    /** a new instance of the class with its @Id field set to a new unique id */
    public static <T extends PtyEntity> T createWithId(Class<T> type) {
        return create(type).setEntityId();
    }

    /**
     * A new instance of the class filled from the map's entries of the same property names
     * (converted to the property types; entries that fit no property are ignored). A Map class
     * gives a copy of the map.
     */
    @SuppressWarnings("unchecked")
    public static <T> T create(Class<T> type, Map data) {
        if (Map.class.isAssignableFrom(type)) {
            return (T) (data == null ? new LinkedHashMap<>() : new LinkedHashMap<>(data));
        }
        T target = create(type);
        if (data != null) {
            BeanUtil.fillBeanWithMap(data, target, CopyOptions.create().ignoreError());
        }
        return target;
    }

    /** copies the map's entries onto the properties of the same name (later values win); returns this */
    @SuppressWarnings("unchecked")
    public <T extends PtyEntity> T clone(Map src) {
        if (src != null) {
            BeanUtil.fillBeanWithMap(src, this, CopyOptions.create().ignoreError());
        }
        return (T) this;
    }

    /**
     * A copy of this entity: a deep copy by serialization, or, when some property is not
     * serializable, a new instance with this entity's properties copied onto it.
     */
    @SuppressWarnings("unchecked")
    public <T extends PtyEntity> T deepClone() {
        try {
            return (T) PropertyUtil.deepCopy(this);
        } catch (IllegalStateException e) {
            return (T) BeanUtil.copyProperties(this, getClass());
        }
    }

    /**
     * This object's readable properties by name, leaving out nulls, values whose text is empty and
     * empty collections; when keys are given, only those properties.
     */
    @SuppressWarnings("rawtypes")
    public Map map(String... keys) {
        Set<String> wanted = keys == null || keys.length == 0 ? null : new HashSet<>(Arrays.asList(keys));
        Map<String, Object> all = BeanUtil.beanToMap(this, new LinkedHashMap<>(), false, true);
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : all.entrySet()) {
            Object v = e.getValue();
            if (v == null || v.toString().isEmpty() || (v instanceof Collection && ((Collection<?>) v).isEmpty())) {
                continue;
            }
            if (wanted == null || wanted.contains(e.getKey())) {
                result.put(e.getKey(), v);
            }
        }
        return result;
    }

    /** sets the named property (nested names allowed); a blank name, an unknown name or a type mismatch is ignored */
    public void setFieldValue(String field, Object value) {
        if (field == null || field.trim().isEmpty()) {
            return;
        }
        try {
            BeanUtil.setProperty(this, field, value);
        } catch (RuntimeException e) {
            // ignored, as documented
        }
    }

    // ------------------------------------------------------------------ accessors

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getAtomCode() {
        return atomCode;
    }

    public void setAtomCode(String atomCode) {
        this.atomCode = atomCode;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getAgyCtrlLevel() {
        return agyCtrlLevel;
    }

    public void setAgyCtrlLevel(String agyCtrlLevel) {
        this.agyCtrlLevel = agyCtrlLevel;
    }

    public String getAcbCode() {
        return acbCode;
    }

    public void setAcbCode(String acbCode) {
        this.acbCode = acbCode;
    }

    public String getAcsCode() {
        return acsCode;
    }

    public void setAcsCode(String acsCode) {
        this.acsCode = acsCode;
    }

    public String getAcitemCode() {
        return acitemCode;
    }

    public void setAcitemCode(String acitemCode) {
        this.acitemCode = acitemCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<String> getMadIds() {
        return madIds;
    }

    public void setMadIds(List<String> madIds) {
        this.madIds = madIds;
    }

    public List<String> getMadCodes() {
        return madCodes;
    }

    public void setMadCodes(List<String> madCodes) {
        this.madCodes = madCodes;
    }

    public List<String> getMadNames() {
        return madNames;
    }

    public void setMadNames(List<String> madNames) {
        this.madNames = madNames;
    }

    public String getToAgyCode() {
        return toAgyCode;
    }

    public void setToAgyCode(String toAgyCode) {
        this.toAgyCode = toAgyCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getToAgyCodes() {
        return toAgyCodes;
    }

    public void setToAgyCodes(List<String> toAgyCodes) {
        this.toAgyCodes = toAgyCodes;
    }

    public List<Map<String, Object>> getRefMadDatas() {
        return refMadDatas;
    }

    public void setRefMadDatas(List<Map<String, Object>> refMadDatas) {
        this.refMadDatas = refMadDatas;
    }

    public Integer getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(Integer codeLength) {
        this.codeLength = codeLength;
    }

}
