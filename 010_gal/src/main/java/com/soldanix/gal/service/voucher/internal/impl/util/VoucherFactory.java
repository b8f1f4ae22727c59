/*
 * Copies vouchers and prepares copies for reuse: cloneNewVou deep-clones a source, then strips its
 * identity and workflow state so the result can be saved as a new free voucher. caculateAmt
 * multiplies the header totals and every detail and auxiliary line by one factor in place.
 * Instances have no fields, so getInstance simply returns a new object each time.
 */
package com.soldanix.gal.service.voucher.internal.impl.util;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.voucher.VoucherEnum;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.math.BigDecimal;

public class VoucherFactory {

    private VoucherFactory() {

    }

    public static VoucherFactory getInstance() {
        return new VoucherFactory();
    }

    public VoucherVO clone(VoucherVO src) {
        if (src == null) {
            throw new NullPointerException("凭证克隆异常，源凭证为空");
        }
        // deepClone returns the GalVO base type, so the copy is cast back; a null clone is passed
        // on as null.
        GalVO cloned = src.deepClone();
        if (cloned != null) {
            return (VoucherVO) cloned;
        }
        return null;
    }

    public VoucherVO cloneNewVou(VoucherVO src) {

        // The source is cloned first so that clearing ids and workflow fields never touches the
        // caller's voucher; a null clone then fails inside clearEntityId with a
        // NullPointerException.
        VoucherVO clone = clone(src);

        clearEntityId(clone);

        clearBussField(clone);

        return clone;
    }

    /**
     * An int factor becomes an exact BigDecimal, so a factor of -1 changes the sign of every
     * amount and quantity exactly.
     */
    public void caculateAmt(VoucherVO voucher, int integer) {
        caculateAmt(voucher , new BigDecimal(integer));
    }

    public void caculateAmt(VoucherVO voucher, float factor) {
        // Taken from the float's shortest decimal text, so 0.1f scales by exactly 0.1.
        caculateAmt(voucher , new BigDecimal(Float.toString(factor)));
    }

    private void caculateAmt(VoucherVO voucher, BigDecimal decimal) {
        if (voucher == null) {
            throw new NullPointerException("凭证清除属性异常，源凭证为空");
        }
        // The four header totals, each FAC and BAC detail's standard amount, and each auxiliary
        // line's standard amount, currency amount and quantity are all changed in place. The
        // getFac and getBac lists are used without a null check, unlike in clearEntityId.
        voucher.setFacDrAmt((BigDecimal) NumberTools.multiply(voucher.getFacDrAmt(),decimal));
        voucher.setFacCrAmt((BigDecimal) NumberTools.multiply(voucher.getFacCrAmt(),decimal));
        voucher.setBacDrAmt((BigDecimal) NumberTools.multiply(voucher.getBacDrAmt(),decimal));
        voucher.setBacCrAmt((BigDecimal) NumberTools.multiply(voucher.getBacCrAmt(),decimal));
        voucher.getFac().stream().forEach(detail -> {
            detail.setStadAmt((BigDecimal) NumberTools.multiply(detail.getStadAmt(),decimal));
            if(detail.getAuxses() != null){
                detail.getAuxses().stream().forEach(aux ->{
                    aux.setStadAmt((BigDecimal) NumberTools.multiply(aux.getStadAmt(),decimal));
                    aux.setCurAmt((BigDecimal) NumberTools.multiply(aux.getCurAmt(),decimal));
                    // Quantity follows the amounts; exchange rate and unit price stay, so quantity
                    // times price still gives the amount.
                    aux.setQty((BigDecimal) NumberTools.multiply(aux.getQty(),decimal));
                });
            }
        });
        voucher.getBac().stream().forEach(detail -> {
            // The BAC side gets the same scaling as the FAC side, so both sides' totals stay
            // consistent with their lines.
            detail.setStadAmt((BigDecimal) NumberTools.multiply(detail.getStadAmt(),decimal));
            if(detail.getAuxses() != null){
                detail.getAuxses().stream().forEach(aux ->{
                    aux.setStadAmt((BigDecimal) NumberTools.multiply(aux.getStadAmt(),decimal));
                    aux.setCurAmt((BigDecimal) NumberTools.multiply(aux.getCurAmt(),decimal));
                    aux.setQty((BigDecimal) NumberTools.multiply(aux.getQty(),decimal));
                });
            }
        });
    }

    public void clearBussField(VoucherVO voucherVO) {
        if (voucherVO == null) {
            throw new NullPointerException("凭证清除属性异常，源凭证为空");
        }

        // The voucher is reset to the FREE status with zero attachments and zero prints, and every
        // reviewer, poster, checker, printer, module and error field is cleared; amounts and
        // detail lines are kept.
        voucherVO.setVouStatus(VoucherEnum.VouStatus.FREE.getCode());
        voucherVO.setAttachCnt(0);
        voucherVO.setAuditor(null);
        voucherVO.setAuditorName(null);
        voucherVO.setAuditDate(null);
        voucherVO.setReAuditor(null);
        voucherVO.setReAuditorName(null);
        voucherVO.setReAuditDate(null);
        voucherVO.setPostDate(null);
        voucherVO.setPoster(null);
        voucherVO.setPosterName(null);
        voucherVO.setChecker(null);
        voucherVO.setCheckerName(null);
        voucherVO.setCheckerDate(null);
        voucherVO.setBussModule(null);
        voucherVO.setErrFlag(null);
        voucherVO.setErrMessage(null);
        voucherVO.setLatestPrinter(null);
        voucherVO.setLatestPrinterName(null);
        voucherVO.setLatestPrintTime(null);
        voucherVO.setPrintTimes(0);
    }

    public void clearEntityId(VoucherVO voucherVO) {
        if (voucherVO == null) {
            throw new NullPointerException("凭证清除属性异常，源凭证为空");
        }
        // The version is reset to 1 and the voucher number and source voucher id are cleared, so
        // the copy needs a new number when saved; creator and modifier stamps are also cleared.
        voucherVO.clearEntityId();
        voucherVO.setVer(1);
        voucherVO.setVouNo(null);
        voucherVO.setSrcVouId(null);

        voucherVO.setCreator(null);
        voucherVO.setCreatorName(null);
        voucherVO.setCreatedTime(null);
        voucherVO.setModifier(null);
        voucherVO.setModifierName(null);
        voucherVO.setModifiedTime(null);

        // Ids are cleared on the header, on each detail and on each auxiliary line; null lists are
        // skipped.
        if (voucherVO.getFac() != null) {
            voucherVO.getFac().stream().forEach(detail -> {
                detail.clearEntityId();
                if (detail.getAuxses() != null) {
                    detail.getAuxses().stream().forEach(aux -> aux.clearEntityId());
                }
            });
        }
        if (voucherVO.getBac() != null) {
            voucherVO.getBac().stream().forEach(detail -> {
                detail.clearEntityId();
                if (detail.getAuxses() != null) {
                    detail.getAuxses().stream().forEach(aux -> aux.clearEntityId());
                }
            });
        }

    }
}
