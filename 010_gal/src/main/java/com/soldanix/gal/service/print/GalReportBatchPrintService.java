package com.soldanix.gal.service.print;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.print.IGalPrintTaskService;
import com.soldanix.gal.api.report.IGalReportBatchPrintService;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.print.GalPrintdataEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.print.GalPrintDetail;
import com.soldanix.gal.service.print.store.IGalBookPrintStoreService;
import com.soldanix.gal.service.print.util.GalReportUtil;
import com.soldanix.gal.vo.print.GalBookPrintAcoVO;
import com.soldanix.gal.vo.print.GalBookPrintSettingVO;
import com.soldanix.gal.vo.print.GalBookPrintTectonicVO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

import org.apache.commons.collections.map.HashedMap;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class GalReportBatchPrintService implements IGalReportBatchPrintService {

    private final static Logger log = LoggerFactory.getLogger(GalReportBatchPrintService.class);

    @Autowired
    private GalPrintDetailService galPrintDetailService;

    @Autowired
    private IGalReportDataProxy galReportDataProxy;
    @Autowired
    private IMadAcitemService madAcitemService;

    /**
     * Five threads shared by every print task this service runs.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

    @Autowired
    IGalBookPrintStoreService galBookPrintStoreService;
    @Autowired
    IGalPrintTaskService galPrintTaskService;

    @Autowired
    IVoucherQueryService voucherQueryService;
    @Autowired
    IMadCurrencyService currencyService;

    /**
     * The upper bound applied to pureGroupItem once an account index suffix is added.
     */
    private static final int MAX_EXCEL_SHEET_NAME_LENGTH = 30;

    /**
     * Runs asynchronously and reports only through the task status. The status is FAILED when the
     * scheme yields no conditions or any step throws, and FINISHED otherwise. A failed parameter
     * check logs and returns without changing the status.
     */
    @Override
    @Async
    public void getReportBatchPrintData(GalPrintSchemeVO galPrintSchemeVO, String taskId) {
        try {
            StopWatch watch = new StopWatch();
            watch.start();

            CheckMsg checkMsg = GalReportUtil.checkParam(galPrintSchemeVO, taskId);
            if (!checkMsg.isSuccess()) {
                log.error("账簿打印异常：" + checkMsg.getMsgInfo());
                return;
            }

            List<ReportCondition> allConditions = null;
            String taskStatus = null;
            allConditions = buildAllCondition(galPrintSchemeVO);
            if (CollectionUtils.isEmpty(allConditions)) {
                log.error("账薄打印异常：构建全部查询条件为空");
                taskStatus = GalPrintdataEnum.taskStatus.FAILED.getCode();
            } else {
                // Detail rows must exist before getPrintData runs, because it updates and deletes
                // them by lookup.
                savePrintDetail(allConditions, galPrintSchemeVO);
                getPrintData(allConditions, galPrintSchemeVO);
                taskStatus = GalPrintdataEnum.taskStatus.FINISHED.getCode();
            }
            galPrintTaskService.updateStatusById(taskId, taskStatus);
            watch.stop();
            if (GalPrintdataEnum.taskStatus.FINISHED.getCode().equals(taskStatus)) {
                log.error(String.format("单位:[%s] %s,创建账薄打印实际消耗时间: %d ms, 方案id:%s, 方案名称:%s",
                        galPrintSchemeVO.getAgyCode(), galPrintSchemeVO.getAgyName(),
                        watch.getTotalTimeMillis(),
                        galPrintSchemeVO.getSchmId(), galPrintSchemeVO.getSchemeName()));
            }
        } catch (Exception e) {
            log.error("打印任务异步创建失败", e);
            galPrintTaskService.updateStatusById(taskId, GalPrintdataEnum.taskStatus.FAILED.getCode());
            return;
        }
    }

    private void savePrintDetail(List<ReportCondition> allConditions, GalPrintSchemeVO galPrintSchemeVO) {
        String acitemGroup;
        if (!CollectionUtils.isEmpty(allConditions)) {
            List<GalPrintDetail> galPrintDetails = new ArrayList<>();
            for (ReportCondition condition : allConditions) {
                acitemGroup = getGroupAcitem(condition);
                String acitemName = getAcitemName(condition);
                List<ReportQueryItem> acoItems = condition.getQryItems().stream().filter(qryItem -> "ACO".equals(qryItem.getItemType())).collect(Collectors.toList());
                // Only the first value of the first ACO query item is used. Every condition built
                // by buildAllCondition carries exactly one ACO item with one value.
                Map<String, Object> acoItem = acoItems.get(0).getItems().get(0);
                GalPrintDetail galPrintDetail = new GalPrintDetail();
                BeanUtils.copyProperties(galPrintSchemeVO, galPrintDetail);
                galPrintDetail.setDetailId(StringUtil.getUUID());
                galPrintDetail.setAcoCode(acoItem.get("code").toString());
                galPrintDetail.setAcoName(acoItem.get("name").toString());
                galPrintDetail.setAcitemGroup(acitemGroup);
                galPrintDetail.setAcitemName(acoItem.get("acoCodeName").toString() + acitemName);
                galPrintDetails.add(galPrintDetail);
            }
            // Inserts go in batches of at most 500 rows; for example, 1,234 details make three
            // calls of 500, 500 and 234.
            List<List<GalPrintDetail>> partition = Lists.partition(galPrintDetails, 500);
            for (List<GalPrintDetail> detailLists : partition) {
                galPrintDetailService.batchInsert(detailLists);
            }
        }
    }

    /**
     * Builds the grouping key from every non-ACO, non-column query item in list order, plus a
     * currency suffix when currency is printed. savePrintDetail, updatePageInfo and the start page
     * update all match detail rows on this string, so any change must keep them identical.
     */
    @Override
    public String getGroupAcitem(ReportCondition condition) {
        String acitemGroup;
        acitemGroup = "";
        List<ReportQueryItem> qryItems = condition.getQryItems();
        for (ReportQueryItem item : qryItems) {
            if (!"ACO".equals(item.getItemType()) && item.getIsColumn() == 0) {
                acitemGroup += GalReportUtil.formatCodeNameItem(item.getItems().get(0).get("code"),
                        item.getItems().get(0).get("name"));
            }
        }
        if (GalReportUtil.isPrintCurrencyByCondition(condition)) {
            // A missing currency code or name falls back to RMB / 人民币. getAcitemName and
            // buildGroupItem use the same fallback.
            acitemGroup += "/" + StringUtil.nvl(condition.getCurCode(), "RMB") + "/" + StringUtil.nvl(condition.getCurName(), "人民币");
        }
        return acitemGroup;
    }

    /**
     * Uses the same item selection as getGroupAcitem, but with each item's prebuilt acitemName.
     */
    private String getAcitemName(ReportCondition condition) {
        String acitemName;
        acitemName = "";
        List<ReportQueryItem> qryItems = condition.getQryItems();
        for (ReportQueryItem item : qryItems) {
            if (!"ACO".equals(item.getItemType()) && item.getIsColumn() == 0) {
                acitemName += item.getItems().get(0).get("acitemName");
            }
        }
        if (GalReportUtil.isPrintCurrencyByCondition(condition)) {
            acitemName += "/" + StringUtil.nvl(condition.getCurCode(), "RMB") + "/" + StringUtil.nvl(condition.getCurName(), "人民币");
        }
        return acitemName;
    }

    private void getPrintData(List<ReportCondition> allConditions, GalPrintSchemeVO galPrintSchemeVO) {
        // Page counts are written by getReportData, so start pages can only be worked out after it
        // finishes.
        getReportData(allConditions, galPrintSchemeVO);
        updatePirintDetailStartPage(galPrintSchemeVO, allConditions);
    }

    private void updatePirintDetailStartPage(GalPrintSchemeVO galPrintSchemeVO, List<ReportCondition> allConditions) {
        // Start pages are cumulative in condition order: page counts of 3, 2 and 4 give start
        // pages 1, 4 and 6. Detail rows deleted for empty data are not found here and do not
        // advance the counter.
        int startPage = 1;
        int len = allConditions.size();
        for (int i = 0; i < len; i++) {
            ReportCondition condition = allConditions.get(i);
            GalBookPrintAcoVO bookPrintAco = getBookPrintAcoVOByCondition(condition);
            // The lookup key (scheme id, account code, group string) must match what
            // savePrintDetail stored. It is rebuilt with getGroupAcitem so both sides produce the
            // same string.
            String groupAcitem = getGroupAcitem(condition);

            GalPrintDetail galPrintDetail = new GalPrintDetail();
            galPrintDetail.setSchmId(galPrintSchemeVO.getSchmId());
            galPrintDetail.setAcoCode(bookPrintAco.getMadCode());
            galPrintDetail.setAcitemGroup(groupAcitem);
            List<GalPrintDetail> galPrintDetailList = galPrintDetailService.select(galPrintDetail);
            if (!CollectionUtils.isEmpty(galPrintDetailList)) {
                GalPrintDetail currentDetail = galPrintDetailList.get(0);
                currentDetail.setPageStart(startPage);
                galPrintDetailService.update(currentDetail);
                startPage += currentDetail.getPageCount();
            }
        }
    }

    private void getReportData(List<ReportCondition> allConditions, GalPrintSchemeVO galPrintSchemeVO) {
        List<GalBookPrintAcoVO> bookPrintAcoList = galPrintSchemeVO.getBookPrintParam().getBookPrintAcoList();
        GalBookPrintSettingVO printSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();
        // Seeds the current run with the first condition's account. The caller only reaches this
        // with a non-empty list.
        String madCode = getBookPrintAcoVOByCondition(allConditions.get(0)).getMadCode();
        List<ReportPrintData> currentAcoReportData = new ArrayList<>();
        Map<String, Integer> acoIndexMap = new HashMap<>();
        int len = allConditions.size();
        for (int i = 0; i < len; i++) {
            ReportCondition condition = allConditions.get(i);
            try {
                GalBookPrintAcoVO bookPrintAco = getBookPrintAcoVOByCondition(condition);
                String currentAcoCode = getBookPrintAcoVOByCondition(condition).getMadCode();

                // 异步查询账表数据
                Callable<ReportData> reportDataTask = () -> {
                    return galReportDataProxy.getReportData(condition);
                };

                String startTime = DateUtil.nowTime();
                Future<ReportData> future = fixedThreadPool.submit(reportDataTask);
                ReportData reportData = null;
                try {
                    // Waiting on the future right after submitting it means the report queries of
                    // one task run one at a time. The pool only limits how many run at once across
                    // tasks.
                    reportData = future.get();
                } catch (Exception e) {
                    log.error("账簿打印异常获取账表数据失败科目编码-：" + currentAcoCode, e);
                    throw new RuntimeException("账薄打印异常获取账表数据失败", e);
                }
                // The first condition for an account code gets index 1, and each later condition
                // with the same code gets the next number (1, 2, 3 and so on). buildGroupItem
                // reads this index from printSetting, so it must be set before buildPrintData is
                // called.
                int acoIndex = acoIndexMap.get(currentAcoCode) == null ? 1 : acoIndexMap.get(currentAcoCode);
                printSetting.setAcoIndex(acoIndex);
                ReportPrintData reportPrintData = buildPrintData(reportData, condition, printSetting);
                acoIndex ++;
                acoIndexMap.put(currentAcoCode, acoIndex);
                String endTime = DateUtil.nowTime();
                updatePageInfo(condition, galPrintSchemeVO, reportData, startTime, endTime);
                Integer fiscal = Integer.parseInt(condition.getFiscal());
                
                // Rows are buffered per account code and written with one saveIntoFile call per
                // run of consecutive conditions that share that code. This relies on
                // buildAllCondition placing all conditions of an account next to each other.
                if (allConditions.size() == 1) {
                    currentAcoReportData.add(reportPrintData);
                    galBookPrintStoreService.saveIntoFile(galPrintSchemeVO, bookPrintAco.getMadCode(), currentAcoReportData);
                } else if (i == allConditions.size() - 1) {
                    // 同一次循环中：科目代码相同时，数据一起保存；不同时，把上次存储的数据进行保存，把当前的数据也进行保存

                    if (madCode.equals(currentAcoCode)) {
                        currentAcoReportData.add(reportPrintData);
                        galBookPrintStoreService.saveIntoFile(galPrintSchemeVO, currentAcoCode, currentAcoReportData);
                    } else {
                        // On the last condition both the pending run and the current row must be
                        // written, because no later iteration will write them.
                        galBookPrintStoreService.saveIntoFile(galPrintSchemeVO, madCode, currentAcoReportData);
                        currentAcoReportData.clear();
                        currentAcoReportData.add(reportPrintData);
                        galBookPrintStoreService.saveIntoFile(galPrintSchemeVO, currentAcoCode, currentAcoReportData);
                    }
                } else {
                    // 同一次循环中：科目代码相同时，数据一起保存；不同时，把上次存储的数据进行保存

                    if (currentAcoCode.equals(madCode)) {
                        currentAcoReportData.add(reportPrintData);
                    } else {
                        galBookPrintStoreService.saveIntoFile(galPrintSchemeVO, madCode, currentAcoReportData);
                        currentAcoReportData.clear();
                        currentAcoReportData.add(reportPrintData);
                        // madCode holds the code of the run being buffered. It moves to the new
                        // code only after the previous run has been written.
                        madCode = currentAcoCode;
                    }
                }
            } catch (Exception e) {
                log.error("账簿打印异常->GalReportBatchPrintService->getReportData"
                        + getBookPrintAcoVOByCondition(condition).getMadCode() + "---"
                        + getGroupAcitem(condition), e);
                // A failure on any one condition aborts the whole batch. The handler in
                // getReportBatchPrintData then marks the task FAILED.
                throw new RuntimeException("账薄打印异常获取账表数据失败", e);
            }
        }
    }

    private ReportQueryItem getAcoItem(ReportCondition condition) {
        ReportQueryItem acoItem = null;
        List<ReportQueryItem> qryItems = condition.getQryItems();
        if (!CollectionUtils.isEmpty(qryItems)) {
            for (ReportQueryItem reportQueryItem : qryItems) {
                if ("ACO".equals(reportQueryItem.getItemType())) {
                    acoItem = reportQueryItem;
                    break;
                }
            }
        }
        return acoItem;
    }

    private ReportPrintData buildPrintData(ReportData reportData, ReportCondition condition, GalBookPrintSettingVO printSetting) {
        String acoCode = getAcoItem(condition).getItems().get(0).get("code").toString();
        ReportPrintData reportPrintData = new ReportPrintData();
        List tableData = (List) reportData.getTableData();
        // Group labels are stamped first, then the GalReportUtil rows are inserted. Journal
        // descriptions are reassembled last, and only for journal reports.
        buildGroupItem(tableData, condition, printSetting);
        GalReportUtil.insertJzNextYearData(tableData, printSetting, condition);
        GalReportUtil.insertCatenationRows(tableData, condition, printSetting);
        if ("GAL_RPT_JOURNAL".equals(condition.getRptType())) {
            GalReportUtil.reassembleJournalDescpt(tableData);
        }
        reportPrintData.setRows(tableData);
        reportPrintData.put("code", acoCode);
        reportPrintData.put("condition", condition);
        return reportPrintData;
    }

    private void buildGroupItem(List tableData, ReportCondition condition, GalBookPrintSettingVO printSetting) {
        List<ReportQueryItem> qryItems = condition.getQryItems();
        List<ReportQueryItem> groupItemsQry = new ArrayList<>();
        ReportQueryItem acoQureyItem = null;
        if (!CollectionUtils.isEmpty(qryItems)) {
            for (ReportQueryItem queryItem : qryItems) {
                if ("ACO".equals(queryItem.getItemType())) {
                    acoQureyItem = queryItem;
                }
                if (queryItem.getIsColumn() == 0 && !"ACO".equals(queryItem.getItemType())) {
                    groupItemsQry.add(queryItem);
                }
            }
            Map<String, Object> acoItem = acoQureyItem.getItems().get(0);
            String groupItem = GalReportUtil.formatCodeNameItem(acoItem.get("code"), acoItem.get("name"));
            boolean printCode = condition.isPrintCode();
            String name = "";
            // With printCode set, name equals the full code-and-name group string. Otherwise it is
            // the bare names joined with "-".
            if (printCode) {
                name = groupItem;
            } else {
                name = acoItem.get("name").toString();
            }

            for (ReportQueryItem queryItem : groupItemsQry) {
                Map<String, Object> itemMap = queryItem.getItems().get(0);
                groupItem += GalReportUtil.formatCodeNameItem(itemMap.get("code"), itemMap.get("name"));

                if (printCode) {
                    name = groupItem;
                } else {
                    name += "-" + itemMap.get("name");
                }

            }

            if (GalReportUtil.isPrintCurrencyByCondition(condition)) {
                groupItem += "/" + StringUtil.nvl(condition.getCurCode(), "RMB") + "/" + StringUtil.nvl(condition.getCurName(), "人民币");
                name += "/" + StringUtil.nvl(condition.getCurCode(), "RMB") + "/" + StringUtil.nvl(condition.getCurName(), "人民币");
            }

            int acoIndex = printSetting.getAcoIndex() == null ? 1 : printSetting.getAcoIndex();

            String pureGroupItem = GalReportUtil.formatCodeNameItem(acoItem.get("code"), acoItem.get("name"));
            // From the second condition of the same account onwards, the label gets a "(n)"
            // suffix. The account name is cut so the whole label stays within
            // MAX_EXCEL_SHEET_NAME_LENGTH.
            if (acoIndex > 1) {
                // Five characters are kept back for the suffix and separators: a 6-character code
                // leaves 30 - 6 - 5 = 19 characters of name. An array code is not subtracted.
                int nameSubLen = MAX_EXCEL_SHEET_NAME_LENGTH - (ObjectUtils.isArray(acoItem.get("code")) ? 0 : acoItem.get("code").toString().length()) - 5;
                String acoName = acoItem.get("name") == null ? "" : acoItem.get("name").toString();
                if (acoName.length() > nameSubLen) {
                    acoName = acoName.substring(0, nameSubLen);
                }
                pureGroupItem = GalReportUtil.formatCodeNameItem(acoItem.get("code"), String.format("%s(%d)", acoName, acoIndex));
            }

            // Only rows present at this point are stamped. Rows inserted afterwards by the
            // GalReportUtil calls in buildPrintData are not touched here.
            for (Object o : tableData) {
                Map map = (Map) o;
                map.put("groupItem", groupItem);
                map.put("name", name);
                map.put("pureGroupItem", pureGroupItem);
            }

        }
    }

    /**
     * Records the page count and timing on the condition's detail row, using the first match only.
     */
    private void updatePageInfo(ReportCondition condition, GalPrintSchemeVO galPrintSchemeVO, ReportData reportData, String startTime, String endTime) {
        String pageSizeStr = (String) galPrintSchemeVO.getBookPrintParam().getBookPrintSetting().getPrintSet().get("pageSize");
        // The page size defaults to 25 rows when the print setting has none.
        int pageSize = StringUtil.isEmpty(pageSizeStr) ? 25 : Integer.parseInt(pageSizeStr);
        GalBookPrintAcoVO bookPrintAco = getBookPrintAcoVOByCondition(condition);
        String groupAcitem = getGroupAcitem(condition);
        List tableDataList = (List) reportData.getTableData();
        int rowListSize = tableDataList.size();
        // Pages round up: 51 rows at 25 per page give 3 pages. The count covers the rows in the
        // table data at this point.
        Double pageCount = Math.ceil(NumberTools.divide(rowListSize, pageSize).doubleValue());
        GalPrintDetail galPrintDetail = new GalPrintDetail();
        galPrintDetail.setSchmId(galPrintSchemeVO.getSchmId());
        galPrintDetail.setAcoCode(bookPrintAco.getMadCode());
        galPrintDetail.setAcitemGroup(groupAcitem);
        List<GalPrintDetail> galPrintDetailList = galPrintDetailService.select(galPrintDetail);
        if (!CollectionUtils.isEmpty(galPrintDetailList)) {
            GalPrintDetail currentDetail = galPrintDetailList.get(0);
            // A condition with no rows drops its detail record, so it gets no page count and no
            // start page.
            if (CollectionUtils.isEmpty(tableDataList)) {
                // 没有打印数据
                galPrintDetailService.delete(currentDetail);
            } else {
                currentDetail.setPageCount(pageCount.intValue());
                currentDetail.setStartTime(startTime);
                currentDetail.setEndTime(endTime);
                galPrintDetailService.update(currentDetail);
            }
        }
    }

    /**
     * Returns an empty VO for a null or empty condition. Otherwise it takes the first value of the
     * first ACO item.
     */
    @Override
    public GalBookPrintAcoVO getBookPrintAcoVOByCondition(ReportCondition condition) {
        GalBookPrintAcoVO galBookPrintAcoVO = new GalBookPrintAcoVO();
        if (ObjectUtils.isEmpty(condition)) {
            return galBookPrintAcoVO;
        }
        List<ReportQueryItem> qryItems = condition.getQryItems();
        for (ReportQueryItem item : qryItems) {
            if ("ACO".equals(item.getItemType())) {
                Map<String, Object> map = item.getItems().get(0);
                galBookPrintAcoVO.setMadCode(map.get("code").toString());
                galBookPrintAcoVO.setMadName(map.get("name").toString());
                break;
            }
        }

        return galBookPrintAcoVO;
    }

    private List<ReportCondition> buildAllCondition(GalPrintSchemeVO galPrintSchemeVO) throws CloneNotSupportedException {
        List<ReportCondition> conditionList = new ArrayList<>();
        if (ObjectUtils.isEmpty(galPrintSchemeVO)) {
            log.error("账簿打印参数错误");
            return conditionList;
        }
        List<GalBookPrintTectonicVO> bookPrintTectonicList = galPrintSchemeVO.getBookPrintParam().getBookPrintTectonicList();
        GalBookPrintSettingVO bookPrintSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();

        // Items with isInteriorItem 1 become column items. Collectors.toMap throws
        // IllegalStateException when two of them share a madCode.
        List<GalBookPrintTectonicVO> columnAcitem = bookPrintTectonicList.stream().filter(printTectonic -> printTectonic.getIsInteriorItem() == 1).collect(Collectors.toList());
        Map<String, GalBookPrintTectonicVO> columnAcitemMap = new HashedMap();
        if (!CollectionUtils.isEmpty(columnAcitem)) {
            columnAcitemMap = columnAcitem.stream().collect(Collectors.toMap(GalBookPrintTectonicVO::getMadCode, tectonicVO -> tectonicVO));
        }
        Map<String, List<MadCommon>> acitemAndDataMap = madAcitemService.getAcitemAndDataMap(galPrintSchemeVO.getFiscal(), galPrintSchemeVO.getAgyCode(),
                galPrintSchemeVO.getMofDivCode(), galPrintSchemeVO.getTenantId());

        MadCurrency currency = new MadCurrency();
        currency.setFiscal(galPrintSchemeVO.getFiscal());
        currency.setAgyCode("*");
        currency.setMofDivCode(galPrintSchemeVO.getMofDivCode());
        currency.setTenantId(galPrintSchemeVO.getTenantId());
        List<MadCurrency> madCurrencies = currencyService.currencyList(currency);
        // Currency master data is read with agency code "*". A duplicate currency code makes toMap
        // throw.
        Map<String, MadCurrency> currencyMap = madCurrencies.stream().collect(Collectors.toMap(MadCommon::getMadCode, madCurrency -> madCurrency));

        //  条件构造
        List<GalBookPrintAcoVO> acoList = galPrintSchemeVO.getBookPrintParam().getBookPrintAcoList();
        boolean isPrintFName = 1 == bookPrintSetting.getIsPrintFullName();
        Map<String, List<Map>> acoCodeMap = getfireAcoData(galPrintSchemeVO);
        String nativeCode = StringUtils.isEmpty(bookPrintSetting.getCurCode()) ? "" : bookPrintSetting.getCurCode();
        for (GalBookPrintAcoVO aco : acoList) {
            // The setting is shared across accounts, and buildBookPrintSettingForCurrency
            // overwrites its currency. Resetting it here keeps one account's currency list from
            // carrying over into the next.
            bookPrintSetting.setCurCode(nativeCode);
            buildBookPrintSettingForCurrency(acoCodeMap, bookPrintSetting, aco, galPrintSchemeVO);
            // The adjusted setting is put back on the scheme before buildConditionParam reads the
            // scheme for this account.
            galPrintSchemeVO.getBookPrintParam().setBookPrintSetting(bookPrintSetting);
            ReportCondition condition = new ReportCondition();
            GalReportUtil.buildConditionParam(galPrintSchemeVO, condition);
            condition.setQryItems(getAcoQryItems(aco, isPrintFName, galPrintSchemeVO));
            List<GalBookPrintTectonicVO> printAcItems = aco.getPrintAcItems();
            // Only journal reports are split by grouping items and currency. Other report types
            // get one condition per account.
            if ("GAL_RPT_JOURNAL".equals(galPrintSchemeVO.getFunctionCode())) {
                List<GalBookPrintTectonicVO> currentNotColumnAcitem = new ArrayList<>();
                List<GalBookPrintTectonicVO> currentColumnAcitem = new ArrayList<>();
                for (GalBookPrintTectonicVO printTectonicVO : printAcItems) {
                    if (columnAcitemMap.containsKey(printTectonicVO.getMadCode())) {
                        currentColumnAcitem.add(printTectonicVO);
                    } else {
                        currentNotColumnAcitem.add(printTectonicVO);
                    }
                }

                if (!CollectionUtils.isEmpty(currentColumnAcitem)) {
                    buildColumnAcitem(condition, currentColumnAcitem);
                }

                if (!CollectionUtils.isEmpty(currentNotColumnAcitem)) {
                    List<Map> currentAcoAuxData = acoCodeMap.get(aco.getMadCode());
                    // An account with non-column grouping items gets one condition per distinct
                    // combination found in the posted data.
                    List<ReportCondition> extCondition = buildLargeCondition(acitemAndDataMap, currentNotColumnAcitem, condition, currentAcoAuxData, currencyMap);
                    conditionList.addAll(extCondition);
                } else {
                    // 没有非横列项目时，只按币种拆分条件

                    conditionList.addAll(buildConditionForNoNotColumn(condition, galPrintSchemeVO, currencyMap));
                }
            } else {

                conditionList.add(condition);
            }

        }
        return conditionList;
    }

    private List<ReportCondition> buildConditionForNoNotColumn(ReportCondition condition, GalPrintSchemeVO galPrintSchemeVO
            , Map<String, MadCurrency> currencyMap) throws CloneNotSupportedException {
        List<ReportCondition> conditionList = new ArrayList<>();
        if (!StringUtils.isEmpty(condition.getCurCode())) {
            if (GalReportUtil.isPrintCurrencyByCondition(condition)) {
                // The currency list uses "!@!" as a separator, with one trailing. String.split
                // drops the trailing empty string, so "USD!@!EUR!@!" yields two conditions.
                List<String> curCodeList = Arrays.asList(condition.getCurCode().split("!@!"));
                for (String curCode : curCodeList) {
                    ReportCondition newCondition = new ReportCondition();
                    BeanUtils.copyProperties(condition.clone(), newCondition);
                    newCondition.setCurCode(StringUtil.nvl(curCode, "RMB"));
                    newCondition.setCurName(StringUtil.nvl(currencyMap.containsKey(newCondition.getCurCode()) ? currencyMap.get(newCondition.getCurCode()).getMadName() : null, "人民币"));
                    conditionList.add(newCondition);
                }
            }
        }
        // With no currency to split on, the original condition is returned unchanged.
        if (CollectionUtils.isEmpty(conditionList)) {
            conditionList.add(condition);
        }
        return conditionList;
    }

    private void buildBookPrintSettingForCurrency(Map<String, List<Map>> acoCodeMap, GalBookPrintSettingVO bookPrintSetting,
                                                  GalBookPrintAcoVO aco, GalPrintSchemeVO galPrintSchemeVO) {
        //   账薄查询条件中存在币种则按条件中的币种执行打印，否则判断如果打印币种则按科目维度下发生额币种进行打印；如果明细科目下没有发生额时取人民币
        if (GalReportUtil.isPrintCurrencyByPrintSetting(bookPrintSetting)) {
            // An explicit currency in the setting wins. The computed list is used only when that
            // currency is empty.
            if (StringUtils.isEmpty(bookPrintSetting.getCurCode())) {
                if (!CollectionUtils.isEmpty(acoCodeMap) && !CollectionUtils.isEmpty(acoCodeMap.get(aco.getMadCode()))) {
                    List<Map> currencyAcoMap = acoCodeMap.get(aco.getMadCode());
                    // Currency codes come from the account's own posted rows and those of its
                    // sub-accounts, without duplicates. They are joined as "A!@!B!@!" so
                    // buildConditionForNoNotColumn can split them.
                    List<Object> curCodes = currencyAcoMap.stream().map(map -> map.get("CUR_CODE")).distinct().collect(Collectors.toList());
                    if (CollectionUtils.isEmpty(curCodes)) {
                        bookPrintSetting.setCurCode("RMB");
                    } else {
                        StringBuffer buffer = new StringBuffer();
                        for (Object curCode : curCodes) {
                            buffer.append(curCode).append("!@!");
                        }
                        bookPrintSetting.setCurCode(buffer.toString());
                    }
                } else {
                    bookPrintSetting.setCurCode("RMB");
                }
            }
        }
    }

    private Map<String, List<Map>> getfireAcoData(GalPrintSchemeVO galPrintSchemeVO) {
        Map<String, List<Map>> allreprotDataAcoCodeMap = new HashMap<>();
        Map<String, List<Map>> reprotDataAcoCodeMap = new HashMap<>();
        List<GalBookPrintTectonicVO> bookPrintTectonicList = galPrintSchemeVO.getBookPrintParam().getBookPrintTectonicList();
        List<GalBookPrintAcoVO> bookPrintAcoList = galPrintSchemeVO.getBookPrintParam().getBookPrintAcoList();
        GalBookPrintSettingVO printSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();
        // The aux query runs only when grouping items are configured or currency is printed.
        // Otherwise the map stays empty and every account falls back to a single condition.
        if (!CollectionUtils.isEmpty(bookPrintTectonicList) || GalReportUtil.isPrintCurrencyByPrintSetting(printSetting)) {
            CheckMsg checkMsg = buildQuerySql(bookPrintTectonicList, galPrintSchemeVO);
            List<Map> allFireData = voucherQueryService.selectPrintAuxs(checkMsg.getData().toString());
            if (!CollectionUtils.isEmpty(allFireData)) {
                reprotDataAcoCodeMap = allFireData.stream().collect(Collectors.groupingBy(map -> map.get("ACO_CODE").toString()));
            }
        }

        List<String> acoCodes = reprotDataAcoCodeMap.keySet().stream().collect(Collectors.toList());
        for (GalBookPrintAcoVO galBookPrintAcoVO : bookPrintAcoList) {
            String selectAcoCode = galBookPrintAcoVO.getMadCode();
            for (String acoCode : acoCodes) {
                // A prefix match merges sub-account rows into the selected account: selecting
                // "1002" collects the rows for "100201" and "100202". Rows are copied into a new
                // list, so addAll does not alter the grouped source lists.
                if (acoCode.startsWith(selectAcoCode)) {
                    if (CollectionUtils.isEmpty(allreprotDataAcoCodeMap.get(selectAcoCode))) {
                        allreprotDataAcoCodeMap.put(selectAcoCode, new ArrayList<>(reprotDataAcoCodeMap.get(acoCode)));
                    } else {
                        allreprotDataAcoCodeMap.get(selectAcoCode).addAll(reprotDataAcoCodeMap.get(acoCode));
                    }
                }
            }
        }
        allreprotDataAcoCodeMap = distinctMap(allreprotDataAcoCodeMap);

        return allreprotDataAcoCodeMap;
    }

    private Map<String, List<Map>> distinctMap(Map<String, List<Map>> allreprotDataAcoCodeMap) {
        Map<String, List<Map>> restMap = new HashMap<>();
        for (String key : allreprotDataAcoCodeMap.keySet()) {
            restMap.put(key, distinctValue(allreprotDataAcoCodeMap.get(key)));
        }
        return restMap;
    }

    private List<Map> distinctValue(List<Map> maps) {
        List<Map> restMap = new ArrayList<>();
        Map<String, Map> distinctMap = new HashMap<>();
        for (Map map : maps) {
            Set<String> keySet = map.keySet();
            StringBuffer key = new StringBuffer();
            for (String attrKey : keySet) {
                if (!"ACO_CODE".equals(attrKey)) {
                    // The key joins every value except ACO_CODE, writing null as "*". Rows that
                    // differ only by sub-account therefore collapse into one, and the last such
                    // row wins.
                    key.append(StringUtil.nvl(map.get(attrKey), "*")).append('\u0001');
                }
            }
            distinctMap.put(key.toString(), map);
        }
        // The result is ordered by that joined key. This sets the order of the split conditions
        // and so the print order.
        List<String> distinctMapKeys = distinctMap.keySet().stream().sorted().collect(Collectors.toList());
        for (String distinctKey : distinctMapKeys) {
            restMap.add(distinctMap.get(distinctKey));
        }
        return restMap;
    }

    private void buildPrintDetail(GalPrintSchemeVO galPrintSchemeVO, GalPrintDetail galPrintDetail, GalBookPrintAcoVO aco) {
        BeanUtils.copyProperties(galPrintSchemeVO, galPrintDetail);
        galPrintDetail.setDetailId(StringUtil.getUUID());
        galPrintDetail.setAcoCode(aco.getMadCode());
        galPrintDetail.setAcoName(aco.getMadName());
    }

    /**
     * Column items carry only the item type and no values.
     */
    private void buildColumnAcitem(ReportCondition condition, List<GalBookPrintTectonicVO> currentColumnAcitem) {
        for (GalBookPrintTectonicVO printTectonicVO : currentColumnAcitem) {
            ReportQueryItem item = new ReportQueryItem();
            item.setItemDir("dr");
            item.setIsColumn(1);
            item.setIsGradSum(1);
            item.setIsShowCode(1);
            item.setIsShowFullName(1);
            item.setItemPos("column");
            item.setItemType(printTectonicVO.getMadCode());
            condition.getQryItems().add(item);
        }
    }

    private List<ReportCondition> buildLargeCondition(Map<String, List<MadCommon>> acitemAndDataMap,
                                                      List<GalBookPrintTectonicVO> notColumnAcitem,
                                                      ReportCondition condition,
                                                      List<Map> reprotDataMap, Map<String, MadCurrency> currencyMap) throws CloneNotSupportedException {
        List<ReportCondition> conditionList = new ArrayList<>();
        boolean isPrintCurrency = GalReportUtil.isPrintCurrencyByCondition(condition);

        // With no posted rows for this account, a single unsplit condition is returned, set to RMB
        // when currency is printed.
        if (CollectionUtils.isEmpty(reprotDataMap)) {
            if (isPrintCurrency) {
                condition.setCurCode("RMB");
                condition.setCurName("人民币");
            }
            conditionList.add(condition);
            return conditionList;
        }

        List<List<ReportQueryItem>> assembledList = new ArrayList<>();

        // Each posted row becomes a candidate condition. The row is dropped entirely if any
        // grouping item has no master data or its code is not found there.
        nextMapLoop:
        for (Map map : reprotDataMap) {
            ReportCondition newCondition = new ReportCondition();
            BeanUtils.copyProperties(condition.clone(), newCondition);
            for (GalBookPrintTectonicVO galBookPrintTectonicVO : notColumnAcitem) {
                ReportQueryItem item = new ReportQueryItem();
                List<MadCommon> madCommons = acitemAndDataMap.get(galBookPrintTectonicVO.getMadCode());
                if (CollectionUtils.isEmpty(madCommons)) {
                    continue nextMapLoop;
                }
                Map<String, MadCommon> madCommonCodeMap = madCommons.stream().collect(Collectors.toMap(MadCommon::getMadCode, madCommon -> madCommon));
                item.setItemDir("dr");
                item.setIsColumn(0);
                item.setIsGradSum(1);
                item.setIsShowCode(1);
                item.setIsShowFullName(1);
                item.setItemPos("column");
                item.setItemType(galBookPrintTectonicVO.getMadCode());
                // The row column is the item code in upper case plus "_CODE", the same naming
                // toCodeColumnName uses in the query.
                String attrName = galBookPrintTectonicVO.getMadCode().toUpperCase() + "_CODE";
                if (Objects.isNull(madCommonCodeMap.get(map.get(attrName)))) {
                    continue nextMapLoop;
                }
                item.setItems(buildItems(madCommonCodeMap.get(map.get(attrName)), condition.isPrintFullName()));
                // Currency is taken per row. A row without CUR_CODE falls back to RMB.
                if (isPrintCurrency) {
                    newCondition.setCurCode(StringUtil.nvl(map.get("CUR_CODE"), "RMB"));
                    newCondition.setCurName(StringUtil.nvl(currencyMap.containsKey(newCondition.getCurCode()) ? currencyMap.get(newCondition.getCurCode()).getMadName() : null, "人民币"));
                }
                newCondition.getQryItems().add(item);
            }
            // A row that produces the same query items as an earlier row is skipped, so each
            // combination is printed once. The comparison uses the lists' equals.
            for (List<ReportQueryItem> assembledData : assembledList) {
                if (assembledData.equals(newCondition.getQryItems())) {
                    continue nextMapLoop;
                }
            }
            assembledList.add(newCondition.getQryItems());
            conditionList.add(newCondition);
        }

        return conditionList;
    }

    private CheckMsg buildQuerySql(List<GalBookPrintTectonicVO> bookPrintTectonicList, GalPrintSchemeVO galPrintSchemeVO) {
        CheckMsg checkMsg = CheckMsg.success();
        GalBookPrintSettingVO bookPrintSetting = galPrintSchemeVO.getBookPrintParam().getBookPrintSetting();
        List<GalBookPrintTectonicVO> notColumnAcitems = getNotColumnAcitem(bookPrintTectonicList);
        boolean isPrintCurrency = GalReportUtil.isPrintCurrencyByPrintSetting(bookPrintSetting);
        // With currency printing, aux rows need a nonzero currency amount, and balance rows need a
        // nonzero debit or credit currency amount.
        String sqlCurrencyForAux = isPrintCurrency ? " AND CUR_AMT IS NOT NULL AND CUR_AMT <> 0 " : "";
        String sqlCurrencyForBalance = isPrintCurrency ? " AND (CURDR_AMT IS NOT NULL OR CURCR_AMT IS NOT NULL) AND (CURDR_AMT <> 0 OR CURCR_AMT <> 0) " : "";
        String acitemStr = getAcitemsCodesStr(notColumnAcitems, isPrintCurrency);
        StringBuffer stringBuffer = new StringBuffer();
        // Aux rows within the date range are unioned with balance rows of VOU_KIND B that have a
        // nonzero amount. Values go through escapeSqlValue and column names through
        // toCodeColumnName. The same column list is used in select, group by and order by.
        stringBuffer
                .append(" select ").append(acitemStr).append(" FROM GAL_VOU_AUX WHERE 1=1")
                .append(getTerm("AGY_CODE", galPrintSchemeVO.getAgyCode()))
                .append(StringUtil.isEmpty(galPrintSchemeVO.getMofDivCode()) ? "" : getTerm("MOF_DIV_CODE", galPrintSchemeVO.getMofDivCode()))
                .append(StringUtil.isEmpty(galPrintSchemeVO.getTenantId()) ? "" : getTerm("TENANT_ID", galPrintSchemeVO.getTenantId()))
                .append(getTerm("FISCAL", galPrintSchemeVO.getFiscal().toString()))
                .append(getTerm("ACB_CODE", galPrintSchemeVO.getAcbCode()))
                .append(" AND VOU_DATE >= '" + escapeSqlValue(bookPrintSetting.getStartDate()) + "'")
                .append(" AND VOU_DATE <= '" + escapeSqlValue(bookPrintSetting.getEndDate()) + "'")
                .append(sqlCurrencyForAux)
                .append(" group by ").append(acitemStr)
                .append(" UNION ")
                .append("select ").append(acitemStr).append(" FROM GAL_BALANCE WHERE 1=1")
                .append(getTerm("AGY_CODE", galPrintSchemeVO.getAgyCode()))
                .append(StringUtil.isEmpty(galPrintSchemeVO.getMofDivCode()) ? "" : getTerm("MOF_DIV_CODE", galPrintSchemeVO.getMofDivCode()))
                .append(StringUtil.isEmpty(galPrintSchemeVO.getTenantId()) ? "" : getTerm("TENANT_ID", galPrintSchemeVO.getTenantId()))
                .append(getTerm("FISCAL", galPrintSchemeVO.getFiscal().toString()))
                .append(getTerm("ACB_CODE", galPrintSchemeVO.getAcbCode()))
                .append(getTerm("VOU_KIND", "B"))
                .append(" AND (DR_AMT <> 0 OR CR_AMT <> 0) ")
                .append(sqlCurrencyForBalance)
                .append(" group by ").append(acitemStr)
                .append(" order by ").append(acitemStr);
        checkMsg.setData(stringBuffer.toString());
        return checkMsg;
    }

    /**
     * Builds an equality term on a quoted, escaped value. A null value becomes the text 'null'.
     */
    private String getTerm(String collunmName, String value) {
        return " and " + collunmName + " = '" + escapeSqlValue(value) + "'";
    }

    // 转义字符串字面量中的单引号
    private String escapeSqlValue(Object value) {
        // Doubles each single quote, so a'b becomes a''b.
        return String.valueOf(value).replace("'", "''");
    }

    private List<GalBookPrintTectonicVO> getNotColumnAcitem(List<GalBookPrintTectonicVO> tectonicVOList) {
        if (!CollectionUtils.isEmpty(tectonicVOList)) {
            return tectonicVOList.stream()
                    .filter(galBookPrintTectonicVO -> galBookPrintTectonicVO.getIsInteriorItem() == 0)
                    .distinct()
                    .collect(Collectors.toList());
        }
        // Returns null, not an empty list, when there are no items. getAcitemsCodesStr accepts
        // null.
        return null;
    }

    /**
     * Produces, for example, "ACO_CODE,DEPT_CODE,CUR_CODE" for one grouping item with currency
     * printed. ACO_CODE is always first.
     */
    private String getAcitemsCodesStr(List<GalBookPrintTectonicVO> notColumnAcitem, boolean isPrintCurrency) {
        List<String> acitemCodeList = new ArrayList<>();
        acitemCodeList.add("ACO_CODE");
        if (!CollectionUtils.isEmpty(notColumnAcitem)) {
            for (GalBookPrintTectonicVO tectonicVO : notColumnAcitem) {
                acitemCodeList.add(toCodeColumnName(tectonicVO.getMadCode()));
            }
        }
        if (isPrintCurrency) {
            acitemCodeList.add("CUR_CODE");
        }
        return String.join(",", acitemCodeList);
    }

    // 要素编码拼接为列名，只允许字母、数字和下划线
    private String toCodeColumnName(String madCode) {
        // A null code becomes "NULL_CODE". Character.isLetterOrDigit also accepts non-ASCII
        // letters. The thrown exception ends the print task as FAILED.
        String column = String.valueOf(madCode).toUpperCase() + "_CODE";
        for (char c : column.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && c != '_') {
                throw new IllegalArgumentException("账簿打印要素编码不合法：" + madCode);
            }
        }
        return column;
    }

    private List<ReportQueryItem> getAcoQryItems(GalBookPrintAcoVO aco, boolean isPrintFName, GalPrintSchemeVO galPrintSchemeVO) {
        List<ReportQueryItem> queryItems = new ArrayList<>();
        ReportQueryItem item = new ReportQueryItem();
        item.setItemDir("dr");
        item.setIsColumn(0);
        item.setIsGradSum(1);
        item.setIsShowCode(1);
        item.setIsShowFullName(1);
        item.setItemPos("column");
        item.setItemType("ACO");
        item.setItems(buildItems(aco, isPrintFName, galPrintSchemeVO));
        queryItems.add(item);
        return queryItems;
    }

    /**
     * Falls back to the short name, with a log entry, when the full name is requested but empty.
     * savePrintDetail reads acoCodeName.
     */
    private List<Map<String, Object>> buildItems(GalBookPrintAcoVO aco, boolean isPrintFName, GalPrintSchemeVO galPrintSchemeVO) {
        List<Map<String, Object>> items = new ArrayList<>();
        HashMap<String, Object> itemsMap = new HashMap<>();
        itemsMap.put("code", aco.getMadCode());
        if (isPrintFName) {
            if (StringUtils.isEmpty(aco.getMadFName())) {
                log.error(String.format("年度 %s, 单位 [%s] %s, 账套 [%s] %s ,科目:[%s] %s -------->> 科目全称为空;",
                        galPrintSchemeVO.getFiscal(),
                        galPrintSchemeVO.getAgyCode(),
                        galPrintSchemeVO.getAgyName(),
                        galPrintSchemeVO.getAcbCode(),
                        galPrintSchemeVO.getAcbName(),
                        aco.getMadCode(),
                        aco.getMadName()));
                itemsMap.put("name", aco.getMadName());
            } else {
                itemsMap.put("name", aco.getMadFName());
            }
        } else {
            itemsMap.put("name", aco.getMadName());
        }
        itemsMap.put("acoCodeName", GalReportUtil.formatCodeNameItem(itemsMap.get("code"), itemsMap.get("name")));
        items.add(itemsMap);
        return items;
    }

    /**
     * getAcitemName reads acitemName to build the detail record's item name.
     */
    private List<Map<String, Object>> buildItems(MadCommon common, boolean isPrintFName) {
        List<Map<String, Object>> items = new ArrayList<>();
        HashMap<String, Object> itemsMap = new HashMap<>();
        itemsMap.put("code", common.getMadCode());
        if (isPrintFName) {
            itemsMap.put("name", common.getMadFname());
        } else {
            itemsMap.put("name", common.getMadName());
        }
        itemsMap.put("acitemName", GalReportUtil.formatCodeNameItem(itemsMap.get("code"), itemsMap.get("name")));
        items.add(itemsMap);
        return items;
    }

    /**
     * 前缀科目页数合并
     */
    private List<GalPrintDetail> countPreAcoPages(List<GalPrintDetail> galPrintDetails,
                                                  List<Map<String, Object>> pageCountMapList) {
        // Page counts for the same key are summed across all maps; {A:2} and {A:3} give A=5.
        Map<String, Integer> resultMap = new HashMap<>();
        for (Map pageCounts : pageCountMapList) {
            Iterator keyIter = pageCounts.keySet().iterator();
            while (keyIter.hasNext()) {
                String key = (String) keyIter.next();
                if (!resultMap.containsKey(key)) {
                    resultMap.put(key, Integer.parseInt(pageCounts.get(key).toString()));
                    continue;
                }
                int pages = Integer.parseInt(resultMap.get(key).toString()) + Integer.parseInt(pageCounts.get(key).toString());
                resultMap.put(key, pages);
            }
        }

        List<GalPrintDetail> resList = new ArrayList<>();
        String preGroupItem = "";
        for (GalPrintDetail galPrintDetail : galPrintDetails) {
            String groupItem = galPrintDetail.getGroupItem();
            Iterator<String> iterator = resultMap.keySet().iterator();
            // Only consecutive details with the same group item are skipped, so the first of each
            // run keeps the summed count. A detail whose group item has no summed count is left
            // out.
            if (preGroupItem.equals(groupItem)) {continue;}

            while (iterator.hasNext()) {
                String key = iterator.next();
                int count = resultMap.get(key);
                if (key.equals(groupItem)) {
                    galPrintDetail.setPageCount(count);
                    resList.add(galPrintDetail);
                    preGroupItem = groupItem;
                    break;
                }
            }
        }
        return resList;
    }
}
