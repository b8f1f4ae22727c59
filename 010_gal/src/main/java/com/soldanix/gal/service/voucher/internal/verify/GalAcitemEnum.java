/*
 * Lists the accepted auxiliary item type codes. VoucherAuxVerifyCallable looks up each type code
 * against these constant names with Enum.valueOf, and logs and skips any code not listed here.
 */
package com.soldanix.gal.service.voucher.internal.verify;

/**
 * 功能简介：辅助项枚举
 */
public enum GalAcitemEnum {
    /***
     *说明：当前,预算来源,部门,经济分组,人员,经济科目,功能科目,支出类型,资金性质,资金来源,资金用途,政府经济科目,支付方式,项目,项目分类
     * 结算方式,收费项目,预算单位,ACITEM01--ACITEM32
     */
    CURRENT, BUDSOURCE, DEPARTMENT, DEPPRO, EMPLOYEE, EXPECO, EXPFUNC, EXPTYPE, FATYPE, FUNDSOURCE, FUNDTYPE,
    GOVEXPECO, PAYTYPE, PROJECT, PROTYPE, SETMODE, CHARGEITEM, SUBTU,
    /**
     * The numbered run stops at ACITEM32, so a type code such as ACITEM33 fails the lookup and
     * that item is skipped.
     */
    ACITEM01, ACITEM02, ACITEM03,ACITEM04, ACITEM05, ACITEM06, ACITEM07,
    ACITEM08, ACITEM09, ACITEM10, ACITEM11, ACITEM12, ACITEM13,ACITEM14, ACITEM15, ACITEM16,
    ACITEM17, ACITEM18, ACITEM19, ACITEM20, ACITEM21, ACITEM22,ACITEM23, ACITEM24, ACITEM25,
    ACITEM26,ACITEM27,ACITEM28,ACITEM29, ACITEM30, ACITEM31, ACITEM32
}
