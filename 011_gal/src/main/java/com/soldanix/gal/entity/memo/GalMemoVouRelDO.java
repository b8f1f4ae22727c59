/*
 * Maps one row of table gal_memo_vou_rel, which links a memo header and memo detail to a voucher
 * and carries the memo's unit, account set, type, audit and tenant/region data. Lombok generates
 * the other setters, toString and equals/hashCode. Equality compares only the fields declared
 * here, not GalVO state. Four properties inherited from GalVO are held in this class's own columns
 * through explicit getter and setter overrides.
 */
package com.soldanix.gal.entity.memo;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.util.IDGenerator;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Column;
import javax.persistence.Table;

/**
 * 备忘单据关系表
 */
@Setter
@EqualsAndHashCode
@ToString
@Table(name = "gal_memo_vou_rel")
public class GalMemoVouRelDO extends GalVO {
	private static final long serialVersionUID = -1709282320176062815L;

	/**
	 * 备忘单单据表关系主键
	 */
	@Column(name = "rel_id")
	@Getter
    private String relId;
	/**
	 * 备忘单明细表主键
	 */
	@Column(name = "detail_id")
	@Getter
    private String detailId;
	/**
	 * 单据编号
	 */
	@Column(name = "vou_id")
	@Getter
    private String vouId;
	/**
	 * 备忘单主表主键
	 */
	@Column(name = "memo_id")
	@Getter
    private String memoId;

	/**
	 * 备忘单位代码
	 */
	@Column(name = "agy_code")
	private String agyCode;

	/**
	 * 备忘单位代码
	 */
	@Override
	public String getAgyCode() {
		// Overrides the GalVO getter so it reads the agy_code field declared here, which pairs
		// with the setAgyCode override below.
		return agyCode;
	}

	/**
	 * 备忘单位名称
	 */
	@Column(name = "agy_name")
	@Getter
    private String agyName;

	/**
	 * 备忘账套代码
	 */
	@Column(name = "acb_code")
	private String acbCode;

	/**
	 * 备忘账套代码
	 */
	@Override
	public String getAcbCode() {
		return acbCode;
	}

	/**
	 * 备忘账套名称
	 */
	@Column(name = "acb_name")
	@Getter
    private String acbName;
	/**
	 * 录入人
	 */
	@Column(name = "inputor")
	@Getter
    private String inputor;
	/**
	 * 录入人名称
	 */
	@Column(name = "inputor_name")
	@Getter
    private String inputorName;
	/**
	 * 录入时间
	 */
	@Column(name = "inputor_time")
	@Getter
    private String inputorTime;
	/**
	 * 备忘单年度
	 */
	@Column(name = "fiscal")
	@Getter
    private Integer fiscal;
	/**
	 * 类型编码
	 */
	@Column(name = "memo_type_code")
	@Getter
    private String memoTypeCode;
	/**
	 * 类型名称
	 */
	@Column(name = "memo_type_name")
	@Getter
    private String memoTypeName;
	/**
	 * 备忘摘要
	 */
	@Column(name = "comments")
	@Getter
    private String comments;
	/**
	 * 业务域
	 */
	@Column(name = "field01")
	@Getter
    private String field01;
	/**
	 * 币种
	 */
	@Column(name = "field02")
	@Getter
    private String field02;
	/**
	 * 业务渠道
	 */
	@Column(name = "field03")
	@Getter
    private String field03;
	/**
	 * 指标
	 */
	@Column(name = "field04")
	@Getter
    private String field04;
	/**
	 * 数据关联
	 */
	@Column(name = "field05")
	@Getter
    private String field05;
	/**
	 * 功能类型
	 */
	@Column(name = "func_type")
	@Getter
    private String funcType;
	/**
	 * 修改人
	 */
	@Column(name = "modifier")
	@Getter
    private String modifier;
	/**
	 * 修改人名称
	 */
	@Column(name = "modifier_name")
	@Getter
    private String modifierName;
	/**
	 * 修改时间
	 */
	@Column(name = "modified_time")
	@Getter
    private String modifiedTime;
	/**
	 * 版本号
	 */
	@Column(name = "ver")
	@Getter
    private Integer ver;
	/**
	 * 备忘数据信息
	 */
	@Column(name = "memo_info")
	@Getter
    private String memoInfo;
	/**
	 * 序号
	 */
	@Column(name = "pay_index")
	@Getter
    private Integer payIndex;

	/**
	 * 租户编码
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;

	/**
	 * 财政区划代码
	 */
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;

	/**
	 * 构造
	 */
	public GalMemoVouRelDO(){
		
	}

	/**
	 * 年度|备忘单位|备忘账套构造函数，并生成关系主键
	 * @param fiscal
	 * @param agyCode
	 * @param agyName
	 * @param acbCode
	 * @param acbName
	 */
	public GalMemoVouRelDO(Integer fiscal,String agyCode,String agyName,String acbCode,String acbName){
		// These calls reach this class's setters. For fiscal, the names and relId these are Lombok
		// setters, and for agyCode and acbCode they are the overrides, so every value lands in a
		// mapped column field.
		this.setFiscal(fiscal);
	    this.setAgyCode(agyCode);
	    this.setAgyName(agyName);
	    this.setAcbCode(acbCode);
	    this.setAcbName(acbName);
	    // Each instance built here gets a fresh key from IDGenerator. The no-arg constructor
	    // leaves relId null for the caller to set.
	    this.setRelId(IDGenerator.id());
	}

	/**
	 * 租户编码
	 */
	@Override
	public String getTenantId() {
		// Reads the TENANT_ID column field of this class instead of anything stored by GalVO.
		return tenantId;
	}

	/**
	 * 财政区划代码
	 */
	@Override
	public String getMofDivCode() {
		return mofDivCode;
	}

	/**
	 * Lombok skips generating a setter when one with this name exists, so this override is what
	 * stores agy_code.
	 */
	@Override
	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;

	}

	@Override
	public void setAcbCode(String acbCode) {
		this.acbCode = acbCode;

	}

	/**
	 * Stores the TENANT_ID column value that getTenantId above returns.
	 */
	@Override
	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	@Override
	public void setMofDivCode(String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}
}
