/*
 * Works out a year-end status code for each requested pac type and keeps a stored "predata" copy
 * of each type's out-rule report rows, so that later status checks can reuse them.
 * getAsyncYearEndStatus runs getYearEndPacTypeStatus for every task in a parallel stream and
 * caches the combined map in "gal_pac_yearend" under the task id. The status depends on generated
 * vouchers and on the end balances from getPrepareOutList. getPrepareOutList uses
 * isStartAsyncPrepare to compare the stored predata with the latest voucher and type modified
 * times. When the stored rows are stale, it can hand executeAysncPrepare to the internal pool,
 * which rewrites that type's predata rows.
 */
package com.soldanix.gal.service.pac;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.pac.PacYearEndQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.data.report.PacReportDataService;
import com.soldanix.gal.service.pac.internal.IGalPacPredataService;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.service.pac.util.PacRuleUtil;
import com.soldanix.gal.vo.pac.GalPacPredataVO;
import com.soldanix.gal.vo.pac.GalPacRuleVO;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareVoucherVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.util.DateUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

@Indexed
@Service
public class PacYearEndPredataService {

    private final static Logger log = LoggerFactory.getLogger(PacYearEndPredataService.class);


    @Autowired
    private PacReportDataService pacReportDataService;

    @Autowired
    private IGalPacTypeService iGalPacTypeService;

    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Autowired
    private IGalPacPredataService galPacPredataService;

    @Autowired
    private PacCommonServiceImpl pacCommonServiceImpl;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Ten core threads with an unbounded maximum and a 500-slot queue: extra threads are only
     * created once 500 tasks are already waiting.
     */
    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(10, Integer.MAX_VALUE, 30L,
            TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(500));

    {
        // Instance initializer: the 10 core threads also end after 30 idle seconds, so an idle
        // pool keeps no threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }

    /**
     * The result is UNFINISH when neither the type nor its parent type has a generated voucher. It
     * is FINISHED when the out list is non-empty and every end balance is zero, and FINISHING
     * otherwise. Example: balances 0, 0.00 and 5 give FINISHING, because compareTo ignores scale
     * (0.00 counts as zero) and 5 is non-zero.
     */
    private Integer getYearEndPacTypeStatus(PacQO pacQO, Boolean isInsertPredata) {
        GalPacTypeVO pacType;
        // Without an id, the QO is validated and the type is found from its code plus fiscal,
        // agency, account book, time type, division and tenant.
        if (ObjectUtils.isEmpty(pacQO.getPacTypeId())) {
            pacCommonServiceImpl.validQO(pacQO);
            pacType = pacCommonServiceImpl.getPacType(pacQO.getFiscal(), pacQO.getAgyCode(), pacQO.getAcbCode(),
                    pacQO.getOccTimeType(), pacQO.getPacTypeCode(), pacQO.getMofDivCode(), pacQO.getTenantId());
        } else {
            pacType = pacCommonServiceImpl.getPacTypeById(pacQO.getPacTypeId());
            // Copies the found code into the QO and clears the id, so rule assembly and the
            // voucher query below see the code rather than the id.
            pacQO.setPacTypeCode(pacType.getPacTypeCode());
            pacQO.setPacTypeId(null);
        }
        //组装公式规则
        List<GalPacRuleVO> ruleList = pacCommonServiceImpl.getAssembledPacRuleList(pacQO);

        //校验公式,代码内已处理错误异常
        PacPrepareVoucherVO voucherPrepare = pacCommonServiceImpl.createVoucherPrepare(pacQO, ruleList, pacType);
        // Must run before the emptiness check below, since this step is what fills
        // generatedVouList.
        fillGeneratedVoucherInfo(pacQO, voucherPrepare, pacType);
        if (!CollectionUtils.isEmpty(voucherPrepare.getGeneratedVouList())) {
            List<PacPrepareRuleVO> prepareOutList = getPrepareOutList(pacQO, pacType, isInsertPredata);
            if (!CollectionUtils.isEmpty(prepareOutList)) {
                for (PacPrepareRuleVO pacPrepareRule : prepareOutList) {
                    if (BigDecimal.ZERO.compareTo(pacPrepareRule.getEndBalAmt()) != 0) {
                        return PacEnum.PacTypeStatus.FINISHING.getCode();
                    }
                }
                return PacEnum.PacTypeStatus.FINISHED.getCode();
            } else {
                return PacEnum.PacTypeStatus.FINISHING.getCode();
            }
        } else {
            return PacEnum.PacTypeStatus.UNFINISH.getCode();
        }

    }

    /**
     * Finds voucher heads whose bussModule is this type's code. If the type has a srcId whose
     * parent type also has vouchers, those vouchers are appended and the parent's id and code are
     * recorded on the QO. The list returned by the first selectVoucherHead call is changed in
     * place.
     */
    private void fillGeneratedVoucherInfo(PacQO pacQO, PacPrepareVoucherVO voucherPrepare, GalPacTypeVO pacType) {
        if (ObjectUtils.isEmpty(voucherPrepare) || ObjectUtils.isEmpty(pacQO)) {
            return;
        }
        VoucherQO voucherQO = VoucherQO.create(VoucherQO.class, pacQO.map(new String[]{"fiscal", "agyCode", "acbCode", "admCode"}));
        voucherQO.setBussModule(pacQO.getPacTypeCode());
        List<VoucherVO> pacVouchers = pacCommonServiceImpl.selectVoucherHead(voucherQO);
        if (!ObjectUtils.isEmpty(pacType.getSrcId())) {
            GalPacTypeVO parentPacType = iGalPacTypeService.getPacType(pacType.getSrcId());
            if (!ObjectUtils.isEmpty(parentPacType)) {
                // Reuses the same query, changing only bussModule, so the parent lookup uses the
                // same fiscal, agency, account book and adm filters.
                voucherQO.setBussModule(parentPacType.getPacTypeCode());
                List<VoucherVO> parentVouchers = pacCommonServiceImpl.selectVoucherHead(voucherQO);
                if (!CollectionUtils.isEmpty(parentVouchers)) {
                    pacQO.setParentPacTypeId(parentPacType.getPacTypeId());
                    pacQO.setParentPacTypeCode(parentPacType.getPacTypeCode());
                    pacVouchers.addAll(parentVouchers);
                }
            }
        }
        // When nothing is found, generatedVouList keeps whatever createVoucherPrepare set, which
        // decides UNFINISH in the caller.
        if (CollectionUtils.isEmpty(pacVouchers))
            return;
        // The type's own vouchers come before the appended parent ones, so the head fields come
        // from the type's own voucher whenever it has one.
        VoucherVO generatedVoucher = pacVouchers.get(0);
        voucherPrepare.setVouId(generatedVoucher.getVouId());
        voucherPrepare.setPerd(generatedVoucher.getPerd());
        voucherPrepare.setVouTypeCode(generatedVoucher.getVouTypeCode());
        voucherPrepare.setVouNo(generatedVoucher.getVouNo());
        voucherPrepare.setGeneratedVouList(pacVouchers);
    }
    /**
     * Each task gets a fresh PacQO that combines the request-level fiscal, agency and account book
     * with the task's own type fields. An exception from any task escapes the forEach and causes
     * LOAD_FAIL to be cached for the whole request, along with whatever entries were already
     * added.
     */
    @Async
    public void getAsyncYearEndStatus(PacYearEndQO pacYearEndQO, Boolean isInsertPredata) {

        Map queryResult = Maps.newHashMap();
        try {
            // Copy-on-write, because the parallel stream threads add to it concurrently; entries
            // appear in completion order, not request order.
            List<Map> pacYearEndStatusList = Lists.newCopyOnWriteArrayList();
            queryResult.put("requestTaskStatus", 0);
            queryResult.put("requestTaskResult", pacYearEndStatusList);
            List<PacQO> requestTaskList = pacYearEndQO.getYearEndTaskList();
            requestTaskList.parallelStream().forEach(pacQO -> {
                Map<String, Object> pacYearEndStatusMap = Maps.newHashMap();
                PacQO pacParams = new PacQO();
                pacParams.setFiscal(pacYearEndQO.getFiscal());
                pacParams.setAgyCode(pacYearEndQO.getAgyCode());
                pacParams.setAcbCode(pacYearEndQO.getAcbCode());
                pacParams.setOccTimeType(pacQO.getOccTimeType());
                pacParams.setBussTypeCode(pacQO.getBussTypeCode());
                pacParams.setPacTypeCode(pacQO.getPacTypeCode());
                pacParams.setPacTypeId(pacQO.getPacTypeId());
                Integer yearEndStatus = getYearEndPacTypeStatus(pacParams, isInsertPredata);
                pacYearEndStatusMap.put("pacTypeId", pacQO.getPacTypeId());
                pacYearEndStatusMap.put("pacTypeCode", pacQO.getPacTypeCode());
                pacYearEndStatusMap.put("pacTypeStatus", yearEndStatus);
                pacYearEndStatusList.add(pacYearEndStatusMap);
            });
            queryResult.put("requestTaskStatus", PacEnum.DataLoadStatus.LOADED.getCode());
            cacheManager.getCache("gal_pac_yearend").put(pacYearEndQO.getYearEndTaskId(), queryResult);
        } catch (Exception e) {
            log.error("异步获取年终规则状态失败：" + e.getMessage(), e);
            queryResult.put("requestTaskStatus", PacEnum.DataLoadStatus.LOAD_FAIL.getCode());
            cacheManager.getCache("gal_pac_yearend").put(pacYearEndQO.getYearEndTaskId(), queryResult);
        }
    }

    //多线程异步执行任务
    @Async
    public void executeAysncPrepare(PacQO pacQO, GalPacTypeVO pacType, List<PacReportDataAuxVO> reportData) {
        // Deletes every predata row of the type and then inserts a marker row with dataSeq 0. If
        // there is no voucher modified time, the marker is PREPARED and nothing else happens.
        // Otherwise the marker is PREPARING until getPrepareReportData has written the final rows.
        String vouModifiedTime = voucherQueryService.getMaxModifiedTime(VoucherQO.create(VoucherQO.class, pacQO.map(new String[]{"fiscal", "agyCode", "acbCode"})));
        //先清除该类型已有的预置数据
        this.galPacPredataService.deletePredata(GalPacPredataVO.create(GalPacPredataVO.class, pacType.map(new String[]{"pacTypeId"})));
        GalPacPredataVO galPacPredataVO = GalPacPredataVO.create(GalPacPredataVO.class, pacQO.map(new String[]{}));
        galPacPredataVO.setEntityId();
        galPacPredataVO.setPacTypeId(pacType.getPacTypeId());
        // Falls back to the created time when there is no modified time, which is the same rule
        // isStartAsyncPrepare compares against.
        galPacPredataVO.setPacTypeModifiedTime(ObjectUtils.isEmpty(pacType.getModifiedTime()) ? pacType.getCreatedTime() : pacType.getModifiedTime());
        galPacPredataVO.setPrepareCostMills(0);
        galPacPredataVO.setDataSeq(0);
        galPacPredataVO.setCreatedTime(DateUtil.nowTime());
        galPacPredataVO.setDrCr(1);
        if (ObjectUtils.isEmpty(vouModifiedTime)) {
            galPacPredataVO.setVouModifiedTime(DateUtil.nowTime());
            galPacPredataVO.setDataStatus(PacEnum.PacDataStatus.PREPARED.getCode());
            galPacPredataService.insertPredata(galPacPredataVO);
            return;
        }
        galPacPredataVO.setVouModifiedTime(vouModifiedTime);
        galPacPredataVO.setDataStatus(PacEnum.PacDataStatus.PREPARING.getCode());
        galPacPredataService.insertPredata(galPacPredataVO);
        Future<String> futureResult = null;
        getPrepareReportData(pacQO, pacType, reportData);
        // Removes only the PREPARING marker, by its dataId. If an exception occurs before this
        // line, the marker remains until the pool task's catch deletes all of the type's predata.
        galPacPredataService.deletePredata(GalPacPredataVO.create(GalPacPredataVO.class, galPacPredataVO.map(new String[]{"dataId"})));
    }

    /**
     * The StopWatch times only the report fetch, so the recorded cost is near zero when the caller
     * already supplied reportData. With voucher data and report rows, one FINISHED row is written
     * per report item. Otherwise a single PREPARED row is written.
     */
    private void getPrepareReportData(PacQO pacQO, GalPacTypeVO pacType, List<PacReportDataAuxVO> reportData) {
        StopWatch watch = new StopWatch();
        watch.start("pacYearEndPrepare-getReportData");
        if (CollectionUtils.isEmpty(reportData)) {
            //重新取规则、取数、处理方向规则
            reportData = getRuleOutAuxData(pacQO);
        }
        watch.stop();
        String vouModifiedTime = voucherQueryService.getMaxModifiedTime(VoucherQO.create(VoucherQO.class, pacQO.map(new String[]{"fiscal", "agyCode", "acbCode"})));
        String currentTime = DateUtil.nowTime();
        if (!ObjectUtils.isEmpty(vouModifiedTime) && !ObjectUtils.isEmpty(reportData)) {
            List<GalPacPredataVO> galPacPredataList = Lists.newCopyOnWriteArrayList();
            // Atomic, because the parallel stream assigns numbers concurrently; the numbers are
            // unique from 1 to n but do not follow reportData order.
            AtomicInteger dataSeq = new AtomicInteger(1);
            reportData.parallelStream().forEach(pacReportDataAuxVO -> {
                GalPacPredataVO galPacPredataVO1 = GalPacPredataVO.create(GalPacPredataVO.class, pacReportDataAuxVO.map(new String[]{}));
                galPacPredataVO1.setFiscal(pacQO.getFiscal());
                galPacPredataVO1.setEntityId();
                galPacPredataVO1.setPacTypeId(pacType.getPacTypeId());
                galPacPredataVO1.setDataStatus(PacEnum.PacDataStatus.FINISHED.getCode());
                galPacPredataVO1.setPacTypeModifiedTime(ObjectUtils.isEmpty(pacType.getModifiedTime()) ? pacType.getCreatedTime() : pacType.getModifiedTime());
                galPacPredataVO1.setVouModifiedTime(vouModifiedTime);
                galPacPredataVO1.setPrepareCostMills(Integer.valueOf(String.valueOf(watch.getLastTaskTimeMillis())));
                galPacPredataVO1.setDataSeq(dataSeq.getAndIncrement());
                // Turns the row's end balance sign into the drCr stored on the row.
                galPacPredataVO1.setDrCr(getEndDrCrByBalSign(pacReportDataAuxVO.getEndBalSign()));
                galPacPredataVO1.setCreatedTime(currentTime);
                galPacPredataList.add(galPacPredataVO1);
            });
            galPacPredataService.batchInsert(galPacPredataList);
        } else {
            // The lone PREPARED row means that, while the times stay unchanged, getPrepareOutList
            // returns an empty list, which getYearEndPacTypeStatus reports as FINISHING.
            GalPacPredataVO galPacPredataVO = GalPacPredataVO.create(GalPacPredataVO.class, pacQO.map(new String[]{}));
            galPacPredataVO.setEntityId();
            galPacPredataVO.setPacTypeId(pacType.getPacTypeId());
            galPacPredataVO.setDataStatus(PacEnum.PacDataStatus.PREPARED.getCode());
            galPacPredataVO.setPacTypeModifiedTime(ObjectUtils.isEmpty(pacType.getModifiedTime()) ? pacType.getCreatedTime() : pacType.getModifiedTime());
            galPacPredataVO.setVouModifiedTime(vouModifiedTime);
            galPacPredataVO.setPrepareCostMills(Integer.valueOf(String.valueOf(watch.getLastTaskTimeMillis())));
            galPacPredataVO.setDataSeq(0);
            galPacPredataVO.setDrCr(1);
            galPacPredataVO.setCreatedTime(currentTime);
            galPacPredataService.insertPredata(galPacPredataVO);
        }
    }

    /**
     * Returns true when no predata exists, or when either the current voucher time or the type
     * time differs from the stored value. Example: stored voucher time T1 and current time T2 give
     * true.
     */
    public Boolean isStartAsyncPrepare(PacQO pacQO, GalPacTypeVO pacType, GalPacPredataVO pacPredata) {

        if (ObjectUtils.isEmpty(pacPredata)) {
            return true;
        }
        String vouModifiedTime = voucherQueryService.getMaxModifiedTime(VoucherQO.create(VoucherQO.class, pacQO.map(new String[]{"fiscal", "agyCode", "acbCode"})));
        String pacTypeModifiedTime = ObjectUtils.isEmpty(pacType.getModifiedTime()) ? pacType.getCreatedTime() : pacType.getModifiedTime();
        // Having no voucher time or no type time counts as unchanged, so the existing predata is
        // kept.
        if (ObjectUtils.isEmpty(vouModifiedTime) || ObjectUtils.isEmpty(pacTypeModifiedTime)) {
            return false;
        }
        if (vouModifiedTime.equals(pacPredata.getVouModifiedTime()) && pacTypeModifiedTime.equals(pacPredata.getPacTypeModifiedTime())) {
            return false;
        }
        return true;
    }

    /**
     * Stale or missing predata leads to a live recomputation (plus an optional background
     * refresh). With unchanged times, PREPARING also computes live, FINISHED rebuilds from the
     * stored rows, and any other status returns an empty list.
     */
    private List<PacPrepareRuleVO> getPrepareOutList(PacQO pacQO, GalPacTypeVO pacType, Boolean isInsertPredata) {

        GalPacPredataVO galPacPredataVO = new GalPacPredataVO();
        galPacPredataVO.setPacTypeId(pacType.getPacTypeId());
        galPacPredataVO = galPacPredataService.selectOnePredata(galPacPredataVO);
        //判断事务是否已经发生变化
        if (isStartAsyncPrepare(pacQO, pacType, galPacPredataVO)) {
            //重新取规则、取数、处理方向规则
            List<PacReportDataAuxVO> reportData = getRuleOutAuxData(pacQO);
            //开启异步执行
            if (isInsertPredata) {
                // The Future is discarded; failures are caught inside the task.
                threadPoolExecutor.submit(() -> {
                    try {
                        executeAysncPrepare(pacQO, pacType, reportData);
                    } catch (Exception e) {
                        log.error("异步预置年终数据失败：" + e.getMessage(), e);
                        // Clearing every predata row of the type makes the next call find none and
                        // start preparation again.
                        galPacPredataService.deletePredata(GalPacPredataVO.create(GalPacPredataVO.class, pacType.map(new String[]{"pacTypeId"})));
                    }
                });
            }
            return pacCommonServiceImpl.buildPrepareOutRuleList(pacQO, reportData);
        } else {
            //未发生变化,按预置数据状态取数
            if (PacEnum.PacDataStatus.PREPARING.getCode().equals(galPacPredataVO.getDataStatus())) {
                //如果处于准备中，直接取
                List<PacReportDataAuxVO> reportData = getRuleOutAuxData(pacQO);
                return pacCommonServiceImpl.buildPrepareOutRuleList(pacQO, reportData);
            } else if (PacEnum.PacDataStatus.FINISHED.getCode().equals(galPacPredataVO.getDataStatus())) {
                GalPacPredataVO pacPredataVO = new GalPacPredataVO();
                pacPredataVO.setFiscal(pacQO.getFiscal());
                pacPredataVO.setAgyCode(pacQO.getAgyCode());
                pacPredataVO.setAcbCode(pacQO.getAcbCode());
                pacPredataVO.setPacTypeId(pacType.getPacTypeId());
                List<GalPacPredataVO> galPacPredataList = galPacPredataService.selectPredatas(pacPredataVO);
                List<PacReportDataAuxVO> reportData = Lists.newCopyOnWriteArrayList();
                galPacPredataList.parallelStream().forEach(pacPredata -> {
                    PacReportDataAuxVO pacReportDataAux = new PacReportDataAuxVO();
                    // Copies properties with matching names from each stored row back into a
                    // report row.
                    BeanUtils.copyProperties(pacPredata, pacReportDataAux);
                    reportData.add(pacReportDataAux);
                });
                return pacCommonServiceImpl.buildPrepareOutRuleList(pacQO, reportData);
            } else {
                return Collections.EMPTY_LIST;
            }
        }
    }

    private List<PacReportDataAuxVO> getRuleOutAuxData(PacQO pacQO) {
        //获取规则
        List<GalPacRuleVO> ruleList = pacCommonServiceImpl.getAssembledPacRuleList(pacQO);
        List<PacReportDataAuxVO> reportData = pacReportDataService.getReportData(pacQO);
        // Keeps only the report rows that belong to the type's out rules.
        return pacCommonServiceImpl.filterValidReportDataByPacType(reportData, PacRuleUtil.getOutRuleList(ruleList));
    }

    /**
     * "借" maps to 1 and "贷" maps to -1; an empty or any other sign defaults to 1.
     */
    private Integer getEndDrCrByBalSign(String endBalSign) {
        if (ObjectUtils.isEmpty(endBalSign)) {
            return 1;
        }
        if ("借".equals(endBalSign)) {
            return 1;
        } else if ("贷".equals(endBalSign)) {
            return -1;
        } else {
            return 1;
        }
    }

}
