/*
 * Runs acareco analysis over a batch of vouchers and stores the precise results. batchAnaly builds
 * one context, hands each voucher to acarecoVoucherUtil on a five-thread pool and waits for that
 * result before submitting the next, so one call analyses its vouchers one after another. For each
 * successful PRECISE result it opens a transaction in which saveAcarecoDetail stamps and inserts
 * the detail rows and updateAcarecoVoucher writes three head fields through modifyService. The
 * pool belongs to the bean and is shut down when Spring destroys it.
 */
package com.soldanix.gal.service.acareco;

import com.soldanix.gal.dao.acareco.GalVouAcarecoDao;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.service.voucher.internal.IModifyService;
import com.soldanix.gal.service.voucher.internal.impl.util.VoucherDaoParameter;
import com.soldanix.gal.service.voucher.util.VoucherUtil;
import com.soldanix.gal.vo.acareco.AcarecoAnalyMsgVO;
import com.soldanix.gal.vo.acareco.AcarecoAnalyVoucherVO;
import com.soldanix.gal.vo.acareco.AcarecoContextVO;
import com.soldanix.gal.vo.acareco.GalVouAcarecoVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class AcarecoBatchService implements DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(AcarecoBatchService.class);

    @Autowired
    private IModifyService modifyService;


    /**
     * Shared by all callers of this singleton; because each submission is awaited with get(), a
     * single batchAnaly call occupies at most one thread at a time.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);

    @Override
    public void destroy() {
        // Already-submitted analyses may finish, but later submits are refused, so a batchAnaly
        // still looping at shutdown fails on its next submit with RejectedExecutionException.
        fixedThreadPool.shutdown();
    }

    @Autowired
    private GalVouAcarecoDao galVouAcarecoDao;

    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    private AcarecoVoucherUtil acarecoVoucherUtil;

    /**
     * Analyses each voucher against one shared context and saves only PRECISE results. Returns the
     * formatted numbers of those PRECISE vouchers that were saved; a null or empty list returns an empty list.
     */
    public List<String> batchAnaly(List<VoucherVO> list, GalAcarecoQO acarecoQO) {

        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        List<String> vouNoList = new ArrayList<>();
        //构建分析上下文
        AcarecoContextVO acarecoContext = new AcarecoContextVO();
        // The same context object is passed to every voucher's analysis, so whatever buildCotext
        // puts there is shared across the batch and read from worker threads.
        acarecoVoucherUtil.buildCotext(acarecoQO, acarecoContext);
        for (VoucherVO voucher : list) {
            //构造分析参数
            AcarecoAnalyVoucherVO acarecoAnalyVoucherVO = new AcarecoAnalyVoucherVO();
            // These identifying values are read back later: saveAcarecoDetail stamps them on each
            // detail row, and updateAcarecoVoucher locates the voucher head by vouId.
            acarecoAnalyVoucherVO.setFiscal(voucher.getFiscal());
            acarecoAnalyVoucherVO.setAgyCode(voucher.getAgyCode());
            acarecoAnalyVoucherVO.setMofDivCode(voucher.getMofDivCode());
            acarecoAnalyVoucherVO.setTenantId(voucher.getTenantId());
            acarecoAnalyVoucherVO.setAgyName(voucher.getAgyName());
            acarecoAnalyVoucherVO.setPerd(voucher.getPerd());
            acarecoAnalyVoucherVO.setVouId(voucher.getVouId());
            acarecoAnalyVoucherVO.setAcbCode(voucher.getAcbCode());
            acarecoAnalyVoucherVO.setAcbName(voucher.getAcbName());

            //在线程池中分析凭证，并等待分析结果
            Callable myCallable = () -> {
                // The analysis works on acarecoAnalyVoucherVO, whose detail list and amounts are
                // what saveAcarecoDetail and updateAcarecoVoucher later persist.
                return acarecoVoucherUtil.analysisDiversity(acarecoAnalyVoucherVO, voucher, acarecoContext, true);
            };
            Future<AcarecoAnalyMsgVO> future = fixedThreadPool.submit(myCallable);
            AcarecoAnalyMsgVO analyMsg = null;
            try {
                // Blocks until this voucher is analysed. An exception from the analysis, wrapped
                // in ExecutionException, or an interruption is only logged and leaves analyMsg
                // null, so this voucher is skipped and the loop continues.
                analyMsg = future.get();
            } catch (Exception e) {
                log.error("批量分析出错 AcarecoBatchService->batchAnaly", e);
            }
            //保存分析记录
            if (analyMsg != null && analyMsg.isSuccess() && analyMsg.getAnalyStatus().equals("PRECISE")) {
                // Each voucher gets its own transaction, so a failure rolls back only that
                // voucher's rows and head update, while vouchers saved earlier stay committed.
                CheckMsg saveMsg = transactionTemplate.execute(status -> {
                    try {
                        CheckMsg checkMsg = saveAcarecoDetail(acarecoAnalyVoucherVO);
                        // saveAcarecoDetail catches its own exceptions and returns a failed
                        // CheckMsg, so the rollback has to be requested here; no thrown exception
                        // would trigger it.
                        if (!checkMsg.isSuccess()) {
                            status.setRollbackOnly();
                        }
                        return checkMsg;
                    } catch (Exception e1) {
                        log.error("保存批量分析结果出错 AcarecoBatchService->batchAnaly", e1);
                        // Returning a value instead of rethrowing lets the template end normally,
                        // so this path commits whatever ran before the exception.
                        return CheckMsg.fail("保存分析结果失败");
                    }
                });
                if (saveMsg != null && saveMsg.isSuccess()) {
                    // One formatted number per voucher saved, built from type code, period and
                    // voucher number, in input order.
                    vouNoList.add(VoucherUtil.format(voucher.getVouTypeCode(), voucher.getPerd(), voucher.getVouNo()));
                }
            }
        }
        return vouNoList;
    }


    /**
     * 保存凭证分录分析结果
     *
     * @param acarecoAnalyVoucherVO
     * @return
     */
    private CheckMsg saveAcarecoDetail(AcarecoAnalyVoucherVO acarecoAnalyVoucherVO) {

        try {
            //保存分录分析结果
            List<GalVouAcarecoVO> galVouAcarecoVOs = acarecoAnalyVoucherVO.getVouAcarecoDetail();

            // Each row is stamped with the seven identifying values copied from the voucher at the
            // start of the loop, overwriting whatever the analysis put there.
            if (!CollectionUtils.isEmpty(galVouAcarecoVOs)) {
                for (GalVouAcarecoVO galVouAcarecoVO : galVouAcarecoVOs) {
                    galVouAcarecoVO.setAgyCode(acarecoAnalyVoucherVO.getAgyCode());
                    galVouAcarecoVO.setAcbCode(acarecoAnalyVoucherVO.getAcbCode());
                    galVouAcarecoVO.setVouId(acarecoAnalyVoucherVO.getVouId());
                    galVouAcarecoVO.setFiscal(acarecoAnalyVoucherVO.getFiscal());
                    galVouAcarecoVO.setPerd(acarecoAnalyVoucherVO.getPerd());
                    galVouAcarecoVO.setMofDivCode(acarecoAnalyVoucherVO.getMofDivCode());
                    galVouAcarecoVO.setTenantId(acarecoAnalyVoucherVO.getTenantId());
                }
            }
            if (!CollectionUtils.isEmpty(galVouAcarecoVOs)) {
                // The insert is skipped when there are no rows, but the head update below still
                // runs, so a PRECISE voucher without detail rows still gets its ACARECO fields
                // written.
                galVouAcarecoDao.batchInsert(galVouAcarecoVOs);
            }
            //更新凭证头存量字段 ACARECO_KIND ACARECO_IN_AMT ACARECO_EXP_AMT
            updateAcarecoVoucher(acarecoAnalyVoucherVO);
            return CheckMsg.success();
        } catch (Exception e) {
            log.error("AcarecoBatchService->saveAcarecoDetail", e);
            // Any failure in the insert or head update becomes a failed CheckMsg, and batchAnaly
            // then marks the transaction rollback-only.
            return CheckMsg.fail();
        }
    }

    /**
     * 分析结束时候更新凭证数据
     * @param acarecoAnalyVO
     */
    private void updateAcarecoVoucher(AcarecoAnalyVoucherVO acarecoAnalyVO) {

        Map<String, Object> param = new HashMap<>();
        param.put("vouId", acarecoAnalyVO.getVouId());
        // The update is keyed by vouId alone, passed through the param map.
        VoucherDaoParameter daoParameter = VoucherDaoParameter.createUpdateParameter(VoucherDaoParameter.class, param);
        daoParameter.addUpdField("ACARECO_KIND", acarecoAnalyVO.getAcarecoKind());
        daoParameter.addUpdField("ACARECO_IN_AMT", acarecoAnalyVO.getAcarecoInAmt());
        daoParameter.addUpdField("ACARECO_EXP_AMT", acarecoAnalyVO.getAcarecoExpAmt());
        // Runs inside the caller's per-voucher transaction, so it is rolled back together with the
        // detail insert.
        modifyService.modifyHead(daoParameter);
    }
}
