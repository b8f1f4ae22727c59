/*
 * Builds auxiliary-ledger print jobs for a print scheme in the background. Each auxiliary record
 * of the scheme becomes a ReportCondition; when currencies print as separate columns, each of its
 * currencies becomes one. One GalPrintDetail row is stored per condition, then journal data is
 * fetched for each condition in turn. Fetched rows are stamped with grouping labels, counted into
 * pages, and saved through the book print store in batches that share one auxiliary code. Detail
 * rows are found again by scheme id, auxiliary code and the key from getGroupAcitem, so that key
 * must be built the same way at insert and at lookup.
 */
package com.soldanix.gal.service.print;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.api.print.IGalPrintTaskService;
import com.soldanix.gal.api.report.IGalReportDataProxy;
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
import com.soldanix.gal.vo.print.GalBookPrintAuxVO;
import com.soldanix.gal.vo.print.GalBookPrintSettingVO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Collectors;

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

/**
 * 账簿打印
 * 
 */
@Indexed
@Service
public class GalReportBatchPrintForAuxService {

    private static final Logger log = LoggerFactory.getLogger(GalReportBatchPrintForAuxService.class);

    @Autowired
    private GalPrintDetailService galPrintDetailService;
    @Autowired
    private IGalReportDataProxy galReportDataProxy;

    /**
     * Pool of five threads shared by every call on this bean. getReportData submits one fetch and
     * waits on it at once, so a single run uses one thread at a time, while parallel async runs
     * compete for the five threads.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);
    @Autowired
    IGalBookPrintStoreService iGalBookPrintStoreService;
    @Autowired
    IGalPrintTaskService galPrintTaskService;
    @Autowired
    IGalPrintSchemeService galPrintSchemeService;
    @Autowired
    IMadCurrencyService currencyService;

    /**
     * Entry point for a print task. A failed parameter check only logs and returns, leaving the
     * task status as it was. An empty condition list marks the task FAILED. Any exception from
     * building conditions, saving details or fetching data reaches the catch below and also marks
     * it FAILED, while details and files written before the failure stay in place.
     */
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
            /** 1. 构建全部查询条件 */
            List<ReportCondition> allConditions = buildAllCondition(galPrintSchemeVO);
            String taskStatus;
            if (CollectionUtils.isEmpty(allConditions)) {
                log.error("账薄打印异常：构建全部查询条件为空");
                taskStatus = GalPrintdataEnum.taskStatus.FAILED.getCode();
            } else { // 只有查询条件不为空时才插入数据，否则只更新表头
               /**
                 * 1. GalPrintDetail 保存
                 * 2. GalPrintData 获取数据
                 *  3.完成状态刷新到表头
                 */
                // 2. GalPrintDetail 保存
                savePrintDetail(allConditions, galPrintSchemeVO);

                // 3. GalPrintData 获取数据
                getPrintData(allConditions, galPrintSchemeVO);
                // Reached only when both steps returned without throwing; a failure in either
                // jumps to the catch, which writes FAILED instead.
                taskStatus = GalPrintdataEnum.taskStatus.FINISHED.getCode();
            }
            // 4. 完成状态刷新到表头
            galPrintTaskService.updateStatusById(taskId, taskStatus);
            watch.stop();
            if (GalPrintdataEnum.taskStatus.FINISHED.getCode().equals(taskStatus)) {
                log.error(String.format("单位:[%s] %s,创建账薄打印实际消耗时间: %d ms, 方案id:%s, 方案名称:%s", galPrintSchemeVO.getAgyCode(), galPrintSchemeVO.getAgyName(), watch.getTotalTimeMillis(), galPrintSchemeVO.getSchmId(), galPrintSchemeVO.getSchemeName()));
            }
        } catch (Exception e) {
            log.error("打印任务异步创建失败", e);
            // Also reached when buildAllCondition throws, for example on two currencies with the
            // same code in Collectors.toMap or on a failed clone.
            galPrintTaskService.updateStatusById(taskId, GalPrintdataEnum.taskStatus.FAILED.getCode());
        }
    }

    /**
     * Creates one detail per condition. The acitemGroup stored here is the key updatePageInfo and
     * updatePirintDetailStartPage later use, together with scheme id and auxiliary code, to find
     * this row again.
     */
    private void savePrintDetail(List<ReportCondition> allConditions, GalPrintSchemeVO galPrintSchemeVO) {
        if (!CollectionUtils.isEmpty(allConditions)) {
            List<GalPrintDetail> galPrintDetails = new ArrayList<>();
            for (ReportCondition condition : allConditions) {
                String acitemGroup = getGroupAcitem(condition);
                String acitemName = getAcitemName(condition);
                GalPrintDetail galPrintDetail = new GalPrintDetail();
                // copyProperties runs first so the per-condition fields set afterwards win over
                // any same-named scheme properties.
                BeanUtils.copyProperties(galPrintSchemeVO,galPrintDetail);
                galPrintDetail.setDetailId(StringUtil.getUUID());
                galPrintDetail.setAcoCode(GalReportUtil.buildAuxCode(condition));
                galPrintDetail.setAcoName(GalReportUtil.buildAuxName(condition));
                galPrintDetail.setAcitemGroup(acitemGroup);
                galPrintDetail.setAcitemName(acitemName);
                galPrintDetails.add(galPrintDetail);
            }
            // Inserts in chunks of at most 998 rows; for example 2,500 details become batches of
            // 998, 998 and 504.
            List<List<GalPrintDetail>> partition = Lists.partition(galPrintDetails, 998);
            for (List<GalPrintDetail> detailList : partition) {
                galPrintDetailService.batchInsert(detailList);
            }
        }
    }

    /**
     * Builds the group key by concatenating, in qryItems order, the formatted code and name of the
     * first entry of every row item (isColumn 0) that is not the ACO column item. With currency
     * printing on, "/code/name" of the condition's currency is appended, defaulting to RMB and
     * 人民币. Currency copies of one auxiliary record with different codes therefore get different
     * keys.
     */
    public String getGroupAcitem(ReportCondition condition) {
        String acitemGroup = "";
        List<ReportQueryItem> qryItems = condition.getQryItems();
        for (ReportQueryItem item : qryItems) {
            if (!"ACO".equals(item.getItemType())) {
                if (item.getIsColumn() == 0) {
                    acitemGroup += GalReportUtil.formatCodeNameItem(item.getItems().get(0).get("code"), item.getItems().get(0).get("name"));
                }
            }
        }
        if (GalReportUtil.isPrintCurrencyByCondition(condition)) {
            acitemGroup = acitemGroup + "/" + StringUtil.nvl(condition.getCurCode(), "RMB") + "/" + StringUtil.nvl(condition.getCurName(), "人民币");
        }
        return acitemGroup;
    }

    /**
     * Same walk as getGroupAcitem, but over pureCode and pureName, which buildItems always fills
     * from the short names, and with no currency suffix.
     */
    public String getPureGroupAcitem(ReportCondition condition) {
        String acitemGroup = "";
        List<ReportQueryItem> qryItems = condition.getQryItems();
        for (ReportQueryItem item : qryItems) {
            if (!"ACO".equals(item.getItemType())) {
                if (item.getIsColumn() == 0) {
                    acitemGroup += GalReportUtil.formatCodeNameItem(item.getItems().get(0).get("pureCode"), item.getItems().get(0).get("pureName"));
                }
            }
        }
        return acitemGroup;
    }

    /**
     * Concatenates the raw name of each row item with no formatting or separator, then adds only
     * the currency name when currency printing applies. buildGroupItem uses it as the display name
     * when codes are not printed.
     */
    public String getGroupNameAcitem(ReportCondition condition) {
        String acitemGroup = "";
        List<ReportQueryItem> qryItems = condition.getQryItems();
        for (ReportQueryItem item : qryItems) {
            if (!"ACO".equals(item.getItemType())) {
                if (item.getIsColumn() == 0) {
                    acitemGroup += item.getItems().get(0).get("name");
                }
            }
        }
        if (GalReportUtil.isPrintCurrencyByCondition(condition)) {
            acitemGroup = acitemGroup + "/" + StringUtil.nvl(condition.getCurName(), "人民币");
        }
        return acitemGroup;
    }


    /**
     * Concatenates the codeName entry that buildItems prepared for each row item, plus the same
     * currency suffix as getGroupAcitem. The result is saved as the detail's acitemName label.
     */
    private String getAcitemName(ReportCondition condition) {
        String acitemName = "";
        List<ReportQueryItem> qryItems = condition.getQryItems();
        for (ReportQueryItem item : qryItems) {
            if (!"ACO".equals(item.getItemType())) {
                if (item.getIsColumn() == 0) {
                    acitemName += item.getItems().get(0).get("codeName");
                }
            }
        }
        if (GalReportUtil.isPrintCurrencyByCondition(condition)) {
            acitemName = acitemName + "/" + StringUtil.nvl(condition.getCurCode(), "RMB") + "/" + StringUtil.nvl(condition.getCurName(), "人民币");
        }
        return acitemName;
    }

    /**
     * Order matters: getReportData sets each detail's page count, and updatePirintDetailStartPage
     * then sums those counts, so swapping the calls would read counts not yet written.
     */
    private void getPrintData(List<ReportCondition> allConditions, GalPrintSchemeVO galPrintSchemeVO) {
        // 1.获取报表数据
        getReportData(allConditions, galPrintSchemeVO);
        // 更新打印明细的开始页
        updatePirintDetailStartPage(galPrintSchemeVO, allConditions);
    }

    /**
     * Assigns running start pages in condition order. Each found detail starts at the current
     * counter, which then grows by its page count, so counts 3, 2 and 4 give starts 1, 4 and 6.
     * Details that updatePageInfo deleted for empty data are not found and consume no pages; when
     * several details match, only the first is used.
     */
    private void updatePirintDetailStartPage(GalPrintSchemeVO galPrintSchemeVO, List<ReportCondition> allConditions) {
        int startPage = 1;
        int len = allConditions.size();
        for (int i = 0; i < len; i++) {
            ReportCondition condition = allConditions.get(i);
            String groupAcitem = getGroupAcitem(condition);
            GalPrintDetail galPrintDetail = new GalPrintDetail();
            galPrintDetail.setSchmId(galPrintSchemeVO.getSchmId());
            galPrintDetail.setAcoCode(GalReportUtil.buildAuxCode(condition));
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

    /**
     * Fetches and stores data one condition at a time, grouping consecutive conditions by
     * auxiliary code. Rows are buffered in currentAcoReportData while the code repeats and saved
     * when it changes or at the end. For codes A, A, B, C, the A group is saved with two entries
     * at i=2; at i=3, B is saved with one entry, then C with one. Any failure is rethrown, which
     * stops the loop and leaves earlier saves in place.
     */
    private void getReportData(List<ReportCondition> allConditions, GalPrintSchemeVO galPrintSchemeVO) {
        // 获取该方案下面所有辅助项记录
        List<GalBookPrintAuxVO> bookPrintAuxList = galPrintSchemeVO.getBookPrintParam().getBookPrintAuxList();
        // Needs at least one condition; the caller only comes here with a non-empty list. madCode
        // holds the auxiliary code of the group currently buffered.
        String madCode = GalReportUtil.buildAuxCode(allConditions.get(0));
        List<ReportPrintData> currentAcoReportData = new ArrayList<>();
        int len = allConditions.size();
        for (int i = 0; i < len; i++) {
            ReportCondition condition = allConditions.get(i);
            // 3.获取报表列表的数据
            try {
                getBookPrintAuxVOByCondition(condition);
                String currentAuxCode = GalReportUtil.buildAuxCode(condition);

                // 1.1 查询条件转化类型
                condition.setRptType("GAL_RPT_JOURNAL");
                //多线程获取分片数据(获取报表数据)
                Callable myCallable = () -> {
                   // The pool thread reads the condition. That is why rptType is switched to the
                   // journal type before submitting and switched back only after get returns.
                   return galReportDataProxy.getReportData(condition);
                };
                String startTime = DateUtil.nowTime();

                Future<ReportData> future = fixedThreadPool.submit(myCallable);
                ReportData reportData;
                try {
                    // Blocks until the fetch finishes. An interrupted or failed fetch is logged
                    // with the auxiliary code and rethrown, and the outer catch wraps it again.
                    reportData = future.get();
                } catch (Exception e) {
                    log.error("账簿打印异常获取账表数据失败科目编码-：" + currentAuxCode, e);
                    throw new RuntimeException("账薄打印异常获取账表数据失败", e);
                }

                // 重新将查询编码修改为原来的编码
                condition.setRptType("GAL_RPT_AUXJOURNAL");
                // 2.构建报表渲染参数模型
                ReportPrintData reportPrintData = buildPrintData(reportData, condition, galPrintSchemeVO.getBookPrintParam().getBookPrintSetting());

                String endTime = DateUtil.nowTime();

                // 4.保存打印页码信息
                updatePageInfo(condition, galPrintSchemeVO, reportData, startTime, endTime);
                // 5. 以下是将生成的数据填充到文件中
                // 5.1 一个辅助项记录
                if (bookPrintAuxList.size() == 1) {
                    // With exactly one auxiliary record in the scheme, every iteration appends and
                    // saves the whole accumulated list under this condition's code. With currency
                    // copies, the saved list grows by one entry per condition.
                    currentAcoReportData.add(reportPrintData);
                    iGalBookPrintStoreService.saveIntoFile(galPrintSchemeVO, GalReportUtil.buildAuxCode(condition), currentAcoReportData);
                    // 5.2 多个辅助项记录
                } else {
                    // 5.3 当来到最后一个记录时，要么追加进去然后填充到文件中，要么就是直接填充到文件中
                    if (i == allConditions.size() - 1) {
                        // 5.3.1 最后一条记录还是属于同一类辅助项记录，直接追加到当前辅助项记录中，并填充到文件中
                        if (madCode.equals(currentAuxCode)) {
                            // 追加到报表数据列中
                            currentAcoReportData.add(reportPrintData);
                            iGalBookPrintStoreService.saveIntoFile(galPrintSchemeVO, currentAuxCode, currentAcoReportData);
                            // 5.3.2 当来到最后一个不是当前的辅助项记录，直接将之前的辅助项信息先填充到文件中，后将最后一个辅助项信息填充到文件中
                        } else {
                            // 填充之前缓存的辅助项记录
                            iGalBookPrintStoreService.saveIntoFile(galPrintSchemeVO, madCode, currentAcoReportData);
                            currentAcoReportData.clear();
                            // 填充当前的辅助项记录
                            currentAcoReportData.add(reportPrintData);
                            iGalBookPrintStoreService.saveIntoFile(galPrintSchemeVO, currentAuxCode, currentAcoReportData);
                        }
                        // 5.4 当没有来到最后一个辅助项记录时
                    } else {
                        // 5.4.1 当新来的辅助项记录是属于之前的一个，则直接追加
                        if (currentAuxCode.equals(madCode)) {
                            // 追加当前辅助项记录
                            currentAcoReportData.add(reportPrintData);
                            // 5.4.2 当新来的辅助项记录不属于之前的一个
                        } else {
                            // 5.4.2.1 先把上一个辅助项记录填充到文件中
                            iGalBookPrintStoreService.saveIntoFile(galPrintSchemeVO, madCode, currentAcoReportData);
                            // madCode is advanced only here, after the old group is saved; the
                            // last-iteration branch does not advance it because the loop ends
                            // there.
                            currentAcoReportData.clear();
                            // 5.4.2.2 再缓存新的辅助项记录
                            currentAcoReportData.add(reportPrintData);
                            // 5.4.2.3 将上一个辅助项记录换成新的辅助项记录
                            madCode = currentAuxCode;
                        }
                    }
                }
            } catch (Exception e) {
                // Logs the auxiliary code and group key of the failing condition, then rethrows so
                // getReportBatchPrintData marks the task FAILED.
                log.error("账簿打印异常->GalReportBatchPrintForAuxService->getReportData" + getBookPrintAuxVOByCondition(condition).getMadCode() + "---" + getGroupAcitem(condition), e);
                throw new RuntimeException("账薄打印异常获取账表数据失败", e);
            }

        }
    }

    /**
     * 构建报表渲染数据
     *
     * @param reportData
     * @param condition
     * @return
     */
    private ReportPrintData buildPrintData(ReportData reportData, ReportCondition condition, GalBookPrintSettingVO printSetting) {
        // The rows list is changed in place, in a fixed order. Group labels are stamped on the
        // fetched rows first, then the carry-forward and catenation helpers work on the list, and
        // descriptions are reassembled last. The result carries the auxiliary code and the
        // condition, whose rptType is back on the auxiliary journal type by now.
        String auxCode = GalReportUtil.buildAuxCode(condition);
        ReportPrintData reportPrintData = new ReportPrintData();
        //构建表体数据,数据就是上面的 tableData
        List tableData = (List) reportData.getTableData();

        //构建组合科目
        buildGroupItem(tableData, condition);
        //结转下年的处理
        GalReportUtil.insertJzNextYearData(tableData, printSetting, condition);
        //如果使用了年度累计，按年份分页
        GalReportUtil.insertCatenationRows(tableData, condition, printSetting);
        //重组摘要
        GalReportUtil.reassembleJournalDescpt(tableData);

        reportPrintData.setRows(tableData);
        reportPrintData.put("code", auxCode);
        reportPrintData.put("condition", condition);
        return reportPrintData;
    }


    /**
     * groupItem: 辅助项编码 + 辅助项名称 + 其他辅助项编码 + 其他辅助项名称
     * name: 辅助项名称 + 其他辅助项名称
     *
     * @param tableData
     * @param condition
     */
    private void buildGroupItem(List tableData, ReportCondition condition) {
        // Scans every query item and keeps the last one that is not ACO. Because buildColumnAcitem
        // appends the ACO item after the row items, this ends on the last row item.
        ReportQueryItem auxQureyItem = null;
        List<ReportQueryItem> qryItems = condition.getQryItems();
        if (!(CollectionUtils.isEmpty(qryItems))) {
            for (ReportQueryItem queryItem : qryItems) {
                if (!"ACO".equals(queryItem.getItemType())) {
                    auxQureyItem = queryItem;
                }
            }

            Map<String, Object> auxItem = auxQureyItem.getItems().get(0);
            String groupItem = getGroupAcitem(condition);

            String pureGroupItem = getPureGroupAcitem(condition);
            boolean printCode = condition.isPrintCode();


            String name;
            // When codes are printed, the display name is the full code-and-name group key;
            // otherwise only names are joined.
            if (printCode) {
                name = groupItem;
            } else {
                name = getGroupNameAcitem(condition);
            }

            // Every row map gets the same three labels, replacing any groupItem, name or
            // pureGroupItem values it already held.
            for (Object o : tableData) {
                Map map = (Map) o;
                map.put("groupItem", groupItem);
                map.put("name", name);
                map.put("pureGroupItem", pureGroupItem);
            }
        }
    }


    /**
     * 保存打印页码信息
     *
     * @param condition
     * @param galPrintSchemeVO
     * @param reportData
     */
    private void updatePageInfo(ReportCondition condition, GalPrintSchemeVO galPrintSchemeVO, ReportData reportData, String startTime, String endTime) {
        // pageSize comes from the print settings as a string. A blank value means 25; a
        // non-numeric value makes parseInt throw, which fails the whole task through
        // getReportData's catch.
        String pageSizeStr = (String) galPrintSchemeVO.getBookPrintParam().getBookPrintSetting().getPrintSet().get("pageSize");
        int pageSize = StringUtil.isEmpty(pageSizeStr) ? 25 : Integer.parseInt(pageSizeStr);
        String groupAcitem = getGroupAcitem(condition);
        List tableDataList = (List) reportData.getTableData();
        int rowListSize = tableDataList.size();
        // Rounds up: 51 rows at 25 per page gives 2.04, so 3 pages. Zero rows gives 0, but that
        // case deletes the detail below.
        Double pageCount = Math.ceil(NumberTools.divide(rowListSize, pageSize).doubleValue());
        GalPrintDetail galPrintDetail = new GalPrintDetail();
        galPrintDetail.setSchmId(galPrintSchemeVO.getSchmId());
        galPrintDetail.setAcoCode(GalReportUtil.buildAuxCode(condition));
        galPrintDetail.setAcitemGroup(groupAcitem);
        // Looks up the detail inserted by savePrintDetail using the same scheme id, auxiliary code
        // and group key; if none matches, nothing is updated or deleted.
        List<GalPrintDetail> galPrintDetailList = galPrintDetailService.select(galPrintDetail);
        if (!CollectionUtils.isEmpty(galPrintDetailList)) {
            GalPrintDetail currentDetail = galPrintDetailList.get(0);
            // 当数据为空时，直接删除该行信息，不再需要该页码信息
            if (CollectionUtils.isEmpty(tableDataList)) {
                galPrintDetailService.delete(currentDetail);
            } else {
                currentDetail.setPageCount(pageCount.intValue());
                // startTime is taken before the query and endTime after the print data is built, so this
                // span covers fetch plus rendering preparation.
                currentDetail.setStartTime(startTime);
                currentDetail.setEndTime(endTime);
                galPrintDetailService.update(currentDetail);
            }
        }
    }

    /**
     * 根据ReportCondition获取GalBookPrintAuxVO
     *
     * @param condition
     * @return GalBookPrintAuxVO
     */
    protected GalBookPrintAuxVO getBookPrintAuxVOByCondition(ReportCondition condition) {
        // Returns the code and name from the first entry of the first non-ACO query item, using
        // the code as name when the name is null. An empty condition, or one holding only ACO
        // items, yields a VO with no code set.
        GalBookPrintAuxVO galBookPrintAuxVO = new GalBookPrintAuxVO();
        if (!ObjectUtils.isEmpty(condition)) {
            List<ReportQueryItem> qryItems = condition.getQryItems();
            for (ReportQueryItem item : qryItems) {
                // 找的是非科目类型
                if (!"ACO".equals(item.getItemType())) {
                    Map<String, Object> map = item.getItems().get(0);
                    galBookPrintAuxVO.setMadCode(map.get("code").toString());
                    galBookPrintAuxVO.setMadName(map.get("name") != null ? map.get("name").toString() : map.get("code").toString());
                    return galBookPrintAuxVO;
                }
            }
        }
        return galBookPrintAuxVO;
    }

    /**
     * 构建所有的查询条件
     *
     * @param galPrintSchemeVO
     * @return
     */
    private List<ReportCondition> buildAllCondition(GalPrintSchemeVO galPrintSchemeVO) throws CloneNotSupportedException {

        // An empty scheme yields an empty list, which the caller turns into a FAILED task.
        List<ReportCondition> conditionList = new ArrayList<>();
        if (ObjectUtils.isEmpty(galPrintSchemeVO)) {
            log.error("账簿打印参数错误");
            return conditionList;
        }
        //要处理的辅助项列表
        List<GalBookPrintAuxVO> auxList = galPrintSchemeVO.getBookPrintParam().getBookPrintAuxList();

        MadCurrency currency = new MadCurrency();
        currency.setFiscal(galPrintSchemeVO.getFiscal());
        currency.setAgyCode("*");
        currency.setMofDivCode(galPrintSchemeVO.getMofDivCode());
        currency.setTenantId(galPrintSchemeVO.getTenantId());
        // Loads the currencies for the scheme's fiscal year, division and tenant with agency code
        // "*", keyed by madCode. Collectors.toMap throws IllegalStateException if two currencies
        // share a code.
        List<MadCurrency> madCurrencies = currencyService.currencyList(currency);
        Map<String, MadCurrency> currencyMap = madCurrencies.stream().collect(Collectors.toMap(MadCurrency::getMadCode, madCurrency -> madCurrency));

        // 判断是否独立币种分列，独立币种分列单独处理查询条件，一个辅助项会变成独立币种分列的数量，多币种无独立币种分列只出一套账在
        boolean isCurrency = GalReportUtil.isPrintCurrencyByPrintSetting(galPrintSchemeVO.getBookPrintParam().getBookPrintSetting());
        //构建查询列数据
        for (GalBookPrintAuxVO aux : auxList) {
            // Each auxiliary record gives one base condition: shared parameters first, then its
            // row items, then the ACO column item. buildColumnAcitem adds the ACO item through
            // getQryItems, so it must run after setQryItems.
            List<GalBookPrintAcoVO> currentColumnAcoList = aux.getPrintAcos();
            ReportCondition condition = new ReportCondition();
            //构建基础属性
            GalReportUtil.buildConditionParam(galPrintSchemeVO, condition);
            //构建表头行科目
            condition.setQryItems(getAuxQryItems(aux, condition.isPrintFullName()));
            //构建表头列科目
            buildColumnAcitem(condition, currentColumnAcoList);

            // 判断是否独立币种分列，独立币种按币种构建查询条件
            if (isCurrency) {
                // With separate currency columns, one auxiliary record expands into one condition
                // per currency, added consecutively in curCodes order.
                conditionList.addAll(buildCurrencyCondition(aux, condition, currencyMap));
            } else {
                conditionList.add(condition);
            }
        }
        return conditionList;
    }

    /**
     * An empty curCodes list keeps the original condition and labels it RMB and 人民币. Otherwise
     * each code gets its own copy made from condition.clone() through BeanUtils.copyProperties. A
     * code missing from currencyMap still gets a condition but is named 人民币; for curCodes USD and
     * EUR with only USD in the map, the names are USD's madName and 人民币.
     */
    private List<ReportCondition> buildCurrencyCondition(GalBookPrintAuxVO aux, ReportCondition condition, Map<String, MadCurrency> currencyMap) throws CloneNotSupportedException {
        List<ReportCondition> conditions = new ArrayList<>();
        // 获取币种
        List<String> curCodes = aux.getCurCodes();
        if (CollectionUtils.isEmpty(curCodes)) {
            // 币种编码为空默认人民币
            condition.setCurCode("RMB");
            condition.setCurName("人民币");
            conditions.add(condition);
        } else {
            for (String curCode : curCodes) {
                ReportCondition newCondition = new ReportCondition();
                BeanUtils.copyProperties(condition.clone(), newCondition);
                newCondition.setCurCode(StringUtil.nvl(curCode,"RMB"));
                newCondition.setCurName(StringUtil.nvl(currencyMap.get(curCode) == null ? null : currencyMap.get(curCode).getMadName(),"人民币"));
                conditions.add(newCondition);
            }
        }
        return conditions;
    }

    /**
     * Builds the single column item of type ACO (isColumn 1), listing one code per print account,
     * and appends it to the condition's existing qryItems list, which must already be set.
     */
    private void buildColumnAcitem(ReportCondition condition, List<GalBookPrintAcoVO> currentColumnAcoList) {
        ReportQueryItem item = new ReportQueryItem();
        item.setItemDir("dr");
        item.setIsColumn(1);
        item.setIsGradSum(1);
        item.setIsShowCode(1);
        item.setIsShowFullName(1);
        item.setItemPos("column");
        item.setItemType("ACO");
        item.setItems(buildItems(currentColumnAcoList));
        condition.getQryItems().add(item);
    }


    /**
     * 获取除科目类型外其他辅助项查询条件
     * QueryItems 表示的是多个辅助项查询条件
     *
     * @param aux
     * @return
     */
    private List<ReportQueryItem> getAuxQryItems(GalBookPrintAuxVO aux, boolean isPrintFName) {
        // One row item (isColumn 0) per acitem code, typed by that code. Index i also selects the
        // matching entry in the aux record's madCodes, madNames and madFNames, so those lists must
        // be at least as long as acitemCodes.
        List<ReportQueryItem> queryItems = new ArrayList<>();
        for (int i = 0; i < aux.getAcitemCodes().size(); i++) {
            ReportQueryItem item = new ReportQueryItem();
            item.setItemDir("dr");
            item.setIsColumn(0);
            item.setIsGradSum(1);
            item.setIsShowCode(1);
            item.setIsShowFullName(1);
            item.setItemPos("column");
            item.setItemType(aux.getAcitemCodes().get(i));
            //构建辅助项条件列表
            item.setItems(buildItems(aux, isPrintFName, i));
            queryItems.add(item);
        }
        return queryItems;
    }

    /**
     * 构建每一个辅助项条件详细属性
     * 看ReportQueryItem
     * 看ReportCondition
     *
     * @param aux
     * @param isPrintFName
     * @param i
     * @return
     */
    private List<Map<String, Object>> buildItems(GalBookPrintAuxVO aux, boolean isPrintFName, int i) {
        // Holds a single entry map. name is the full name only when isPrintFName is set and that
        // full name is not empty; otherwise it is the short name. pureCode and pureName always
        // carry the short values, which getPureGroupAcitem reads.
        List<Map<String, Object>> items = new ArrayList<>();
        HashMap<String, Object> itemsMap = new HashMap<>();
        itemsMap.put("code", aux.getMadCodes().get(i));
        if (isPrintFName) {
            itemsMap.put("name", aux.getMadFNames().get(i));
        }
        if (ObjectUtils.isEmpty(itemsMap.get("name"))) {
            itemsMap.put("name", aux.getMadNames().get(i));
        }
        itemsMap.put("codeName", GalReportUtil.formatCodeNameItem(itemsMap.get("code"), itemsMap.get("name")));
        itemsMap.put("pureCode", aux.getMadCodes().get(i));
        itemsMap.put("pureName", aux.getMadNames().get(i));
        items.add(itemsMap);
        return items;
    }

    /**
     * 专门给ACO 构建条件，构建方法和其他的不同
     *
     * @param acos
     * @return
     */
    private List<Map<String, Object>> buildItems(List<GalBookPrintAcoVO> acos) {
        //一个 Map 对应一列
        List<Map<String, Object>> items = new ArrayList<>();
        // ACO entries carry only a code, one map per account in the given order; the group and
        // name builders skip the ACO item entirely.
        for (GalBookPrintAcoVO aco : acos) {
            HashMap<String, Object> itemsMap = new HashMap<>();
            itemsMap.put("code", aco.getMadCode());
            items.add(itemsMap);
        }
        return items;
    }
}
