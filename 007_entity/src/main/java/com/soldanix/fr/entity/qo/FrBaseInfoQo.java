package com.soldanix.fr.entity.qo;

import lombok.Data;

/**
 * 取基础数据的查询条件
 */
@Data
public class FrBaseInfoQo extends FrBaseQo {
    // 用户编码
    private String userCode;
}
