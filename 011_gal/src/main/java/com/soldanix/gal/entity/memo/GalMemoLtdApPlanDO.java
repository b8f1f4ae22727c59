/*
 * Maps one row of table gal_memo_ltd_ap_plan to an object that pairs a scheduled payment date and
 * principal with the actual paid date and amount, linked to a memo and voucher, plus fiscal year,
 * agency, account book, audit, version, tenant and division fields.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.qo.GalQO;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Table(name = "gal_memo_ltd_ap_plan")
@Data
public class GalMemoLtdApPlanDO extends GalQO {

    /**
     * Changing this value makes previously serialized instances unreadable.
     */
    private static final long serialVersionUID = -6940288263633727613L;

    /**
     * The primary key is the single String column sch_id.
     */
    @Id
    @Column(name = "sch_id")
    private String schId;

    @Column(name = "memo_id")
    private String memoId;

    @Column(name = "sch_index")
    private Integer schIndex;

    /**
     * Dates are held as plain strings, so comparing or sorting them depends on their text format.
     */
    @Column(name = "sch_pay_date")
    private String schPayDate;

    /**
     * Amounts use BigDecimal, avoiding binary floating-point rounding.
     */
    @Column(name = "sch_principal_amt")
    private BigDecimal schPrincipalAmt;

    @Column(name = "act_pay_date")
    private String actPayDate;

    @Column(name = "act_pay_amt")
    private BigDecimal actPayAmt;

    @Column(name = "vou_id")
    private String vouId;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "acb_name")
    private String acbName;

    /**
     * 备注
     */
    @Column(name = "comments")
    private String comments;

    /**
     * 创建人id
     */
    @Column(name = "inputor")
    private String inputor;

    /**
     * 创建人
     */
    @Column(name = "inputor_name")
    private String inputorName;

    /**
     * 创建时间
     */
    @Column(name = "input_time")
    private String inputTime;

    /**
     * 最后修改人id
     */
    @Column(name = "modifier")
    private String modifier;

    /**
     * 最后修改人
     */
    @Column(name = "modifier_name")
    private String modifierName;

    /**
     * 最后修改时间
     */
    @Column(name = "modified_time")
    private String modifiedTime;

    /**
     * 版本号
     */
    @Column(name = "ver")
    private Integer ver;

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 区划ID
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * This returns void, so it is an ordinary empty method, not a constructor, and instances still
     * come from the implicit no-argument constructor.
     */
    public void GalMemoLtdApPlan() {

    }

}
