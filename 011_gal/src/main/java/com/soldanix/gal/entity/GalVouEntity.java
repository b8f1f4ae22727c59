/*
 * Base entity for vouchers that holds shared context values (unit, book, user, fiscal year and
 * period, login date) and offers reflection helpers that subclasses drive through annotations on
 * their own fields. Concurrent static maps cache, per class, the @Id field, the @LoadValueFromMap
 * fields, the @ProfileField fields and the @Table name, so each class is scanned once. Values move
 * between entities and maps through Commons BeanUtils and PropertyUtils: map() exports non-empty
 * properties, and create, clone and load import them. profileMap feeds buildQrCodeBase64, and diff
 * turns changes in @Diff fields into a readable message.
 */
package com.soldanix.gal.entity;

import com.alibaba.fastjson.JSON;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.zxing.WriterException;
import com.soldanix.gal.common.anno.Diff;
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
import javax.persistence.Table;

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
 * VO基础信息
 **/
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class GalVouEntity implements Serializable {

    private final static Logger log = LoggerFactory.getLogger(GalVouEntity.class);

    private static final long serialVersionUID = 8730212057706927580L;

    private static transient Map<Class,Field> ID_FIELDS = new ConcurrentHashMap<>();

    private static transient Map<Class, List<Field>> LOAD_VALUE_FROM_MAP_FIELDS = new ConcurrentHashMap<>();

    /**
     * Keyed by class name rather than by Class; initProfileFields fills it without locking, and a
     * race only repeats the same scan.
     */
    private static transient Map<String,List<Field>> profileFieldMap = new ConcurrentHashMap<>();

    /** 单位编码 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected String agyCode;
    /** 帐套编码 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected String acbCode;
    /** 组合账套编码 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected String acsCode;
    /** 操作 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected String action;
    /** 用户编码 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected String userCode;
    /** 用户名称 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected String userName;
    /** 二维码数据 */
    protected String qrCode;
    /** 会计年度 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected Integer fiscal;
    /** 会计区间 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    protected Integer perd;
    /** 登录日期:格式(YYYY-MM-DD) */
    protected String loginDate;
    /** VO表名 */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    private String table;

    private static transient Map<Class,String> ENTITY_TABLE = new ConcurrentHashMap<>();

    /**
     * Same path as buildQrCodeBase64, but the JSON text is encoded into the image as is.
     */
    public <T> T buildQrCode(Class c){
        return buildQrCodeBase64(c,false);
    }

    public <T> T buildQrCodeBase64(Class c){
        return buildQrCodeBase64(c,true);
    }

    /**
     * Builds the content as profile fields, then fastjson JSON, then optionally UTF-8 Base64, then
     * the image string from QrcodeUtil, stored in qrCode. Returns this cast to T. Checked encoding
     * errors are wrapped in RuntimeException.
     */
    protected <T> T buildQrCodeBase64(Class c,boolean isBase64){
        Map profileMap = this.profileMap(c);
        // profileMap keeps keys even for null values, so the map is empty only when c declares no
        // @ProfileField fields, and qrCode is then left unchanged.
        if(profileMap == null || profileMap.keySet().isEmpty()){
            return (T)this;
        }
        String content = JSON.toJSONString(profileMap);
        try {
            if(isBase64){
                // The charset-name overload of getBytes can throw UnsupportedEncodingException, an
                // IOException, which the catch below handles.
                content = Base64.getEncoder().encodeToString(content.getBytes("utf-8"));
            }
            this.qrCode = QrcodeUtil.createImageToBase64Str(content);
        } catch (WriterException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return (T)this;
    }

    /**
     * 获取属性
     * @param field
     * @return
     */
    public Object getField(String field){
        if(ObjectUtils.isEmpty(field)){
            throw new RuntimeException("field is null");
        }
        try {
            // Any lookup failure, such as an unknown property or a getter that throws, is
            // rethrown. getValue returns null in that case instead.
            return PropertyUtils.getProperty(this,field);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 获取属性值
     * @param field
     * @param clazz
     * @param <T>
     * @return
     */
    public <T> T getValue(String field,T clazz){
        if(ObjectUtils.isEmpty(field)){
            throw new RuntimeException("field is null");
        }
        // The second argument only fixes T and its value is never read. Errors are swallowed, so a
        // missing property and a null value both give null, and the unchecked cast lets a wrong T
        // fail later at the caller.
        T tv = null;
        try {
            Object value = PropertyUtils.getProperty(this,field);
            if(value == null){ return null;}
            tv = (T)value;
        } catch (Exception e) {

        }
        return tv;
    }

    /**
     * 设置属性
     * @param field
     * @param value
     */
    public void setValue(String field, Object value){
        if(ObjectUtils.isEmpty(field)){
            throw new RuntimeException("field is null");
        }
        try {
            // Errors are ignored, so an unknown name leaves the entity unchanged. PropertyUtils
            // does no type conversion, so value must already match the setter's type.
            PropertyUtils.setProperty(this,field,value);
        } catch (Exception e) {

        }
    }

    /**
     * @Description: 当前时间（格式:yyyy-MM-dd HH:mm:ss）
     * @Param: []
     * @return: java.lang.String
     */
    public static String getCurrentTime(){
        return GalQO.createCurrentTime();
    }


    /**
     * @Description: 当前工作日（格式:yyyy-MM-dd）
     * @Param: []
     * @return: java.lang.String
     */
    public static String getCurrentDate(){
        return GalQO.createCurrentDate();
    }

    /**
     * Each element must be a GalVouEntity or the cast throws ClassCastException. It is copied
     * through map(), so null and blank properties are skipped and the new instance keeps its
     * defaults. A null or empty list gives an empty list.
     */
    public static <T,E> List<T> convertVOList(List<E> list, Class<T> c){
        List<T> reList = new ArrayList<>();
        if(list != null && list.size() > 0){
            int size = list.size();
            for(int idx = 0; idx < size; idx++){
                GalVouEntity vo = (GalVouEntity)list.get(idx);
                reList.add(GalVouEntity.create(c,vo.map()));
            }
        }
        return reList;
    }

    public void clearEntityId(){
        try {
            // If no class in the hierarchy has an @Id field, getIdField throws on reaching
            // GalVouEntity, and that is wrapped here.
            Field idField = initIdField(this.getClass());
            idField.set(this,null);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public <T extends GalVouEntity> T setEntityId() throws RuntimeException {
        try {
            Field idField = initIdField(this.getClass());
            // The id field's type must accept the value IDGenerator.id() returns; otherwise set
            // throws and the error is wrapped.
            idField.set(this, IDGenerator.id());
            return (T)this;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * @Description: 判断entity的对应主键的值是否为空
     * @Param: []
     * @return: boolean
     */
    public boolean entityIdIsEmpty(){
        try {
            Field idField = initIdField(this.getClass());
            return StringUtil.isEmpty(idField.get(this));
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }


    /**
     * Copies into this same instance, not a new object. With a Map source, each key that names a
     * writable property is copied without type conversion.
     */
    public <T extends GalVouEntity> T clone(Map source){
        try {
            PropertyUtils.copyProperties(this, source);
            return (T)this;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public <T extends GalVouEntity> T deepClone() {
        try {
            // cloneBean builds a new instance through the no-arg constructor and copies its
            // properties; nested objects stay shared references.
            return (T)BeanUtils.cloneBean(this);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * entity to map（去掉空值）
     *
     * @return
     */
    public Map map(){
        try {
            // describe lists every readable property, including "class" from getClass, which is
            // removed next.
            Map map = PropertyUtils.describe(this);
            map.remove("class");
            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while (itera.hasNext()){
                entry = itera.next();
                // Drops null values and values whose text StringUtil.isEmpty rejects. For example,
                // userName "" is removed while perd 3 stays. Removing through the iterator avoids
                // ConcurrentModificationException.
                if(Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())){
                    itera.remove();
                }
            }
            return map;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * entity 主键 to map
     * @return
     */
    public Map keyMap(){
        return keyMap(null);
    }



    /**
     * Builds a one-entry map of the id value, keyed by the field name, or by showKey when it is
     * non-empty. For example, showKey "billId" gives {billId: value}. Reflection errors are
     * swallowed and leave the map empty. This calls getIdField directly, so nothing is cached.
     */
    public Map keyMap(String showKey){
        Field idField = getIdField(this.getClass());
        if(idField != null) {
            Map map = new HashMap();
            try {
                idField.setAccessible(true);
                if (showKey == null || showKey.length() == 0) {
                    map.put(idField.getName(), idField.get(this));
                } else {
                    map.put(showKey, idField.get(this));
                }
            } catch (Exception e) {
            }
            return map;
        }
        return null;
    }

    /**
     * @Description: 获取实体中带 {@link Id} 注解字段的值
     * @Param: []
     * @return: java.lang.String
     */
    public String foundIdValue(){
        Field idField = getIdField(this.getClass());
        if(idField != null) {
            try {
                idField.setAccessible(true);
                // The value is returned as its toString text; a null id stays null.
                return idField.get(this) == null?null:idField.get(this).toString();
            }catch (Exception e){
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * @Description: 创建实体类自动增加一个id值
     *          如果想不使用ID生成策略，可以使用 {@link #create(Class)}
     * @Param: [c]
     * @return: T
     */
    public static <T extends GalVouEntity> T createWithId(Class<T> c){
        try {
            // Class.newInstance needs an accessible no-arg constructor; any failure is wrapped.
            T t = c.newInstance();
            t.setEntityId();
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    public static <T extends GalVouEntity> T create(Class<T> c){
        try {
            T t = c.newInstance();
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * entity 创建 -》 map
     * @param c
     * @param map
     * @param <T>
     * @return
     */
    public static <T> T create(Class<T> c, Map map){
        try {
            T t = c.newInstance();
            // Unlike clone, BeanUtils.copyProperties converts values to the property types, so "3"
            // becomes Integer 3 for perd.
            BeanUtils.copyProperties(t,map);
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * 像 {@link #create(Class, Map)}赋值不成功时，可以尝试{@link #load(Class,Map)}
     */
    public void load(Class c, Map map){
        if(map == null){
            throw new IllegalArgumentException("value map is null");
        }
        // Sets only the fields that c itself declares with @LoadValueFromMap, writing them onto
        // this object, so this must be an instance of c. Values are assigned raw, without
        // conversion, and a key absent from the map sets the field to null.
        List<Field> fields = initLoadFields(c);
        if(fields != null) {
            int idx = 0;
            int size = fields.size();
            if (size > 0) {
                Field field;
                String key;
                while (idx < size) {
                    field = fields.get(idx);
                    key = field.getName();
                    // An empty key keeps the field name as the lookup key. Otherwise a field
                    // billNo annotated with key "bill_no" reads map.get("bill_no").
                    if (field.getAnnotation(LoadValueFromMap.class).key() == null || field.getAnnotation(LoadValueFromMap.class).key().length() <= 0) {
                    } else {
                        key = field.getAnnotation(LoadValueFromMap.class).key();
                    }
                    try {
                        field.setAccessible(true);
                        field.set(this, map.get(key));
                        // idx advances only after a successful set; a failure throws, so the loop
                        // cannot spin.
                        idx++;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }

    /**
     *
     * @param c 声明了 {@link ProfileField} 字段的类
     * @return
     *      字段名 -> 字段值
     */
    public Map<String,Object> profileMap(Class c){
        // Reads the @ProfileField fields that c declares itself from this object, so this must be
        // an instance of c. Field order follows getDeclaredFields, and HashMap does not keep it in
        // any case.
        initProfileFields(c);
        Map<String,Object> map = new HashMap<>();
        List<Field> fields = profileFieldMap.get(c.getName());
        if(fields != null){
            try{
                Field field;
                int size = fields.size();
                for(int idx = 0; idx < size; idx++){
                    field = fields.get(idx);
                    field.setAccessible(true);
                    map.put(field.getName(),field.get(this));
                }
            }catch (Exception e){
                throw new RuntimeException(String.format("%s profileMap Exception, %s",this.getClass(),e.getMessage()));
            }
        }
        return map;
    }

    public<T> String diff(T t){
        if (t == null)
            throw new NullPointerException("t instance is null");

        // The fields come from t's class and are read from both objects, so this must share that
        // class or field.get throws, which is wrapped. Returns null when no @Diff fields exist,
        // and an empty string when none differ.
        List<Field> compareFields = Arrays.stream(t.getClass().getDeclaredFields()).filter(f -> f.getAnnotation(Diff.class) != null).collect(Collectors.toList());
        if (compareFields == null || compareFields.size() == 0) {
            return null;
        }
        else {
            Object thisvalue;
            Object compareValue;
            StringBuffer sb = new StringBuffer();
            Field field;
            int size = compareFields.size();
            String fieldName;
            for (int idx = 0; idx < size; idx++) {
                field = compareFields.get(idx);
                fieldName = field.getAnnotation(Diff.class).fieldName();
                // A @Diff field with an empty fieldName is ignored in the comparison.
                if (fieldName == null || fieldName.length() <= 0) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    thisvalue = field.get(this);
                    compareValue = field.get(t);

                    if (thisvalue == null && compareValue == null) {
                        continue;
                    } else {
                        if (equalsValue(thisvalue, compareValue)) {
                            continue;
                        }
                        else {
                            // For example, fieldName "amount" with this value 10 and t value 12
                            // appends "[amount]的值“10”修改为“12”；". If only one side is null, it
                            // counts as a change and prints "null".
                            sb.append(String.format("[%s]的值“%s”修改为“%s”；",fieldName,thisvalue,compareValue));
                        }
                    }
                } catch (IllegalArgumentException | IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
            return sb.toString();
        }
    }

    /**
     * Returns false when either side is null, so null against a value counts as a change. The case
     * where both are null is handled before this is called.
     */
    private boolean equalsValue(Object t, Object c) {
        if(t != null && c != null){
            return t.equals(c);
        }
        return false;
    }


    private static List<Field> initLoadFields(Class c){
        List<Field> fields = LOAD_VALUE_FROM_MAP_FIELDS.get(c);
        if(fields == null){
            // Locks on the Class object but does not check the cache again inside, so a racing
            // thread may rebuild the same list; both put the same content.
            synchronized (c){
                fields = getLoadValueFields(c);
                LOAD_VALUE_FROM_MAP_FIELDS.put(c,fields);
            }
        }
        return fields;
    }

    private static List<Field> getLoadValueFields(Class c){
        // getDeclaredFields excludes inherited fields, so annotations on superclasses are not
        // seen.
        return Arrays.stream(c.getDeclaredFields()).filter(f -> f.getAnnotation(LoadValueFromMap.class) != null).collect(Collectors.toList());
    }


    private static Field initIdField(Class c){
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

    private static Field getIdField(Class c){
        if(c == GalVouEntity.class){
            throw new IllegalArgumentException("id field isn't be anno");
        }
        // When a class has several @Id fields, the first in declared-field order is used.
        Optional<Field> idField = Arrays.stream(c.getDeclaredFields()).filter(f -> f.getAnnotation(Id.class) != null).findFirst();
        if(idField.isPresent()){
            return idField.get();
        }else{
            return getIdField(c.getSuperclass());
        }
    }

    /**
     * 初始化二维码信息字段
     */
    private static void initProfileFields(Class c){
        List<Field> fields = profileFieldMap.get(c.getName());
        if(fields == null){
            fields = Arrays.stream(c.getDeclaredFields()).filter(f -> f.getAnnotation(ProfileField.class) != null).collect(Collectors.toList());
            profileFieldMap.put(c.getName(),fields);
        }
    }


    /**
     * @Description: 创建
     * @Param: []
     * @return: java.lang.String
     */
    public static String createCurrentTime(){
        // Same result as getCurrentTime; both delegate to GalQO.
        return GalQO.createCurrentTime();
    }


    /**
     * @Description: 创建
     * @Param: []
     * @return: java.lang.String
     */
    public static String createCurrentDate(){
        return GalQO.createCurrentDate();
    }


    /**
     * @Description: 返回当前Entity对应table表名
     * @Param: []
     * @return: java.lang.String
     */
    public  String table(){
        return table(this.getClass());
    }

    public static <T extends GalVouEntity> String table(Class<T> c) {
        String name = ENTITY_TABLE.get(c);
        if(name == null) {
            synchronized (c) {
                Table t = c.getAnnotation(Table.class);
                if (t == null) {
                    throw new RuntimeException(c.getName() + " isn't annotated by Table");
                }
                name = t.name();
                ENTITY_TABLE.put(c, name);
            }
        }
        return name;
    }
}
