package com.soldanix.fr.entity.zghjs;

import lombok.Data;

/**
 * 总工会决算汇总方案中的业务机构
 */
@Data
public class FrZghJsAgencyExt {
    // 机构编码
    private String orgCode;
    // 机构名称
    private String orgName;
}
