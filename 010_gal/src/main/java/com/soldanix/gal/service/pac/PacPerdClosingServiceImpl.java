/*
 * Runs the period-end close and reopen of one accounting period for a given fiscal year, agency,
 * account book, division and tenant. closePerd first calls beforeCloseCheck, which gathers the
 * results of six checks: the period is not yet closed, no vouchers are unposted, earlier periods
 * are closed, there are no cancelled vouchers, debits equal credits, and voucher numbers have no
 * gaps. If any check fails, the close is refused; otherwise the period service closes the period.
 * openPerd reopens periods backwards from the highest closed period down to the requested one, and
 * it asks the caller to confirm when more than one period would be reopened. Period state is read
 * and changed only through IGalAcbPerdService.
 */
package com.soldanix.gal.service.pac;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.pac.IPacPerdClosingService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.pac.PacErrorCode;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.qo.pac.PacPerdQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.service.voucher.internal.IVouOptionService;
import com.soldanix.gal.service.voucher.internal.bean.AuditInfoBean;
import com.soldanix.gal.vo.pac.data.PerdVouNumVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 期末结账处理
 *
 * @Classname PacPerdClosingServiceImpl
 */
@Indexed
@Service
public class PacPerdClosingServiceImpl extends PacCommonServiceImpl implements IPacPerdClosingService {

    private static final Logger log = LoggerFactory.getLogger(PacPerdClosingServiceImpl.class);

    /**
     * 未记账的状态列表
     */
    private String[] UNPOST_VOU_STAUS_ARRAY = {
            VoucherEnum.VouStatus.FREE.getCode(),
            VoucherEnum.VouStatus.AUDITED.getCode(),
            VoucherEnum.VouStatus.DUP_AUDITED.getCode()
    };

    @Autowired
    private IGalAcbPerdService galAcbPerdService;

    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Autowired
    private VouDetailDao vouDetailDao;

    @Autowired
    private IVouOptionService vouOptionService;

    /**
     * 结账
     */
    @Override
    public GalServiceMsg closePerd(PacQO pacQO) {

        // The close runs only when every check passes. On success the check messages are still
        // carried forward as the result data.
        GalServiceMsg msg = beforeCloseCheck(pacQO);

        if(msg.isSuccess()) {
            galAcbPerdService.closePerd(pacQO.getFiscal(), pacQO.getAgyCode(), pacQO.getAcbCode(), pacQO.getPerd(),
                    pacQO.getMofDivCode(), pacQO.getTenantId());
            return GalServiceMsg.success("结账成功").setData(msg.getData());
        }
        return msg;
    }

    /**
     * 反结账
     */
    @Override
    public GalServiceMsg openPerd(PacPerdQO pacPerdQO) {

        /**
         * 1、当期必须已结账
         * 2、前面月份必须已结账
         */
        boolean isOpened = galAcbPerdService.isPerdOpen(pacPerdQO.getFiscal(), pacPerdQO.getAgyCode(),
                pacPerdQO.getAcbCode(), pacPerdQO.getPerd(), pacPerdQO.getMofDivCode(), pacPerdQO.getTenantId());

        // True here means the requested period is still open, so there is nothing to reopen.
        if (isOpened) {
            return GalServiceMsg.fail(PacErrorCode.COMMON_PERD_IS_CLOSED, "会计期间尚未结账，无需反结账操作");
        }

        List<GalAcbPerdDO> perds = galAcbPerdService.getAllPerds(pacPerdQO.getFiscal(), pacPerdQO.getAgyCode(),
                pacPerdQO.getAcbCode(), pacPerdQO.getMofDivCode(), pacPerdQO.getTenantId());

        if (CollectionUtils.isEmpty(perds)) {
            return GalServiceMsg.fail(PacErrorCode.PAC_PERD_DATA_IS_NOT_EXISTS, "会计期间数据缺失，请联系系统管理员");
        }

        // Finds the highest period number whose status isPerdClosed accepts. With no closed period
        // it falls back to 0, so the next comparison refuses any requested period.
        Optional<Integer> optional = perds.stream().filter(p -> isPerdClosed(p))
                .map(p -> p.getPerd()).max(Integer::compareTo);

        int maxClosedPerd = optional.isPresent() ? optional.get() : 0;

        // Example: periods 1 to 5 are closed and period 7 is requested. Since 5 < 7, the call is
        // refused because period 7 was never closed.
        if (maxClosedPerd < pacPerdQO.getPerd()) {
            return GalServiceMsg.fail(PacErrorCode.COMMON_PERD_IS_CLOSED, String.format("当前刚刚结账至%d期间，无需反结账%d期间",
                    maxClosedPerd, pacPerdQO.getPerd()));
        }

        // Reopening exactly the last closed period is done directly. Reopening an earlier period
        // would otherwise leave later closed periods after an open one, so the else branch reopens
        // the whole range.
        if (maxClosedPerd == pacPerdQO.getPerd()){
            galAcbPerdService.openPerd(pacPerdQO.getFiscal(), pacPerdQO.getAgyCode(), pacPerdQO.getAcbCode(),
                    pacPerdQO.getPerd(), pacPerdQO.getMofDivCode(), pacPerdQO.getTenantId());
        } else {
            // A missing confirmation flag is treated as 0, meaning not confirmed.
            if (pacPerdQO.getIsClosePerd() == null) {
                pacPerdQO.setIsClosePerd(0);
            }
            if(0 == pacPerdQO.getIsClosePerd()){
                // Without confirmation nothing changes, and the caller gets a prompt coded 409.
                // The caller must repeat the call with isClosePerd set to a non-zero value to go
                // ahead. Example: closed through 5 and period 3 requested, so the prompt asks
                // about periods 3 to 5.
                return GalServiceMsg.fail(PacErrorCode.PAC_, 409, String.format("已结账到%d月，是否将%d-%d月全部反结账？", maxClosedPerd,
                        pacPerdQO.getPerd(), maxClosedPerd));
            }

            int end = pacPerdQO.getPerd();
            // Reopens from the top down, for example 5, then 4, then 3. If a call fails partway,
            // the periods still closed are the earlier ones.
            for (int idx = maxClosedPerd; idx >= end; idx--) {
                galAcbPerdService.openPerd(pacPerdQO.getFiscal(), pacPerdQO.getAgyCode(), pacPerdQO.getAcbCode(),
                        idx, pacPerdQO.getMofDivCode(), pacPerdQO.getTenantId());
            }
        }

        return GalServiceMsg.success("反结账成功");
    }

    @Override
    public GalServiceMsg beforeCloseCheck(PacQO pacQO) {

        // If the requested period has no row, one is inserted before the checks, so the status
        // checks have a row to read.
        GalAcbPerdDO perd = galAcbPerdService.getPerd(pacQO.getFiscal(), pacQO.getAgyCode(),
                pacQO.getAcbCode(), pacQO.getPerd(), pacQO.getMofDivCode(), pacQO.getTenantId());

        if(ObjectUtils.isEmpty(perd)) {
            galAcbPerdService.insertPerd(pacQO.getFiscal(), pacQO.getAgyCode(),
                    pacQO.getAcbCode(), pacQO.getPerd(), pacQO.getMofDivCode(), pacQO.getTenantId());
        }

        /**
         * 1、检查：当前期间尚未结账
         * 2、检查：当前期间尚有未记账凭证，暂不能结账
         * 3、检查：之前期间尚未结账，当前期间暂不能结账
         */
        List<GalServiceMsg> checkInfoList = new ArrayList<>();
        // All six checks run even after one fails, so the result reports every problem at once.
        checkInfoList.add(closeCheckPerdClosed(pacQO));

        checkInfoList.add(closeCheckVouchersUnpost(pacQO));
        checkInfoList.add(closeCheckPrePerdClosed(pacQO));
        checkInfoList.add(closeCheckExistCancelVoucher(pacQO));
        checkInfoList.add(closeCheckDrcrEquals(pacQO));
        // 结账前检查存在断号情况
        checkInfoList.add(closeCheckExistBrokenVouNo(pacQO));

        GalServiceMsg unchecked = null;
        // A single failed check makes the whole result a failure.
        Optional<GalServiceMsg> findAny = checkInfoList.stream().filter(check -> !check.isSuccess()).findAny();
        if(findAny != null && findAny.isPresent()) {
            unchecked = findAny.get();
        }

        // Only messages from failed checks go into the data list. When every check passes, the
        // list is empty.
        List<String> infoStrings = checkInfoList.stream()
                .filter(check -> !check.isSuccess() && check != null && check.toString() != null)
                .map(info -> info.getMsgInfo()).collect(Collectors.toList());

        if(unchecked != null) {
            return GalServiceMsg.fail("结账检查不通过。").setData(infoStrings);
        }
        else {
            return GalServiceMsg.success("结账检查通过。").setData(infoStrings);
        }
    }

    /**
     * 结账检查：当前期间是否已结账
     * @param pacQO
     * @return
     */
    private GalServiceMsg closeCheckPerdClosed(PacQO pacQO) {

        // Fails when the period is no longer open.
        boolean isOpened = galAcbPerdService.isPerdOpen(pacQO.getFiscal(), pacQO.getAgyCode(),
                pacQO.getAcbCode(), pacQO.getPerd(), pacQO.getMofDivCode(), pacQO.getTenantId());
        if(!isOpened) {
            return GalServiceMsg.fail("会计期间已经结账，不能重复结账");
        }
        else {
            return GalServiceMsg.success("会计期间尚未结账，允许结账");
        }
    }

    /**
     * 结账检查：当前期间是否有未记账凭证
     * @param pacQO
     * @return
     */
    private GalServiceMsg closeCheckVouchersUnpost(PacQO pacQO) {

        // Limits the query to the same book and the exact period, filtered by the unposted
        // statuses.
        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(pacQO.getFiscal());
        voucherQO.setAgyCode(pacQO.getAgyCode());
        voucherQO.setMofDivCode(pacQO.getMofDivCode());
        voucherQO.setTenantId(pacQO.getTenantId());
        voucherQO.setAcbCode(pacQO.getAcbCode());
        voucherQO.setPerd(pacQO.getPerd());

        voucherQO.setVouStatusList(Arrays.asList(UNPOST_VOU_STAUS_ARRAY));

        List<VoucherVO> vouHeads = voucherQueryService.selectVoucherHead(voucherQO);

        if(!CollectionUtils.isEmpty(vouHeads)) {

            // The failure message lists the formatted voucher number of each unposted voucher.
            List<String> vouNos = vouHeads.stream().map(head -> head.getFormatVouNo()).collect(Collectors.toList());
            if(!CollectionUtils.isEmpty(vouNos)) {

                return GalServiceMsg.fail(String.format("下列凭证尚未记账，暂不能结账，%s", vouNos.toString()));
            }
        }
        return GalServiceMsg.success("凭证已全部记账，允许结账");
    }

    /**
     * 结账检查：之前期间是否已结账
     * @param pacQO
     * @return
     */
    private GalServiceMsg closeCheckPrePerdClosed(PacQO pacQO) {

        // Period 1 has no earlier period in the fiscal year, so the check passes without a lookup.
        if(pacQO.getPerd() == 1) {
            return GalServiceMsg.success();
        }

        List<GalAcbPerdDO> allPerds = galAcbPerdService.getAllPerds(pacQO.getFiscal(), pacQO.getAgyCode(),
                pacQO.getAcbCode(), pacQO.getMofDivCode(), pacQO.getTenantId());
        if (!CollectionUtils.isEmpty(allPerds)) {
            List<GalAcbPerdDO> unClosedPerds = new ArrayList<>();
            int size = allPerds.size();
            for (int idx = 0; idx < size; idx++) {
                GalAcbPerdDO perd = allPerds.get(idx);
                // Collects every earlier period that is still open. The current period and later
                // ones are ignored.
                if(perd.getPerd() < pacQO.getPerd() && galAcbPerdService.isPerdsOpen(perd)) {
                    unClosedPerds.add(perd);
                }
            }
            if(!CollectionUtils.isEmpty(unClosedPerds)) {
                List<Integer> perds = unClosedPerds.stream().map(perd -> perd.getPerd()).collect(Collectors.toList());
                return GalServiceMsg.fail(String.format("%s 期间尚未结账，当前期间暂不能结账；需先将之前期间结账后，才能够结账本期间。", perds.toString()));
            }
        } else {
            // 期间为空时，补充期间
            galAcbPerdService.insertPerds(pacQO.getFiscal(), pacQO.getAgyCode(), pacQO.getAcbCode(),
                    pacQO.getMofDivCode(), pacQO.getTenantId());
            // When no period rows exist at all, the rows are inserted first and the check still
            // fails on this call. A later attempt reads the new rows.
            return GalServiceMsg.fail(String.format("%d 期间之前尚未结账，当前期间暂不能结账；需先将之前期间结账后，才能够结账本期间。", pacQO.getPerd()));
        }

        return GalServiceMsg.success("之前期间全部结账，允许结账");
    }

    /**
     * 结账检查：期间是否存在作废凭证
     * @param pacQO
     * @return
     */
    private GalServiceMsg closeCheckExistCancelVoucher(PacQO pacQO) {
        //已配置存在作废凭证时允许结账，直接允许结账
        if(vouOptionService.isOptClosePerdExistCancelled(pacQO)){
            return GalServiceMsg.success("允许结账");
        } else {

            // When that option is off, cancelled vouchers are counted per period for every period
            // up to the current one. Only perdTo is set, so there is no lower bound.
            VoucherQO voucherQO = new VoucherQO();
            voucherQO.setFiscal(pacQO.getFiscal());
            voucherQO.setAgyCode(pacQO.getAgyCode());
            voucherQO.setMofDivCode(pacQO.getMofDivCode());
            voucherQO.setTenantId(pacQO.getTenantId());
            voucherQO.setAcbCode(pacQO.getAcbCode());
            voucherQO.setPerdTo(pacQO.getPerd());
            voucherQO.setVouStatus(VoucherEnum.VouStatus.CANCELLED.getCode());

            List<PerdVouNumVO> perdCancelNums = voucherQueryService.selectGroupPerdVouNum(voucherQO);

            if(!CollectionUtils.isEmpty(perdCancelNums)) {

                StringBuffer sb = new StringBuffer();
                perdCancelNums.forEach(perdVouNum -> {
                    // Groups with a null or zero count are skipped, so the check fails only if
                    // some period has a positive count. Example: 2 cancelled vouchers in period 3
                    // add the text for period 3 with count 2.
                    if(!ObjectUtils.isEmpty(perdVouNum.getVouNum()) && perdVouNum.getVouNum() > 0) {
                        sb.append(String.format("%d期间，有 %d 张作废凭证；", perdVouNum.getPerd(), perdVouNum.getVouNum()));
                    }
                });
                if(sb.length() > 0){
                    return GalServiceMsg.fail(String.format("由于下列期间存在作废凭证，暂不能结账，%s", sb.toString()));
                }
            }
        }
        return GalServiceMsg.success("不存作废凭证，允许结账");
    }

    /**
     * 结账检查：期间内借贷方不相等
     * @param pacQO
     * @return
     */
    private GalServiceMsg closeCheckDrcrEquals(PacQO pacQO) {

        VoucherQO voucherQO = new VoucherQO();
        voucherQO.setFiscal(pacQO.getFiscal());
        voucherQO.setAgyCode(pacQO.getAgyCode());
        voucherQO.setMofDivCode(pacQO.getMofDivCode());
        voucherQO.setTenantId(pacQO.getTenantId());
        voucherQO.setAcbCode(pacQO.getAcbCode());
        // 只检查本期
        voucherQO.setPerd(pacQO.getPerd());
        voucherQO.setPerdTo(pacQO.getPerd());

        // Each returned row is a voucher whose debit and credit totals differ. An empty result
        // passes.
        List<AuditInfoBean> drCrNotEquals = vouDetailDao.selectDrCrNotEquals(voucherQO.map());
        if(CollectionUtils.isEmpty(drCrNotEquals)) {
            return GalServiceMsg.success("借贷金额相等");
        }

        StringBuffer sb = new StringBuffer();
        for (int idx = 0, size = drCrNotEquals.size(); idx < size; idx++) {
            AuditInfoBean auditInfoBean = drCrNotEquals.get(idx);
            // Each entry names the period, voucher type and voucher number, followed by the bean's
            // own toString.
            sb.append(String.format("%d月[%s-%d-%s]号凭证,", auditInfoBean.getPerd(),
                    auditInfoBean.getVouTypeCode(), auditInfoBean.getPerd(), auditInfoBean.getVouNo()));
            sb.append(auditInfoBean.toString()).append(";");
        }
        if(sb.length() > 0){
            return GalServiceMsg.fail(String.format("期间借贷金额不相等，暂不能结账，%s", sb.toString()));
        }

        return GalServiceMsg.success("借、贷方金额合计相等，允许结账");
    }

    /**
     * A period counts as closed only when its status is exactly the string CLOSED. A null period
     * or null status counts as not closed.
     */
    private boolean isPerdClosed(GalAcbPerdDO perd) {
        if (perd == null || perd.getPerdStatus() == null) return Boolean.FALSE;
        return "CLOSED".equals(perd.getPerdStatus());
    }
}
