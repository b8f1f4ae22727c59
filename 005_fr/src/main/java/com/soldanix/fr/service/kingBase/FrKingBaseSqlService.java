/*
 * Assembles SQL text from DataSourceQo fields for report aggregation, voucher-amount lookup and
 * column type changes, returning strings for the caller to run. Values are spliced straight into
 * the text: string values go through quote or an inline copy of its quote-doubling logic, while
 * report type, period and fiscal year are appended as they come. The two report-total builders
 * share one WHERE layout over fr_report_total and differ only in how amount text is converted
 * before summing. The methods keep no state between calls; each starts a fresh buffer.
 */
package com.soldanix.fr.service.kingBase;

import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * KingBase适配sql类
 */
@Component
@Indexed
public class FrKingBaseSqlService {
    private static final Logger log = LoggerFactory.getLogger(FrKingBaseSqlService.class);

    /**
     * Wraps a value in single quotes and doubles any quote inside it, so ab'c becomes 'ab''c'. A
     * null value becomes the four letters null inside quotes, because String.valueOf returns
     * "null".
     */
    private static String quote(Object value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Sums the amount columns of fr_report_total per item and report, and takes MAX for the
     * descriptive columns, which collapses them to one value per group.
     */
    public String getCollectRptTotalTabSql(DataSourceQo dataSourceQo) {
        // Each amount text has every "--" replaced by 0 before the cast to numeric(13,2), so a
        // cell holding only "--" adds zero to the sum.
        StringBuffer startSql = new StringBuffer("SELECT\n" +
                "        t.report_id AS reportId,\n" +
                "        MAX(t.report_type) AS reportType,\n" +
                "        MAX(t.item_id) AS itemId,\n" +
                "        MAX(t.fiscal) AS fiscal,\n" +
                "        MAX(t.disp_order) AS dispOrder,\n" +
                "        MAX(t.is_include) AS isInclude,\n" +
                "        MAX(t.perd) AS perd,\n" +
                "        MAX(t.mof_div_code) AS mofDivCode,\n" +
                "        MAX(t.field1) AS field1,\n" +
                "        SUM( CAST( REPLACE (t.amt1,'--',0) AS numeric(13,2) )) AS amt1,\n" +
                "        MAX( t.field2 ) AS field2,\n" +
                "        SUM( CAST( REPLACE (t.amt2,'--',0) AS numeric(13,2) )) AS amt2,\n" +
                "        MAX( t.field3 ) AS field3,\n" +
                "        SUM( CAST( REPLACE (t.amt3,'--',0) AS numeric(13,2) )) AS amt3,\n" +
                "        MAX( t.field4 ) AS field4,\n" +
                "        SUM( CAST( REPLACE (t.amt4,'--',0) AS numeric(13,2) )) AS amt4,\n" +
                "        MAX( t.field5 ) AS field5,\n" +
                "        SUM( CAST( REPLACE (t.amt5,'--',0) AS numeric(13,2) )) AS amt5,\n" +
                "        MAX( t.field6 ) AS field6,\n" +
                "        SUM( CAST( REPLACE (t.amt6,'--',0) AS numeric(13,2) )) AS amt6,\n" +
                "        MAX( t.field7 ) AS field7,\n" +
                "        SUM( CAST( REPLACE (t.amt7,'--',0) AS numeric(13,2) )) AS amt7,\n" +
                "        MAX( t.field8 ) AS field8,\n" +
                "        SUM( CAST( REPLACE (t.amt8,'--',0) AS numeric(13,2) )) AS amt8,\n" +
                "        MAX( t.field9 ) AS field9,\n" +
                "        SUM( CAST( REPLACE (t.amt9,'--',0) AS numeric(13,2) )) AS amt9,\n" +
                "        MAX( t.field10 ) AS field10,\n" +
                "        SUM( CAST( REPLACE (t.amt10,'--',0) AS numeric(13,2) )) AS amt10,\n" +
                "        MAX( t.field11 ) AS field11,\n" +
                "        SUM( CAST( REPLACE (t.amt11,'--',0) AS numeric(13,2) )) AS amt11\n" +
                "        FROM\n" +
                "        fr_report_total t\n" +
                "        WHERE 1 = 1  ");
        // Each code becomes a quoted literal followed by a comma. The built text then passes
        // through FrDBTools.removeComma before the closing parenthesis is appended. The same
        // pattern builds the report id and acb code lists below.
        if (StringUtil.isNotEmpty(dataSourceQo.getSubmitAgyCodes())) {
            StringBuffer submitAgyCodes = new StringBuffer(" AND t.agy_code IN (");
            for (String id : dataSourceQo.getSubmitAgyCodes()) {
                submitAgyCodes.append("'").append(String.valueOf(id).replace("'", "''")).append("' ,");
            }
            String submitAgyCodeSql = FrDBTools.removeComma(submitAgyCodes.toString());
            startSql.append(submitAgyCodeSql).append(")");
        }
        if (StringUtil.isNotEmpty(dataSourceQo.getReportIds())) {
            StringBuffer reportIds = new StringBuffer("AND t.report_id IN (");
            for (String id : dataSourceQo.getReportIds()) {
                reportIds.append("'").append(String.valueOf(id).replace("'", "''")).append("' ,");
            }
            String reportIdSql = FrDBTools.removeComma(reportIds.toString());
            startSql.append(reportIdSql).append(") ");
        }
        // Report type and fiscal year are always filtered and appended without quoting. The
        // period, include flag, adm code and mof div code filters are added only when StringUtil
        // reports them non-empty.
        startSql.append(" AND t.report_type = ").append(dataSourceQo.getReportType());

        if (!StringUtil.isEmpty(dataSourceQo.getIsIncludeUnPosted())) {
            startSql.append(" AND t.is_include = ").append(quote(dataSourceQo.getIsIncludeUnPosted()));
        }

        if (!StringUtil.isEmpty(dataSourceQo.getPerd())) {
            startSql.append(" AND t.perd = ").append(dataSourceQo.getPerd());
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            startSql.append(" AND t.adm_code = ").append(quote(dataSourceQo.getAdmCode()));
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())) {
            startSql.append(" AND t.mof_div_code = ").append(quote(dataSourceQo.getMofDivCode()));
        }

        startSql.append(" AND t.fiscal =").append(dataSourceQo.getFiscal());

        if (StringUtil.isNotEmpty(dataSourceQo.getAcbCodes())) {
            StringBuffer acbCodes = new StringBuffer("AND t.acb_code IN (");
            for (String acbCode : dataSourceQo.getAcbCodes()) {
                acbCodes.append("'").append(String.valueOf(acbCode).replace("'", "''")).append("' ,");
            }
            String acbCodeSql = FrDBTools.removeComma(acbCodes.toString());
            startSql.append(acbCodeSql).append(") ");
        }
        // Grouping by item_id and report_id yields one row per report item. Ordering by
        // MAX(disp_order) within each report keeps the rows in display sequence.
        startSql.append("GROUP BY\n" +
                "        t.item_id,\n" +
                "                t.report_id\n" +
                "        ORDER BY\n" +
                "        t.report_id,\n" +
                "                MAX(t.disp_order)");
        String finalSql = startSql.toString();
        return finalSql;

    }

    /**
     * Builds a query that sums stad_amt over voucher detail lines matching the optional fiscal,
     * agency, account book, account and debit/credit filters. ISNULL turns an empty match into 0
     * rather than NULL.
     */
    public String getHappenDirectionAmtSql(DataSourceQo dataSourceQo) {
        StringBuffer startSql = new StringBuffer("SELECT\n" +
                "        ISNULL(sum(cd.stad_amt),0) AS FIN_AMT\n" +
                "        FROM gal_vou_detail cd\n" +
                "        WHERE 1=1 ");
        if (StringUtil.isNotEmpty(dataSourceQo.getFiscal())) {
            startSql.append(" AND cd.fiscal = ").append(dataSourceQo.getFiscal());
        }
        if (StringUtil.isNotEmpty(dataSourceQo.getAgyCode())) {
            startSql.append(" AND cd.agy_code = ").append(quote(dataSourceQo.getAgyCode()));
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getAcbCode())) {
            startSql.append(" AND cd.acb_code = ").append(quote(dataSourceQo.getAcbCode()));
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getAcoCode())) {
            startSql.append(" AND cd.aco_code = ").append(quote(dataSourceQo.getAcoCode()));
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getHappenDirection())) {
            startSql.append(" AND cd.dr_cr = ").append(quote(dataSourceQo.getHappenDirection()));
        }

        // When counterpart account codes are given, a line counts only if another line on the same
        // voucher (same vou_id) uses one of those codes.
        if (StringUtil.isNotEmpty(dataSourceQo.getHappenDirectionCodes())) {
            startSql.append(" AND EXISTS ( SELECT detail_id FROM gal_vou_detail dd\n" +
                    "                WHERE cd.vou_id = dd.vou_id ");
            // the counterpart entries lie on the opposite side
            if (StringUtil.isNotEmpty(dataSourceQo.getHappenDirection())) {
                // A direction of "-1" requires the counterpart line to have dr_cr 1, and "1"
                // requires -1. Any other direction value adds no side condition, so counterpart
                // lines on either side match.
                if (dataSourceQo.getHappenDirection().equals("-1")) {
                    startSql.append(" AND dd.dr_cr = 1 ");
                } else if (dataSourceQo.getHappenDirection().equals("1")) {
                    startSql.append(" AND dd.dr_cr = -1");
                }
            }
            startSql.append(" AND dd.aco_code IN ( ");
            StringBuffer codes = new StringBuffer();
            for (String code : dataSourceQo.getHappenDirectionCodes()) {
                codes.append("'").append(String.valueOf(code).replace("'", "''")).append("' ,");
            }
            String codeSql = FrDBTools.removeComma(codes.toString());
            startSql.append(codeSql);
            startSql.append(") )");
        }
        return startSql.toString();
    }

    /**
     * Same filters, grouping and ordering as getCollectRptTotalTabSql, but amounts are cast
     * straight to numeric(13,2) with no "--" replacement, so every amount text must already be
     * numeric for the cast to succeed.
     */
    public String getCollectFltTotalTabSql(DataSourceQo dataSourceQo) {
        StringBuffer startSql = new StringBuffer("SELECT\n" +
                "        t.report_id AS reportId,\n" +
                "        MAX(t.report_type) AS reportType,\n" +
                "        MAX(t.item_id) AS itemId,\n" +
                "        MAX(t.fiscal) AS fiscal,\n" +
                "        MAX(t.disp_order) AS dispOrder,\n" +
                "        MAX(t.is_include) AS isInclude,\n" +
                "        MAX(t.perd) AS perd,\n" +
                "        MAX(t.mof_div_code) AS mofDivCode,\n" +
                "        MAX(t.field1) AS field1,\n" +
                "        SUM( CAST( t.amt1 AS numeric(13,2) )) AS amt1,\n" +
                "        MAX( t.field2 ) AS field2,\n" +
                "        SUM( CAST( t.amt2 AS numeric(13,2) )) AS amt2,\n" +
                "        MAX( t.field3 ) AS field3,\n" +
                "        SUM( CAST( t.amt3 AS numeric(13,2) )) AS amt3,\n" +
                "        MAX( t.field4 ) AS field4,\n" +
                "        SUM( CAST( t.amt4 AS numeric(13,2) )) AS amt4,\n" +
                "        MAX( t.field5 ) AS field5,\n" +
                "        SUM( CAST( t.amt5 AS numeric(13,2) )) AS amt5,\n" +
                "        MAX( t.field6 ) AS field6,\n" +
                "        SUM( CAST( t.amt6 AS numeric(13,2) )) AS amt6,\n" +
                "        MAX( t.field7 ) AS field7,\n" +
                "        SUM( CAST( t.amt7 AS numeric(13,2) )) AS amt7,\n" +
                "        MAX( t.field8 ) AS field8,\n" +
                "        SUM( CAST( t.amt8 AS numeric(13,2) )) AS amt8,\n" +
                "        MAX( t.field9 ) AS field9,\n" +
                "        SUM( CAST( t.amt9 AS numeric(13,2) )) AS amt9,\n" +
                "        MAX( t.field10 ) AS field10,\n" +
                "        SUM( CAST( t.amt10 AS numeric(13,2) )) AS amt10,\n" +
                "        MAX( t.field11 ) AS field11,\n" +
                "        SUM( CAST( t.amt11 AS numeric(13,2) )) AS amt11\n" +
                "        FROM\n" +
                "        fr_report_total t\n" +
                "        WHERE 1 = 1  ");
        if (StringUtil.isNotEmpty(dataSourceQo.getSubmitAgyCodes())) {
            StringBuffer submitAgyCodes = new StringBuffer(" AND t.agy_code IN (");
            for (String id : dataSourceQo.getSubmitAgyCodes()) {
                submitAgyCodes.append("'").append(String.valueOf(id).replace("'", "''")).append("' ,");
            }
            String submitAgyCodeSql = FrDBTools.removeComma(submitAgyCodes.toString());
            startSql.append(submitAgyCodeSql).append(")");
        }
        if (StringUtil.isNotEmpty(dataSourceQo.getReportIds())) {
            StringBuffer reportIds = new StringBuffer("AND t.report_id IN (");
            for (String id : dataSourceQo.getReportIds()) {
                reportIds.append("'").append(String.valueOf(id).replace("'", "''")).append("' ,");
            }
            String reportIdSql = FrDBTools.removeComma(reportIds.toString());
            startSql.append(reportIdSql).append(") ");
        }
        startSql.append(" AND t.report_type = ").append(dataSourceQo.getReportType());

        if (!StringUtil.isEmpty(dataSourceQo.getIsIncludeUnPosted())) {
            startSql.append(" AND t.is_include = ").append(quote(dataSourceQo.getIsIncludeUnPosted()));
        }

        if (!StringUtil.isEmpty(dataSourceQo.getPerd())) {
            startSql.append(" AND t.perd = ").append(dataSourceQo.getPerd());
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getAdmCode())) {
            startSql.append(" AND t.adm_code = ").append(quote(dataSourceQo.getAdmCode()));
        }

        if (StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())) {
            startSql.append(" AND t.mof_div_code = ").append(quote(dataSourceQo.getMofDivCode()));
        }

        startSql.append(" AND t.fiscal =").append(dataSourceQo.getFiscal());

        if (StringUtil.isNotEmpty(dataSourceQo.getAcbCodes())) {
            StringBuffer acbCodes = new StringBuffer("AND t.acb_code IN (");
            for (String acbCode : dataSourceQo.getAcbCodes()) {
                acbCodes.append("'").append(String.valueOf(acbCode).replace("'", "''")).append("' ,");
            }
            String acbCodeSql = FrDBTools.removeComma(acbCodes.toString());
            startSql.append(acbCodeSql).append(") ");
        }
        startSql.append("GROUP BY\n" +
                "        t.item_id,\n" +
                "                t.report_id\n" +
                "        ORDER BY\n" +
                "        t.report_id,\n" +
                "                MAX(t.disp_order)");
        String finalSql = startSql.toString();
        return finalSql;
    }


    /**
     * Expects "modifyCloums" to hold a List of FrCell and "tableName" the target table. Each
     * qualifying cell yields one ALTER TABLE statement ending in a semicolon, and all statements
     * are concatenated into one string.
     */
    public String getModifyCloumsTypeSql(Map<String, Object> map) {
        StringBuffer sql = new StringBuffer();

        if (StringUtil.isNotEmpty(map)) {
            Object cloums = map.get("modifyCloums");
            List<FrCell> modifyCloums = (List<FrCell>) cloums;
            for (FrCell frcell : modifyCloums) {
                // A "text" cell becomes a VARCHAR column of its text length. Cells of any other
                // type than "text" or "numeric", or with an empty type, produce nothing.
                if (StringUtil.isNotEmpty(frcell.getCellType()) && frcell.getCellType().equals("text")) {
                    sql.append("ALTER TABLE ").append(map.get("tableName")).append(" ALTER COLUMN ").append(frcell.getColName()).append(" TYPE VARCHAR(").append(frcell.getTextLen()).append(");");
                }

                // A "numeric" cell keeps precision 13 with the cell's decimal count as scale and
                // gets default 0. For a table rpt_x, column amt3 and decimal 2 this gives "ALTER
                // TABLE rpt_x ALTER COLUMN amt3 TYPE NUMERIC(13,2), ALTER COLUMN amt3 SET DEFAULT
                // 0;".
                if (StringUtil.isNotEmpty(frcell.getCellType()) && frcell.getCellType().equals("numeric")) {
                    sql.append("ALTER TABLE ").append(map.get("tableName")).append(" ALTER COLUMN ").append(frcell.getColName()).append(" TYPE NUMERIC(13,").append(frcell.getDecimal()).append("), ALTER COLUMN ").append(frcell.getColName()).append(" SET DEFAULT 0;");
                }
            }
            // Both branches return the buffer, so an empty map or a list with no qualifying cells
            // yields an empty string.
            return sql.toString();
        } else {
            return sql.toString();
        }
    }
}
