/*
 * Builds the parameter map handed to MyBatis statements for inserts and updates. A factory
 * instantiates the class reflectively, optionally adopts the caller's map, then stamps audit
 * columns from that map's userCode and userName entries and the current time. Each column is
 * recorded as an upper-case FIELD_ marker key plus a value key produced by StringUtil.lineToHump,
 * and map() hands the result to the DAO call.
 */
package com.soldanix.gal.dao.common;

import com.soldanix.gal.qo.GalQO;
import com.soldanix.pub.common.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：统一dao操作的参数
 */
public class GalDaoParameter implements Serializable {
    
    /**
     * When a map is supplied it is adopted as is, so writes here land in the caller's own map.
     */
    protected Map innerMap;
    
    private static final long serialVersionUID = -5287667614877451065L;
    
    protected static final String DEFAULT_VALUE = "";
    
    public GalDaoParameter() {
        init(null);
    }
    
    public GalDaoParameter(Map map) {
    	init(map);
    }
    
    /**
     * Null input falls back to an empty HashMap, so innerMap is never null after construction.
     */
    protected void init(Map map) {
    	innerMap = map;
    	if(innerMap == null) {
    		innerMap = new HashMap();
    	}
    }
    
    /**
     * Always builds a plain GalDaoParameter; use the Class overload to get a subclass.
     */
    @SuppressWarnings("unchecked")
    public static <T extends GalDaoParameter> T createInsertParameter() throws RuntimeException {
        return (T) createInsertParameter(GalDaoParameter.class);
    }
    
    public static <T extends GalDaoParameter> T createInsertParameter(Class<T> clazz) throws RuntimeException {
    	return createInsertParameter(clazz, null);
    }
    
    public static <T extends GalDaoParameter> T createInsertParameter(Class<T> clazz, Map map) throws RuntimeException {
        try {
            // Needs an accessible no-argument constructor, which runs init(null) first; any
            // reflective failure is rethrown wrapped in RuntimeException.
            T p = clazz.newInstance();
            if(map != null) {
                p.innerMap = map;
            }
            // Runs after the map is adopted because the audit values are read from it; without
            // userCode or userName the creator fields get null values.
            p.initInsertField();
            return p;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    @SuppressWarnings("unchecked")
    public static <T extends GalDaoParameter> T createUpdateParameter() throws RuntimeException {
        return (T) createUpdateParameter(GalDaoParameter.class);
    }
    
    public static <T extends GalDaoParameter> T createUpdateParameter(Class<T> clazz) throws RuntimeException {
    	return createUpdateParameter(clazz, null);
    }
    
    public static <T extends GalDaoParameter> T createUpdateParameter(Class<T> clazz, Map map) throws RuntimeException {
        try {
            T p = clazz.newInstance();
            if(map != null) {
                p.innerMap = map;
            }
            p.initUpdateField();
            return p;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
    
    protected void initInsertField() {
        addUpdField(CREATOR, innerMap.get("userCode"));
        addUpdField(CREATOR_NAME, innerMap.get("userName"));
        addUpdField(CREATED_TIME, createCurrentTime());
    }
    
    /**
     * The modifier values come from the same userCode and userName entries that initInsertField
     * reads.
     */
    protected void initUpdateField() {
        //VER只登记为更新字段，不设置值
        addUpdField(VER);
        addUpdField(MODIFIER, innerMap.get("userCode"));
        addUpdField(MODIFIER_NAME, innerMap.get("userName"));
        addUpdField(MODIFIED_TIME, createCurrentTime());
    }
    
    public Map map() {
        return innerMap;
    }
    
    public static String createCurrentTime() {
        return GalQO.createCurrentTime();
    }
    
    public static String createCurrentDate() {
        return GalQO.createCurrentDate();
    }
    
    public GalDaoParameter addUpdField(String field) {
    	return addField(String.format("FIELD_%s", field), null);
    }
    
    //更新字段
    public GalDaoParameter addUpdField(String field, Object value) {
    	// Marker first, then value: addUpdField("MODIFIER", "u1") stores
    	// FIELD_MODIFIER→FIELD_MODIFIER plus u1 under lineToHump("MODIFIER").
    	addUpdField(field);
    	return setCondField(field, value);
    }
    
    //要查询去重的字段
    public GalDaoParameter addDistinctField(String field) {
    	return addField(String.format("DISTINCT_FIELD_%s", field), null);
    }
    
    private GalDaoParameter addField(String field, Object value) {
        if(value == null) {
            // A null value stores the upper-cased key as its own value, so a marker is never null
            // and the field's case does not matter.
            innerMap.put(field.toUpperCase(), field.toUpperCase());
        } else {
            innerMap.put(field.toUpperCase(), value);
        }
        return this;
    }
    
    public GalDaoParameter setCondField(String field, Object value) {
        // A null value is stored too, so the key is present even with nothing to bind.
        innerMap.put(getFieldValueKey(field), value);
        return this;
    }
    
    private String getFieldValueKey(String field) {
        return StringUtil.lineToHump(field);
    }
    
    public static final String VER = "VER";
    
    public static final String CREATOR = "CREATOR";
    
    public static final String CREATOR_NAME = "CREATOR_NAME";
    
    public static final String CREATED_TIME = "CREATED_TIME";
    
    public static final String MODIFIER = "MODIFIER";
    
    public static final String MODIFIER_NAME = "MODIFIER_NAME";
    
    public static final String MODIFIED_TIME = "MODIFIED_TIME";

    
    //数据表可能用到核算的表
    public static final List<String> ACITEM_GAL_TABLE_LIST = Arrays.asList("GAL_VOU_AUX", "GAL_BALANCE");
}
