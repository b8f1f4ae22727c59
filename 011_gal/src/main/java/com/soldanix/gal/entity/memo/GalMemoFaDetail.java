/*
 * JPA entity for one row of GAL_MEMO_FA_DETAIL, a detail line of a performance memo book used when
 * vouchers are generated automatically, carrying a paid rent amount and a refunded deposit amount.
 * The row links to its memo book through memoId and to its voucher through vouId, both plain
 * strings rather than mapped relations. Lombok's @Data generates the accessors, equals, hashCode
 * and toString.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 *@Description: 自动生成凭证-履行情况备查簿-详情
 */
@Entity
@Table(name = "GAL_MEMO_FA_DETAIL")
@Data
public class GalMemoFaDetail implements Serializable {

    /**
     * Fixed version for Java serialization; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 主键id
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name="detail_id")
    private String detailId;
    /**
     * 核算账簿代码
     */
    @Column(name="acb_code")
    private String acbCode;
    /**
     * 业务单位代码
     */
    @Column(name="agy_code")
    private String agyCode;
    /**
     * 业务日期
     */
    @Column(name="buss_date")
    private String bussDate;
    /**
     * 创建时间
     */
    @Column(name="created_time")
    private String createdTime;
    /**
     * 创建人
     */
    @Column(name="creator")
    private String creator;
    /**
     * 创建人姓名
     */
    @Column(name="creator_name")
    private String creatorName;
    /**
     * 序号
     */
    @Column(name="detail_seq")
    private short detailSeq;
    /**
     * 会计年度
     */
    @Column(name="fiscal")
    private int fiscal;
    /**
     * 经办人姓名
     */
    @Column(name="handler_name")
    private String handlerName;
    /**
     * 备查簿id
     */
    @Column(name="memo_id")
    private String memoId;
    /**
     * 最后修改时间
     */
    @Column(name="modified_time")
    private String modifiedTime;
    /**
     * 修改人
     */
    private String modifier;
    /**
     * 修改人姓名
     */
    @Column(name="modifier_name")
    private String modifierName;
    /**
     * 支付租金
     */
    @Column(name="paid_rent_amt")
    private BigDecimal paidRentAmt;
    /**
     * 退回押金
     */
    @Column(name="refund_deposit_amt")
    private BigDecimal refundDepositAmt;
    /**
     * 版本号
     */
    @Column(name="ver")
    private int ver;
    /**
     * 凭证创建时间
     */
    @Column(name="vou_created_time")
    private String vouCreatedTime;
    /**
     * 凭证创建人
     */
    @Column(name="vou_creator")
    private String vouCreator;
    /**
     * 凭证创建人姓名
     */
    @Column(name="vou_creator_name")
    private String vouCreatorName;
    /**
     * 凭证id
     */
    @Column(name="vou_id")
    private String vouId;
    
    /**
     * Tenant identifier stored in TENANT_ID, held as a plain string with no relation mapping.
     */
    @Column(name="TENANT_ID")
    private String tenantId;
    
    @Column(name="MOF_DIV_CODE")
    private String mofDivCode;
}
