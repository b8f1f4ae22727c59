/*
 * Static helpers that shape report data for display and for queries. Level-number option lists are
 * built from query rows, with two fixed entries placed in front. Row beans are flattened into maps
 * through JavaBeans introspection, and column metadata decides which properties are kept and
 * which, those of column type 2, get numeric handling. Maps are turned back into beans through
 * reflective setter calls, lists are paged in memory, and an item-code list is checked against a
 * 100-element limit for SQL IN clauses. No state is shared beyond constants.
 */
package com.soldanix.gal.service.report.util;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.pub.common.util.StringUtil;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 报表相关公共方法
 */
public class ReportUtil {

    private static final Logger log = LoggerFactory.getLogger(ReportUtil.class);

    /** Row KEY : 明细级数显示名称 */
    public final static String KEY_LEVEL_NUM_TEXT = "levelNumText";

    /** Row KEY : 明细级数 */
    public final static String KEY_LEVEL_NUM = "levelNum";

    /** Text : 明细级数 - 全部 */
    public final static String TEXT_LEVEL_NUM_ALL = "全部";

    /** Text : 明细级数 - 明细 */
    public final static String TEXT_LEVEL_NUM_LOWEST = "明细";

    /**
     * Lists of fewer than this many codes fit an IN clause; 100 or more do not.
     */
    private final static int MAX_SQL_IN_ELEMENT_SIZE = 100;

    /** 获取级数-全部 */
    public static Map<String, Object> getLevelNumAll(String eleName) {
        Map<String, Object> map = new HashMap<String, Object>();
        // -1 marks the "all levels" option, alongside 0 for the detail level in getLevelNumLowest.
        map.put(KEY_LEVEL_NUM, -1);
        map.put(KEY_LEVEL_NUM_TEXT, TEXT_LEVEL_NUM_ALL + eleName);
        return map;
    }

    /** 获取级数-明细 */
    public static Map<String, Object> getLevelNumLowest(String eleName) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Uses the same keys as KEY_LEVEL_NUM and KEY_LEVEL_NUM_TEXT, written as literals.
        map.put("levelNum", 0);
        map.put("levelNumText", TEXT_LEVEL_NUM_LOWEST + eleName);
        return map;
    }

    /**
     * 整理明细级数
     * 
     * @param levelNum
     * @return
     */
    public static List<Map<String, Object>> formatLevelNum(String eleName, List<Map<String, Object>> levelNum) {
        // Null input yields null, not an empty list; an empty list yields only the two fixed
        // options.
        if (levelNum == null)
            return null;
        List<Map<String, Object>> levelNumText = new ArrayList<Map<String, Object>>();
        int size = levelNum.size();
        // The fixed options always come first, detail then all, ahead of the numbered levels.
        levelNumText.add(getLevelNumLowest(eleName)); // 设置 明细 级数
        levelNumText.add(getLevelNumAll(eleName)); // 设置 全部 级数
        for (int idx = 0; idx < size; idx++) {
            Map<String, Object> map = levelNum.get(idx);
            // Rows with an empty levelNum are dropped. The caller's maps are modified in place and
            // reused in the result, e.g. levelNum 2 with eleName E gets the text "2级E".
            if (!StringUtil.isEmpty(map.get(KEY_LEVEL_NUM))) {
                map.put(KEY_LEVEL_NUM_TEXT, map.get("levelNum").toString() + "级" + eleName);
                levelNumText.add(map);
            }
        }
        return levelNumText;
    }

    /**
     * javaBean 转换为 Map, 指定参数
     * 
     * @param javaBean
     * @param allFields
     * @param numFields
     * @return
     */
    public static Map<String, Object> rowBean2Map(Object javaBean, List<String> allFields, List<String> numFields) {
        Map<String, Object> map = new HashMap<String, Object>();
        List<String> fields = allFields;
        // A null field list is replaced by an empty one, so no property is copied. numFields has
        // no such guard and must be non-null.
        if (fields == null) {
            fields = new ArrayList<String>();
        }
        try {
            BeanInfo beanInfo = Introspector.getBeanInfo(javaBean.getClass());
            PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
            if (propertyDescriptors != null && propertyDescriptors.length > 0) {
                String propertyName = null;
                Object propertyValue = null;
                for (PropertyDescriptor pd : propertyDescriptors) {
                    // Property names are upper-cased before matching, so allFields and numFields
                    // must hold upper-case names.
                    propertyName = pd.getName().toUpperCase();
                    if (fields.indexOf(propertyName) == -1 || propertyName.equals("class"))
                        continue;
                    Method readMethod = pd.getReadMethod();
                    // Each kept property needs a getter. A missing one throws here, which ends the
                    // loop with the map filled only up to that point.
                    propertyValue = readMethod.invoke(javaBean);
                    if (numFields.indexOf(propertyName) >= 0) {
                        if (propertyValue instanceof Number) {
                            // For numeric columns, a Number equal to zero by NumberTools.isEqu
                            // becomes null and any other Number becomes its toString text, e.g.
                            // BigDecimal 12.50 gives "12.50". Non-Number values stay as they are.
                            if (NumberTools.isEqu(propertyValue, BigDecimal.ZERO)) { // 如果值等于0
                                propertyValue = null;
                            } else {
                                propertyValue = propertyValue.toString();
                            }
                        }
                    } else {
                        if (propertyValue instanceof String) {
                            // For other columns, an empty string or "*" becomes ""; non-string
                            // values are kept.
                            if (ObjectUtils.isEmpty(propertyValue) || "*".equals(propertyValue)) {
                                propertyValue = "";
                            }
                        }
                    }

                    // The upper-case name is converted with StringUtil.lineToHump to form the map
                    // key.
                    map.put(StringUtil.lineToHump(propertyName), propertyValue);

                }
            }
        } catch (Exception e) {
            // Errors are logged and a partial, possibly empty, map is returned instead of
            // throwing; a null bean also ends here.
            log.error("ReportUtil->rowBean2Map", e);
        }
        return map;
    }

    public static <T> Map rowBeanToMap(T javaBean, T rowBean, List<TableColumnInfo> columnInfos) {
        // A null row gives an empty map; javaBean is not read.
        if (rowBean == null) {
            return new HashMap();
        }

        // Type 0 selects every column, and columns of type 2 become the numeric fields handled
        // specially in rowBean2Map.
        List<String> allFields = getRowBeanFields(columnInfos);
        List<String> numberFields = getRowBeanFields(columnInfos, 2);
        Map map = null;
        if (rowBean != null) {
            map = ReportUtil.rowBean2Map(rowBean, allFields, numberFields);
        }
        return map;
    }

    public static <T> List<Map<String, Object>> rowBeanToMapList(T javaBean, List<T> beanList,
            List<TableColumnInfo> columnInfos) {
        List<Map<String, Object>> mapList = new ArrayList<>();
        // Null or empty input gives an empty list. The field lists are computed once for all rows,
        // and null rows are skipped, so the result can be shorter than beanList.
        if (beanList == null || beanList.isEmpty()) {
            return mapList;
        }

        List<String> allFields = getRowBeanFields(columnInfos);
        List<String> numberFields = getRowBeanFields(columnInfos, 2);

        Map map = null;
        for (T rowBean : beanList) {
            if (rowBean != null) {
                map = ReportUtil.rowBean2Map(rowBean, allFields, numberFields);
                mapList.add(map);
            }
        }
        return mapList;
    }

    public static <T> List<T> genPageResult(ReportCondition reportCondition, List<T> data) {
        // pageIndex is 1-based.
        int pageIndex = reportCondition.getPageIndex();
        int pageSize = reportCondition.getPageSize();
        return genPageResult(pageIndex, pageSize, data);
    }

    public static <T> List<T> genPageResult(int pageIndex, int pageSize, List<T> data) {
        if (!CollectionUtils.isEmpty(data)) {
            // Skips (pageIndex - 1) * pageSize rows and keeps pageSize, e.g. page 3 of size 20
            // returns elements 41 to 60, or fewer on the last page. A pageIndex below 1 makes the
            // skip negative, which Stream.skip rejects with IllegalArgumentException. Null or
            // empty data is returned unchanged.
            return data.stream().skip((pageIndex - 1) * pageSize).limit(pageSize).collect(Collectors.toList());
        }
        return data;
    }

    /**
     * map convert to Object
     * 
     * @param map
     * @param clazz
     * @return
     */
    public static Object mapToBean(Map<String, Object> map, Class<?> clazz) throws Exception {
        // clazz needs an accessible no-argument constructor, or Class.newInstance throws.
        Object obj = clazz.newInstance();

        if (map != null && map.size() > 0) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String propertyName = entry.getKey(); // 属性名
                // Keys ending in Code or Name are rewritten through StringUtil.humpToLine and
                // upper-cased before field lookup, so they must match upper-case field names in
                // the bean; other keys are used as they are.
                if (propertyName.endsWith("Code") || propertyName.endsWith("Name")) { // 属性命名规则特殊处理
                    propertyName = StringUtil.humpToLine(propertyName).toUpperCase();
                }
                Object value = entry.getValue(); // 属性值
                // The setter name is "set" plus the property name with its first letter
                // upper-cased.
                String setMethodName = "set" + propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
                Field field = getClassField(clazz, propertyName); // 属性对应字段
                // Keys with no matching field anywhere in the class hierarchy are ignored.
                if (field == null) {
                    continue;
                }
                Class<?> fieldTypeClass = field.getType(); // 属性对应类型
                // For numeric field types the value must be non-null and parse from its text, or
                // the exception propagates to the caller.
                value = convertValType(value, fieldTypeClass); // 属性值类型转换
                try {
                    clazz.getMethod(setMethodName, field.getType()).invoke(obj, value);
                } catch (NoSuchMethodException e) {
                    log.error("ReportUtil->mapToBean", e);
                }
            }
        }
        return obj;
    }

    /**
     * columnType 0 means no type filter; the names come from getColumnRowBeanField in column
     * order.
     */
    private static List<String> getRowBeanFields(List<TableColumnInfo> columnInfos, int columnType) {
        List<String> stringColumns = new ArrayList<String>();
        if (columnInfos == null) {
            return stringColumns;
        }

        for (TableColumnInfo columnInfo : columnInfos) {
            int colType = columnInfo.getColumnType();
            if (columnType == 0 || colType == columnType) {
                stringColumns.add(columnInfo.getColumnRowBeanField());
            }
        }

        return stringColumns;
    }

    private static List<String> getRowBeanFields(List<TableColumnInfo> columnInfos) {
        return getRowBeanFields(columnInfos, 0);
    }

    /**
     * 采用递归的方式获取指定class属性
     * 
     * @param clazz
     * @param fieldName
     * @return
     */
    private static Field getClassField(Class<?> clazz, String fieldName) {
        // Stops at Object, so fields of Object itself are never matched.
        if (Object.class.getName().equals(clazz.getName())) { // 递归到Object类返回null
            return null;
        }
        Field[] declaredFields = clazz.getDeclaredFields();
        // A field declared in the class itself, of any visibility, wins over a same-named
        // superclass field, because the current class is searched before recursing.
        for (Field field : declaredFields) { // 先比较当前类的属性字段
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }

        Class<?> superClass = clazz.getSuperclass(); // 得到父类
        // Interfaces and primitive types have no superclass, so the search ends with null.
        if (superClass != null) {// 判断父类是否为空
            return getClassField(superClass, fieldName);
        }
        return null;
    }

    /**
     * 属性String转换
     * 
     * @param value
     * @param fieldTypeClass
     * @return
     */
    private static Object convertValType(Object value, Class<?> fieldTypeClass) {
        Object retVal = null;
        // Types are compared by class name. Wrapper and primitive forms both parse from
        // value.toString(), so "12" and an Integer 12 both work for a long field, while "1.5"
        // throws NumberFormatException.
        if (Long.class.getName().equals(fieldTypeClass.getName())
                || long.class.getName().equals(fieldTypeClass.getName())) { // 对应类型为Long
            retVal = Long.parseLong(value.toString());
        } else if (Integer.class.getName().equals(fieldTypeClass.getName())
                || int.class.getName().equals(fieldTypeClass.getName())) { // 对应类型为Integer
            retVal = Integer.parseInt(value.toString());
        } else if (Float.class.getName().equals(fieldTypeClass.getName())
                || float.class.getName().equals(fieldTypeClass.getName())) { // 对应类型为Float
            retVal = Float.parseFloat(value.toString());
        } else if (Double.class.getName().equals(fieldTypeClass.getName())
                || double.class.getName().equals(fieldTypeClass.getName())) { // 对应类型为Double
            retVal = Double.parseDouble(value.toString());
        } else {
            // Any other field type, such as String or BigDecimal, receives the value unchanged, so
            // the value must already match the setter's parameter type.
            retVal = value;
        }

        return retVal;
    }

    /**
     * 是否过滤条件是否满足IN的长度限制
     * 
     * @param queryItemCodes
     * @return 为空或长度满足限制时返回true
     */
    public static boolean isValidSqlInSize(List<String> queryItemCodes) {
        if (queryItemCodes == null || queryItemCodes.isEmpty()) {
            return Boolean.TRUE;
        }

        // 99 codes pass, and 100 or more fail.
        if (queryItemCodes.size() < MAX_SQL_IN_ELEMENT_SIZE) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 是否按照代码过滤，不满足sql in 条件长度
     * 
     * @param queryItemCodes
     * @return
     */
    public static boolean isFilterByItemCodes(List<String> queryItemCodes) {
        // True only when there are 100 or more codes, which is too many for an IN clause; null or
        // empty gives false.
        if (queryItemCodes == null || queryItemCodes.isEmpty()) {
            return Boolean.FALSE;
        }

        return !isValidSqlInSize(queryItemCodes);
    }
}
