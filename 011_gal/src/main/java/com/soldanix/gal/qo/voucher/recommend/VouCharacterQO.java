/*
 * Carries one voucher's header data into the recommendation code: period, fiscal year, unit,
 * account set, voucher type, source, summary and preparer. It also carries the recommendation
 * settings: policy, requested detail count, subject code, keyword and a count limit. The entries
 * sit in two lists of VouDetailQO, which the field comments label debit and credit. No constructor
 * fills these lists, so both stay null until set.
 */
package com.soldanix.gal.qo.voucher.recommend;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok builds the accessors. For the primitive boolean isCheckNeedRecommend it drops the "is"
 * prefix, giving isCheckNeedRecommend() and setCheckNeedRecommend(boolean); that flag defaults to
 * false.
 */
@Data
public class VouCharacterQO implements Serializable {
    /**
     * 凭证明细id 变动唯一标识
     */
    private String detailId;
    /**
     * 会计期间
     */
    private Integer perd;
    /**
     * 年度
     */
    private Integer fiscal;
    /**
     * 单位代码
     */
    private String agyCode;
    /**
     * 单位名称
     */
    private String agyName;
    /**
     * 账套代码
     */
    private String acbCode;
    /**
     * 账套名称
     */
    private String acbName;
    /**
     * 单位类型编码
     */
    private String agyTypeCode;
    /**
     * 业务日期
     */
    private String vouDate;
    /**
     * 凭证来源
     */
    private String vouSrcCode;
    /**
     * 凭证类型
     */
    private String vouKind;
    /**
     * 凭证类型编码
     */
    private String vouTypeCode;
    /**
     * 凭证类型名称
     */
    private String vouTypeName;
    /**
     * 主体代码
     */
    private String acsCode;
    /**
     * 原始凭证号
     */
    private String vouNo;
    /**
     * 凭证摘要
     */
    private String vouSummary;
    /**
     * 制单人
     */
    private String inputor;
    /**
     * 制单人姓名
     */
    private String inputorName;
    /**
     * 推荐策略
     */
    private String recoPolicy;
    /**
     * 要求生成的推荐明细条数
     */
    private Integer recoSize;
    /**
     * 分录科目代码
     */
    private String acaCode;
    /**
     * 推荐关键字 根据关键字推荐
     */
    private String acoKeyWord;
    /**
     * 借方集合
     */
    private List<VouDetailQO> fac;
    /**
     * 贷方集合
     */
    private List<VouDetailQO> bac;

    /**
     * 是否需要检查推荐 即配置中心中是否需要进行校验
     */
    private boolean isCheckNeedRecommend;

    /**
     * 数量限制
     */
    private Integer  limitCount;

    /**
     * 商户代码
     */
    private String tenantId;

    /**
     * 区划代码
     */
    private String mofDivCode;

    /**
     * 科目说明类型编码
     */
    private String acoNameTypeCode;

}
