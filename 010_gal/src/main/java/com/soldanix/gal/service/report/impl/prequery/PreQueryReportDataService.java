/*
 * Builds and runs the pre-query for a ledger report: from a ReportCondition it finds the
 * combinations of grouping fields that actually occur in the balance table and returns them as
 * maps. getOccMadDataList stores the condition, getOccMadRowBeanList resets the shared parameter
 * and group lists and calls initWhereSql to rebuild whereSql and sqlParams, and getData wraps a
 * SELECT around that filter, optionally mapping period 0 to the start period. Query state lives in
 * inherited instance fields, so the bean is prototype-scoped and the steps must run in that order.
 */
package com.soldanix.gal.service.report.impl.prequery;

import com.soldanix.gal.api.report.IGalReportPreQueryService;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.impl.CacheDataReportDataService;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoPreQuery;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 账表 预查询Service <br>
 *
 * <p>
 * 功能描述：账表预查询Service<br>
 *
 */
@Indexed
@Service(value = "preQueryReportDataService")
@Scope(value = "prototype")
public class PreQueryReportDataService extends CacheDataReportDataService implements IGalReportPreQueryService {

    private static final Logger log = LoggerFactory.getLogger(PreQueryReportDataService.class);

    /**
     * Passes a null report type to the superclass.
     */
    public PreQueryReportDataService() {
        this(null);
    }

    protected PreQueryReportDataService(final String rptType) {
        super(rptType);
    }

    @Override
    protected String getTableAlias() {
        // Every SQL fragment built below qualifies balance columns with this alias, so "B.FISCAL",
        // "B.PERD" and so on.
        return "B";
    }

    @Override
    protected RowBean getRowBeanT() {
        return new RowBean();
    }

    @Override
    public List<TableColumnInfo> getColumnInfo() { // NOSONAR
        // Built from the current reportCondition field, so a condition must be set before this is
        // called.
        return new ColumnInfoPreQuery(reportCondition).getColumnInfo();
    }

    @Override
    public List<Map<String, Object>> getOccMadDataList(final ReportCondition condition) { // NOSONAR
        // Must come first: initWhereSql and getData read every filter from this stored condition.
        setReportCondition(condition);
        try {
            final List<RowBean> data = getOccMadRowBeanList();
            final List<Map<String, Object>> madData = transMapListByRowBean(data, getRowBeanT());
            if (log.isDebugEnabled()) {
                log.debug(String.format("###_### GAL-REPORT-PREQUERY MadData rows size: %s",
                    Integer.valueOf(madData.size())));
            } else {
                // When debug is off the same row count is still written, at warn level.
                log.warn(String.format("###_### GAL-REPORT-PREQUERY MadData rows size: %s",
                    Integer.valueOf(madData.size())));
            }
            return madData;
        } catch (final GalReportException e) {
            log.error(String.format("账表预查询-获取有发生的基础资料组合异常, %s", e.getMessage()), e);
            // Logged here and rethrown unchanged, so callers still see the GalReportException.
            throw e;
        }
    }

    private List<RowBean> getOccMadRowBeanList() {
        // Both lists are instance state; clearing them keeps parameters and group fields from an
        // earlier call on this instance out of the new query.
        sqlParams.clear();
        assGroupCodeFieldList.clear();
        initWhereSql();
        return getData();
    }

    private List<RowBean> getData() {
        // Parameters must be added in the same order as their placeholders appear in the final SQL
        // text: the two select-list placeholders first, then the where parameters, then the
        // optional end period.
        final List<Object> balSqlParams = new ArrayList<>();
        String sqlWhere;
        if (isIncludePerdQryItem()) { // 预查询不查期间，查期初期间
            // The select list holds two CASE placeholders, filled by the two start-period values
            // added just below.
            sqlWhere = getSelectPerd();
            balSqlParams.add(reportCondition.getStartFisperd());
            balSqlParams.add(reportCondition.getStartFisperd());
        } else {
            sqlWhere = getSqlGroupField(false);
        }

        String balSql;// 余额表
        // "where 1=1" lets whereSql and every later filter be appended uniformly with AND.
        final String subWhereBal = " from " + getSqlBalTable() + " " + tableAlias + " where 1=1 ";
        String subSqlSelectGroupField = getSqlSelectGroupField();

        balSql = "select " + sqlWhere + subWhereBal + " AND " + whereSql;
        balSqlParams.addAll(cloneSqlParams());
        // The upper period bound is optional; with no end period all periods from 0 upward allowed
        // by whereSql are read.
        if (!ObjectUtils.isEmpty(reportCondition.getEndFisperd())) {
            balSql += " AND PERD<=?";
            balSqlParams.add(reportCondition.getEndFisperd());
        }
        // Unless the condition includes them, rows with VOU_KIND 'C' are dropped.
        if (!reportCondition.isIncludeJz()) {
            // 结转凭证
            balSql += " AND VOU_KIND <> 'C' ";
        }
        // Grouping and ordering by the same field list yields each occurring combination once, in
        // a stable order.
        balSql += " GROUP BY " + subSqlSelectGroupField;
        balSql += " ORDER BY " + subSqlSelectGroupField;

        if (isIncludePerdQryItem()) {
            // With a period query item, the grouped rows are wrapped and grouped again by the
            // group fields, exposing the period as PERD_CODE.
            balSql = "SELECT " + subSqlSelectGroupField + ", " + tableAlias + " .PERD AS PERD_CODE FROM ( " + balSql
                + " ) " + tableAlias + " GROUP BY " + subSqlSelectGroupField;
        }
        final List<RowBean> rows = getQueryResultBean(balSql, balSqlParams, new RowBean());
        return rows;
    }

    /**
     * 是否有查询期间项
     *
     * @return
     */
    private boolean isIncludePerdQryItem() {
        // True as soon as any query item has a non-empty type recognised as a period element;
        // false for an empty list.
        int size = reportCondition.getQryItems().size();
        for (int idx = 0; idx < size; idx++) {
            ReportQueryItem item = reportCondition.getQryItems().get(idx);
            if (!StringUtil.isEmpty(item.getItemType())) {
                if (isPerdEleCode(item.getItemType())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 期初期间
     *
     * @return
     */
    private String getSelectPerd() {
        // Starts as a single space, so the length check below only trims when at least one field
        // plus ", " was added.
        String sql = " ";
        if (assGroupCodeFieldList != null && assGroupCodeFieldList.size() > 0) {
            int size = assGroupCodeFieldList.size();
            String groupName;
            Boolean isColumn;
            for (int idx = 0; idx < size; idx++) {
                groupName = assGroupCodeFieldList.get(idx);
                isColumn = assGroupCodeFieldMap.get(groupName);
                // Empty names, fields not flagged as columns and PERD itself are skipped; PERD is
                // produced separately by the CASE expressions.
                if (StringUtil.isEmpty(groupName) || false == isColumn.booleanValue() || "PERD".equals(groupName)) {
                    continue;
                }
                sql += tableAlias + "." + groupName; // NOSONAR
                sql += ", "; // NOSONAR
            }
        }
        if (sql.length() > 2) {
            sql = sql.substring(0, sql.length() - 2);
        }
        // Example: fields ACCT_CODE and PERD, both columns, give " B.ACCT_CODE, CASE WHEN B.PERD =
        // 0 THEN ? ELSE B.PERD END AS PERD,  CASE WHEN PERD = 0 THEN ? ELSE PERD END AS
        // PERD_CODE"; with no usable field the leading comma is left out.
        sql += (sql.trim().isEmpty() ? " " : ", ") + "CASE WHEN " + tableAlias + ".PERD = 0 THEN ? ELSE "
            + tableAlias + ".PERD END AS PERD, ";
        sql += " CASE WHEN PERD = 0 THEN ? ELSE PERD END AS PERD_CODE";
        return sql;
    }

    @Override
    protected void initWhereSql() {
        // The three placeholders match the three addSqlParam calls that follow, in this order;
        // PERD>=0 keeps the opening period 0 in range.
        whereSql = " " + tableAlias + ".FISCAL=? AND " + tableAlias + ".AGY_CODE=? AND " + tableAlias
            + ".ACB_CODE=? AND PERD>=0 ";
        addSqlParam(reportCondition.getFiscal());
        addSqlParam(reportCondition.getAgyCode());
        addSqlParam(reportCondition.getAcbCode());

        // Currency is filtered only when it is set and is not the value meaning all currencies.
        if (!StringUtil.isEmpty(reportCondition.getCurCode()) && !ReportConditionUtil.getInstance()
            .isEqualsValueALL(reportCondition.getCurCode())) {
            whereSql += "  AND " + tableAlias + ".CUR_CODE=? ";
            addSqlParam(reportCondition.getCurCode());
        }
        if (!StringUtil.isEmpty(reportCondition.getMofDivCode())) {
            whereSql += "  AND " + tableAlias + ".MOF_DIV_CODE=? ";
            addSqlParam(reportCondition.getMofDivCode());
        }
        if (!StringUtil.isEmpty(reportCondition.getTenantId())) {
            whereSql += "  AND " + tableAlias + ".TENANT_ID=? ";
            addSqlParam(reportCondition.getTenantId());
        }

        // 辅助核算条件
        final List<ReportQueryItem> qryItems = reportCondition.getQryItems();
        ReportQueryItem qryItem;
        if (qryItems != null && qryItems.size() > 0) {
            int size = qryItems.size();
            for (int idx = 0; idx < size; idx++) {
                qryItem = qryItems.get(idx);
                // Row and column items are flagged before initWhereSqlAss runs; a null item skips
                // this step but is still passed on with its index.
                if (qryItem != null && !ObjectUtils.isEmpty(qryItem.getItemPos())) {
                    if ("row".equals(qryItem.getItemPos()) || "column".equals(qryItem.getItemPos())) {
                        // 行列辅助项自动取全部值
                        qryItem.setIsColumn(1);
                    }
                }
                initWhereSqlAss(qryItem, idx);
            }
        }
    }

    ////////////////// overwrite super method start //////////////////

    @Override
    @Deprecated
    public List<EleDataBean> queryAcitemDataList(final String fiscal, final String agyCode, final String acitemType,
        final String mofDivCode, final String tenantId) {
        // Delegates unchanged to the superclass implementation.
        return super.queryAcitemDataList(fiscal, agyCode, acitemType, mofDivCode, tenantId);
    }

}
