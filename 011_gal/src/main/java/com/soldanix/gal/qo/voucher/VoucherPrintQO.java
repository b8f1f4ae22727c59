/*
 * Carries a template name, a print scheme name, an integer flag and the voucher IDs to print. It
 * has no isValid override, so validation comes from GalQO.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.qo.GalQO;

import java.util.List;

import lombok.Data;

@Data
public class VoucherPrintQO extends GalQO {

    private static final long serialVersionUID = 5803954982930109642L;

    /**
     * 凭证模板名称
     */
    private String tmplName;
    /**
     * 凭证打印方案名称
     */
    private String schemeName;
    private Integer isPrepaper;
    /**
     * 凭证id列表，主键ID
     */
    private List<String> vouIdList;
}
