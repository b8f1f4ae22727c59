package com.soldanix.gal.bean.voucher.recommend;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 凭证推荐特征信息
 */
@Data
public class VouCharacterBO implements Serializable {
    /**
     * 标识
     */
    private String id;
    /**
     * 凭证ID
     */
    private String vouId;
    /**
     * 模板ID
     */
    private String tmplId;
    /**
     * 会计年度
     */
    private Integer fiscal;
    /**
     * 主体单位编码
     */
    private String agyCode;
    /**
     * 主体单位名称
     */
    private String agyName;
    /**
     * 账套编码
     */
    private String acbCode;
    /**
     * 账套名称
     */
    private String acbName;
    /**
     * 主体单位类型
     */
    private String agyTypeCode;
    /**
     * 凭证日期
     */
    private String vouDate;
    /**
     * 来源方式
     */
    private String vouSrcCode;
    /**
     * 会计事项
     */
    private String vouKind;
    /**
     * 业务事项编码
     */
    private String acoCode;
    /**
     * 金额
     */
    private BigDecimal stadAmt;
    /**
     * 借贷方向
     */
    private Integer drCr;
    /**
     * 科目代码
     */
    private String acaCode;
    /**
     * 租户ID
     */
    private String tenantId;
    /**
     * 行政区划
     */
    private String mofDivCode;
}
