/*
 * Receives voucher change events and forwards them to per-type pac workers looked up by bean name.
 * dispatch reads the event's before/after flag. A value of -1 runs a check pass, and any infos the
 * workers return are joined into a failure message. A value of 1 runs each worker's after action
 * on the calling thread. The pac types come from galPacTypeService for the voucher's fiscal year,
 * unit, book, division and tenant, monthly only, and a shared thread pool shut down with the bean
 * runs the check tasks.
 */
package com.soldanix.gal.service.pac.internal.biz.impl;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.common.pac.PacEnum;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.pac.internal.IGalPacTypeService;
import com.soldanix.gal.service.pac.internal.bean.PacVouBizInfoBean;
import com.soldanix.gal.service.voucher.ChangeEvent;
import com.soldanix.gal.service.voucher.IVoucherListener;
import com.soldanix.gal.vo.pac.GalPacTypeVO;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.SpringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * Pac接收凭证事件处理转发类
 */
@Indexed
@Service("pacVoucherListener")
public class PacVoucherListenerImpl implements IVoucherListener, DisposableBean {

    private static final Logger LOGGER = LoggerFactory.getLogger(PacVoucherListenerImpl.class);

    /**
     * Suffix appended to a pac type code to form a worker bean name, e.g. PAC_TRANS gives
     * PAC_TRANSPacVouBizWorker.
     */
    private static final String PRE_WORKER = "PacVouBizWorker";
    private static final String YEAR_END_WORKER = "YEARENDPacVouBizWorker";

    @Autowired
    private IGalPacTypeService galPacTypeService;
    /**
     * Ten core threads and a 500-slot bounded queue. Under ThreadPoolExecutor rules, threads
     * beyond ten start only once the queue is full, the maximum is effectively unbounded, and idle
     * extra threads are retired after 30 seconds.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(10, Integer.MAX_VALUE,
            30L, TimeUnit.SECONDS,
            new ArrayBlockingQueue<Runnable>(500));

    @Override
    public void destroy() {
        threadPoolExecutor.shutdown();
    }

    /**
     * Events with no source, no action or a before/after flag of 0 are accepted as success without
     * touching any worker.
     */
    @Override
    public GalServiceMsg voucherChanged(ChangeEvent e) {
        if (e == null || e.getSource() == null || e.getAction() == null
                || e.getBeforeAfter() == 0) {
            return GalServiceMsg.success();
        }

        return dispatch(e);
    }

    /**
     * 事件调度
     *
     * @param e
     */
    private GalServiceMsg dispatch(ChangeEvent e) {

        GalServiceMsg msg = GalServiceMsg.success();
        VoucherQO voucherQO = null;
        // The source is taken as the query only if it is a VoucherQO or its direct superclass is
        // VoucherQO. Deeper subclasses and other sources leave it null, which yields no pac types
        // and so a success result.
        if (e.getSource() != null && (e.getSource().getClass().equals(VoucherQO.class) || e.getSource().getClass().getSuperclass().equals(VoucherQO.class))) {
            voucherQO = (VoucherQO) e.getSource();
        }
        // Any flag other than 1 or -1 falls through with the initial success message.
        if (e.getBeforeAfter() == 1) {
            msg = afterVoucherBizChanged(voucherQO, e);
        } else if (e.getBeforeAfter() == -1) {
            return beforeVoucherBizChanged(voucherQO, e);
        }

        return msg;
    }


    /**
     * 凭证业务动作前 执行各业务类型的校验任务并汇总结果
     *
     * @param voucherQO 凭证查询对象
     */
    private GalServiceMsg beforeVoucherBizChanged(VoucherQO voucherQO, ChangeEvent event) {

        List<GalPacTypeVO> pacTypeList = getPacTypeList(voucherQO);
        List<PacVouBizInfoBean> reList = new ArrayList<>();
        if (!CollectionUtils.isEmpty(pacTypeList)) {


            int size = pacTypeList.size();
            // Each task is submitted and then awaited with get before the next one is created, so
            // the checks run one at a time in list order even though they go through the pool.
            for (int idx = 0; idx < size; idx++) {
                GalPacTypeVO galPacType = pacTypeList.get(idx);

                try {
                    Callable<List<PacVouBizInfoBean>> beforeCaller = createPacBizBeforeCaller(galPacType, voucherQO, event);
                    if (beforeCaller != null) {
                        addInfoList(reList, threadPoolExecutor.submit(beforeCaller).get());
                    }

                } catch (InterruptedException | ExecutionException e) {
                    if (LOGGER.isDebugEnabled()) {
                        LOGGER.debug(String.format("凭证业务动作时-期末处理错误，InterruptedException异常, %s", e.getMessage()), e);
                    }
                    LOGGER.error(String.format("凭证业务动作时-期末处理错误，InterruptedException异常, %s", e.getMessage()), e);
                    throw new PacBusinessException(PacErrorCode.PAC_, "凭证业务动作时-期末处理错误", e);
                }
            }
        }

        GalServiceMsg msg = null;
        // Any collected info from any type turns the result into a failure whose text is the
        // infos' toString values concatenated in order.
        if (CollectionUtils.isEmpty(reList)) {
            msg = GalServiceMsg.success();
        } else {

            StringBuffer sb = new StringBuffer();
            reList.stream().forEach(info -> sb.append(info.toString()));

            msg = GalServiceMsg.fail(sb.toString());
        }

        return msg;
    }

    /**
     * 凭证业务动作完后 依次执行各业务类型的处理任务
     *
     * @param voucherQO 凭证查询对象
     */
    private GalServiceMsg afterVoucherBizChanged(VoucherQO voucherQO, ChangeEvent event) {

        List<GalPacTypeVO> pacTypeList = getPacTypeList(voucherQO);
        if (!CollectionUtils.isEmpty(pacTypeList)) {

            int size = pacTypeList.size();
            // Runs each worker directly on the caller's thread in list order. An exception from a
            // worker propagates and stops the remaining types; otherwise success is reported
            // whatever the workers did.
            for (int idx = 0; idx < size; idx++) {
                GalPacTypeVO galPacType = pacTypeList.get(idx);

                Runnable afterRunner = createPacBizAfterRunner(galPacType, voucherQO, event);
                if (afterRunner != null) {
                    afterRunner.run();
                }
            }
        }

        return GalServiceMsg.success();
    }

    /**
     * 子集合非空时追加到目标集合
     *
     * @param toAddList
     * @param subList
     */
    private void addInfoList(List<PacVouBizInfoBean> toAddList, List<PacVouBizInfoBean> subList) {
        // Null or empty worker results are skipped, so a worker returning null contributes
        // nothing.
        if (!CollectionUtils.isEmpty(subList)) {
            toAddList.addAll(subList);
        }
    }


    /**
     * 创建Callable
     *
     * @param galPacType
     * @param voucherQO
     * @param event
     * @return
     */
    private Callable<List<PacVouBizInfoBean>> createPacBizBeforeCaller(GalPacTypeVO galPacType, VoucherQO voucherQO, ChangeEvent event) {
        // The worker bean is looked up by name. Only when that lookup gives null is the year-end
        // worker tried, and only for a year-type pac type.
        AbstractPacVouBizWorker worker = getBean(String.format("%s%s", galPacType.getPacTypeCode(), PacVoucherListenerImpl.PRE_WORKER));

        if (worker == null) {
            if (isYearPac(galPacType)) {
                worker = getBean(PacVoucherListenerImpl.YEAR_END_WORKER);
            }
        }

        if (worker != null) {
            // Each worker found gets the query, a freshly generated batch id and the event, then
            // is handed back as the task to run.
            worker.setVoucherQO(voucherQO).setBatchId(IDGenerator.id()).setChangeEvent(event);
        }

        return worker;
    }

    private boolean isYearPac(GalPacTypeVO galPacType) {
        if (galPacType != null && galPacType.getOccTimeType() != null) {
            return PacEnum.OccTimeType.YEAR.getCode().equals(galPacType.getOccTimeType());
        }
        return false;
    }

    private <T> T getBean(String name) {
        T bean = null;

        try {
            // Any exception from the lookup is swallowed with a warning and yields null, so
            // callers treat a missing worker as nothing to do.
            bean = (T) SpringUtil.getBean(name);
        } catch (Exception e) {
            LOGGER.warn("Pac-Voucher-Listener 缺少类" + name + "的实现，没有");
        }

        return bean;
    }

    /**
     * 创建Runnnable
     *
     * @param galPacType
     * @param voucherQO
     * @param event
     * @return
     */
    private Runnable createPacBizAfterRunner(GalPacTypeVO galPacType, VoucherQO voucherQO, ChangeEvent event) {

        AbstractPacVouBizWorker worker = null;
        try {
            // Unlike the before path there is no year-end fallback here: a missing worker bean is
            // logged as an error and that type is skipped.
            worker = (AbstractPacVouBizWorker) SpringUtil.getBean(String.format("%s%s", galPacType.getPacTypeCode(), PacVoucherListenerImpl.PRE_WORKER));
        } catch (Exception e) {
            LOGGER.error(String.format("凭证%s动作, 缺少类 %s%s 的实现", event.getAction(), galPacType.getPacTypeCode(), PacVoucherListenerImpl.PRE_WORKER));
        }

        if (worker != null) {
            worker.setVoucherQO(voucherQO).setBatchId(IDGenerator.id()).setChangeEvent(event);
        }

        return worker;
    }

    /**
     * 获取业务类型
     *
     * @param voucherQO 凭证查询实体，核心条件有 年度、单位编码、账套代码、区划代码、租户
     * @return 对应的业务类型列表
     */
    private List<GalPacTypeVO> getPacTypeList(VoucherQO voucherQO) {
        // An event whose source is not a voucher query names no book, so no type applies.
        if (voucherQO == null) {
            return new ArrayList<>();
        }
        // Types are fetched with the monthly occurrence time type only. A null or empty result
        // becomes a new empty list so callers can iterate without null checks.
        List<GalPacTypeVO> pacTypeList = galPacTypeService.getPacTypeList(voucherQO.getFiscal(), voucherQO.getAgyCode(), voucherQO.getAcbCode(), PacEnum.OccTimeType.MONTH.getCode(), voucherQO.getMofDivCode(), voucherQO.getTenantId());
        if (CollectionUtils.isEmpty(pacTypeList)) {
            return new ArrayList<>();
        }
        return pacTypeList;
    }
}
