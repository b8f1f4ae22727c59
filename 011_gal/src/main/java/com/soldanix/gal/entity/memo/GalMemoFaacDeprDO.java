/*
 * Maps one row of the GAL_MEMO_FAAC_DEPR table to a Java object through JPA. Each row records a
 * depreciation charge for an asset: the asset and fiscal period, the expected and actual amounts,
 * the net worth, the linked voucher and the audit fields. The class holds only state. Lombok
 * generates its getters, setters, equals, hashCode and toString at compile time, so callers use
 * getX/setX methods. Tenant and fiscal-division codes are carried alongside.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "GAL_MEMO_FAAC_DEPR")
@Desc(value = "资产备查簿日志")
@Data
@EqualsAndHashCode(callSuper = false)
public class GalMemoFaacDeprDO extends GalVO implements Serializable {

    /**
     * 序列化id
     */
    protected static final long serialVersionUID = 6481160895295162099L;

    /**
     * 记录id
     */
    @Column(name = "depr_id")
    protected String deprId;

    /**
     * 资产id
     */
    @Column(name = "faac_id")
    protected String faacId;

    /**
     * 会计年度
     */
    @Column(name = "fiscal")
    protected Integer fiscal;

    /**
     * 单位代码
     */
    @Column(name = "agy_code")
    protected String agyCode;

    /**
     * 账套代码
     */
    @Column(name = "acb_code")
    protected String acbCode;

    /**
     * 资产分类代码
     */
    @Column(name = "fa_type_code")
    protected String faTypeCode;

    /**
     * 资产分类名称
     */
    @Column(name = "fa_type_name")
    protected String faTypeName;

    /**
     * 资产编码
     */
    @Column(name = "fa_no")
    protected String faNo;

    /**
     * 资产名称
     */
    @Column(name = "fa_name")
    protected String faName;

    /**
     * 折旧年度
     */
    @Column(name = "depr_fiscal")
    protected Integer deprFiscal;

    /**
     * 计提期间
     */
    @Column(name = "depr_perd")
    protected Integer deprPerd;

    /**
     * 本期第几次计提折旧
     */
    @Column(name = "depr_seq")
    protected Integer deprSeq;

    /**
     * 预计计提折旧
     */
    @Column(name = "est_depr_amt")
    protected BigDecimal estDeprAmt;

    /**
     * 实际计提折旧
     */
    @Column(name = "act_depr_amt")
    protected BigDecimal actDeprAmt;

    /**
     * 净值
     */
    @Column(name = "networth_amt")
    protected BigDecimal networthAmt;

    /**
     * 计提时间
     */
    @Column(name = "depr_date")
    protected String deprDate;

    /**
     * 操作日志id
     */
    @Column(name = "oper_log_id")
    protected String operLogId;

    /**
     * 关联凭证id
     */
    @Column(name = "vou_id")
    protected String vouId;

    /**
     * 凭证账套代码
     */
    @Column(name = "vou_acb_code")
    protected String vouAcbCode;

    /**
     * 凭证明细id
     */
    @Column(name = "vou_detail_id")
    protected String vouDetailId;

    /**
     * 是否已完成折旧计提
     */
    @Column(name = "is_depred")
    protected Integer isDepred;

    /**
     * 计提录入人
     */
    @Column(name = "depr_inputor")
    protected String deprInputor;

    /**
     * 计提录入人姓名
     */
    @Column(name = "depr_inputor_name")
    protected String deprInputorName;

    /**
     * 备注
     */
    @Column(name = "comments")
    protected String comments;

    /**
     * 录入人代码
     */
    @Column(name = "inputor")
    protected String inputor;

    /**
     * 录入人
     */
    @Column(name = "inputor_name")
    protected String inputorName;

    /**
     * 录入时间
     */
    @Column(name = "input_time")
    protected String inputTime;

    /**
     * 修改人代码
     */
    @Column(name = "modifier")
    protected String modifier;

    /**
     * 修改人姓名
     */
    @Column(name = "modifier_name")
    protected String modifierName;

    /**
     * 修改时间
     */
    @Column(name = "modified_time")
    protected String modifiedTime;

    /**
     * 数据版本号
     */
    @Column(name = "ver")
    protected Integer ver;

    /**
     * 调整原因
     */
    @Column(name = "adjust_reason")
    protected String adjustReason;

    /**
     * 是否有效
     */
    @Column(name = "is_effective")
    protected Integer isEffective;

    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 财政区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;


}
