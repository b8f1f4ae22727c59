/*
 * A JPA entity for table gfr_matter_current, where each row holds one voucher detail line with its
 * account, amount, department, accounting item, matter and purpose codes, together with the
 * counterpart (other) values for the same fields. It has no behaviour of its own: JPA reads and
 * writes it through the column mappings, and Lombok supplies the accessors.
 */
package com.soldanix.gal.entity.gfr;

import com.soldanix.pub.common.entity.PtyEntity;

import io.swagger.annotations.Api;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "gfr_matter_current")
@Entity
@Api(value = "凭证保存时，记录往来信息")
public class GfrMatterCurrent extends PtyEntity {

    @Id
    @Column(name = "matter_current_id")
    private String matterCurrentId;

    /**
     * 	年度
     */
    @Column(name = "fiscal")
    private Integer fiscal;
    /**
     * 主管单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;

    /**
     * 单位名称
     */
    @Column(name = "agy_name")
    private String agyName;


    @Column(name = "acb_code")
    private String acbCode;
    /**
     * 凭证ID	VOU_ID
     */
    @Column(name = "vou_id")
    private String vouId;

    /**
     * 凭证明细ID	AUX_ID
     */
    @Column(name = "aux_id")
    private String auxId;

    /**
     * 科目
     */
    @Column(name = "aco_code")
    private String acoCode;

    /**
     * 科目名称
     */
    @Column(name = "aco_name")
    private String acoName;

    /**
     * 金额	STAD_AMT
     */
    @Column(name = "stad_amt")
    private BigDecimal stadAmt;

    /**
     * 部门编码	ORG_CODE
     */
    @Column(name = "org_code")
    private String orgCode;

    /**
     * 部门名称	ORG_NAME
     */
    @Column(name = "org_name")
    private String orgName;

    /**
     * 核算项目代码	CURRENT_CODE
     */
    @Column(name = "current_code")
    private String currentCode;

    /**
     * 核算项目名字	CURRENT_NAME
     */
    @Column(name = "current_name")
    private String currentName;

    /**
     * 对方核算项目代码	OTHER_CURRENT_CODE
     */
    @Column(name = "other_current_code")
    private String otherCurrentCode;

    /**
     * 对方核算项目名称	OTHER_CURRENT_NAME
     */
    @Column(name = "other_current_name")
    private String otherCurrentName;

    /**
     * 一级科目	FIRST_ACO_CODE
     */
    @Column(name = "first_aco_code")
    private String firstAcoCode;

    /**
     * 事项代码	MATTER_CODE
     */
    @Column(name = "matter_code")
    private String matterCode;

    /**
     * 事项名称	MATTER_NAME
     */
    @Column(name = "matter_name")
    private String matterName;

    /**
     * 用途代码	REP_MATTER_CODE
     */
    @Column(name = "rep_matter_code")
    private String repMatterCode;

    /**
     * 用途名称	REP_MATTER_NAME
     */
    @Column(name = "rep_matter_name")
    private String repMatterName;

    /**
     * 对方用途代码	OTHER_REP_MATTER_CODE
     */
    @Column(name = "other_rep_matter_code")
    private String otherRepMatterCode;

    /**
     * 对方用途名称	OTHER_REP_MATTER_NAME
     */
    @Column(name = "other_rep_matter_name")
    private String otherRepMatterName;

    /**
     * 借贷方向	CHA_AGT_DR_CR
     */
    @Column(name = "cha_agt_dr_cr")
    private Integer chaAgtDrCr;

    /**
     * 	审核状态	VOU_STATUS
     */
    @Column(name = "vou_status")
    private String vouStatus;

    /**
     * 凭证类型	VOU_KIND
     */
    @Column(name = "vou_kind")
    private String vouKind;

    /**
     * 	是否平衡  IS_BAL
     */
    @Column(name = "is_bal")
    private Integer isBal;

    /**
     * 所属区划	MOF_DIV_CODE
     */
    @Column(name = "mof_div_code")
    private String mofDivCode;

    /**
     * 租户	TENANT_ID
     */
    @Column(name = "tenant_id")
    private String tenantId;

    /**
     * 月份	PERD
     */
    @Column(name = "perd")
    private Integer perd;

    /**
     * The creation time is kept as a String rather than a date type, so its format is whatever the
     * writing code supplies, and database ordering or range filters on it compare text.
     */
    @Column(name = "create_time")
    private String createTime;

    /**
     * 凭证号 例如：转字0001、记0023
     */
    @Column(name = "format_vou_no")
    private String formatVouNo;

    /**
     * 记账日期
     */
    @Column(name = "vou_date")
    private String vouDate;

    /**
     * 摘要
     */
    @Column(name = "summary")
    private String summary;


    /**
     * 联系人
     */
    @Column(name = "link_man")
    private String linkMan;

    /**
     * 对方联系人
     */
    @Column(name = "other_link_man")
    private String otherLinkMan;


    private String otherAcoCode;
}
