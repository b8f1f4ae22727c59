/*
 * Gives table-mapped entities shared paging and request fields plus reflective helpers. The id
 * field is found by walking up from the runtime class to the first field annotated with Id; it is
 * made accessible and cached per class. Table names come from each class's Table annotation and
 * are cached the same way. setEntityId, entityIdIsEmpty and createWithId all go through that id
 * lookup, while map, clone, deepClone and setFieldValue work through bean getters and setters.
 * Reflection failures are rethrown wrapped in RuntimeException, except in setFieldValue, which
 * ignores them.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;

/**
 * Base class for table-mapped entities, carrying common paging and request fields.
 *
 * @see Table
 * @see Id
 */
@Table
@Data
public abstract class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1212162064549870923L;

    private static Logger LOG = LoggerFactory.getLogger(BaseEntity.class);

    /**
     * Maps each entity class to its id field, already made accessible, so later calls skip the
     * hierarchy walk.
     */
    private static transient Map<Class, Field> ID_FIELDS = new ConcurrentHashMap<>();

    /**
     * Filled lazily by table(Class), one entry per class whose Table annotation has been read.
     */
    private static transient Map<Class, String> ENTITY_TABLE = new ConcurrentHashMap<>();

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer pageIndex = 1;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer pageSize = 10;

    private String atomCode;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String table;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String agyCtrlLevel;
    private String acbCode;
    private String acsCode;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String acitemCode;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String action;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<String> madIds = new ArrayList<>();
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<String> madCodes = new ArrayList<>();
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<String> madNames = new ArrayList<>();
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String toAgyCode;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String userId;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String remark;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<String> toAgyCodes;
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<Map<String,Object>> refMadDatas;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer codeLength;

    public <T extends BaseEntity> T setEntityId() throws RuntimeException {
        try {
            Field f = initIdField(this.getClass());
            // Replaces any id already set on this instance.
            f.set(this, IDGenerator.id());
            // Unchecked cast: T is inferred at the call site, so a wrong target type fails there
            // with ClassCastException.
            return (T) this;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public boolean entityIdIsEmpty() {
        try {
            Field f = initIdField(this.getClass());
            // An entity with no Id field anywhere below BaseEntity surfaces here as a
            // RuntimeException wrapping IllegalArgumentException.
            return StringUtil.isEmpty(f.get(this));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Get entity's table name
     *
     * @return {@code String} entity table name
     */
    public String table() throws RuntimeException {
        return table(this.getClass());
    }

    /**
     * Copy properties from {@code src} to this entity. eg: properties in {@code src} override properties in this entity
     *
     * @param src source map
     * @param <T> entity type
     * @return entity self
     */
    public <T extends BaseEntity> T clone(Map src) {
        try {
            // Only map keys that match writable properties are copied, converting values to the
            // property types; other keys are skipped.
            BeanUtils.copyProperties(this, src);
            return (T) this;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public <T extends BaseEntity> T deepClone() {
        try {
            // The new instance is built with the no-arg constructor and filled through getters and
            // setters.
            return (T) BeanUtils.cloneBean(this);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public Map map() {
        try {
            // describe reads every readable property, including the "class" entry from getClass,
            // which is removed next.
            Map map = PropertyUtils.describe(this);
            map.remove("class");

            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Object value = null;

            while (itera.hasNext()) {
                value = itera.next().getValue();

                // Drops entries that are null or whose string form StringUtil.isEmpty rejects.
                if(Objects.isNull(value) || StringUtil.isEmpty(value.toString())){
                    itera.remove();
                }

                // An empty list prints as "[]", so the check above keeps it; for example, madIds
                // defaults to an empty list and is dropped here unless it has been filled.
                if(!Objects.isNull(value) && value instanceof List){
                    List list = (List)value;

                    if(list.size() == 0){
                        itera.remove();
                    }
                }
            }
            return map;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static <T extends BaseEntity> T create(Class<T> tClass) throws RuntimeException {
        try {
            // Needs an accessible no-arg constructor.
            T t = tClass.newInstance();
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static <T extends BaseEntity> T createWithId(Class<T> tClass) throws RuntimeException {
        try {
            T t = tClass.newInstance();
            t.setEntityId();
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static <T extends BaseEntity> String table(Class<T> tClass) {
        // This is the lock-free fast path; on a miss, concurrent callers may each read the
        // annotation, but they store the same name.
        String table = ENTITY_TABLE.get(tClass);

        if (table != null) {
            return table;
        }

        synchronized (tClass) {
            Table t = tClass.getAnnotation(Table.class);

            // A class without its own Table annotation throws before anything is cached, so the
            // check repeats on every call.
            if (null == t) {
                throw new RuntimeException(tClass.getName() + " isn't annotated by Table");
            }

            table = t.name();
            ENTITY_TABLE.put(tClass, table);
        }

        return table;
    }

    /**
     * Accepts any class, not only BaseEntity subtypes.
     */
    public static <T> T create(Class<T> c, Map data) throws RuntimeException {
        try {
            T t = c.newInstance();
            BeanUtils.copyProperties(t, data);
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public void setFieldValue(String field, Object value) {
        // Null or empty property names are ignored.
        if (ObjectUtils.isEmpty(field)) {
            return;
        }

        try {
            // PropertyUtils does no type conversion, so a value of the wrong type or an unknown
            // property fails and is swallowed below.
            PropertyUtils.setProperty(this, field, value);
        } catch (Exception ex) {
            // ignore
        }
    }

    private static Field initIdField(Class c) {
        Field f = ID_FIELDS.get(c);

        if (f == null) {
            // Lookup and caching run under the class monitor; a second thread that missed may
            // repeat the walk, which finds the same field.
            synchronized (c) {
                f = getIdField(c);
                // Lets set and get reach a private id field declared in a subclass.
                f.setAccessible(true);
                ID_FIELDS.put(c, f);
            }
        }

        return f;
    }

    private static Field getIdField(Class c) {
        // Reaching BaseEntity means no class below it declares an Id field.
        if (c == BaseEntity.class) {
            throw new IllegalArgumentException("id field isn't be anno");
        }

        // Only fields declared directly on c are checked; if several carry Id, the first one
        // returned by getDeclaredFields wins.
        Optional<Field> idField = Arrays.stream(c.getDeclaredFields()).filter(f -> f.getAnnotation(Id.class) != null).findFirst();

        if (idField.isPresent()) {
            return idField.get();
        }

        // Example: for B extends A extends BaseEntity with the id on A, B yields nothing, A yields
        // the field, and the walk stops.
        return getIdField(c.getSuperclass());
    }
}
