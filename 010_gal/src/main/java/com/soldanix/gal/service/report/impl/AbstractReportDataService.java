/*
 * Base for report data services. Each public entry point first lets the subclass repair the query
 * condition, stores it in the shared reportCondition field, and then calls the subclass's data
 * methods, which read that field. Returned rows are turned into column maps through getColumnInfo
 * and ReportUtil and wrapped in a ReportData together with a header map, income and expense item
 * data, a row total and optional paging. Balance reports in tree mode are paged by their top-level
 * nodes, and the centralized balance query caches its main rows in the gal_fcq_report cache.
 * Validation helpers stop at the first failed check and leave its message in conditionError.
 */
package com.soldanix.gal.service.report.impl;

import com.soldanix.gal.api.report.IGalReportDataService;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.util.ReportUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

@Indexed
@Service
public abstract class AbstractReportDataService implements IGalReportDataService {

    private static final Logger log = LoggerFactory.getLogger(AbstractReportDataService.class);
    private static final boolean DEBUGGER_PRINT = false;
    private static final String LINE_SEPARATOR = System.lineSeparator();
    /**
     * Condition of the current call; every public entry point sets it before any subclass data
     * method runs, and those methods, the paging logic and the validation helpers all read it, so
     * its value is whatever the most recent entry point stored.
     */
    protected ReportCondition reportCondition;
    protected String rptType;
    // 检验条件的错误信息
    protected String conditionError = null;

    @Autowired
    protected GalReportDataDao glReportDataDao;
    @Autowired
    protected GalReportPrjService glReportPrjService;

    @Autowired
    protected CacheManager cacheManager;

    /**
     * The no-argument constructor leaves rptType null; subclasses can pass a type through the
     * protected constructor or set it later with setRptType.
     */
    public AbstractReportDataService() {
        this(null);
    }

    protected AbstractReportDataService(String rptType) {
        this.rptType = rptType;
    }

    /**
     * The columns returned here are passed with every row to ReportUtil.rowBeanToMapList, which
     * builds each row map from them; printResult also uses them for its header line.
     */
    public abstract List<TableColumnInfo> getColumnInfo();

    /**
     * 获取RowBean对象
     *
     * @param <T>
     * @return
     */
    protected abstract <T> T getRowBeanT();

    /**
     * 获取主体报表数据
     *
     * @return
     * @throws GalReportException
     */
    protected abstract <T> List<T> getReportData() throws GalReportException;

    /**
     * 获取收支项目数据
     *
     * @return
     * @throws GalReportException
     */
    protected abstract <T> List<T> getOccMadData() throws GalReportException;

    /**
     * 获取单账户数据 <br>
     *
     * @return
     * @throws GalReportException
     */
    protected abstract <T> List<T> getSingleAccReportData() throws GalReportException;

    /**
     * 校正报表查询条件
     *
     * @param reportCondition
     */
    protected abstract void repairCondition(ReportCondition reportCondition);

    /**
     * Skips repairCondition as well as the paging and map conversion done by the other entry
     * points, and returns the subclass's raw main rows for export.
     */
    @Override
    public final List<Object> getReportExportData(final ReportCondition reportCondition) {
        setReportCondition(reportCondition);
        return getReportData();
    }

    /**
     * 获取报表数据
     */
    @Override
    public final ReportData getReportData(final ReportCondition reportCondition)  {
        // 校正查询条件
        repairCondition(reportCondition);
        // Must come after repairCondition so that the subclass data methods below read the
        // corrected condition through the field.
        setReportCondition(reportCondition);
        try {
            // Each of the three phases is timed separately, and the breakdown is logged at warn
            // level only after all three finish; an exception skips the timing log.
            StopWatch sw = new StopWatch();
            sw.start("getReportData()");
            // 获取主体报表数据
            List<Object> data = getReportData();
            sw.stop();
            sw.start("getOccMadData()");
            // 获取收支项目数据
            List<Object> occMadData = getOccMadData();
            sw.stop();
            sw.start("formReportData(data, occMadData,  false)");
            // 封装返回数据
            ReportData reportData = formReportData(data, occMadData);
            sw.stop();
            log.warn(sw.prettyPrint());
            return reportData;
        } catch (GalReportException e) {
            // 出现异常打印日志，交由统一处理方处理对应的异常
            log.error(String.format("账表获取数据异常, %s", e.getMessage()), e);
            // GalReportException is rethrown here without being declared, so it is an unchecked
            // exception, and the caller's handler receives the original exception object.
            throw e;
        }
    }

    @Override
    public final ReportData getFcqReportData(final ReportCondition reportCondition, final String cacheKey)  {
        StopWatch sw = new StopWatch();
        sw.start();
        // 校正查询条件
        repairCondition(reportCondition);

        this.setReportCondition(reportCondition);
        ReportData reportData;
        try {
            List<Object> data;
            // 优先从缓存获取主体报表数据
            Cache.ValueWrapper valueWrapper = cacheManager.getCache("gal_fcq_report").get("DATA_" + cacheKey);
            // A hit reuses the list stored under "DATA_" plus cacheKey and skips getReportData
            // entirely; a miss runs the query and stores the fresh list under the same key for
            // later calls.
            if (valueWrapper != null) {
                data = (List<Object>) valueWrapper.get();
            } else {
                // 获取主体报表数据
                data = getReportData();
                cacheManager.getCache("gal_fcq_report").put("DATA_" + cacheKey, data);
            }
            // 封装返回数据
            reportData = formFcqReportData(data);
        } catch (GalReportException e) {
            // 出现异常打印日志，交由统一处理方处理对应的异常
            log.error(String.format("集中查询余额表获取数据异常, %s", e.getMessage()), e);
            throw e;
        }
        sw.stop();
        // The elapsed time covers condition repair, the cache lookup and wrapping, and it is
        // logged only when no exception occurs.
        log.warn("###_### GAL-FCQ-BAL JAVA COST:" + sw.getTotalTimeMillis() + " ms");
        return reportData;
    }

    @Override
    public final ReportData getSingleAccReportData(final ReportCondition reportCondition) {
        // 校正查询条件
        repairCondition(reportCondition);

        this.setReportCondition(reportCondition);
        try {
            // Single-account rows come from their own subclass query, while occMadData uses the
            // same query as the normal report; passing true to formReportData later turns off tree
            // paging.
            List<Object> data = getSingleAccReportData();
            List<Object> occMadData = getOccMadData();
            // 封装返回数据
            ReportData reportData = formSingleAccReportData(data, occMadData);
            return reportData;
        } catch (GalReportException e) {
            // 出现异常打印日志，交由统一处理方处理对应的异常
            log.error(String.format("账表获取数据异常, %s", e.getMessage()), e);
            throw e;
        }
    }

    /**
     * 封装返回数据
     *
     * @return
     */
    private <T> ReportData formReportData(List<T> data, List<T> occMadData) {
        return formReportData(data, occMadData, null, false);
    }

    private <T> ReportData formSingleAccReportData(List<T> data, List<T> occMadData) {
        return formReportData(data, occMadData, null, true);
    }

    /**
     * 集中查询余额表数据封装
     *
     * @param data
     * @return
     */
    private <T> ReportData formFcqReportData(List<T> data) {
        T totalRow = null;
        if (!CollectionUtils.isEmpty(data)) {
            // 更新合计行，排除在分页之外
            int lastIdx = data.size() - 1;
            // The last row is taken out of the list passed in before paging, so the total counts
            // only the remaining rows; e.g. five rows give a total of 4. An empty or null list
            // passes through unchanged with a null total row.
            totalRow = data.get(lastIdx);
            data.remove(lastIdx);
        }
        return formReportData(data, null, totalRow, false);
    }

    /**
     * 封装返回数据
     *
     * @param data
     * @param occMadData
     * @param lastTotalRow 底部合计行
     * @param isSingleAcc  是否是单账户
     * @return
     */
    private <T> ReportData formReportData(List<T> data, List<T> occMadData, T lastTotalRow, boolean isSingleAcc) {
        // The header is built from the complete rows before any paging. The FCQ path passes null
        // for occMadData.
        ReportData reportData = new ReportData();
        // 表头信息
        reportData.setTableHead(getReportDataHead(data));
        // 收支项目信息
        reportData.setOccMadData(occMadData);

        // Tree paging applies only when all three hold: rptType GAL_RPT_BAL, modelType tree, and
        // not single-account; in that case the isPagination flag is not consulted.
        if ("GAL_RPT_BAL".equals(reportCondition.getRptType()) && "tree".equals(reportCondition.getModelType())
                && !isSingleAcc) {
            // 树形结构，按照一级树节点，进行分页
            List<T> topLevelData = getTopTreeNodeList(data);
            List<T> topPageData = ReportUtil.genPageResult(reportCondition, topLevelData);
            // Example: with top nodes A, B and C and a first page of two, the page holds A and B,
            // and the result is every row whose MAD_CODE01 is A followed by every row for B, each
            // group in its original order.
            data = getChildrenByTopNode(topPageData, data);
            reportData.setTableData(transMapListByRowBean(data, this.getRowBeanT()));
            // total is the number of rows on this page including children, while topTotal is the
            // number of top-level rows before paging.
            reportData.setTotal(data.size());
            reportData.setTopTotal(topLevelData.size());
            log.warn("AbstractReportDataService-formReportData-tableData rows size:" + data.size());
            return reportData;
        }

        // Other reports convert all rows first and page the maps only when isPagination is set,
        // and total is always the unpaged count; e.g. 120 rows with a 50-row first page give 50
        // maps and a total of 120.
        List<Map<String, Object>> tableData = transMapListByRowBean(data, this.getRowBeanT());
        reportData.setTableData(reportCondition.isPagination() ? ReportUtil.genPageResult(reportCondition, tableData) : tableData);
        reportData.setTotal(tableData.size());
        log.warn("AbstractReportDataService-formReportData-tableData rows size:" + tableData.size());
        return reportData;
    }

    /**
     * Every row must be a RowBean or the cast throws; rows whose ELE_LEVEL_NUM is null are never
     * treated as top level.
     */
    private <T> List<T> getTopTreeNodeList(List<T> data) {
        List<T> topLevelData = new ArrayList<>();
        for (T row : data) {
            Integer level = ((RowBean) row).getELE_LEVEL_NUM();
            if (null != level && level == 1) {
                topLevelData.add(row);
            }
        }
        return topLevelData;
    }

    /**
     * Rows are gathered under a top node purely by an equal MAD_CODE01, so the top row itself is
     * included; a top row with a null MAD_CODE01 contributes nothing.
     */
    private <T> List<T> getChildrenByTopNode(List<T> topLevelData, List<T> data) {
        List<T> result = new ArrayList<>();
        for (T row : topLevelData) {
            String topMadCode01 = ((RowBean) row).getMAD_CODE01();
            if (null != topMadCode01) {
                for (T row2 : data) {
                    String madCode01 = ((RowBean) row2).getMAD_CODE01();
                    if (Objects.equals(madCode01, topMadCode01)) {
                        result.add(row2);
                    }
                }
            }
        }
        return result;
    }

    /**
     * 设置返回的表格数据
     *
     * @return
     */
    protected <T> List<Map<String, Object>> transMapListByRowBean(List<T> data, T rowBean) {
        // Protected so subclasses can change the conversion; the rowBean from getRowBeanT is
        // handed to ReportUtil along with the rows and the current columns.
        List<TableColumnInfo> columnInfo = getColumnInfo();
        // 将对象属性刷为Map集合
        List<Map<String, Object>> tableData = ReportUtil.rowBeanToMapList(rowBean, data, columnInfo);
        return tableData;
    }

    /**
     * Builds a tab-aligned text table with one header line of column names and one line per row,
     * where a null or empty value shows as a dash, and logs it at warn level; when there are no
     * rows it returns before logging anything.
     */
    private <T> void printResult(T rowBean, List<T> data, List<TableColumnInfo> columnInfo) {
        StringBuilder line = new StringBuilder();
        int colSize = columnInfo.size();
        for (int colIdex = 0; colIdex < colSize; colIdex++) {
            TableColumnInfo tableColumnInfo = columnInfo.get(colIdex);
            line.append(formatTab(tableColumnInfo.getColumnName()));
        }
        line.append(LINE_SEPARATOR);

        if (CollectionUtils.isEmpty(data)) {
            return;
        }

        data.stream().forEach(row -> {
            int colSize1 = columnInfo.size();
            for (int colIdex1 = 0; colIdex1 < colSize1; colIdex1++) {
                TableColumnInfo tableColumnInfo1 = columnInfo.get(colIdex1);
                // Each cell is read through RowBeanUtil using the column's columnRowBeanField.
                Object value = RowBeanUtil.getRowBeanAttribute(row, tableColumnInfo1.getColumnRowBeanField());
                String s = value == null ? "-" : value.toString();
                s = s.length() == 0 ? "-" : s;
                line.append(formatTab(s));
            }
            line.append(LINE_SEPARATOR);
        });

        log.warn(line.toString());
    }

    private static String formatTab(String s) {
        // Left-aligns the text in a 32-character field and adds a tab; longer text is not cut, so
        // columns shift for values longer than 32 characters.
        return String.format("%-32s\t", s);
    }

    /**
     * 设置ReportHead
     *
     * @return
     */
    protected <T> Object getReportDataHead(List<T> reportData) throws GalReportException {
        // The default header is an empty map; subclasses override this to build a header from the
        // complete, unpaged rows.
        return new HashMap<String, Object>();
    }

    /**
     * 检验条件
     *
     * @return
     */
    protected boolean isVaildReportCondition() {
        // Checks run in a fixed order and stop at the first failure, leaving that check's message
        // in conditionError; a true result does not clear a message left by an earlier call.
        boolean isValid = true;
        // 校验报表类型
        if (StringUtil.isEmpty(reportCondition.getRptType())) {
            this.conditionError = "账表类型为空";
            return false;
        }
        // 校验年度
        if (StringUtil.isEmpty(reportCondition.getFiscal())) {
            this.conditionError = "年度为空";
            return false;
        }

        // For FCQ_RPT_BAL, the unit and account set come from each map in agyAcbInfo under the
        // keys agyCode and acbCode; a missing agyCode in any map is reported before a missing
        // acbCode in any map.
        if ("FCQ_RPT_BAL".equals(reportCondition.getRptType())) {
            // 校验单位
            List<Map<String, Object>> agyAcbInfo = reportCondition.getAgyAcbInfo();
            if (CollectionUtils.isEmpty(agyAcbInfo)) {
                this.conditionError = "单位账套代码为空";
                return false;
            }

            // 校验账套
            boolean isAgyNull = agyAcbInfo.stream().anyMatch(map -> ObjectUtils.isEmpty(map.get("agyCode")));
            boolean isAcbNull = agyAcbInfo.stream().anyMatch(map -> ObjectUtils.isEmpty(map.get("acbCode")));

            if (isAgyNull) {
                this.conditionError = "单位代码为空";
                return false;
            } else if (isAcbNull) {
                this.conditionError = "账套代码为空";
                return false;
            }
        } else {

            // 校验单位
            if (StringUtil.isEmpty(reportCondition.getAgyCode())) {
                this.conditionError = "单位代码为空";
                return false;
            }
            // 校验账套
            if (StringUtil.isEmpty(reportCondition.getAcbCode())) {
                this.conditionError = "账套代码为空";
                return false;
            }
        }

        // 校验账表输出格式
        if (!isValidRptStyle()) {
            return false;
        }
        return isValid;
    }

    /**
     * 检验报表输出格式
     *
     * @return
     */
    protected boolean isValidRptStyle() {
        // Only the four listed styles are accepted, and WAIBI and SHULWAIB also require curCode.
        if (reportCondition.getRptStyle() != GalReportConstant.SANLAN
                && reportCondition.getRptStyle() != GalReportConstant.WAIBI
                && reportCondition.getRptStyle() != GalReportConstant.SHULIANG
                && reportCondition.getRptStyle() != GalReportConstant.SHULWAIB) {
            this.conditionError = "账表输出格式设置错误";
            return false;
        } else {
            // 如果输出格式是 外币式，币种不能为空
            if ((reportCondition.getRptStyle() == GalReportConstant.WAIBI || reportCondition.getRptStyle() == GalReportConstant.SHULWAIB)
                    && StringUtil.isEmpty(reportCondition.getCurCode())) {
                this.conditionError = "输出格式是外币式时，币种不能为空";
                return false;
            }
        }
        return true;
    }

    /**
     * 是否为期间要素
     *
     * @param eleCode
     * @return T-是 F-否
     */
    protected boolean isPerdEleCode(String eleCode) {
        // A null or empty code returns false before any match is tried; only the exact,
        // case-sensitive code PERD counts.
        if (ObjectUtils.isEmpty(eleCode)) {
            return Boolean.FALSE;
        }
        return "PERD".equals(eleCode);
    }

    public ReportCondition getReportCondition() {
        return reportCondition;
    }

    /**
     * Replaces the condition that all subclass data methods and helpers here read; each public
     * entry point calls this before fetching data.
     */
    public void setReportCondition(final ReportCondition reportCondition) {
        this.reportCondition = reportCondition;
    }

    public String getRptType() {
        return rptType;
    }

    public void setRptType(String rptType) {
        this.rptType = rptType;
    }
}
