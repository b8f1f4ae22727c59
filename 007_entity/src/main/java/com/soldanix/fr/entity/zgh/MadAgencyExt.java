package com.soldanix.fr.entity.zgh;

import lombok.Data;

/**
 * 总工会按省查看地市汇总：省份及其下属地市的单位信息
 */
@Data
public class MadAgencyExt {
    // 会计年度
    private Integer fiscal;
    // 机构编码
    private String orgCode;
    // 机构名称
    private String orgName;
}
