/*
 * Builds SQL text for ledger reports as plain strings. The balance view joins voucher detail,
 * header and auxiliary rows and sums debit and credit amounts, foreign currency and quantity. It
 * groups by a fixed column list plus the auxiliary element columns from ElementInfoBeanHelper, and
 * can be preceded by opening balances from GAL_BALANCE through UNION ALL. Several methods return a
 * derived table left open, for the caller to add conditions and close. getParamedSql inlines
 * parameter values in place of placeholders.
 */
package com.soldanix.gal.service.report.util;

import com.soldanix.gal.entity.report.ReportCondition;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账表取数 SQL 工具：余额视图、凭证视图、参数拼装
 */
public class ReportDBTools {

    /** 余额表 */
    private static final String TABLE_BALANCE = "GAL_BALANCE";

    /** 未记账余额视图的固定分组字段（与各账表的 GROUP BY 对应） */
    private static final String SQL_BAL_VIEW_SELECT = "select D.FISCAL FISCAL, D.AGY_CODE AGY_CODE, D.ACB_CODE ACB_CODE, D.PERD PERD,"
            + " D.ACO_CODE ACO_CODE, D.ACO_NAME ACO_NAME, D.ACA_CODE ACA_CODE, D.VOU_KIND VOU_KIND, D.ACE_CODE ACE_CODE, D.DR_CR DR_CR,"
            + " A.CUR_CODE CUR_CODE, H.MOF_DIV_CODE MOF_DIV_CODE, max(D.TENANT_ID) TENANT_ID,";

    /**
     * Left joins keep detail lines that have no auxiliary row; their A columns are null, and the
     * amount expressions fall back to detail values. Rows with status C are always excluded.
     */
    private static final String SQL_BAL_VIEW_FROM = " from GAL_VOU_DETAIL D"
            + " left join GAL_VOUCHER H on H.FISCAL=D.FISCAL AND H.AGY_CODE=D.AGY_CODE AND H.ACB_CODE=D.ACB_CODE AND H.VOU_ID=D.VOU_ID"
            + " left join GAL_VOU_AUX A on D.FISCAL=A.FISCAL AND D.AGY_CODE=A.AGY_CODE AND D.ACB_CODE=A.ACB_CODE AND D.VOU_ID=A.VOU_ID AND D.DETAIL_ID=A.DETAIL_ID"
            + " where D.VOU_STATUS <> 'C' ";

    /**
     * Must list the same non-aggregated columns as SQL_BAL_VIEW_SELECT; callers append the
     * auxiliary codes from getDataMap after it.
     */
    private static final String SQL_BAL_VIEW_GROUP = " GROUP BY D.fiscal, D.agy_code, D.acb_code, D.perd, D.aco_code, D.aco_name, D.aca_code, D.vou_kind,  D.ace_code, D.dr_cr, A.cur_code, H.MOF_DIV_CODE ";

    /** 余额表期初的字段，与未记账余额视图的字段一一对应 */
    private static final String SQL_BEG_BAL_SELECT = " select FISCAL, AGY_CODE, ACB_CODE, PERD, ACO_CODE, ACO_NAME, ACA_CODE, VOU_KIND, ACE_CODE,"
            + " null DR_CR, CUR_CODE, MOF_DIV_CODE, TENANT_ID, DR_AMT, CR_AMT, CURDR_AMT, CURCR_AMT, QTYDR_AMT, QTYCR_AMT, ";

    private ReportDBTools() {
    }

    /**
     * 空值替换：a 为空时取 b
     */
    public static String caseWhenGenerator(String field, String defaultValue) {
        // E.g. field A.DR_CR with default D.DR_CR gives (CASE WHEN A.DR_CR IS NULL THEN D.DR_CR
        // ELSE A.DR_CR END).
        return "(CASE WHEN " + field + " IS NULL THEN " + defaultValue + " ELSE " + field + " END)";
    }

    /**
     * 空值函数名，用法：getSqlIsNull() + "(字段, 默认值)"
     */
    public static String getSqlIsNull() {
        return "IFNULL";
    }

    /**
     * 已记账余额表
     */
    public static String getBalSql() {
        return TABLE_BALANCE;
    }

    /**
     * 辅助项的查询与分组字段：select 以逗号开头，group 以逗号开头
     */
    public static Map<String, Object> getDataMap(ReportCondition reportCondition) {
        String codes = ElementInfoBeanHelper.getSqlAssEleCodes("A");
        StringBuilder names = new StringBuilder();
        for (String name : ElementInfoBeanHelper.getSqlAssEleNames("A").split(",")) {
            // Each name column is wrapped in max and aliased without its prefix, e.g. A.X_NAME
            // gives , max(A.X_NAME) X_NAME; a name without a dot keeps its full text as the alias.
            names.append(", max(").append(name).append(") ").append(name.substring(name.indexOf('.') + 1));
        }
        Map<String, Object> dataMap = new HashMap<>();
        // Both values begin with a comma so they can be appended directly after a fixed column
        // list.
        dataMap.put("select", ", " + codes + names);
        dataMap.put("group", ", " + codes);
        return dataMap;
    }

    /**
     * 发生额字段（借贷方金额、外币、数量）
     */
    private static String getAmtFields() {
        // The detail sign is used when the auxiliary row has none; -1 means credit and any other
        // value means debit. E.g. an auxiliary line with DR_CR null, detail DR_CR -1 and STAD_AMT
        // 50 adds 50 to CR_AMT and 0 to DR_AMT. Currency and quantity come only from A.
        String drCr = caseWhenGenerator("A.DR_CR", "D.DR_CR");
        String stadAmt = caseWhenGenerator("A.STAD_AMT", "D.STAD_AMT");
        return " sum(case when " + drCr + "=-1 then 0 else " + stadAmt + " end) DR_AMT,"
                + " sum(case when " + drCr + "=-1 then " + stadAmt + " else 0 end) CR_AMT,"
                + " sum(case when " + drCr + "=-1 then 0 else A.CUR_AMT end) CURDR_AMT,"
                + " sum(case when " + drCr + "=-1 then A.CUR_AMT else 0 end) CURCR_AMT,"
                + " sum(case when " + drCr + "=-1 then 0 else A.QTY end) QTYDR_AMT,"
                + " sum(case when " + drCr + "=-1 then A.QTY else 0 end) QTYCR_AMT";
    }

    /**
     * 凭证汇总视图的 select ... where 部分（未闭合）
     */
    private static String getBalViewBody(ReportCondition reportCondition) {
        Map<String, Object> dataMap = getDataMap(reportCondition);
        // The select is aggregated and the result ends inside the where clause, so callers must
        // add SQL_BAL_VIEW_GROUP or an equivalent GROUP BY.
        String sql = SQL_BAL_VIEW_SELECT + getAmtFields() + dataMap.get("select") + SQL_BAL_VIEW_FROM;
        // A null condition adds neither filter, so error-flagged and unposted vouchers stay in.
        if (reportCondition != null && !reportCondition.isIncludeErr()) {
            sql += " AND H.ERR_FLAG <> '1' ";
        }
        if (reportCondition != null && !reportCondition.isIncludeUnpost()) {
            sql += " AND D.VOU_STATUS = 'P' ";
        }
        return sql;
    }

    /**
     * 余额表的期初（期间 0 与未确认的 -1），字段与凭证汇总视图一一对应，以 UNION ALL 接在凭证汇总前
     */
    private static String getBegBalSql() {
        // The text ends in UNION ALL, so a select with the same columns in the same order must
        // follow it directly; DR_CR is selected as null, and the auxiliary codes and names have no
        // table prefix.
        return SQL_BEG_BAL_SELECT + ElementInfoBeanHelper.getSqlAssEleCodes("") + ", " + ElementInfoBeanHelper.getSqlAssEleNames("")
                + " from " + TABLE_BALANCE + " where PERD <= 0 UNION ALL ";
    }

    /**
     * 含未记账凭证的余额视图（完整的派生表）：余额表的期初加凭证汇总
     */
    public static String getAllBalViewSql(ReportCondition reportCondition) {
        Map<String, Object> dataMap = getDataMap(reportCondition);
        // The GROUP BY binds only to the voucher part after the UNION ALL; opening-balance rows
        // pass through ungrouped.
        return "(" + getBegBalSql() + getBalViewBody(reportCondition) + SQL_BAL_VIEW_GROUP + dataMap.get("group") + ")";
    }

    /**
     * 按凭证字过滤的余额视图（批量打印）
     */
    public static String getBatchPrintBalViewSql(ReportCondition reportCondition) {
        Map<String, Object> dataMap = getDataMap(reportCondition);
        String sql = "(" + getBalViewBody(reportCondition);
        // reportCondition must not be null here; the voucher type is inlined through toSqlValue as
        // a quoted, escaped literal.
        sql += " AND H.VOU_TYPE_CODE = " + toSqlValue(reportCondition.getVouType());
        return sql + SQL_BAL_VIEW_GROUP + dataMap.get("group") + ")";
    }

    /**
     * 日余额视图：返回 "(select ... where ..."，调用方追加条件后以 "GROUP BY ... )" 闭合
     */
    public static String getAllDailyBalViewSql(ReportCondition reportCondition) {
        return "(" + getBalViewBody(reportCondition);
    }

    /**
     * 日辅助期初余额视图：余额表的期初加凭证汇总，返回两层未闭合的派生表，调用方追加凭证条件后以 "GROUP BY ... ) a )" 闭合
     */
    public static String getDailyAssBegBalViewSql(ReportCondition reportCondition) {
        return "(select * from (" + getBegBalSql() + getBalViewBody(reportCondition);
    }

    /**
     * 凭证明细视图开头："(select ... from GAL_VOU_DETAIL D left join "，调用方接上辅助表、主表与条件，以 ") 别名" 闭合
     */
    public static String getVoucherViewSql() {
        // Currency defaults to 'RMB' and quantity to 0 when there is no auxiliary row, and an
        // empty or null detail summary is replaced by the header summary.
        return "(select H.AGY_CODE, H.ACB_CODE, D.ACA_CODE, A.BILL_NO, H.PERD, H.VOU_TYPE_CODE, H.VOU_NO, H.VOU_ID, H.VOU_DATE,"
                + " " + caseWhenGenerator("A.CUR_CODE", "'RMB'") + " CUR_CODE, A.CUR_NAME,"
                + " " + caseWhenGenerator("A.STAD_AMT", "D.STAD_AMT") + " STAD_AMT,"
                + " " + caseWhenGenerator("A.QTY", "0") + " QTY, A.FX_RATE, A.PRICE_AMT,"
                + " " + caseWhenGenerator("A.DR_CR", "D.DR_CR") + " DR_CR,"
                + " CASE WHEN (D.DETAIL_SUMMARY='' or D.DETAIL_SUMMARY is null ) THEN H.VOU_SUMMARY ELSE D.DETAIL_SUMMARY END DETAIL_SUMMARY,"
                + " D.DETAIL_SEQ, A.AUX_SEQ, D.ACO_CODE, D.ACO_NAME, "
                + ElementInfoBeanHelper.getSqlAssEleCodes("A") + ", " + ElementInfoBeanHelper.getSqlAssEleNames("A")
                + " from GAL_VOU_DETAIL D left join ";
    }

    /**
     * 将 SQL 中的 ? 依次替换为参数值（字符串加引号并转义）
     */
    public static String getParamedSql(String sql, List<Object> params) {
        // Null SQL and null or empty params return the input unchanged, placeholders included.
        if (sql == null || params == null || params.isEmpty()) {
            return sql;
        }
        StringBuilder rs = new StringBuilder();
        int paramIdx = 0;
        boolean inQuote = false;
        for (int idx = 0, len = sql.length(); idx < len; idx++) {
            char c = sql.charAt(idx);
            // Flipping on every single quote tracks string literals, so a ? inside quotes stays as
            // it is; a doubled quote '' flips twice and leaves the state unchanged.
            if (c == '\'') {
                inQuote = !inQuote;
            }
            // Placeholders beyond the parameter count stay as ?, and extra parameters are ignored;
            // e.g. a=? and b='?' with [5] gives a=5 and b='?'.
            if (c == '?' && !inQuote && paramIdx < params.size()) {
                rs.append(toSqlValue(params.get(paramIdx++)));
            } else {
                rs.append(c);
            }
        }
        return rs.toString();
    }

    /**
     * Booleans become 1 or 0 and dates are formatted yyyy-MM-dd HH:mm:ss in the JVM default time
     * zone; all other values become quoted text with backslashes and quotes doubled, e.g. it's
     * becomes 'it''s'.
     */
    private static String toSqlValue(Object value) {
        if (value == null) {
            return "NULL";
        }
        if (value instanceof Number) {
            return value.toString();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        String str = value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((Date) value) : value.toString();
        return "'" + str.replace("\\", "\\\\").replace("'", "''") + "'";
    }
}
