/*
 * Builds SQL text by string splicing. getParamedSql fills ${code} placeholders from the code/value
 * maps that paramMap creates. insertSql turns an FrTable's rows into a single INSERT statement: a
 * MySQL multi-row VALUES list, or for other databases a union of select-from-dual rows. Both paths
 * pass values through escapeLiteral, and quoteLiteral adds quotes or writes an unquoted null.
 * insertSql uses removeComma to trim the separators its loops leave at the end. Smaller helpers
 * return fixed SQL function names, build a case-when null fallback, and test whether a table has
 * usable rows.
 */
package com.soldanix.fr.common;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库操作工具类
 *
 */
public class FrDBTools {
    private static final Logger log = LoggerFactory.getLogger(FrDBTools.class);

    private static final String CHAR_LINK_ORACLE = "||";
    private static final String CHAR_LINK_STANDARD_SQL = "+";
    private static final String LENGTH_ORACLE = "length";
    private static final String LENGTH_STANDARD_SQL = "len";
    private static final String ISNULL_ORACLE = "nvl";
    private static final String ISNULL_SQL = "isnull";
    private static final String ISNULL_SQLITE = "ifnull";
    private static final String SUBSTR_ORACLE = "substr";
    private static final String SUBSTR_SQL = "substring";

    /**
     * Because this flag is true, every call to getParamedSql logs its finished SQL at info level.
     */
    private static final boolean isSystemOutSql = true;

    /**
     * Each fragment has a space on both sides, so caseWhenGenerator can join them straight onto
     * expressions without adding separators.
     */
    private static final String COMMON_CASEWHEN = " case when ";
    private static final String COMMON_THEN = " then ";
    private static final String COMMON_ELSE = " else ";
    private static final String COMMON_END = " end ";
    private static final String COMMON_ISNULL = " is null ";


    /**
     * 替换sql中的参数值，输出最终sql
     *
     * @param sql         sql语句
     * @param sqlParas    sql参数信息
     */
    public static String getParamedSql(String sql,List<Map<String,Object>> sqlParas) {
        //逐个替换参数为预定义的字符串
        String paramedSql = sql;
        // A null parameter list leaves the SQL unchanged, but the SQL is still logged.
        if(sqlParas != null) {
            int size = sqlParas.size();
            for (int idx = 0; idx < size; idx++) {
                Map<String, Object> map = sqlParas.get(idx);
                String regex = null;
                // Null or empty maps are skipped, so gaps in the list are harmless.
                if (map == null || map.size() == 0) {
                    continue;
                }
                // The code goes into the regex unescaped, so any regex metacharacters in it are
                // read as part of the pattern.
                regex = map.get("code").toString();
                // A missing value becomes the unquoted SQL keyword null, not the string 'null'.
                String paramValue = "null";
                Object paramObject = map.get("value");
                BigDecimal paramNum = null;
                if (paramObject != null) {
                    try {
                        paramNum = new BigDecimal(paramObject.toString());
                    } catch (Exception e) {
                    }
                    // Every non-null value is quoted, numbers included. For example, 5 gives '5'
                    // and O'Neil gives 'O''Neil'. Backslashes are not doubled here because isMysql
                    // is passed as false.
                    paramValue = "'" + escapeLiteral(paramObject, false) + "'";
                }
                // replaceAll replaces every occurrence of ${code}. quoteReplacement keeps any $ or
                // \ inside the value literal.
                paramedSql = paramedSql.replaceAll("\\$\\{" + regex + "\\}", Matcher.quoteReplacement(paramValue));
            }
        }
        if (isSystemOutSql) {
            log.info("输出SQL: " + paramedSql);
        }
        return paramedSql;
    }

    /**
     * Builds one entry in the shape that getParamedSql reads, with the keys code and value.
     */
    public static Map<String, Object> paramMap(String code, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("value", value);
        return map;
    }


    /**
     *
     * @return SQL连个空值返回另外一个数
     */
    public static String getSqlIsNull() {
        return ISNULL_SQLITE;
    }

    /**
     *
     * @return SQL字符串相连
     */
    public static String getSqlCharCharLink() {
        // This method and the length and substring getters below return the +, len and substring
        // spellings; getSqlIsNull returns ifnull.
        return CHAR_LINK_STANDARD_SQL;
    }

    /**
     *
     * @return SQL获得字符串长度
     */
    public static String getSqlCharLength() {
        return LENGTH_STANDARD_SQL;
    }

    /**
     *
     * @return SQL截取字符串函数名
     */
    public static String getSqlSubstr(String string, int startPosition, int length) {
        return SUBSTR_SQL;
    }

    public static String getSqlSubstr(String string, int startPosition) {
        return getSqlSubstr(string, startPosition, -1);
    }

    /**
     * @param dateString
     * @return 始终返回null
     */
    public static String getSqlDateValue(String dateString) {
        return null;
    }

    /**
     * @param field
     * @return 始终返回null
     */
    public static String getSqlDateField(String field) {
        return null;
    }

    /**
     * @return case when {expression} is null then {defaultValue} else {expression} end
     */
    public static String caseWhenGenerator (String expression, String defaultValue) {
        // For expression a and default 0 this yields " case when a is null then 0 else a end ".
        // The expression text appears twice in the result.
        return new StringBuilder()
                .append(COMMON_CASEWHEN)
                .append(expression)
                .append(COMMON_ISNULL)
                .append(COMMON_THEN)
                .append(defaultValue)
                .append(COMMON_ELSE)
                .append(expression)
                .append(COMMON_END)
                .toString();
    }

    /**
     * @param table 财务报表数据
     * @return 是否为空判断，true为空，false不为空
     */
    public static boolean tableDataIsEmpty (FrTable table) {
        // The table counts as empty when it has no rows, or when any single row map is empty, even
        // if other rows hold data.
        if (table.getData().size() != 0) {
            for (Map map : table.getData()) {
                if (map.isEmpty()) {
                    return true;
                }
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 生成insert sql
     * 
     *
     * @param dataSourceQo 公共sql值
     * @param table 表格数据
     * @return
     */
    public static String insertSql (DataSourceQo dataSourceQo, FrTable table, Boolean isMysql) {
        String finalSql = "";
        // ord_seq numbering starts at 1 and rises by one per row, in the order of table.getData().
        int ordSeq = 1;
        // A single timestamp is computed once and used for both created_time and modified_time on
        // every row.
        String date = StringUtil.dateToStrLong(new Date());
        // The fixed column list ends with a comma, so the dynamic columns can follow it directly;
        // if there are none, the comma is stripped at 256.
        StringBuffer startSql = new StringBuffer(" INSERT INTO ")
            .append (table.getName())
            .append("(id,template_id,agy_code,agy_name,acb_code,acb_name,fiscal,perd_type,perd,row_level,creator,")
            .append ("creator_name,created_time,modifier,modifier_name,modified_time,adm_code,mof_div_code,ver,data_ver,trans_type,ord_seq,");
        // These are the shared values for the fixed columns after id. The string opens with a
        // quote and ends with "','", which leaves the ord_seq quote open. For template T and
        // agency A it starts 'T','A', and each row then appends its ordSeq plus "'," to close that
        // quote.
        String endSqlValue = new StringBuilder().append("'").append(escapeLiteral(dataSourceQo.getTemplateId(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getAgyCode(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getAgyName(), isMysql))
                .append("','").append(escapeLiteral(StringUtil.isNotEmpty(dataSourceQo.getAcbCode()) ? dataSourceQo.getAcbCode() : " ", isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getAcbName(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getYear(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getPerdType(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getPerd(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getRowLevel(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getUserCode(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getUserName(), isMysql))
                .append("','").append(date)
                .append("','").append(escapeLiteral(dataSourceQo.getUserCode(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getUserName(), isMysql))
                .append("','").append(date)
                .append("','").append(escapeLiteral(dataSourceQo.getAdmCode(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getMofDivCode(), isMysql))
                .append("','").append(1)
                .append("','").append(escapeLiteral(dataSourceQo.getDataVer(), isMysql))
                .append("','").append(escapeLiteral(dataSourceQo.getTransType(), isMysql))
                .append("','")
                .toString();
        // 动态字段
        StringBuffer splingStartSql = new StringBuffer();
        StringBuffer insertValues = new StringBuffer();
        Boolean isStart = true;
        // Each row map becomes one value group that begins with its own id, followed by the shared
        // values, its ordSeq and then its cell values.
        for (Map<String,Object> map: table.getData()) {
            StringBuffer insertEndValueSql = new StringBuffer();
            // 生成唯一uuid
            String id = StringUtil.getUUID();
            // 指定模板的导入数据沿用传入的数据id
            if (FrTool.ZGH_INPUT.equals(dataSourceQo.getTransType()) && "79b012f0aba411eaae7bbdf62966b4e3".equals(dataSourceQo.getTemplateId())) {
                id = StringUtil.nvl(dataSourceQo.getId(), StringUtil.getUUID());
            }
            // MySQL rows take the form ('id',...,'1',v1,...); the other form is (select
            // 'id',...,'1',v1,... from dual ).
            if (isMysql) {
                insertEndValueSql.append("('" + escapeLiteral(id, isMysql) + "'," + endSqlValue  + ordSeq + "',");
            } else {
                insertEndValueSql.append("(select '" + escapeLiteral(id, isMysql) + "'," + endSqlValue  + ordSeq + "',");
            }
            // Values follow the map's iteration order, but column names come only from the first
            // row, so every row must have the same keys in the same order.
            for (Map.Entry<String,Object> entry : map.entrySet()) {
                // 拼接sql时剔除dId字段
                if (FrTool.DB_ID.equals(entry.getKey())) {
                    // The DB_ID key is kept out of both the column list and the values.
                    continue;
                }
                // 仅在第一行记录字段名
                if (isStart) {
                    splingStartSql.append (entry.getKey()).append(",");
                }
                // A null cell becomes SQL null; any other value is quoted and escaped.
                insertEndValueSql.append(quoteLiteral(entry.getValue(), isMysql)).append(",");
            }
            // 去除最后一个逗号
            String temporarySql = removeComma(insertEndValueSql.toString());
            if (isMysql) {
                temporarySql = temporarySql.concat("),");
            } else {
                // Every select group ends with " union all "; the trailing one is cut off at 273.
                temporarySql = temporarySql.concat(" from dual ) union all ");
            }
            insertValues.append(temporarySql);
            ordSeq ++;
            isStart = false;
        }
        // 拼接完整sql
        String cloumSql = "";
        // 无动态字段时, 插入字段只有基本字段
        if (StringUtil.isEmpty(splingStartSql.toString())) {
            // 去除最后一个逗号
            cloumSql = removeComma(startSql.toString()).concat(")");
        } else {
            cloumSql = startSql.toString().concat(removeComma(splingStartSql.toString())).concat(")");
        }

        if (isMysql) {
            // 去除最后一个逗号
            if (StringUtil.isEmpty(insertValues.toString())) {
                // With no rows at all, a single row of just the fixed values is inserted, using a
                // fresh UUID and ordSeq 1.
                finalSql = cloumSql+" values("+" '" + StringUtil.getUUID() + "',"+ endSqlValue + ordSeq + "')";
            } else {
                // This gives values ('X',...,'1',...),('Y',...,'2',...) once the final comma is
                // removed.
                finalSql = cloumSql + " values "+ removeComma(insertValues.toString());
            }
        } else {
            String curCon = insertValues.toString();
            if (StringUtil.isEmpty(curCon)) {
                // The empty-table fallback for the select form is a single select-from-dual row
                // with a fresh UUID.
                curCon = "( select '" + StringUtil.getUUID() + "'," + endSqlValue + ordSeq + "' from dual )";
            } else if (curCon.toString().endsWith(" union all ")) {
                curCon = curCon.substring(0, curCon.lastIndexOf(" union all "));
            }
            // For the select form the column list is followed directly by the row list, giving
            // INSERT INTO t(...)(select ... from dual ) union all (select ... from dual ).
            finalSql = cloumSql + curCon;
        }

        return finalSql;
    }

    /**
     * 单元格的值: 空值写为 SQL 的 null, 其余加引号并转义
     */
    public static String quoteLiteral(Object value, Boolean isMysql) {
        // For example, null gives null and 12 gives '12'.
        return value == null ? "null" : "'" + escapeLiteral(value, isMysql) + "'";
    }

    /**
     * 转义字符串常量中的引号（MySQL下同时转义反斜杠）
     */
    public static String escapeLiteral(Object value, Boolean isMysql) {
        // String.valueOf turns a null value into the text null, which is then treated like any
        // other string.
        String text = String.valueOf(value);
        if (Boolean.TRUE.equals(isMysql)) {
            // Only a Boolean.TRUE flag counts as MySQL; false and null both skip backslash
            // doubling. So a\b becomes a\\b only for MySQL.
            text = text.replace("\\", "\\\\");
        }
        // Each single quote is doubled, so it'Äôs becomes it''s inside the surrounding quotes.
        return text.replace("'", "''");
    }

    /**
     * 去除连接末尾的逗号
     *
     * @param text 待处理文本
     * @return
     */
    public static String removeComma(String text) {
        // Only one final comma is removed, and input that StringUtil reports as empty is returned
        // unchanged. For example, "a,b," becomes "a,b" and "a,," becomes "a,".
        if (StringUtil.isNotEmpty(text)) {
            char c = text.charAt(text.length() - 1);
            if (c == ',') {
                text = text.substring(0, text.length() - 1);
            }
        }
        return text;
    }
}
