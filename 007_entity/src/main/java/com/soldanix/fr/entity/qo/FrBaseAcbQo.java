package com.soldanix.fr.entity.qo;

import lombok.Data;

/**
 * 单位账套：查询条件和返回行
 */
@Data
public class FrBaseAcbQo extends FrBaseQo {
    // 账套编码
    private String acbCode;
    // 账套名称
    private String acbName;
}
