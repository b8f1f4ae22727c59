/*
 * Produces the rows and column heads of a columnar ledger report. generateReportData loads opening
 * balances, accruals and voucher rows through inherited queries. It spreads each voucher row's
 * amount into its own copy of the debit or credit heads whose code matches the row's item code,
 * merges everything with formData, then corrects signs on the first row and builds sum columns.
 * getReportDataHead then uses the copied columns on every row to decide which heads are shown. It
 * returns the heads either as one map grouped by direction, each group led by a total head, or as
 * a list of bean maps. The report condition and the columnar query item come from the parent
 * class.
 */
package com.soldanix.gal.service.report.impl.columnar;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanGalColumnar;
import com.soldanix.gal.entity.report.row.RowBeanGalColumnarHead;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalColumnar;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import com.soldanix.gal.entity.report.row.RowBean;

@Indexed
@Service("glColumnarReportDataService")
@Scope("prototype")
public class GalColumnarReportDataService extends GalColumnarAccReportDataService {

    private static final Logger log = LoggerFactory.getLogger(GalColumnarReportDataService.class);

    public GalColumnarReportDataService() {
        // The same literal is later compared with reportCondition.getRptType() to choose the
        // combined debit-and-credit layout over the single-direction one.
        super("GAL_RPT_COLUMNAR");
    }

    @Override
    protected String getTableAlias() {
        return null;
    }

    @Override
    public List<TableColumnInfo> getColumnInfo() {
        // Builds from the current reportCondition, so the condition must be set before this is
        // called.
        return new ColumnInfoGalColumnar(this.reportCondition).getColumnInfo();
    }

    @Override
    protected RowBeanGalColumnar getRowBeanT() {
        return new RowBeanGalColumnar();
    }

    @Override
    protected List<RowBeanGalColumnar> getReportData() throws GalReportException {
        // conditionError holds the parent's validation message; an invalid condition throws before
        // any query runs.
        if (!isVaildReportCondition()) {
            throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "科目账-多栏账参数错误：" + conditionError);
        }
        return generateReportData();
    }


    /**
     * The steps keep a fixed order. Expand columns are filled on voucher rows before formData
     * merges them, and the first row is adjusted and sums are created only after the merge.
     * Timings are logged at warn level on every successful run.
     */
    private List<RowBeanGalColumnar> generateReportData() throws GalReportException {
        initWhereSql();
        List<RowBeanGalColumnar> resultList = null;

        try {
            StopWatch sw = new StopWatch();
            sw.start("getDataBeginFiscalBal()");
            Map<String, Object> beginBalRows = getDataBeginFiscalBal();
            sw.stop();
            sw.start("getDataAccrual()");
            Map<String, Object> beginAccrualRows = getDataAccrual();
            sw.stop();
            //期间按凭证查询所有记录
            sw.start("getDataVoucher()");
            List<RowBeanGalColumnar> dataVoucher = getDataVoucher();
            sw.stop();
            sw.start("formColumnarData(dataVoucher)");
            formColumnarData(dataVoucher);
            sw.stop();
            sw.start("formData(beginBalRows, beginAccrualRows, dataVoucher)");
            resultList = formData(beginBalRows, beginAccrualRows, dataVoucher);
            sw.stop();
            sw.start("processBeginBalRow(resultList);");
            processBeginBalRow(resultList);
            sw.stop();
            log.warn(sw.prettyPrint());

            return resultList;
        } catch (GalReportException e) {
            log.error("GalColumnarReportDataService->generateReportData, GalReportException", e);
            throw e;
        }
    }

    /**
     * 数据处理,填充多栏账金额
     */
    private void formColumnarData(List<RowBeanGalColumnar> resultList) {
        ReportQueryItem queryItem = getColumnarQueryItem();
        queryItem.getItemDir();
        String itemType = queryItem.getItemType();

        List<RowBeanGalColumnarHead> heads = getFormedColumnarHeadList();
        List<RowBeanGalColumnarHead> drHeaders = heads.stream().filter(head -> "dr".equals(head.getItemDir())).collect(Collectors.toList());
        List<RowBeanGalColumnarHead> crHeaders = heads.stream().filter(head -> "cr".equals(head.getItemDir())).collect(Collectors.toList());
        // Builds the row attribute name from the item type; for example, type "exp" reads
        // "EXP_CODE".
        String getCode = itemType.toUpperCase() + "_CODE";
        List<String> drCodeList = drHeaders.stream().map(RowBeanGalColumnarHead::getCode).collect(Collectors.toList());
        List<String> crCodeList = crHeaders.stream().map(RowBeanGalColumnarHead::getCode).collect(Collectors.toList());

        // Each row gets its own deep copies of the heads, so an amount set for one row never shows
        // up on another.
        Collections.synchronizedList(resultList).parallelStream().forEach(row -> {
            List<RowBeanGalColumnarHead> drColumnars = PropertyUtil.deepCopyList(drHeaders);
            List<RowBeanGalColumnarHead> crColumnars = PropertyUtil.deepCopyList(crHeaders);

            Object value = RowBeanUtil.getRowBeanAttribute(row, getCode);
            if (null == value || StringUtil.isEmpty(value.toString())) {
                return;
            }
            BigDecimal amt = null;
            if (!CollectionUtils.isEmpty(drCodeList) && drCodeList.indexOf(value) >= 0) {
                //获取借方收支金额
                amt = row.getD_STAD_AMT();
                if (null == amt) {
                    amt = (BigDecimal) NumberTools.negate(row.getC_STAD_AMT());
                }
                // The whole copied list is attached. Only the column whose code equals the row's
                // value gets this amount; the others keep the amounts copied from the heads.
                row.setDR_EXPAND_COLUMN(drColumnars);

                BigDecimal finalAmt = amt;
                Collections.synchronizedList(drColumnars).parallelStream().forEach(columnar -> {
                    if (columnar.getCode().equals(value.toString())) {
                        columnar.setAmt(finalAmt);
                    }
                });
            }
            if (!CollectionUtils.isEmpty(crCodeList) && crCodeList.indexOf(value) >= 0) {
                //获取贷方收支金额
                amt = row.getC_STAD_AMT();
                if (null == amt) {
                    amt = (BigDecimal) NumberTools.negate(row.getD_STAD_AMT());
                }
                row.setCR_EXPAND_COLUMN(crColumnars);

                BigDecimal finalAmt = amt;
                Collections.synchronizedList(crColumnars).parallelStream().forEach(columnar -> {
                    if (columnar.getCode().equals(value.toString())) {
                        columnar.setAmt(finalAmt);
                    }
                });
            }
        });
    }

    /**
     * 处理期初余额行
     */
    private void processBeginBalRow(List<RowBeanGalColumnar> resultList) {
        if (CollectionUtils.isEmpty(resultList)) {
            return;
        }
        ReportQueryItem queryItem = getColumnarQueryItem();
        queryItem.getItemDir();

        RowBeanGalColumnar beginBal = resultList.get(0);
        if (beginBal.getROW_TYPE() == RowBean.ROW_TYPE_DATA) {
            //期初余额行
            String itemDrCr = ("dr".equalsIgnoreCase(queryItem.getItemDir())) ? "借" : "贷";
            if ("GAL_RPT_COLUMNAR".equals(reportCondition.getRptType())) {
                //借贷多栏账
                List<RowBeanGalColumnarHead> drExpandColumn = beginBal.getDR_EXPAND_COLUMN();
                List<RowBeanGalColumnarHead> crExpandColumn = beginBal.getCR_EXPAND_COLUMN();
                // The combined layout corrects each side against its own direction.
                modifyBeginBalRow(beginBal, drExpandColumn, "借");
                modifyBeginBalRow(beginBal, crExpandColumn, "贷");
            } else {
                //单栏多栏账
                List<RowBeanGalColumnarHead> expandColumn = (CollectionUtils.isEmpty(beginBal.getCR_EXPAND_COLUMN())) ? beginBal.getDR_EXPAND_COLUMN() : beginBal.getCR_EXPAND_COLUMN();
                modifyBeginBalRow(beginBal, expandColumn, itemDrCr);
            }
        }
        //处理sum数据
        createSumColumn(resultList);
    }

    @Override
    protected <T> Object getReportDataHead(List<T> reportData) throws GalReportException {
        List<RowBeanGalColumnarHead> heads = getFormedColumnarHeadList();
        if (reportCondition.isJustshowOcccol()) {
            setColumnShowSign(reportData, heads);
        } else {
            heads.stream().forEach(head -> head.setShowColumn(true));
        }
        //设置该项目未被选定的多栏不显示
        ReportQueryItem queryItem = getColumnarQueryItem();
        List<Map<String, Object>> items = queryItem.getItems();
        List<String> itemCodes = items.stream().map(m -> (String) m.get("code")).collect(Collectors.toList());
        heads.stream().filter(head -> !itemCodes.contains(head.getCode())).forEach(head -> head.setShowColumn(false));

        if ("GAL_RPT_COLUMNAR".equals(reportCondition.getRptType())) {
            //借贷多栏账:添加合计栏在最前
            Map<String, List<RowBeanGalColumnarHead>> headMap = heads.stream().collect(Collectors.groupingBy(h -> h.getItemDir()));
            for (Map.Entry<String, List<RowBeanGalColumnarHead>> stringListEntry : headMap.entrySet()) {
                RowBeanGalColumnarHead rowBeanGalColumnarHead = new RowBeanGalColumnarHead(stringListEntry.getKey() + "Sum", "合计", 1, null, true, stringListEntry.getKey());
                stringListEntry.getValue().add(0, rowBeanGalColumnarHead);
            }
            return Arrays.asList(headMap);
        } else {
            //其它普通多栏账
            List<Map> maps = new ArrayList<>();
            for (RowBeanGalColumnarHead head : heads) {
                // Each head becomes a plain map through MapUtil.bean2Map.
                Map<String, Object> map = MapUtil.bean2Map(head);
                maps.add(map);
            }
            return maps;
        }
    }

    /**
     * 设置column的显示标记
     */
    private <T> void setColumnShowSign(List<T> reportData, List<RowBeanGalColumnarHead> heads) {

        List<RowBeanGalColumnarHead> drExpandColumn = Lists.newArrayList();
        List<RowBeanGalColumnarHead> crExpandColumn = Lists.newArrayList();
        List<RowBeanGalColumnarHead> drHeaders = Lists.newArrayList();
        List<RowBeanGalColumnarHead> crHeaders = Lists.newArrayList();

        List<RowBeanGalColumnar> rows = reportData.stream().map(o -> (RowBeanGalColumnar) o).collect(Collectors.toList());
        rows.stream().filter(row -> !CollectionUtils.isEmpty(row.getDR_EXPAND_COLUMN()))
                .forEach(row -> drExpandColumn.addAll(row.getDR_EXPAND_COLUMN()));
        rows.stream().filter(row -> !CollectionUtils.isEmpty(row.getCR_EXPAND_COLUMN()))
                .forEach(row -> crExpandColumn.addAll(row.getCR_EXPAND_COLUMN()));
        if ("GAL_RPT_COLUMNAR".equals(reportCondition.getRptType())) {
            //借贷多栏账
            drHeaders = heads.stream().filter(head -> "dr".equals(head.getItemDir())).collect(Collectors.toList());
            crHeaders = heads.stream().filter(head -> "cr".equals(head.getItemDir())).collect(Collectors.toList());
            setShowColumn(drExpandColumn, drHeaders);
            setShowColumn(crExpandColumn, crHeaders);
        } else {
            //普通多栏账
            String itemDir = this.getColumnarQueryItem().getItemDir();
            if ("dr".equalsIgnoreCase(itemDir)) {
                setShowColumn(drExpandColumn, heads);
            } else {
                setShowColumn(crExpandColumn, heads);
            }
        }
    }

    /**
     * The filtered list still holds the row's own head objects, so negating them changes the row
     * itself.
     */
    private void modifyBeginBalRow(RowBeanGalColumnar beginBal, List<RowBeanGalColumnarHead> expandColumn,
                                   String drCr) {
        if (!CollectionUtils.isEmpty(expandColumn)) {
            expandColumn = expandColumn.stream().filter(rowBean -> !ObjectUtils.isEmpty(rowBean.getAmt())).collect(Collectors.toList());
            //明细和合计金额校验
            BigDecimal totalAmt = expandColumn.stream().filter(column -> column.getIsLeaf().intValue() == 1).
                    map(RowBeanGalColumnarHead::getAmt).reduce(BigDecimal.ZERO, BigDecimal::add);
            // Only the integer parts are compared, so 100.40 against 100.90 counts as equal, while
            // 100.40 against -100.40 negates every column.
            if (beginBal.getB_STAD_AMT().toBigInteger().compareTo(totalAmt.toBigInteger()) != 0) {
                //期初余额合计与句描余额合计不一样时，余额符号调整
                expandColumn.stream().forEach(rowBean -> rowBean.setAmt((BigDecimal) NumberTools.negate(rowBean.getAmt())));
            }
            // This check runs after the first one, so a column can be negated twice and end with
            // its original sign.
            if (!drCr.equals(beginBal.getDR_CR())) {
                //借贷方和期初余额符号相反时，相关多栏的金额也相反
                expandColumn.stream().forEach(rowBean -> rowBean.setAmt((BigDecimal) NumberTools.negate(rowBean.getAmt())));
            }
        }
    }

    /**
     * For each code present in the rows, a head is shown when any copy with that code has its show
     * flag set. Heads whose code appears in no row keep their current flag.
     */
    private <T> void setShowColumn(List<RowBeanGalColumnarHead> expandColumn, List<RowBeanGalColumnarHead> heads) {
        Map<String, List<RowBeanGalColumnarHead>> codeMap = expandColumn.stream().collect(Collectors.groupingBy(RowBeanGalColumnarHead::getCode));
        for (Iterator<String> it = codeMap.keySet().iterator(); it.hasNext(); ) {
            String code = it.next();
            List<RowBeanGalColumnarHead> tempRows = codeMap.get(code);
            boolean show = tempRows.stream().anyMatch(row -> row.isShowColumn());
            heads.stream().filter(row -> code.equals(row.getCode())).forEach(row -> row.setShowColumn(show));
        }
    }

}
