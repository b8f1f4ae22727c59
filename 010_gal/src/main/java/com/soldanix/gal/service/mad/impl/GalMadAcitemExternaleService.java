/*
 * Renames an item-archive type across the ledger. The source and destination type names are turned
 * into code and name column names by adding _CODE and _NAME. The rename is applied first to the
 * account balance table and then to vouchers. Both updates then run a second time with the
 * destination code replaced by "*". One VoucherAcitemTypeQO is shared by both passes, so the
 * second pass keeps every value from the first except the overwritten code.
 */
package com.soldanix.gal.service.mad.impl;

import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.qo.voucher.VoucherAcitemTypeQO;
import com.soldanix.gal.qo.voucher.VoucherQO;

import org.soldanix.mad.external.api.acitem.IMadAcitemExternaleService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

/**
 * 修改项目档案类型服务类
 */
@Indexed
@Service
public class GalMadAcitemExternaleService implements IMadAcitemExternaleService {
    /**
     * Declared but never written to in this class.
     */
    private static final Logger log = LoggerFactory.getLogger(GalMadAcitemExternaleService.class);
    /**
     * 项目档案类型后面加上"_CODE" 和 "_NAME"
     */
    private static final String SUFFIX_CODE = "_CODE";
    private static final String SUFFIX_NAME = "_NAME";

    @Autowired
    private IGalBalanceService iGalBalanceService;
    @Autowired
    private IVoucherService iVoucherService;

    @Override
    public void modifyAcitemType(Integer fiscal, String agyCode, String mofDivCode, String srcAcitemType, String descAcitemType, String tenantId) {
        // Invalid input returns silently and changes nothing. Only fiscal, agyCode and the two
        // type names are required; mofDivCode may be empty.
        if (!validParam(fiscal, agyCode, mofDivCode, srcAcitemType, descAcitemType)) {
            return;
        }

        VoucherAcitemTypeQO qo = new VoucherAcitemTypeQO(fiscal, agyCode, null, mofDivCode);
        qo.setTenantId(tenantId);
        // For example, a source type "PROJECT" gives "PROJECT_CODE" and "PROJECT_NAME", and a
        // destination type "DEPT" gives "DEPT_CODE" and "DEPT_NAME".
        qo.setSrcAcitemCode(srcAcitemType + SUFFIX_CODE);
        qo.setSrcAcitemName(srcAcitemType + SUFFIX_NAME);
        qo.setDescAcitemCode(descAcitemType + SUFFIX_CODE);
        // These four values drive the first pass, which updates the balance table before vouchers.
        // Afterwards only the destination code is overwritten with "*", and a new VoucherQO with
        // the same scope is built for each voucher call.
        qo.setDescAcitemName(descAcitemType + SUFFIX_NAME);
        //修改科目余额表项目档案信息
        iGalBalanceService.update(qo.map());
        //修改凭证项目档案信息
        iVoucherService.modifyAcitemType(new VoucherQO(fiscal, agyCode, null, mofDivCode), qo);

        //目的项目类型设置为*
        qo.setDescAcitemCode("*");
        //修改科目余额表项目档案信息
        iGalBalanceService.update(qo.map());
        //修改凭证项目档案信息
        iVoucherService.modifyAcitemType(new VoucherQO(fiscal, agyCode, null, mofDivCode), qo);
    }

    /**
     * ObjectUtils.isEmpty rejects null and "" but not whitespace-only strings; for the Integer
     * fiscal only null fails.
     */
    private boolean validParam(Integer fiscal, String agyCode, String mofDivCode, String srcAcitemType, String descAcitemType) {
        if (fiscal == null || ObjectUtils.isEmpty(agyCode) || ObjectUtils.isEmpty(srcAcitemType) || ObjectUtils.isEmpty(descAcitemType)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

}
