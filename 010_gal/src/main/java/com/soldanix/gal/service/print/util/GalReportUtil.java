/*
 * Static helpers for printing ledger and journal books, working on report rows held as maps and
 * told apart by an integer rowType. buildConditionParam and checkParam turn a print scheme into a
 * ReportCondition before the query runs. Afterwards insertJzNextYearData appends one
 * carry-to-next-year row, and insertCatenationRows splits the rows into pages, inserting
 * carry-down and carry-forward rows at each page break and filling them with running totals.
 * Journal report types (GAL_RPT_JOURNAL, GAL_RPT_AUXJOURNAL) read debit, credit and balance from
 * dStadAmt/cStadAmt/bStadAmt/drCr, while every other type reads drAmt/crAmt/balAmt/balsign.
 */
package com.soldanix.gal.service.print.util;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.vo.print.GalBookPrintSettingVO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Description:报表打印公共类
 */
public class GalReportUtil {

    /**
     * Rows per printed page, used when the print settings carry no pageSize; each page break
     * includes its inserted carry rows in this count.
     */
    public static final int DEFAULE_PAGE_SIZE = 25;

    /**
     * Month and day suffix of an end date that closes the year; only such end dates get a
     * carry-to-next-year row.
     */
    private static final String LAST_MONTH_DATE = "12-31";

    /**
     * Description text of the row appended by insertJzNextYearData.
     */
    public static final String DESCPT_JZ_NEXT_YEAR = "结转下年";

    private static final String SPLIT_SIGN = "#";

    /**
     * Joins code and name with one space, and a null part becomes an empty string, so (null,
     * "Cash") gives " Cash".
     */
    public static String formatCodeNameItem(Object code, Object name) {
        return String.format(
                "%s %s",
                code == null ? "" : StringUtil.nvl(code.toString()),
                name == null ? "" : StringUtil.nvl(name.toString()));
    }

    /**
     * Builds type-month-number with the month padded to two digits; for example ("JZ", 3, "0012")
     * gives "JZ-03-0012", and month 11 stays "11".
     */
    public static String formVouNo(String vouTypeCode, int vouMonth, String vouNo) {
        List<String> list = new ArrayList<String>();
        String vouMouthStr = String.valueOf(vouMonth);
        final int tens = 10;
        if (vouMonth < tens) {
            vouMouthStr = "0" + vouMonth;
        }
        list.add(vouTypeCode);
        list.add(vouMouthStr);
        list.add(vouNo);
        return String.join("-", list);
    }

    /**
     * Description:是否添加结转下年行
     */
    private static boolean isAddJzNextYearLine(Integer isPrintJzNextYear, String endDate) {
        // A null flag or a null end date means no carry-to-next-year row.
        if (isPrintJzNextYear == null || endDate == null) {
            return Boolean.FALSE;
        }
        // The flag must be exactly 1 and the end date must end in 12-31, so an end date in any
        // earlier month of the year gives false.
        return 1 == isPrintJzNextYear && endDate != null && endDate.endsWith(LAST_MONTH_DATE);
    }

    /***
     * Description: 是否插入结转行
     */
    private static boolean isInsertCatenationRows(GalBookPrintSettingVO printSetting) {
        // Only an explicit 1 turns on page carry rows; null or any other value leaves them off.
        if (printSetting.getIsInsertCatenationRows() != null && 1 == printSetting.getIsInsertCatenationRows()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /***
     * Description: 插入结转下年行
     */
    public static void insertJzNextYearData(List tableData, GalBookPrintSettingVO printSetting, ReportCondition condition) {
        // Nothing is added to an empty table, so no carry-to-next-year row can stand alone.
        if (CollectionUtils.isEmpty(tableData)) {
            return;
        }
        if (!isAddJzNextYearLine(printSetting.getIsPrintJzNextYear(), printSetting.getEndDate())) {
            return;
        }
        // Report type picks the column keys, since journal rows and ledger rows store balance and
        // direction under different names.
        if ("GAL_RPT_JOURNAL".equals(condition.getRptType()) || "GAL_RPT_AUXJOURNAL".equals(condition.getRptType())) {
            insertJzNextYearDataForJournal(tableData, printSetting);
        } else {
            insertJzNextYearDataForLedger(tableData, printSetting);
        }
    }

    /***
     * Description: 插入结转下年行(序时簿)
     */
    private static void insertJzNextYearDataForJournal(List tableData, GalBookPrintSettingVO printSetting) {
        // The new row copies balance, direction, name and group from the last existing row, so the
        // table must already end with the row whose closing balance is carried forward.
        Map lastData = (Map) tableData.get(tableData.size() - 1);
        if (CollectionUtils.isEmpty(lastData)) {
            return;
        }
        Map jzData = new HashMap();
        jzData.put("descpt", DESCPT_JZ_NEXT_YEAR);
        jzData.put("bStadAmt", lastData.get("bStadAmt"));
        jzData.put("drCr", lastData.get("drCr"));
        jzData.put("name", lastData.get("name"));
        jzData.put("groupItem", lastData.get("groupItem"));
        // 13 marks the carry-to-next-year row, a type that is neither a data row nor a page carry
        // row, so the page total pass does not count it.
        jzData.put("rowType", 13);
        // The balance is copied into the new row first and only then blanked on the last row, so
        // hiding it there still leaves the value on the carry-to-next-year row.
        if (printSetting.getIsShowYearSumRowAmt() == 0) {
            // 全年累计行隐藏余额及余额方向
            lastData.put("drCr", "");
            lastData.put("bStadAmt", "");
        }
        tableData.add(jzData);
    }

    /***
     * Description: 插入结转下年行(非序时簿)
     */
    private static void insertJzNextYearDataForLedger(List tableData, GalBookPrintSettingVO printSetting) {
        // Same steps as the journal variant, but balance and direction come from balAmt and
        // balsign.
        Map lastData = (Map) tableData.get(tableData.size() - 1);
        if (CollectionUtils.isEmpty(lastData)) {
            return;
        }
        Map jzData = new HashMap();
        jzData.put("descpt", DESCPT_JZ_NEXT_YEAR);
        jzData.put("balAmt", lastData.get("balAmt"));
        jzData.put("balsign", lastData.get("balsign"));
        jzData.put("name", lastData.get("name"));
        jzData.put("groupItem", lastData.get("groupItem"));
        jzData.put("rowType", 13);
        // Blanking happens after the copy, so the carry-to-next-year row keeps the balance that
        // the last row hides.
        if (printSetting.getIsShowYearSumRowAmt() == 0) {
            // 全年累计行隐藏余额及余额方向
            lastData.put("balAmt", "");
            lastData.put("balsign", "");
        }
        tableData.add(jzData);
    }

    /***
     * Description: 插入分页结转行
     */
    public static void insertCatenationRows(List<Map> tableData, ReportCondition condition,GalBookPrintSettingVO printSetting) {
        // Checks come in order: setting off, then empty table, then a table that fits on one page;
        // any of them leaves the list unchanged.
        if (!isInsertCatenationRows(printSetting)) {
            return;
        }
        if (CollectionUtils.isEmpty(tableData)) {
            return;
        }
        // pageSize comes as a string inside the printSet map; an empty or missing value falls back
        // to 25.
        int pageSize = StringUtils.isEmpty(printSetting.getPrintSet().get("pageSize"))
                ? DEFAULE_PAGE_SIZE : Integer.parseInt((String) printSetting.getPrintSet().get("pageSize"));
        int rowsSize = tableData.size();
        Map<String, Object> row;
        if (tableData.size() <= pageSize) {
            return;
        }
        // Break positions are worked out on the original row count before anything is inserted.
        List<Integer> indexList = getIndexList(rowsSize, pageSize);
        // Inserting from the last break back to the first keeps every earlier index pointing at
        // the same original row.
        for (int i = indexList.size(); 0 < i; i--) {
            row = new HashMap<>();
            row.put("descpt", "承前页");
            row.put("rowType", 15);
            // The carried-from row goes in first and the carry-down row is then inserted at the
            // same index, so the final order is carry-down (14), then carried-from (15), then the
            // data row that opens the next page.
            tableData.add(indexList.get(i - 1), row);
            row = new HashMap<>();
            row.put("descpt", "启下页");
            row.put("rowType", 14);
            tableData.add(indexList.get(i - 1), row);
        }
        // Values are filled only after all carry rows are in place, because each one takes the
        // running totals of the data rows above it.
        buildDetailCatenationRows(tableData, condition);
    }

    /**
     * Description: 设置分页结转行数值
     */
    private static void buildDetailCatenationRows(List<Map> tableData, ReportCondition condition) {
        // Same report type split as for the carry-to-next-year row, choosing journal or ledger
        // keys.
        if ("GAL_RPT_JOURNAL".equals(condition.getRptType()) || "GAL_RPT_AUXJOURNAL".equals(condition.getRptType())) {
            buildDetailCatenationRowsForJournal(tableData);
        } else {
            buildDetailCatenationRowsForLedger(tableData);
        }
    }

    /**
     * Description: 设置分页结转行数值(序时簿)
     */
    private static void buildDetailCatenationRowsForJournal(List<Map> tableData) {
        // Debit and credit accumulate over every data or beginning row seen so far; balance, group
        // and name keep only the latest such row's value.
        BigDecimal dStadAmt = BigDecimal.ZERO;
        BigDecimal cStadAmt = BigDecimal.ZERO;
        BigDecimal bStadAmt = BigDecimal.ZERO;
        String drCr = null;
        String groupItem = null;
        String name = null;
        for (int i = 0; i < tableData.size(); i++) {
            Map<String, Object> currentMap = tableData.get(i);
            if (isDataOrBegRow(currentMap)) {
                dStadAmt = (BigDecimal) NumberTools.add(dStadAmt, nvlBigDecimal(currentMap.get("dStadAmt"), null));
                cStadAmt = (BigDecimal) NumberTools.add(cStadAmt, nvlBigDecimal(currentMap.get("cStadAmt"), null));
                bStadAmt = nvlBigDecimal(currentMap.get("bStadAmt"), null);
                // An empty direction keeps the previous one, so a carry row shows the last
                // direction that was actually set.
                drCr = StringUtils.isEmpty(currentMap.get("drCr")) ? drCr : String.valueOf(currentMap.get("drCr"));
                groupItem = String.valueOf(currentMap.get("groupItem"));
                name = String.valueOf(currentMap.get("name"));
            }
            // Carry rows are never data rows, so they take the totals without adding to them.
            if (isCatenationRow(currentMap)) {
                currentMap.put("dStadAmt", dStadAmt);
                currentMap.put("cStadAmt", cStadAmt);
                // This is a reference check: nvlBigDecimal hands back the BigDecimal.ZERO constant
                // when the latest balance was missing or unparsable, and that case prints as
                // empty, while a parsed "0" is another object and is kept.
                currentMap.put("bStadAmt", bStadAmt == BigDecimal.ZERO ? null : bStadAmt);
                currentMap.put("groupItem", groupItem);
                currentMap.put("name", name);
                currentMap.put("drCr", drCr);
            }
        }
    }

    /**
     * Description: 设置分页结转行数值(非序时簿)
     */
    private static void buildDetailCatenationRowsForLedger(List<Map> tableData) {
        // Same running total pass as the journal variant over drAmt, crAmt, balAmt and balsign;
        // for example data rows with drAmt 10 and 5 before a break give the carry rows at that
        // break drAmt 15.
        BigDecimal drAmt = BigDecimal.ZERO;
        BigDecimal crAmt = BigDecimal.ZERO;
        BigDecimal balAmt = BigDecimal.ZERO;
        String balsign = null;
        String groupItem = null;
        String name = null;
        for (int i = 0; i < tableData.size(); i++) {
            Map<String, Object> currentMap = tableData.get(i);
            if (isDataOrBegRow(currentMap)) {
                drAmt = (BigDecimal) NumberTools.add(drAmt, nvlBigDecimal(currentMap.get("drAmt"), null));
                crAmt = (BigDecimal) NumberTools.add(crAmt, nvlBigDecimal(currentMap.get("crAmt"), null));
                balAmt = nvlBigDecimal(currentMap.get("balAmt"), null);
                // An empty sign keeps the last one that was set.
                balsign = StringUtils.isEmpty(currentMap.get("balsign")) ? balsign : String.valueOf(currentMap.get("balsign"));
                groupItem = String.valueOf(currentMap.get("groupItem"));
                name = String.valueOf(currentMap.get("name"));
            }
            if (isCatenationRow(currentMap)) {
                currentMap.put("drAmt", drAmt);
                currentMap.put("crAmt", crAmt);
                // Null only when nvlBigDecimal returned its ZERO constant, that is when the latest
                // data row had no readable balance.
                currentMap.put("balAmt", balAmt == BigDecimal.ZERO ? null : balAmt);
                currentMap.put("groupItem", groupItem);
                currentMap.put("name", name);
                currentMap.put("balsign", balsign);
            }
        }
    }

    /**
     * Parses any value through its string form; for example "12.50" gives 12.50, while null or
     * "abc" gives the default, or BigDecimal.ZERO when the default is null.
     */
    private static BigDecimal nvlBigDecimal(Object o, BigDecimal defaultValue) {
        if (o == null) {
            return defaultValue == null ? BigDecimal.ZERO : defaultValue;
        }
        try {
            return new BigDecimal(o.toString());
        } catch (Exception e) {
            return defaultValue == null ? BigDecimal.ZERO : defaultValue;
        }
    }

    /**
     * rowType 1 or 2 marks rows whose amounts count toward page totals; the value is cast to int,
     * so it must be stored as an Integer.
     */
    private static boolean isDataOrBegRow(Map<String, Object> currentMap) {
        if (!ObjectUtils.isEmpty(currentMap.get("rowType")) && (1 == (int) currentMap.get("rowType") || 2 == (int) currentMap.get("rowType"))) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * rowType 14 and 15 are the carry-down and carried-from rows added by insertCatenationRows.
     */
    private static boolean isCatenationRow(Map<String, Object> currentMap) {
        if (!ObjectUtils.isEmpty(currentMap.get("rowType")) && (14 == (int) currentMap.get("rowType") || 15 == (int) currentMap.get("rowType"))) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Description: 获取打印行索引
     */
    private static List<Integer> getIndexList(int rowsSize, int pageSize) {
        // Each page after the first holds pageSize - 2 data rows plus its two carry rows, while
        // the first page has no carried-from row and takes one more data row; with pageSize 25 and
        // 60 rows the breaks are 24 and 47, and 70 is not below 60, so none follows.
        List<Integer> restList = new ArrayList<>();
        // Strict comparison: no break is made at or past the last row, so the final page never
        // ends with a carry-down row.
        for (int index = 1; rowsSize > index * (pageSize - 2) + 1; index++) {
            restList.add(index * (pageSize - 2) + 1);
        }
        return restList;
    }

    /***
     * Description: 获取打印样式参数值
     */
    private static int getRptStyleInt(GalBookPrintSettingVO bookPrintSetting) {
        // Any style value other than the two named ones, including null, maps to the three-column
        // style.
        int rptStyleInt;
        // 打印样式：外币、数量金额式，其余按三栏式
        if ("WAIBI".equals(bookPrintSetting.getRptStyle())) {
            rptStyleInt = GalReportConstant.WAIBI;
        } else if ("SHULIANG".equals(bookPrintSetting.getRptStyle())) {
            rptStyleInt = GalReportConstant.SHULIANG;
        } else {
            rptStyleInt = GalReportConstant.SANLAN;
        }
        return rptStyleInt;
    }

    /**
     * Description: 校验参数
     */
    public static CheckMsg checkParam(GalPrintSchemeVO galPrintSchemeVO, String taskId) {
        // Checks run in order and the first failure is returned with its message.
        if (StringUtil.isEmpty(taskId)) {
            return CheckMsg.fail("任务id为空");
        }
        if (ObjectUtils.isEmpty(galPrintSchemeVO)) {
            return CheckMsg.fail("方案为空");
        }
        if (StringUtils.isEmpty(galPrintSchemeVO.getSchmId())) {
            return CheckMsg.fail("方案id为空");
        }
        if (ObjectUtils.isEmpty(galPrintSchemeVO.getBookPrintParam())) {
            return CheckMsg.fail("账簿打印参数为空");
        }
        return CheckMsg.success();
    }

    /**
     * Fills the condition from the scheme and its book print settings; a null fiscal year, missing
     * book print parameters, or any unset 0/1 flag read with == 1 below would stop the method with
     * an exception.
     */
    public static void buildConditionParam(GalPrintSchemeVO galPrintSchemeVO, ReportCondition condition) {
        condition.setIsBook(1);
        condition.setFiscal(galPrintSchemeVO.getFiscal().toString());
        condition.setAgyCode(galPrintSchemeVO.getAgyCode());
        condition.setMofDivCode(galPrintSchemeVO.getMofDivCode());
        condition.setTenantId(galPrintSchemeVO.getTenantId());
        condition.setAgyName(galPrintSchemeVO.getAgyName());
        condition.setAcbCode(galPrintSchemeVO.getAcbCode());
        condition.setAcbName(galPrintSchemeVO.getAcbName());
        condition.setAcsCode(galPrintSchemeVO.getAcsCode());
        condition.setRptType(galPrintSchemeVO.getFunctionCode());
        condition.setUserId(galPrintSchemeVO.getCreator());
        condition.setUserName(galPrintSchemeVO.getCreatorName());
        condition.setTmplName(galPrintSchemeVO.getTmplName());
        condition.setShowType("CHR");
        condition.setPagination(false);
        condition.setSchmId(galPrintSchemeVO.getSchmId());
        condition.setSchemeName(galPrintSchemeVO.getSchemeName());
        //打印参数
        GalBookPrintSettingVO bookPrintSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();
        // 起始财政期
        String startYear = DateUtil.getYear(bookPrintSetting.getStartDate());
        // Start year and month both come from the same start date and set the start fiscal period.
        String startMonth = DateUtil.getMonth(bookPrintSetting.getStartDate());
        condition.setStartYear(startYear);
        condition.setStartFisperd(startMonth);
        condition.setStartDate(bookPrintSetting.getStartDate());
        // 终止财政期
        String endYear = DateUtil.getYear(bookPrintSetting.getEndDate());
        String endMonth = DateUtil.getMonth(bookPrintSetting.getEndDate());
        condition.setEndYear(endYear);
        condition.setEndFisperd(endMonth);
        // Unlike the other flags, an unset value here counts as including the year-end carry
        // entries.
        condition.setIncludeJz(ObjectUtils.isEmpty(bookPrintSetting.getIsIncludeJz()) || bookPrintSetting.getIsIncludeJz() == 1);// 是否包括本年结转 是1，否0，未设置时包括
        condition.setEndDate(bookPrintSetting.getEndDate());
        //是否包括未记账凭证 是1，否0
        condition.setIncludeUnpost(bookPrintSetting.getIsIncludeUnpost() == 1 ? true : false);
        // 是否只打印有发生月(设置1,代表选中只打印有发生的月份，不是有发生月，tab此时就不显示)
        condition.setJustshowOccfisperd(bookPrintSetting.getIsJustprintOccfisperd() == 1 ? true : false);
        // 发生额为零不显示
        condition.setUnshowZeroOcc(bookPrintSetting.getIsUnshowOccbalzero() == 1 ? true : false);
        // 期末余额为零不显示
        condition.setUnshowZeroEndbal(bookPrintSetting.getIsUnshowOccbalzero() == 1 ? true : false);
        // 打印首列的编码
        condition.setPrintCode(bookPrintSetting.getIsPrintCode() == 1 ? true : false);
        // 打印全路径
        condition.setPrintFullName(bookPrintSetting.getIsPrintFullName() == 1 ? true : false);
        // 科目全路径
        condition.setShowAcoFullName(bookPrintSetting.getIsPrintFullName() == 1 ? true : false);
        // 辅助项全路径
        condition.setShowAuxFullName(bookPrintSetting.getIsPrintFullName() == 1 ? true : false);
        // 页码是否重新编排
        condition.setRenumberPages("1".equals(bookPrintSetting.getIsRenumberPages()));
        // 打印样式
        condition.setRptStyle(getRptStyleInt(bookPrintSetting));
        // 币种
        condition.setCurCode(StringUtil.nullToEmpty(bookPrintSetting.getCurCode()));
        // 全年累计行的余额显示
        condition.setShowYearSumRowAmt(ObjectUtils.isEmpty(bookPrintSetting.getIsShowYearSumRowAmt()) ? false : (bookPrintSetting.getIsShowYearSumRowAmt()) == 1);
        // 方向，未设置时默认为acc_bal
        condition.setDirectional(StringUtils.isEmpty(bookPrintSetting.getDirectional()) ? "acc_bal" : bookPrintSetting.getDirectional());
        // When a carry-to-next-year row will be added, the year-sum row's balance is always
        // requested, so insertJzNextYearData can copy it; hiding it then follows the print
        // setting.
        if (isAddJzNextYearLine(bookPrintSetting.getIsPrintJzNextYear(), bookPrintSetting.getEndDate())) {
            condition.setShowYearSumRowAmt(true);
        }
        // Journal types always show the beginning row, and the total row follows its setting,
        // shown when unset; the earlier true is overwritten by the next line.
        if ("GAL_RPT_JOURNAL".equals(galPrintSchemeVO.getFunctionCode()) || "GAL_RPT_AUXJOURNAL".equals(galPrintSchemeVO.getFunctionCode())) {
            condition.setShowBeginRow(true);
            condition.setShowTotalRow(true);
            // 累计行，未设置时显示
            condition.setShowTotalRow(ObjectUtils.isEmpty(bookPrintSetting.getIsShowTotalRow()) ? true : (bookPrintSetting.getIsShowTotalRow()== 1));
        }
        // Null voucher type becomes an empty string.
        condition.setVouType(StringUtil.nullToEmpty(bookPrintSetting.getVouType()));
    }

    /** 判断是否要打印外币 */
    public static boolean isPrintCurrencyByPrintSetting(GalBookPrintSettingVO bookPrintSetting) {
        // Reads the style string from the print settings; the Condition variant reads the integer
        // set by getRptStyleInt.
        if (!ObjectUtils.isEmpty(bookPrintSetting.getRptStyle()) && bookPrintSetting.getRptStyle().equals("WAIBI")) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /** 判断是否要打印外币 */
    public static boolean isPrintCurrencyByCondition(ReportCondition condition) {
        // The condition stores the style as an int, so it is compared with the constant's
        // intValue.
        if (!ObjectUtils.isEmpty(condition.getRptStyle()) && condition.getRptStyle() == GalReportConstant.WAIBI.intValue()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /** 构建辅助项编码 */
    public static String buildAuxCode(ReportCondition condition) {
        // Every query item except account items counts as auxiliary, taken in their original
        // order.
        List<ReportQueryItem> auxItems = condition.getQryItems().stream()
                .filter(qryItem -> !"ACO".equals(qryItem.getItemType()))
                .collect(Collectors.toList());
        StringBuffer codeStr = new StringBuffer();
        StringBuffer nameStr = new StringBuffer();
        // Takes the code of the first selected value of each auxiliary item, each followed by "#";
        // for example codes "01" and "A2" give "01#A2#".
        auxItems.forEach(aux -> codeStr.append(aux.getItems().get(0).get("code").toString()).append("#"));
        return codeStr.toString();
    }

    public static String buildAuxName(ReportCondition condition) {
        List<ReportQueryItem> auxItems = condition.getQryItems().stream()
                .filter(qryItem -> !"ACO".equals(qryItem.getItemType()))
                .collect(Collectors.toList());
        StringBuffer nameStr = new StringBuffer();
        // Skips items with no values or an empty first name, so the name string can hold fewer
        // parts than the code string.
        auxItems.stream().filter(aux -> !CollectionUtils.isEmpty(aux.getItems()) && !ObjectUtils.isEmpty(aux.getItems().get(0).get("name"))).forEach(aux -> nameStr.append(aux.getItems().get(0).get("name").toString()).append("#"));
        return nameStr.toString();
    }

    public static void reassembleJournalDescpt(List<Map> tableData) {
        if (CollectionUtils.isEmpty(tableData)) {
            return;
        }
        // Each row's description is changed in place, the bill date first and the bill number
        // after it.
        tableData.stream().forEach(row -> {
            if (!StringUtil.isEmpty(row.get("billDate"))) {
                row.put("descpt", String.format("%s【票据日期:%s】", row.get("descpt"), row.get("billDate")));
            }
            // A row with description "Office supplies" and bill number "A17" only ends as "Office
            // supplies【票据号:A17】".
            if (!StringUtil.isEmpty(row.get("billNo"))) {
                row.put("descpt", String.format("%s【票据号:%s】", row.get("descpt"), row.get("billNo")));
            }
        });
    }
}
