/*
 * Carries the inputs for voucher generation: summarized voucher data, the rule code, name and
 * summary, the voucher kind, force-generate and preview flags, and the prepare-rule detail lines.
 */
package com.soldanix.gal.qo.pac;

import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleAuxVO;
import com.soldanix.gal.vo.voucher.VoucherVO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Has no isValid override, so the inherited validation applies unchanged; equality ignores
 * inherited fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class PacGeneratVoucherQO extends PacQO implements Serializable {

    private static final long serialVersionUID = -9086363343520961633L;

    /**
     * 凭证汇总信息
     */
    private VoucherVO voucherPrepare;

    /**
     * 规则代码
     */
    private String vouTypeCode;

    /**
     * 规则名称
     */
    private String vouTypeName;

    /**
     * 规则摘要
     */
    private String vouSummary;

    /**
     * 凭证种别编码
     */
    private String vouKind;

    /**
     * 是否强制生成
     */
    private Integer isForceGenerate;

    /**
     * 预览凭证
     */
    private Integer isPreviewVoucher;

    /**
     * 准备规则明细
     */
    private List<PacPrepareRuleAuxVO> detailList;


}
