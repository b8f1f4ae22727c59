package com.soldanix.gal.vo.voucher;

import lombok.Data;

/**
 * 凭证期间凭证号查询类
 */
@Data
public class VoucherPerdVouNoQO {
    /** 会计期间 */
    private Integer perd;
    /** 凭证类型编码 */
    private String vouTypeCode;
    /** 凭证号 */
    private String vouNo;
    /** 租户id */
    private String tenantId;
}
