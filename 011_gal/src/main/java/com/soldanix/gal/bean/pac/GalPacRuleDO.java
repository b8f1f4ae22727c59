package com.soldanix.gal.bean.pac;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * @description 期末业务业务处理规则表
 */

@Entity
@Table(name = "gal_pac_rule")
@Desc("期末业务业务处理规则表 ")
@Data
public class GalPacRuleDO extends GalVO implements Serializable {

    private static final long serialVersionUID = 5766376823250950275L;
    /**
     * @desc 规则ID
     */
    @Id
    @Column(name = "RULE_ID")
    private String ruleId;

    /**
     * @desc 规则名称
     */
    @Column(name = "RULE_NAME")
    private String ruleName;

    /**
     * @desc 规则序号
     */
    @Column(name = "RULE_SEQ")
    private Integer ruleSeq;

    /**
     * @desc 规则组
     */
    @Column(name = "RULE_GROUP")
    private String ruleGroup;

    /**
     * @desc 会计年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    /**
     * @desc 核算单位
     */
    @Column(name = "AGY_CODE")
    private String agyCode;

    /**
     * @desc 核算账簿
     */
    @Column(name = "ACB_CODE")
    private String acbCode;

    /**
     * @desc 会计体系
     */
    @Column(name = "ACS_CODE")
    private String acsCode;

    /**
     * @desc 单位类型
     */
    @Column(name = "AGY_TYPE_CODE")
    private String agyTypeCode;

    /**
     * @desc 期末处理业务类型
     */
    @Column(name = "PAC_TYPE_CODE")
    private String pacTypeCode;

    /**
     * @desc 转账方向
     */
    @Column(name = "TRANS_DIR")
    private String transDir;

    /**
     * @desc 生成明细方向
     */
    @Column(name = "GEN_DETAIL_DIR")
    private String genDetailDir;

    /**
     * @desc 汇总分录方向-借贷
     */
    @Column(name = "DR_CR")
    private Integer drCr;

    /**
     * @desc 账户体系
     */
    @Column(name = "ACA_CODE")
    private String acaCode;

    /**
     * @desc 科目体系
     */
    @Column(name = "ACE_CODE")
    private String aceCode;

    /**
     * @desc 会计科目
     */
    @Column(name = "ACO_CODE")
    private String acoCode;

    /**
     * @desc 会计科目名称
     */
    @Column(name = "ACO_NAME")
    private String acoName;

    /**
     * @desc 明细账是否含紧帐分录
     */
    @Column(name = "IS_INCLUDED_JZ")
    private Integer isIncludedJz;

    /**
     * @desc 是否含下级科目发生额
     */
    @Column(name = "IS_INCLUDED_LOWER")
    private Integer isIncludedLower;

    /**
     * @desc 明细账是否含未过账分录
     */
    @Column(name = "IS_INCLUDED_UNPOST")
    private Integer isIncludedUnpost;

    /**
     * @desc 取数来源
     */
    @Column(name = "CALC_SOURCE")
    private String calcSource;

    /**
     * @desc 余额分类
     */
    @Column(name = "BAL_TYPE")
    private String balType;

    /**
     * @desc 明细额方向
     */
    @Column(name = "AMT_DIR")
    private Integer amtDir;

    /**
     * @desc 转账比例
     */
    @Column(name = "CALC_RATIO")
    private BigDecimal calcRatio;

    /**
     * @desc 明细分录摘要规则
     */
    @Column(name = "DETAIL_SUMMARY")
    private String detailSummary;

    /**
     * @desc 是否转出辅助核算明细
     */
    @Column(name = "IS_OUT_AUX")
    private Integer isOutAux;

    /**
     * @desc 辅助核算维度
     */
    @Column(name = "GROUP_ACITEM")
    private String groupAcitem;

    /**
     * @desc 辅助核算维度名称
     */
    @Column(name = "GROUP_ACITEM_NAME")
    private String groupAcitemName;

    /**
     * @desc 是否生成外币分录
     */
    @Column(name = "IS_FCURR")
    private Integer isFcurr;

    /**
     * @desc 是否需要外币自动汇兑
     */
    @Column(name = "IS_FCURR_EXA")
    private Integer isFcurrExa;

    /**
     * @desc 不包含科目编码
     */
    @Column(name = "NOT_ACO_CODE")
    private String notAcoCode;

    /**
     * @desc 期末处理业务类型名称
     */
    @Column(name = "PAC_TYPE_NAME")
    private String pacTypeName;

    /**
     * @desc 会计体系名称
     */
    @Column(name = "ACS_NAME")
    private String acsName;

    /**
     * @desc 核算单位名称
     */
    @Column(name = "AGY_NAME")
    private String agyName;

    /**
     * @desc 核算账簿名称
     */
    @Column(name = "ACB_NAME")
    private String acbName;

    /**
     * @desc 创建人ID
     */
    @Column(name = "CREATOR")
    private String creator;

    /**
     * @desc 创建人名称
     */
    @Column(name = "CREATOR_NAME")
    private String creatorName;

    /**
     * @desc 创建时间
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;

    /**
     * @desc 修改人ID
     */
    @Column(name = "MODIFIER")
    private String modifier;

    /**
     * @desc 修改人名称
     */
    @Column(name = "MODIFIER_NAME")
    private String modifierName;

    /**
     * @desc 修改时间
     */
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    /**
     * @desc 版本
     */
    @Column(name = "VER")
    private Integer ver;

    /**
     * @desc 期间分类
     */
    @Column(name = "PERIOD_TYPE")
    private String periodType;

    /**
     * @desc 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * @desc 行政区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * @desc 是否处理负数发生额
     */
    @Column(name = "IS_NEG_AMT_REVERSAL")
    private Integer isNegAmtReversal;

}
