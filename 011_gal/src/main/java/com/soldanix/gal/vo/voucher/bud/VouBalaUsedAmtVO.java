package com.soldanix.gal.vo.voucher.bud;

import java.math.BigDecimal;

import lombok.Data;

/**
 * @ClassName VouBalaUsedAmtVO
 * @Description: 凭证关联预算累计使用金额
 */
@Data
public class VouBalaUsedAmtVO {

    /**
     * 凭证业务单据id 。对应凭证表体的vou_c_id 被关联的凭证id
     */
    private String  vouId;

    /**
     * 关联金额合计 关联金额（使用/额度冻结/余额冻结）综合计算的使用金额合计
     */
    private BigDecimal usedSumAmt;

    /**
     * 租户id
     */
    private String tenantId;
}
