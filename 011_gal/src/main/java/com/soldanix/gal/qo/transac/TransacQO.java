package com.soldanix.gal.qo.transac;

import lombok.Data;


/**
 * 新旧制度转换查询QO
 */
@Data
public class TransacQO extends TransacBaseQO {

    /**
     * 期间
     */
    private Integer perd;

    /**
     * 版本
     */
    private Integer ver;

    /**
     * 是否预置
     */
    private Integer isPreset;

    /**
     * 会计体系编码
     */
    private String acaCode;

    /**
     * 事项ID
     */
    private String matterId;

    /**
     * 事项类型
     */
    private String matterType;

    /**
     * 事项科目编码
     */
    private String matterAcoCode;

    /**
     * 借方科目编码
     */
    private String drAcoCode;

    /**
     * 贷方科目编码
     */
    private String crAcoCode;
}
