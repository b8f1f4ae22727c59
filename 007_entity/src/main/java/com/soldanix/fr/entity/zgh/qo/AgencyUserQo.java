package com.soldanix.fr.entity.zgh.qo;

import lombok.Data;

/**
 * 单位用户：查询条件和返回行
 */
@Data
public class AgencyUserQo {
    // 会计年度
    private Integer fiscal;
    // 机构编码
    private String orgCode;
    // 机构名称
    private String orgName;
    // 用户编码
    private String userCode;
    // 用户名称
    private String userName;
}
