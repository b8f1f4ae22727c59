/*
 * Hooks budget-balance handling into voucher editing. before() clears the budget-balance control
 * records for the voucher's id. after() copies the balance fields from the pre-edit voucher onto
 * the matching aux and detail entries of the edited voucher, and then runs budget-balance control
 * on the edited voucher. Entries are matched by id across both the bac and fac detail groups. The
 * exception hook does nothing.
 */
package com.soldanix.gal.service.bud;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.voucher.balance.IGalVoucherBalanceService;
import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.service.voucher.DefaultVouEditAround;
import com.soldanix.gal.service.voucher.internal.IVouEditAround;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherDetailVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.anno.Desc;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class VouEditAroundBudService extends DefaultVouEditAround implements IVouEditAround {

    @Autowired
    private IGalVoucherBalanceService iGalVoucherBalanceService;

    @Override
    public void before(VoucherVO voucherVO) {

        // Drops the control records held under this voucher id before the edit takes effect, and
        // after() builds them again from the edited voucher.
        iGalVoucherBalanceService.delCtrlGalBudBalance(voucherVO.getVouId());

        return;

    }

    @Desc(value = "bud")
    @Override
    public void after(VoucherVO lastVoucherVO, VoucherVO afterVoucherVO) {

        // The copy must run before ctrlGalBudBalance, so that control sees the edited voucher
        // carrying the balance assignments and flags it had before the edit.
        revertBalanceInfo(afterVoucherVO, lastVoucherVO);
        iGalVoucherBalanceService.ctrlGalBudBalance(afterVoucherVO);
        return;

    }

    /**
     * Left empty, so a failed edit triggers no balance action from this hook.
     */
    @Override
    public void onExcecption(VoucherVO voucherVO, VoucherBusinessException e) {

    }

    /**
     * 将控制信息保存到 afterVoucherVO中.
     *
     * @param voucherVO      编辑后的凭证
     * @param srcVoucher     编辑前的原始凭证
     */
    private void revertBalanceInfo(VoucherVO voucherVO, VoucherVO srcVoucher) {

        // Both voucher-level balance flags come straight from the original voucher, whatever the
        // edited one held.
        voucherVO.setIsForceBalSave(srcVoucher.getIsForceBalSave());
        voucherVO.setIsCtrlBalance(srcVoucher.getIsCtrlBalance());
        // Aux and detail entries are flattened over the bac and fac groups, so an entry is matched
        // by id no matter which group it now sits in.
        List<VoucherAuxVO> srcAuxs = collectAux(srcVoucher);
        List<VoucherAuxVO> auxs = collectAux(voucherVO);
        List<VoucherDetailVO> srcDetail = collectDetail(srcVoucher);
        List<VoucherDetailVO> detail = collectDetail(voucherVO);

        srcAuxs.stream().forEach(
                srcAux -> {
                    // A source aux id that no longer appears in the edited voucher is skipped. If
                    // ids repeat, only the first match is
                    // updated.
                    VoucherAuxVO matchedAux = auxs.stream().filter(aux -> aux.getAuxId().equals(srcAux.getAuxId())).findFirst().orElse(null);
                    if (matchedAux == null) {
                        return;
                    }
                    // Writes the source's balance fields onto the matched aux in place. The aux's
                    // other fields keep their edited values.
                    matchedAux.setBalanceId(srcAux.getBalanceId());
                    matchedAux.setBalanceNo(srcAux.getBalanceNo());
                    matchedAux.setTotalAmt(srcAux.getTotalAmt());
                    matchedAux.setUsedAmt(srcAux.getUsedAmt());
                    matchedAux.setSummary(srcAux.getSummary());
                    matchedAux.setBalanceAmt(srcAux.getBalanceAmt());
                    matchedAux.setVoucherBudVOS(srcAux.getVoucherBudVOS());
                    matchedAux.setBalanceName(srcAux.getBalanceName());
                    matchedAux.setAccBal(srcAux.getAccBal());
                    matchedAux.setBudBalanceId(srcAux.getBudBalanceId());
                    matchedAux.setBalanceType(srcAux.getBalanceType());
                    matchedAux.setBalanceTypeCode(srcAux.getBalanceTypeCode());
                }
        );

        srcDetail.stream().forEach(
                src -> {
                    // Same rule for details: a source detail id that no longer exists after the
                    // edit is skipped.
                    VoucherDetailVO matchedDetail = detail.stream().filter(d -> d.getDetailId().equals(src.getDetailId())).findFirst().orElse(null);
                    if (matchedDetail == null) {
                        return;
                    }
                    // Only the budget-control flag is carried over for details.
                    matchedDetail.setIsBudcontrol(src.getIsBudcontrol());
                }
        );
    }

    /**
     * Gathers the aux entries of every bac detail, then of every fac detail. A null group adds
     * nothing, and neither does a detail with a null or empty aux list. For example, bac holding
     * two details with one and zero aux, and fac null, gives a list of one.
     */
    private List<VoucherAuxVO> collectAux(VoucherVO voucher) {

        List<VoucherAuxVO> auxs = Lists.newArrayList();
        List<VoucherDetailVO> details = Lists.newArrayList();
        if (voucher.getBac() != null) {
            details.addAll(voucher.getBac());
        }
        if (voucher.getFac() != null) {
            details.addAll(voucher.getFac());
        }

        details.stream().forEach(
                detail -> {
                    if (CollectionUtils.isEmpty(detail.getAuxses()) == false) {
                        auxs.addAll(detail.getAuxses());
                    }
                }
        );

        return auxs;

    }

    /**
     * Returns a new list of the bac details followed by the fac details. A null group is skipped,
     * so the result may be empty but is never null.
     */
    private List<VoucherDetailVO> collectDetail(VoucherVO voucher) {

        List<VoucherDetailVO> details = Lists.newArrayList();

        if (voucher.getBac() != null) {
            details.addAll(voucher.getBac());
        }
        if (voucher.getFac() != null) {
            details.addAll(voucher.getFac());
        }

        return details;
    }
}
