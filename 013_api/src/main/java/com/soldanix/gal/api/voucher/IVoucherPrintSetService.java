/*
 * Declares voucher print setting operations, each taking a VoucherPrintSet: listing print
 * templates, reading the stored or default setting, saving with or without preview, exporting and
 * importing it, and converting it.
 */
package com.soldanix.gal.api.voucher;

import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintSet;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.List;

/**
 * 凭证打印设置
 */
public interface IVoucherPrintSetService {

    List<PaPrtPrintTmpl> getPaPrintTmplList(VoucherPrintSet voucherPrintSet);

    VoucherPrintSet get(VoucherPrintSet voucherPrintSet);

    VoucherPrintSet getDefaultPrintSet(VoucherPrintSet voucherPrintSet);

    CheckMsg save(VoucherPrintSet voucherPrintSet);

    CheckMsg saveAndPreview(VoucherPrintSet voucherPrintSet);

    VoucherPrintSet exportPrintSet(VoucherPrintSet voucherPrintSet);

    boolean importPrintSet(VoucherPrintSet voucherPrintSet);

    /**
     * Produces the VouPrintCondition that IVoucherPrintService.genPrintData accepts.
     */
    VouPrintCondition transferVouPrintCondition(VoucherPrintSet voucherPrintSet);

}
