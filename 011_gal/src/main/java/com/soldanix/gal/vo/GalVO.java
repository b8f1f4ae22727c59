/*
 * Serves as the abstract base of value objects, carrying paging defaults and caller-context
 * strings plus reflection helpers built on Lombok accessors and commons-beanutils. map() turns an
 * object into a filtered property map, create and clone fill one from a map, and convertVOList
 * chains both to switch VO types. The @Id field, found by walking up the class hierarchy, drives
 * the id helpers. Fields marked @LoadValueFromMap feed load, and fields marked @ProfileField feed
 * profileMap and the QR builders. Field lookups are cached per class in static maps on first use.
 */
package com.soldanix.gal.vo;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.common.anno.ProfileField;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.QrcodeUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.persistence.Id;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

/**
 * Lombok's getters and setters are the properties that PropertyUtils and BeanUtils see in map,
 * getField, setValue, clone and create.
 */
@Setter
@Getter
@ToString
@EqualsAndHashCode
public abstract class GalVO implements Serializable {
    private static final long serialVersionUID = 6232371107139013952L;

    private static Logger LOG = LoggerFactory.getLogger(GalVO.class);

    private static transient Map<Class, Field> ID_FIELDS = new ConcurrentHashMap<>();

    private static transient Map<Class, List<Field>> LOAD_VALUE_FROM_MAP_FIELDS = new ConcurrentHashMap<>();

    private static transient Map<String, List<Field>> profileFieldMap = new ConcurrentHashMap<>();

    private Integer pageIndex = 1;

    private Integer pageSize = 10;

    private String agyCode;

    private String acbCode;

    private String acsCode;

    private String action;

    private String userCode;

    private String userName;

    private String qrCode;

    private String loginDate;

    private String mofDivCode;

    private String tenantId;

    public <T> T buildQrCode(Class c) {
        return buildQrCodeBase64(c, false);
    }

    public <T> T buildQrCodeBase64(Class c) {
        return buildQrCodeBase64(c, true);
    }

    protected <T> T buildQrCodeBase64(Class c, boolean isBase64) {
        Map profileMap = profileMap(c);
        if (profileMap != null && !profileMap.keySet().isEmpty()) {
            String content = JSON.toJSONString(profileMap);
            try {
                if (isBase64)
                    content = Base64.getEncoder().encodeToString(content.getBytes("utf-8"));
                this.qrCode = QrcodeUtil.createImageToBase64Str(content);
            } catch (WriterException | IOException e) {
                throw new RuntimeException(e);
            }
        }
        return (T) this;
    }

    /**
     * PropertyUtils reads through getters and accepts nested a.b and indexed a[0] names; a blank
     * name or any lookup failure becomes a RuntimeException.
     */
    public Object getField(String field) {
        if (ObjectUtils.isEmpty(field)) {
            throw new RuntimeException("field is null");
        }
        try {
            return PropertyUtils.getProperty(this, field);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The second argument only fixes T; the cast is unchecked, so a wrong type fails at the
     * caller's assignment, not here. Lookup failures are swallowed and give null, unlike getField.
     */
    public <T> T getValue(String field, T clazz) {
        if (ObjectUtils.isEmpty(field))
            throw new RuntimeException("field is null");
        T tv = null;
        try {
            Object value = PropertyUtils.getProperty(this, field);
            if (value == null)
                return null;
            tv = (T) value;
        } catch (Exception e) {
        }
        return tv;
    }

    /**
     * Failures such as an unknown property or a mismatched type are swallowed, leaving the object
     * unchanged.
     */
    public void setValue(String field, Object value) {
        if (ObjectUtils.isEmpty(field))
            throw new RuntimeException("field is null");
        try {
            PropertyUtils.setProperty(this, field, value);
        } catch (Exception e) {
        }
    }

    public static String getCurrentTime() {
        return GalQO.createCurrentTime();
    }

    public static String getCurrentDate() {
        return GalQO.createCurrentDate();
    }

    /**
     * Each element must be a GalVO, else ClassCastException. It passes through map(), dropping
     * null or empty properties, then create converts what remains into a new c. A null or empty
     * list gives a new empty list.
     */
    public static <T, E> List<T> convertVOList(List<E> list, Class<T> c) {
        List<T> reList = new ArrayList<>();
        if (list == null || list.size() <= 0)
            return reList;
        int size = list.size();
        for (int idx = 0; idx < size; idx++) {
            GalVO vo = (GalVO) list.get(idx);
            reList.add(GalVO.create(c, vo.map()));
        }
        return reList;
    }

    public void clearEntityId() {
        try {
            Field idField = initIdField(getClass());
            idField.set(this, null);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * The id field's type must accept what IDGenerator.id() returns, otherwise the reflective set
     * fails and is rethrown.
     */
    public <T extends GalVO> T setEntityId() throws RuntimeException {
        try {
            Field idField = initIdField(getClass());
            idField.set(this, IDGenerator.id());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return (T) this;
    }

    public boolean entityIdIsEmpty() {
        try {
            Field idField = initIdField(getClass());
            return StringUtil.isEmpty(idField.get(this));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Fills this object in place and returns it. PropertyUtils does not convert types, so each
     * value must already match its property; keys without a writable property are skipped.
     */
    public <T extends GalVO> T clone(final Map source) {
        try {
            PropertyUtils.copyProperties(this, source);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return (T) this;
    }

    /**
     * cloneBean makes a new instance of the runtime class through its no-argument constructor and
     * copies the properties across; objects they hold, such as lists, are not themselves cloned.
     */
    public <T extends GalVO> T deepClone() {
        try {
            return (T) BeanUtils.cloneBean(this);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 
     * @param keys 指定取值字段,为空表示全部
     * @return
     */
    public Map map(String... keys) {
        // describe lists every readable property, including class from getClass, which is removed
        // first. Example: code "A", name null, keys ("code","name"): name goes for being null, and
        // pageIndex and the rest fail the key filter, giving {code=A}.
        try {
            Map map = PropertyUtils.describe(this);
            map.remove("class");

            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while (itera.hasNext()) {
                entry = itera.next();
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue())) {
                    itera.remove();
                    continue;
                }

                if (!isContainsKey(entry.getKey(), keys))
                    itera.remove();
            }
            return map;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * No keys, or a null or blank key, counts as a match; otherwise the key's text must equal one
     * entry exactly, with null entries skipped.
     */
    private boolean isContainsKey(Object key, String[] keys) {
        if (Objects.isNull(key) || StringUtil.isEmpty(key.toString())) {
            return true;
        }
        if (keys == null || keys.length == 0) {
            return true;
        }

        int len = keys.length;
        for (int idx = 0; idx < len; idx++) {
            if (keys[idx] == null)
                continue;
            if (keys[idx].equals(key.toString())) {
                return true;
            }
        }
        return false;
    }

    public Map keyMap() {
        return keyMap(null);
    }

    public Map keyMap(String showKey) {
        Field idField = getIdField(getClass());
        if (idField != null) {
            Map map = new HashMap();
            try {
                if (showKey == null || showKey.length() == 0) {
                    idField.setAccessible(true);
                    map.put(idField.getName(), idField.get(this));
                } else {
                    idField.setAccessible(true);
                    map.put(showKey, idField.get(this));
                }
            } catch (Exception e) {
            }
            return map;
        }
        return null;
    }

    public String foundIdValue() {
        Field idField = getIdField(getClass());
        if (idField != null) {
            try {
                idField.setAccessible(true);
                return idField.get(this) == null ? null : idField.get(this).toString();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    public static <T extends GalVO> T createVO(Class<T> c) throws RuntimeException {
        try {
            T t = c.newInstance();
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static <T extends GalVO> T createVOWithId(Class<T> c) throws RuntimeException {
        try {
            T t = c.newInstance();
            t.setEntityId();
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Unlike clone(Map), BeanUtils converts values to the property types, so {pageSize="20"}
     * yields pageSize 20; keys with no matching property are ignored.
     */
    public static <T> T create(Class<T> c, Map map) throws RuntimeException {
        try {
            T t = c.newInstance();
            org.apache.commons.beanutils.BeanUtils.copyProperties(t, map);
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Only fields declared on c itself are filled, and this object must be an instance of c for
     * the set to work. The key is the annotation's key when non-empty, else the field name; null
     * values leave the field as it was, and others are set without conversion.
     */
    public void load(Class c, final Map map) {
        if (map == null) {
            throw new IllegalArgumentException("value map is null");
        }
        List<Field> fields = initLoadFields(c);
        if (fields != null) {
            int size = fields.size();
            for (int idx = 0; idx < size; idx++) {
                Field field = fields.get(idx);
                String key = field.getName();
                if (field.getAnnotation(LoadValueFromMap.class).key() != null && field.getAnnotation(LoadValueFromMap.class).key().length() > 0) {
                    key = field.getAnnotation(LoadValueFromMap.class).key();
                }

                try {
                    field.setAccessible(true);
                    Object value = map.get(key);
                    if (null != value) {
                        field.set(this, value);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /**
     * Only fields declared on c itself are read; unlike map(), null values are kept. A failure is
     * rethrown with just the class and the original message.
     */
    public Map<String, Object> profileMap(Class c) {
        initProfileFields(c);
        Map<String, Object> map = new HashMap<>();
        List<Field> fields = profileFieldMap.get(c.getName());
        if (fields != null) {
            try {
                int size = fields.size();
                for (int idx = 0; idx < size; idx++) {
                    Field field = fields.get(idx);
                    field.setAccessible(true);
                    map.put(field.getName(), field.get(this));
                }
            } catch (Exception e) {
                throw new RuntimeException(String.format("%s profileMap Exception, %s", getClass(), e.getMessage()));
            }
        }
        return map;
    }

    /**
     * The lookup runs before the lock, so two threads may both scan; the later put wins with the
     * same fields.
     */
    private static List<Field> initLoadFields(Class c) {
        List<Field> fields = LOAD_VALUE_FROM_MAP_FIELDS.get(c);
        if (fields == null) {
            synchronized (c) {
                fields = getLoadValueFields(c);
                LOAD_VALUE_FROM_MAP_FIELDS.put(c, fields);
            }
        }
        return fields;
    }

    private static List<Field> getLoadValueFields(Class c) {
        return Arrays.stream(c.getDeclaredFields()).filter(f -> f.getAnnotation(LoadValueFromMap.class) != null).collect(Collectors.toList());
    }

    private static Field initIdField(Class c) {
        Field idField = ID_FIELDS.get(c);
        if (idField == null) {
            synchronized (c) {
                idField = getIdField(c);
                idField.setAccessible(true);
                ID_FIELDS.put(c, idField);
            }
        }
        return idField;
    }

    private static Field getIdField(Class c) {
        if (c == GalVO.class) {
            throw new IllegalArgumentException("id field isn't be anno");
        }
        Optional<Field> idField = Arrays.stream(c.getDeclaredFields()).filter(f -> f.getAnnotation(Id.class) != null).findFirst();
        if (idField.isPresent()) {
            return idField.get();
        }
        return getIdField(c.getSuperclass());
    }

    private static void initProfileFields(Class c) {
        List<Field> fields = profileFieldMap.get(c.getName());
        if (fields == null) {
            fields = Arrays.stream(c.getDeclaredFields()).filter(f -> f.getAnnotation(ProfileField.class) != null).collect(Collectors.toList());
            profileFieldMap.put(c.getName(), fields);
        }
    }
}
