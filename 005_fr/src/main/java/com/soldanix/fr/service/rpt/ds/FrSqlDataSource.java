/*
 * Builds and runs SQL for a report data source. It takes a SQL template from the request map and
 * fills its brace placeholders with values from a DataSourceQo, then hands the finished text and a
 * list of bound values to FrDataSourceDao. getData drives the flow. replaceParam walks a fixed
 * list of field names and reads each one by reflection, and valueOpr turns lists into comma-joined
 * text or turns agyAcbs into an OR-of-ANDs condition. Last, getselfConditonSql swaps acitem
 * placeholders for #{params[i]} markers and appends their values to the same per-call params list,
 * so each marker index matches a list position.
 */
package com.soldanix.fr.service.rpt.ds;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.lang.TypeReference;

import com.soldanix.fr.api.rpt.IFrDataSource;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ReflectUtils;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * Holds no mutable state apart from the injected DAO; each call builds its own params list.
 */
@Indexed
@Service("FrSqlDataSource")
public class FrSqlDataSource implements IFrDataSource {
    /**
     * Runs the finished SQL together with the bind values collected in getData.
     */
    @Autowired
    FrDataSourceDao dataSourceDao;
    //视图数据源中replaceAll 传入参数占位符
    public static final String AUTH_DEP_CODES = "authDepCodes";
    /**
     * These placeholder names are filled without quotes in replaceParam; agyAcbs may also carry a
     * column spec after @.
     */
    public static final String AGYS = "agys";
    public static final String AGY_ACBS = "agyAcbs";
    public static final String YS_QUERY_AGYS = "ysQueryAgys";

    //自定义多级联动实体档案查询
    private static final String SELF_CON_TYPE_ACITEM = "acitem";

    @Override
    public List<Map<String, Object>> getData(DataSourceQo dataSourceQo, Map param) {
        // The template must sit under the key sqlText; a missing entry leaves null, which fails at
        // the first replaceAll.
        String sqlText = (String) param.get("sqlText");
        List<String> params = new ArrayList<>();
        sqlText = replaceParam(sqlText, dataSourceQo, param, params);
        // params is filled only by the acitem step, so marker #{params[i]} finds its value at
        // index i of this list.
        List<Map<String, Object>> mapList = dataSourceDao.querySql(sqlText, params);
        return mapList;
    }
    /**
     * 当sql格式为：sqlText:select * from {dataVer} where nagy_code = {agyCode} and nperd = {perd}
     * qo 的字段名必须跟替换的标签名一样
     *
     * @param sqlText
     * @param dataSourceQo
     * @param param
     * @param params 自定义多级联动实体档案的取值，按 #{params[i]} 绑定
     * @return
     */
    private String replaceParam(String sqlText, DataSourceQo dataSourceQo, Map param, List<String> params) {
        // Each name is both the property read from the qo through ReflectUtils.getValByProperty
        // and the text inside braces, e.g. {perd}; names absent from the SQL just make replaceAll
        // a no-op.
        List<String> fieldList = Arrays.asList("dataVer", "year", "depCode"
                , "agyCode", "agyName", "acbCode"
                , "perd", "userCode", "isIncludeUnPosted"
                , "isIncluedCarried", "transType", AUTH_DEP_CODES
                , "ysYear", AGYS, AGY_ACBS
                , YS_QUERY_AGYS
        );
        Object value = null;
        Object newVal = value;
        Object o = null;
        for (String field : fieldList) {
            //获取属性值
            value = ReflectUtils.getValByProperty(dataSourceQo, field);
            //判断是否有对应的业务字段需要特殊处理，处理没有直接返回
            newVal = valueOpr(dataSourceQo, field, value);

            // Inserted unquoted because valueOpr already joined them into comma lists; an empty
            // result becomes null, so the placeholder turns into the text null.
            if (AUTH_DEP_CODES.equals(field) || AGYS.equals(field)) {
                if (StringUtil.isEmpty(newVal)) {
                    newVal = null;
                }
                // quoteReplacement stops any $ or backslash in the value from being read as a
                // group reference by replaceAll.
                sqlText = sqlText.replaceAll("\\{" + field + "\\}", Matcher.quoteReplacement("" + newVal));
            } else if (AGY_ACBS.equals(field)) {

                // The full placeholder name is cut from the first occurrence of agyAcbs to the
                // next }, e.g. agyAcbs@agy_code-acb_code; a closing brace must follow or substring
                // fails with end -1. Only that first name is replaced, so a second placeholder
                // with a different spec stays.
                if (sqlText.indexOf(AGY_ACBS) > -1) {
                    int start = sqlText.indexOf(AGY_ACBS);
                    int end = sqlText.indexOf("}", start);
                    String agyAcbField = sqlText.substring(start, end);
                    // valueOpr is called again with the full name so its agyAcbs branch can read
                    // the column spec; if the qo has no agyAcbs list, o keeps the reflected value
                    // and its string form is inserted.
                    o = valueOpr(dataSourceQo, agyAcbField, value);
                    sqlText = sqlText.replaceAll("\\{" + agyAcbField + "\\}", Matcher.quoteReplacement("" + o));
                }
            } else if (YS_QUERY_AGYS.equals(field)) {
                // Falls back to the raw agyCode from the getter, without the @ trimming that
                // {agyCode} gets.
                if (StringUtil.isEmpty(newVal)) {
                    newVal = dataSourceQo.getAgyCode();
                }
                sqlText = sqlText.replaceAll("\\{" + field + "\\}", Matcher.quoteReplacement("" + newVal));
            } else {
                // Every other field becomes a SQL string literal with single quotes doubled: a'b
                // becomes 'a''b', and a null value becomes 'null'.
                sqlText = sqlText.replaceAll("\\{" + field + "\\}", Matcher.quoteReplacement("'" + String.valueOf(newVal).replace("'", "''") + "'"));
            }
        }
        //自定义多级联动实体档案
        sqlText = getselfConditonSql(dataSourceQo, sqlText, params);
        return sqlText;
    }

    /**
     * 按field 对需要特殊处理的业务字段转换取值，无需处理时返回原值
     * <pre>
     *    authDepCodes    多个部门编码以逗号拼接
     *    agys            追加当前单位agyCode后以逗号拼接，无值时取agyCode
     * </pre>
     */
    public Object valueOpr(DataSourceQo dataSourceQo, String field, Object value){
        Object newVal = value;
        // Each branch below tests the name on its own; only the agyAcbs branch matches by
        // substring, so a name with a column spec still reaches it.
        if (StringUtil.isEmpty(field)) {
            return newVal;
        }

        //单位编码以@拼接时（如1@00），取@前的值
        if ("agyCode".equals(field) && !StringUtil.isEmpty(newVal)) {
            // 1@00 splits into [1, 00] and keeps 1; a value with no @, or one ending in @ (split
            // drops the trailing empty part), is left unchanged.
            String[] split = newVal.toString().split("\\@");
            if (split.length > 1) {
                newVal = split[0];
            }
        }
        //部门编码列表以逗号拼接
        if (AUTH_DEP_CODES.equals(field) && !StringUtil.isEmpty(newVal)) {
            // Expects the reflected value to be a List<String>; any other type fails with
            // ClassCastException.
            List<String> authDepCode = (List<String>) newVal;
            newVal = splicingListByChar(authDepCode, ",");

        }

        //相关单位追加当前单位后以逗号拼接，无相关单位时取当前单位
        if (AGYS.equals(field)) {
            if (!StringUtil.isEmpty(newVal)) {
                // Copied before adding so the qo's own list is not changed; [A, B] with agyCode C
                // yields A,B,C.
                List<String> agys = new ArrayList<>((List<String>) newVal);
                agys.add(dataSourceQo.getAgyCode());
                newVal = splicingListByChar(agys, ",");
            } else {
                newVal = dataSourceQo.getAgyCode();
            }
        }
        /*
         * 单位账套：占位符形如 {agyAcbs@列名1-列名2}，未指定列名时默认为 agy_code-acb_code，
         * 各单位账套值以 - 分隔，拼接为 ( ( 列1=值1 and 列2=值2) or ... )
         */
        if (field.contains("agyAcbs")) {
            // Only a name with exactly one @ supplies a column spec; plain agyAcbs, or a name with
            // more @ parts, keeps the default.
            String[] split = field.split("\\@");
            String cloumName = "agy_code-acb_code";
            if (split.length == 2) {
                cloumName = split[1];
            }
            // Reads the list from the qo getter, not from the passed value; when it is empty,
            // newVal keeps the incoming value.
            List<String> agyAcbs = dataSourceQo.getAgyAcbs();
            if (StringUtil.isNotEmpty(agyAcbs)) {
                agyAcbs = new ArrayList<>(agyAcbs);
                //包含自己的单位
                agyAcbs.add(dataSourceQo.getAgyCode() + '-' + dataSourceQo.getAcbCode());
                newVal = splicingListByCalcTag(agyAcbs, cloumName);
            }
        }
        //查询单位列表以逗号拼接
        if (YS_QUERY_AGYS.equals(field)) {
            if(!StringUtil.isEmpty(newVal)){
                // Same cast rule as authDepCodes: a non-list value fails here.
                List<String> ysQueryAgys = (List<String>) newVal;
                newVal = splicingListByChar(ysQueryAgys, ",");
            }

        }
        return newVal;
    }

    /**
     * 截取sql 中从field 开始到其后第一个"}"之前的完整占位符名，
     * 如 {ysagyCode@pubOpr} 中的 ysagyCode@pubOpr
     *
     * @param sqlText
     * @param field
     * @return
     */
    private String getGivenMulField(String sqlText, String field) {
        if (StringUtil.isEmpty(sqlText) || StringUtil.isEmpty(field)) {
            return null;
        }
        if (sqlText.contains(field)) {
            int start = sqlText.indexOf(field);
            int end = sqlText.indexOf("}", start);

            String wholeField = sqlText.substring(start, end);
            return wholeField;
        }
        return null;
    }
    /*自定义多级联动实体档案（acitem）占位符替换*/
    private String getselfConditonSql(DataSourceQo dataSourceQo, String sqlText, List<String> params) {
        // With no condition map or no acitem entry, nothing is replaced and any acitem
        // placeholders stay in the SQL.
        if (StringUtil.isNotEmpty(dataSourceQo.getCondition())) {
            Map<String, Map<String, Object>> condition = dataSourceQo.getCondition();
            // Hutool converts it to a plain Map<String, Object> for the acitem lookup; value
            // lookups below still use the original condition map.
            Map<String, Object> conditionObj = Convert.convert(new TypeReference<Map<String, Object>>() {
            }, condition);
            Object acitemObj = FrTool.getKeyByUpOrLower(conditionObj, SELF_CON_TYPE_ACITEM);
            if (StringUtil.isEmpty(acitemObj)) {
                return sqlText;
            }
            Map<String, Object> acitemMaps = (Map<String, Object>) acitemObj;
            Set<String> typeKeys = acitemMaps.keySet();
            // Each key of the acitem map is a type whose placeholder is the lowercased key in
            // braces, e.g. Dept gives {dept}; the presence check looks only for the opening brace
            // plus name, while replaceAll needs the exact {dept}.
            for (String type : typeKeys) {
                //单个字段构成的动态sql，无值时替换为 字段_code，有值时各值追加到 params 并替换为绑定参数 #{params[i]}
                if (sqlText.indexOf("{" + type.toLowerCase()) > -1) {
                    List<String> ysValues = getSelfConValsByYs(condition, SELF_CON_TYPE_ACITEM, type);
                    // Default when no values are found: {dept} becomes the bare text dept_code.
                    String newValue = type.toLowerCase() + "_code";
                    if (StringUtil.isNotEmpty(ysValues)) {
                        List<String> marks = new ArrayList<>();
                        for (String ysValue : ysValues) {
                            if (StringUtil.isNotEmpty(ysValue)) {
                                // The index is params.size() before the add, so numbering
                                // continues across types: values [A, empty, B] after two earlier
                                // params give #{params[2]},#{params[3]} and append A and B. If
                                // every value is empty, the placeholder becomes an empty string.
                                marks.add("#{params[" + params.size() + "]}");
                                params.add(ysValue);
                            }
                        }
                        newValue = splicingListByChar(marks, ",");
                    }
                    // No quoteReplacement is needed for the markers themselves, as they hold no $
                    // or backslash.
                    sqlText = sqlText.replaceAll("\\{" + type.toLowerCase() + "\\}", newValue);
                }
            }
        }

        return sqlText;
    }

    /**
     * 取以"."分隔的两段中的第二段
     *
     * @param selfys
     * @return
     */
    private String getSelfYs(String selfys) {
        if (StringUtil.isNotEmpty(selfys)) {
            String[] yss = selfys.split("\\.");
            if (yss.length == 2) {
                return yss[1];
            }
        }

        return null;
    }

    private String getSplitValueByIndex(String[] strs, int index) {
        if (StringUtil.isEmpty(strs)) {
            return null;
        }
        int length = strs.length;
        switch (index) {
            case 1:
                if (length >= 2) {
                    return strs[1];
                }
                break;
            case 2:
                if (length >= 3) {
                    return strs[2];
                }

                return "=";
            case 3:
                if (length >= 4) {
                    return strs[3];
                }

                return "or";

        }
        return null;
    }

    //取条件中指定类型、指定要素的value 值列表
    private List<String> getSelfConValsByYs(Map<String, Map<String, Object>> condition, String conType, String ys) {
        Set<String> conTypes = condition.keySet();
        // conType is matched ignoring case, but ys must match a key exactly before the second
        // lookup; any miss returns null, which the caller treats as no values.
        if (FrTool.collectContainsIgnoreCase(conTypes, conType)) {
            Map<String, Object> ysVals = (Map<String, Object>) FrTool.getKeyByUpOrLower((Map) condition, conType);
            if (StringUtil.isNotEmpty(ysVals)) {
                Set<String> ysTypes = ysVals.keySet();
                if (ysTypes.contains(ys)) {
                    Map<String, Object> ysVal = (Map<String, Object>) FrTool.getKeyByUpOrLower(ysVals, ys);
                    // The entry under ys must be a map whose value key holds a list; a non-list
                    // there fails the cast.
                    return (List<String>) ysVal.get("value");
                }
            }
        }
        return null;
    }

    /**
     * 按照给的字符拼接非空元素：
     * 样例：
     * <pre>
     *     [1,2,3,4] 按 "," 拼接为 1,2,3,4
     * </pre>
     */
    private String splicingListByChar(List<String> eles, String splicingChar) {
        // An empty list gives an empty string; empty elements are skipped, so [a, empty, b] gives
        // a,b rather than a,,b.
        if (!StringUtil.isNotEmpty(eles)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        eles.stream().forEach(ele -> {
            if (StringUtil.isNotEmpty(ele)) {
                sb.append(ele).append(splicingChar);
            }
        });

        return FrTool.removeEncString(sb.toString(), splicingChar);
    }

    /**
     * <pre>
     *     列名 agy_code-acb_code，值 [123-01, 123-02]
     * 拼接为:
     *    (( agy_code=123 and acb_code=01) or  ( agy_code=123 and acb_code=02) )
     * </pre>
     */
    private String splicingListByCalcTag(List<String> agyacbs, String cloumName) {
        if (StringUtil.isEmpty(agyacbs)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        // The column spec and each entry are both split on -, so agy_code-acb_code gives two
        // columns.
        String[] cloums = cloumName.split("\\-");
        int length = cloums.length;
        sb.append("(");
        agyacbs.stream().forEach(agyacb -> {
            StringBuffer eveSb = new StringBuffer();
            String[] values = agyacb.split("\\-");
            eveSb.append(" ( ");
            // Together the two branches pair columns with values up to the shorter array: entry
            // 123 against two columns gives ( agy_code=123), and 123-01-9 uses only its first two
            // parts. Values are written without quotes.
            if (length == values.length || length < values.length) {
                int end = length;
                for (int i = 0; i < end; i++) {
                    eveSb.append(cloums[i]).append("=").append(values[i]).append(" and ");
                }
            }
            //如果数组长度大，则取小的值
            if (length > values.length) {
                int end = values.length;
                for (int i = 0; i < end; i++) {
                    eveSb.append(cloums[i]).append("=").append(values[i]).append(" and ");
                }
            }
            sb.append(FrTool.removeEncString(eveSb.toString(), " and ")).append(") or ");
        });

        // The trailing or is removed and a closing bracket is added: one entry 123-01 gives ( (
        // agy_code=123 and acb_code=01) ).
        return (FrTool.removeEncString(sb.toString(), " or ")) + " )";
    }

    /**
     * 按比较符和连接符拼接条件，形如：((NURRN_CODE  like  'A%'  ) OR (NURRN_CODE  like  'B%'  ))，
     * 比较符为like 时值后追加%，值列表为空时返回 1=1
     *
     * @param values
     * @param cloumName
     * @param compareContion
     * @param splicCondition
     * @return
     */
    private String splicingContion(List<String> values, String cloumName, String compareContion, String splicCondition) {
        if (!StringUtil.isNotEmpty(values)) {
            return "1=1";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("(");
        values.stream().forEach(value -> {
            StringBuffer eveSb = new StringBuffer();
            eveSb.append("(");
                /*(NURRN_CODE  like  'A%'  )*/
            eveSb.append(cloumName).append("  ").append(compareContion).append("  '").append(value).append(FrTool.frConditonVal("like".equalsIgnoreCase(compareContion), "%", "")).append("'").append("  )").append(" " + splicCondition + " ");
            sb.append(eveSb.toString());
        });

        String s = FrTool.removeEncString(sb.toString(), " " + splicCondition + " ");
        return s + ")";
    }
}
