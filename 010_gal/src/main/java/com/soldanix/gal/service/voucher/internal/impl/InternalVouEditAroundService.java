/*
 * Hooks that run around saving an internal voucher and call unmarkCountCnt and markCountCnt
 * through the mad services on a private thread pool. before() loads the stored version of an
 * existing voucher and queues an unmark of it. onSucceeded() queues a mark of the saved version
 * and, for an added voucher that carries gip bill ids, passes it to the bill service. Because the
 * counting runs on pool threads, it happens outside the caller's thread and its transaction.
 * destroy() shuts the pool down when the bean is disposed.
 */
package com.soldanix.gal.service.voucher.internal.impl;

import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.common.voucher.VoucherActionEnum;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.gip.api.IGipBillService;
import com.soldanix.pub.common.rest.RestClientReference;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadExtDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 内部凭证编辑，保存回调逻辑服务。
 */
@Indexed
@Service
public class InternalVouEditAroundService implements IVouEditAround, DisposableBean {

    private static final Logger log =
            LoggerFactory.getLogger(InternalVouEditAroundService.class);


    /**
     * Ten core threads take tasks first. Further tasks wait in a queue of ten, and only when that
     * queue is full does the pool add threads, with no practical upper limit. Extra threads end
     * after five idle minutes.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(10, Integer.MAX_VALUE, 5, TimeUnit.MINUTES,
            new ArrayBlockingQueue<Runnable>(10));

    @Autowired
    IMadCommonService madCommonService;
    @Autowired
    IMadAcitemService madAcitemService;
    @Autowired
    IMadAcoService madAcoService;
    @Autowired
    IVoucherQueryService voucherQueryService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gip")
    IGipBillService iGipBillService;
    @Autowired
    IMadExtDataService madExtDataService;


    @Override
    public void before(VoucherVO voucherVO) {
        // A null voucher or one without an id has no stored version to load, so nothing is queued.
        if (voucherVO == null || ObjectUtils.isEmpty(voucherVO.getVouId())) {
            return;
        }
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setVouId(voucherVO.getVouId());
        // The stored copy is read here on the calling thread, so the task unmarks the state as it
        // was at this call.
        VoucherVO oldVoucherVO = voucherQueryService.selectOneVoucher(voucherQO);
        threadPoolExecutor.submit(new AbstractMadCountCntRunnable(madCommonService,madAcitemService,madAcoService,madExtDataService) {
            @Override
            public void run() {
                super.unmarkCountCnt(oldVoucherVO);
            }
        });
    }

    @Override
    public void after(VoucherVO lastVoucherVO,VoucherVO afterVoucherVO) {
    }

    @Override
    public void destroy() {
        // Tasks already queued still run after shutdown, but new submissions are rejected.
        threadPoolExecutor.shutdown();
    }

    private void afterInsertVou(VoucherVO voucherVO){
        // The bill service is called only when the voucher carries gip bill ids.
        if(!CollectionUtils.isEmpty(voucherVO.getGipBillIds())){
            iGipBillService.treatedBillBySavedVou(voucherVO);
        }
    }

    @Override
    public void onExcecption(VoucherVO voucherVO, VoucherBusinessException e) {

    }

    @Override
    public int voteTransNonRollback(VoucherVO voucherVO){
        // 返回0，表示不标记回滚，事务正常回滚即可
        return 0;
    }

    @Override
    public void onSucceeded(VoucherVO lastVoucherVO,VoucherVO afterVoucherVO){
        // The mark runs on a pool thread, so the caller does not wait for it, and any failure
        // stays inside the Future that submit returns.
        threadPoolExecutor.submit(new AbstractMadCountCntRunnable(madCommonService,madAcitemService,madAcoService,madExtDataService) {
            @Override
            public void run() {
                super.markCountCnt(afterVoucherVO);
            }
        });

        // 保存成功后，这里处理中间业务逻辑
        if(!ObjectUtils.isEmpty(lastVoucherVO.getAction())
            && VoucherActionEnum.Action.ADD.getCode().equals(lastVoucherVO.getAction())){
            afterInsertVou(lastVoucherVO);
        }
    }
}
