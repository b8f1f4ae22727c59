package com.soldanix.fr.entity.zgh.qo;

import lombok.Data;

/**
 * 总工会下级单位列表的查询条件
 */
@Data
public class AgencyListQO {
    // 单位编码
    private String agyCode;
    // 会计年度
    private Integer fiscal;
    // 年度
    private Integer year;
    // 任务分组ID
    private String groupId;
    // 查询关键字
    private String keyword;
}
