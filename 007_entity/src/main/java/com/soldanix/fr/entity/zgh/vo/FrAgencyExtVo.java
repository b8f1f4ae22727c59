package com.soldanix.fr.entity.zgh.vo;

import lombok.Data;

/**
 * 总工会单位树节点
 */
@Data
public class FrAgencyExtVo {
    // 上级机构ID
    private String parentId;
}
