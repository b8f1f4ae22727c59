package com.soldanix.fr.entity.zgh.vo;

import lombok.Data;

/**
 * 总工会单位树节点
 */
@Data
public class FrAgencyExtVo {
    // 上级机构ID
    private String parentId;
    // 机构ID
    private String id;
    // 机构编码
    private String code;
    // 机构名称
    private String name;
}
