package com.soldanix.gal.vo.memo;

import lombok.Data;

/**
 * @description 固定资产折旧明细信息表
 */
@Data
 public class GalMemoFaacDetailDepreiationVO {

    /**
     * The generated accessors do no checks, so any of these fields may be null.
     */
    private Integer fiscal;// 财政年
    private String agyCode;// 主管部门
    private String agyName;// 主管部门名称
    private Integer perd;// 期
    private String acbCode;// 预算单位
    private String acbName;// 预算单位名称
    private String userCode;// 创建人账号
    private String userName;// 创建人名称
    private String sysTime;// 系统时间
    private String tenantId;//租户ID
    private String mofDivCode;//财政区划
}
