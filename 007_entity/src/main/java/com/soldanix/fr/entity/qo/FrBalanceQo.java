package com.soldanix.fr.entity.qo;

import lombok.Data;

/**
 * 季报余额查询条件
 */
@Data
public class FrBalanceQo {
    // 单位编码
    private String agyCode;
    // 会计年度
    private Integer fiscal;
    // 辅助项
    private String acitem;
}
