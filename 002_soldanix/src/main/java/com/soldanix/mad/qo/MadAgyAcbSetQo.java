package com.soldanix.mad.qo;

import lombok.Data;

import java.util.List;

/**
 *预算单位和经费开支标准的关联关系设置
 */
@Data
public class MadAgyAcbSetQo {


    /**
    *用户代码
    */
    private String userCode;
    /**
    *年度
    */
    private Integer fiscal;
    /**
     * 角色代码
     */
    private List<String> roleCodeList;

    /**
     * 租户 id
     */
    private String tenantId;

    /**
     * 财政区划代码
     */
    private String mofDivCode;
}
