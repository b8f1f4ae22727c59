package com.soldanix.gal.vo.voucher;

import com.soldanix.gal.vo.GalVO;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 凭证票据关联关系VO
 */
@EqualsAndHashCode(callSuper = false)
@ToString
public class VoucherBillRelationVO extends GalVO {

    /**
     * 主键ID
     */
    @Getter
    @Setter
    private String relId;
    /**
     * 业务类型ID
     */
    @Getter
    @Setter
    private String bizTypeId;
    /**
     * 业务类型代码
     */
    @Getter
    @Setter
    private String bizTypeCode;
    /**
     * 凭证主表ID
     */
    @Getter
    @Setter
    private String billId;
    /**
     * 凭证编号
     */
    @Getter
    @Setter
    private String billNo;
    /**
     * 凭证模板ID
     */
    @Getter
    @Setter
    private String tmplId;
    /**
     * 目标票据种类
     */
    @Getter
    @Setter
    private String targetBillKind;
    /**
     * 目标业务年度
     */
    @Getter
    @Setter
    private Integer targetFiscal;
    /**
     * 目标单位代码
     */
    @Getter
    @Setter
    private String targetAgyCode;
    /**
     * 目标财务核算主体代码
     */
    @Getter
    @Setter
    private String targetAcbCode;
    /**
     * 目标票据ID
     */
    @Getter
    @Setter
    private String targetBillId;
    /**
     * 目标票据编号
     */
    @Getter
    @Setter
    private String targetBillNo;
    /**
     * 目标票据业务期间
     */
    @Getter
    @Setter
    private Integer targetPerd;
    /**
     * 创建者
     */
    @Getter
    @Setter
    private String  creator;
    /**
     * 创建者姓名
     */
    @Getter
    @Setter
    private String  creatorName;
    /**
     * 创建时间
     */
    @Getter
    @Setter
    private String  createdTime;
    /**
     * 版本号
     */
    @Getter
    @Setter
    private Integer  ver;
}
