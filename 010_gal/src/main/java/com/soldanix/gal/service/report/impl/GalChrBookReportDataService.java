/*
 * Builds a chronological voucher-detail book report. It checks the report condition, assembles a
 * parameterised WHERE clause in three stages, and runs one query over the voucher view joined to
 * auxiliary and header tables. Each returned map becomes a row bean with its debit or credit
 * amount and its month and day split out, and a total row is added at the end. The WHERE text in
 * whereSql and the bound values in sqlParams are inherited state shared by every builder method.
 * Each stage appends to both in step, so the order of appends must match the order of the question
 * marks.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanChrBook;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalChrbook;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.inner.IReportFcqUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import com.soldanix.gal.entity.report.row.RowBean;

@Indexed
@Service(value = "glChrBookReportDataservice")
@Scope(value = "prototype")
public class GalChrBookReportDataService extends CacheDataReportDataService {

    private static final Logger log = LoggerFactory.getLogger(GalChrBookReportDataService.class);

    /**
     * Used only to append full account and auxiliary names to the data rows when either full-name
     * option is on in the condition.
     */
    @Autowired
    private IReportFcqUtil reportFcqUtil;

    public GalChrBookReportDataService() {
        super("GAL_RPT_CHRBOOK");
    }

    /**
     * 获取报表数据
     */
    @Override
    public List<RowBeanChrBook> getReportData() {
        // An invalid condition is logged and returns an empty list rather than throwing, so the
        // result looks the same as a query that matched nothing.
        if (!isVaildReportCondition()) {
            log.error(conditionError);
            return new ArrayList();
        }
        List<RowBeanChrBook> resultData = null;

        resultData = generateReportData();

        return resultData;
    }

    /**
     * 报表数据生成逻辑.
     */
    private List<RowBeanChrBook> generateReportData() {
        // This must run before the query, because getChronoAccountData concatenates whereSql and
        // binds the sqlParams built here.
        initWhereSql();

        List<Map<String, Object>> data = getChronoAccountData();

        List<RowBeanChrBook> resultList = formData(data);

        return resultList;
    }


    @Override
    protected void initWhereSql() {
        // initGeneralWhereSql assigns whereSql afresh instead of appending, so it has to come
        // first. The main and detail stages only append to what it set, and their parameters
        // follow its parameters in sqlParams.
        initGeneralWhereSql();
        initMainWhereSql();
        initDetailWhereSql();
    }

    /**
     * 从数据库中获取数据
     */
    private List<Map<String, Object>> getChronoAccountData() {

        // Extra select columns for the auxiliary grouping fields. When there are none this is an
        // empty string, and no comma is added to the select list.
        String sqlGroupField = getSqlGroupField();
        // The outer select reads the derived table tmpTbl, whose text begins with the view SQL
        // from ReportDBTools. The appended tail joins auxiliary table A by detail id and voucher
        // header H by voucher id, which is why the WHERE clauses refer to D, A and H.
        String sql = "select tmpTbl.AGY_CODE, tmpTbl.ACB_CODE, tmpTbl.ACA_CODE, tmpTbl.BILL_NO, tmpTbl.PERD, tmpTbl.VOU_TYPE_CODE, tmpTbl.VOU_NO, tmpTbl.VOU_ID, tmpTbl.VOU_DATE, tmpTbl.CUR_CODE, tmpTbl.CUR_NAME," +
                "tmpTbl.STAD_AMT, " +
                "tmpTbl.QTY as QTY, " +
                "tmpTbl.FX_RATE, " +
                "tmpTbl.PRICE_AMT, " +
                "tmpTbl.DR_CR, " +
                "tmpTbl.DETAIL_SUMMARY SUMMARY" + (StringUtil.isEmpty(sqlGroupField) ? "" : ", " + sqlGroupField) +
                " FROM " + ReportDBTools.getVoucherViewSql() + "GAL_VOU_AUX A on D.DETAIL_ID = A.DETAIL_ID  left join GAL_VOUCHER H on D.vou_id = H.vou_id where ";

        if (!reportCondition.getCurCode().isEmpty()) {
            // 币种条件位于whereSql之前，参数放在最前
            sql += " A.CUR_CODE = ? AND ";
            // The currency placeholder sits right after WHERE, ahead of all of whereSql, so its
            // value is inserted at index 0 instead of appended. Appending it would shift every
            // binding by one position.
            sqlParams.add(0, reportCondition.getCurCode());
        }

        // Ordering by period, date, voucher number, detail sequence and auxiliary sequence gives
        // the chronological order of the book, and formData keeps that order.
        sql += whereSql + " ) tmpTbl order by PERD,VOU_DATE,VOU_NO,DETAIL_SEQ,AUX_SEQ";

        List<Map<String, Object>> mapList;
        try {
            mapList = this.getQueryResultListMap(sql, sqlParams);

            //添加辅助核算过滤判断
            mapList = filterMapListByCondition(mapList);
        } finally {
            // Clearing in finally, even when the query throws, leaves sqlParams empty so that a
            // later build on this instance does not bind stale values.
            sqlParams.clear();
        }

        return mapList;
    }

    /**
     * Each entry of assGroupCodeFieldList adds two columns, the code field and a name field made
     * by replacing every "_CODE" with "_NAME", both aliased in upper case. For example, ["X_CODE"]
     * gives "tmpTbl.X_CODE X_CODE,tmpTbl.X_NAME X_NAME". Empty-string entries are skipped, and a
     * null or empty list returns "".
     */
    protected String getSqlGroupField() {
        String sql = "";
        List<String> groupFields = null;
        if (assGroupCodeFieldList != null && assGroupCodeFieldList.size() > 0) { // 辅助核算分类
            groupFields = Lists.newArrayList();
            for (int idx = 0, size = assGroupCodeFieldList.size(); idx < size; idx++) {
                String groupCode = assGroupCodeFieldList.get(idx);
                String groupName = groupCode.replace("_CODE", "_NAME");

                if (!StringUtil.isEmpty(groupCode)) {
                    String groupFieldCode = "tmpTbl." + groupCode + " " + groupCode.toUpperCase();
                    String groupFieldName = "tmpTbl." + groupName + " " + groupName.toUpperCase();
                    groupFields.add(groupFieldCode);
                    groupFields.add(groupFieldName);
                }
            }
        }

        if (!CollectionUtils.isEmpty(groupFields)) {
            sql = String.join(",", groupFields);
        }

        return sql;
    }

    /**
     * 数据转化
     *
     * @param mapList
     */
    private List<RowBeanChrBook> formData(List<Map<String, Object>> mapList) {

        // The total row holds running sums of the debit, credit, currency amount and quantity
        // columns over all data rows, and it is placed last.
        RowBeanChrBook totalRow = new RowBeanChrBook();
        totalRow.setROW_TYPE(RowBean.ROW_TYPE_TOTAL);
        totalRow.setDESCPT("合计");

        // tableData
        List<RowBeanChrBook> formedRows = new ArrayList<RowBeanChrBook>();

        for (int idx = 0, size = mapList.size(); idx < size; idx++) {
            Map<String, Object> rowMap = mapList.get(idx);

            // 将map转换为JavaBean
            RowBeanChrBook row = MapUtil.map2Bean(new RowBeanChrBook(), rowMap);

            // 区分借贷方
            if (null != row && 1 == Integer.parseInt(row.getDR_CR())) {
                row.setD_STAD_AMT(row.getSTAD_AMT());
            } else if (null != row && -1 == Integer.parseInt(row.getDR_CR())) {
                row.setC_STAD_AMT(row.getSTAD_AMT());
            }

            // 设置时间格式
            String vouDate = row.getVOU_DATE();
            // A null voucher date leaves month and day unset. Otherwise DateUtil splits the date
            // into the month and day-of-month columns.
            if (vouDate != null) {
                row.setVOU_MONTH(DateUtil.getMonth(vouDate));
                row.setVOU_DAY(DateUtil.getDayOfMonth(vouDate));
            }

            // DESCPT shows the detail summary, which the query aliases as SUMMARY.
            row.setDESCPT(row.getSUMMARY());
            // 累加到合计行
            Number tempNum;
            // NumberTools.add combines the running total with this row's value, and the result is
            // cast back to BigDecimal for the setter. For example, debits of 100.00 and 50.00
            // leave D_STAD_AMT on the total row at 150.00.
            tempNum = NumberTools.add(totalRow.getD_STAD_AMT(), row.getD_STAD_AMT());
            totalRow.setD_STAD_AMT((BigDecimal) tempNum);

            tempNum = NumberTools.add(totalRow.getC_STAD_AMT(), row.getC_STAD_AMT());
            totalRow.setC_STAD_AMT((BigDecimal) tempNum);

            tempNum = NumberTools.add(totalRow.getCURR_AMT(), row.getCURR_AMT());
            totalRow.setCURR_AMT((BigDecimal) tempNum);

            tempNum = NumberTools.add(totalRow.getQTY(), row.getQTY());
            totalRow.setQTY((BigDecimal) tempNum);

            formedRows.add(row);
        }
        // 添加合计行信息
        if (null != formedRows && formedRows.size() > 0) {
            // This is reached only when there is at least one data row, so an empty result returns
            // an empty list with no total row. Full names are appended before the total row is
            // added, so only data rows receive them.
            if (reportCondition.isShowAcoFullName() || reportCondition.isShowAuxFullName()) {
                reportFcqUtil.appendRowAcitemName((List) formedRows, reportCondition);
            }
            formedRows.add(totalRow);
        }
        return formedRows;
    }

    /**
     * 设置金额及辅助核算WhereSql相关属性
     */
    //编制查询语句中的detail WhereSql
    private void initDetailWhereSql() {
        // 本币金额
        if (!StringUtil.isEmpty(reportCondition.getStadAmtFrom()) && StringUtil.isEmpty(reportCondition.getStadAmtTo())) {
            // For the amount range, "from" alone gives ">=", "to" alone gives "<=", and both give
            // "between". The values are bound as BigDecimal in placeholder order.
            whereSql += " and D.STAD_AMT >=?";
            // Bound values are trimmed before parsing. Text that is not a decimal number makes the
            // BigDecimal constructor throw NumberFormatException and stops the WHERE build.
            sqlParams.add(new BigDecimal(reportCondition.getStadAmtFrom().trim()));
        } else if (StringUtil.isEmpty(reportCondition.getStadAmtFrom()) && !StringUtil.isEmpty(reportCondition.getStadAmtTo())) {
            whereSql += " and D.STAD_AMT <=?";
            sqlParams.add(new BigDecimal(reportCondition.getStadAmtTo().trim()));
        } else if (!StringUtil.isEmpty(reportCondition.getStadAmtFrom()) && !StringUtil.isEmpty(reportCondition.getStadAmtTo())) {
            whereSql += " and D.STAD_AMT between ? and ?";
            sqlParams.add(new BigDecimal(reportCondition.getStadAmtFrom().trim()));
            sqlParams.add(new BigDecimal(reportCondition.getStadAmtTo().trim()));
        }

        // 4. 辅助核算
        List<ReportQueryItem> qryItems = reportCondition.getQryItems();
        if (qryItems != null && qryItems.size() > 0) {
            for (int idx = 0, size = qryItems.size(); idx < size; idx++) {
                ReportQueryItem qryItem = qryItems.get(idx);
                List<String> itemCodes = qryItem.getItemCodes();

                if ("ACO".equals(qryItem.getItemType())) {
                    // For an ACO item with no selected codes, the appended clause requires the
                    // item type's code column to be non-null. getAuxTableAlias supplies the table
                    // alias for that column.
                    String codeField = ReportConditionUtil.getInstance().getCodeFieldName(qryItem.getItemType());

                    if (StringUtil.isEmpty(qryItem.getItemType()) || CollectionUtils.isEmpty(itemCodes)) {
                        whereSql += " AND " + getSubWhereAssNotNull(getAuxTableAlias(codeField), codeField); // 辅助核算对象非空
                    }
                }

                // Every query item, whether ACO or not, is passed to initWhereSqlAss for its
                // auxiliary condition.
                initWhereSqlAss(qryItem); // 辅助核算
            }
        }
    }

    /**
     * 设置凭证WhereSql相关属性
     */
    //编制查询语句中的main WhereSql
    private void initMainWhereSql() {

        // 1. 凭证类型
        if (!StringUtil.isEmpty(reportCondition.getVouType())) {
            whereSql += " and D.VOU_TYPE_CODE=?";
            sqlParams.add(reportCondition.getVouType());
        }

        // 凭证来源
        if (!StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouSource"))) {
            whereSql += " and D.VOU_SRC_CODE=?";
            sqlParams.add(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouSource"));
        }

        // 2. 制单人
        if (!StringUtil.isEmpty(reportCondition.getInputor())) {
            whereSql += " and H.INPUTOR_NAME=?";
            sqlParams.add(reportCondition.getInputor());
        }

        // 3. 审核人
        if (!StringUtil.isEmpty(reportCondition.getAuditor())) {
            whereSql += " and H.AUDITOR_NAME=?";
            sqlParams.add(reportCondition.getAuditor());
        }

        // 5. 凭证号
        // 6. 凭证号: 开始值-结束值
        if (!StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom")) && StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))) {
            // Voucher numbers follow the same from/to rule as the amount range. From alone gives
            // >=, to alone gives <=, and both give between. The values are bound as returned, with
            // no numeric conversion.
            whereSql += " and D.VOU_NO >=?";
            sqlParams.add(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"));
        } else if (StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom")) && !StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))) {
            whereSql += " and D.VOU_NO <=?";
            sqlParams.add(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"));
        } else if (!StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom")) && !StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"))) {
            whereSql += " and D.VOU_NO between ? and ?";
            sqlParams.add(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoFrom"));
            sqlParams.add(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouNoTo"));
        }

        // 8. 摘要关键字
        if (!StringUtil.isEmpty(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouSummary"))) {
            // The same keyword is matched against summary, remark and bill number, so three
            // identical padded values are bound, one for each placeholder. For example, "rent"
            // binds "%rent%" three times.
            whereSql += " and ( D.VOU_SUMMARY LIKE ? OR D.REMARK LIKE ? OR D.BILL_NO LIKE ?) ";
            sqlParams.add(padPercentChar(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouSummary")));
            sqlParams.add(padPercentChar(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouSummary")));
            sqlParams.add(padPercentChar(ReportConditionUtil.getInstance().getRptCondItemValue(reportCondition, "vouSummary")));
        }

        // 9. 包含结账凭证
        if (!reportCondition.isIncludeJz()) {
            // Unless closing vouchers are requested, rows whose VOU_KIND is 'C' are excluded.
            whereSql += " AND ((D.VOU_KIND <> 'C')) ";
        }

        // 凭证状态
        initStatusWhereSql();
    }

    /**
     * Builds the status IN list. Posted vouchers are always included, and free and audited ones
     * are added when unposted vouchers are requested. Each value is quoted and followed by a
     * comma, and the last comma is cut off. The list therefore holds three values or one. These
     * values are written into the SQL text rather than bound.
     */
    private void initStatusWhereSql() {
        String whereSqlStatus = "";

        if (reportCondition.isIncludeUnpost()) {
            whereSqlStatus += "'" + VoucherEnum.VouStatus.FREE + "','" + VoucherEnum.VouStatus.AUDITED + "',";
        }
        whereSqlStatus += "'" + VoucherEnum.VouStatus.POSTED + "',";
        if (!StringUtil.isEmpty(whereSqlStatus)) {
            whereSql += " and D.VOU_STATUS IN (" + whereSqlStatus.substring(0, whereSqlStatus.length() - 1) + ")";
        }
    }

    /**
     * 设置WhereSql相关属性
     */
    //编制查询语句中的general WhereSql
    private void initGeneralWhereSql() {
        // Assigning resets whereSql and discards any text from an earlier build. The fixed
        // placeholders are bound in the order fiscal, agyCode, mofDivCode, acbCode, and acaCode
        // follows only when it is non-empty, matching the optional clause.
        whereSql = "D.FISCAL=? AND D.AGY_CODE=? AND D.MOF_DIV_CODE=? AND D.ACB_CODE=? " + (StringUtil.isEmpty(reportCondition.getAcaCode()) ? "" : " AND D.ACA_CODE = ?");

        sqlParams.add(reportCondition.getFiscal());
        sqlParams.add(reportCondition.getAgyCode());
        sqlParams.add(reportCondition.getMofDivCode());
        sqlParams.add(reportCondition.getAcbCode());
        if (!StringUtil.isEmpty(reportCondition.getAcaCode())) {
            sqlParams.add(reportCondition.getAcaCode());
        }

        // 4. 包含错误凭证
        if (!reportCondition.isIncludeErr()) {
            // Unless error vouchers are requested, header rows with ERR_FLAG '1' are excluded.
            whereSql += " AND H.ERR_FLAG <> '1' ";
        }

        // 5. 会计期间-期间(月份): 开始值-结束值
        whereSql += " and D.PERD between ? and ?";
        // Period bounds are converted to Integer before binding. between is inclusive, so periods
        // 1 to 3 match 1, 2 and 3.
        sqlParams.add(new Integer(reportCondition.getStartFisperd()));
        sqlParams.add(new Integer(reportCondition.getEndFisperd()));

        // 6. 会计期间-日期: 开始值-结束值
        whereSql += " and D.VOU_DATE between ? and ? ";
        sqlParams.add(reportCondition.getStartDate());
        sqlParams.add(reportCondition.getEndDate());

        // 摘要
        if (StringUtil.isNotEmpty(reportCondition.getKeyword())) {
            whereSql += " and D.DETAIL_SUMMARY LIKE ?";
            // The keyword is wrapped in % on both sides, so it matches anywhere in DETAIL_SUMMARY.
            sqlParams.add(String.format("%s%s%s", "%", reportCondition.getKeyword(), "%"));
        }
    }

    /**
     * Wraps a value in % for a contains match. An empty value becomes a lone "%", which LIKE
     * matches against any non-null text.
     */
    private String padPercentChar(String s) {
        if (StringUtil.isEmpty(s)) {
            return "%";
        }
        return "%" + s + "%";
    }

    @Override
    public List<TableColumnInfo> getColumnInfo() {
        // The column layout is derived from the current reportCondition, so it reflects any change
        // made to the condition before this call.
        ColumnInfoGalChrbook columnInfoGalDailyJournal = new ColumnInfoGalChrbook(this.reportCondition);
        return columnInfoGalDailyJournal.getColumnInfo();
    }

    @Override
    protected RowBeanChrBook getRowBeanT() {
        return new RowBeanChrBook();
    }

    @Override
    protected String getTableAlias() {
        return "D";
    }

    @Override
    protected String getAuxTableAlias(String codeField) {
        // ACO_CODE is read from the detail alias D, and every other auxiliary code field is read
        // from the auxiliary alias A. A null field falls back to getTableAlias, which is also D.
        if (codeField == null) {
            return getTableAlias();
        } else if ("ACO_CODE".equals(codeField)) {    // 科目
            return "D";
        } else {
            return "A";
        }
    }

}
