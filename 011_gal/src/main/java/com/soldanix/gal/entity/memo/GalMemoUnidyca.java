/*
 * Maps each row of the gal_memo_unidyca table onto one JPA entity whose fields mirror its columns
 * one to one, plus a list of attachment references. Callers load instances through the findAll
 * named query or the entity manager and read or change them through Lombok-generated accessors.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name="gal_memo_unidyca")
@NamedQuery(name="GalMemoUnidyca.findAll", query="SELECT g FROM GalMemoUnidyca g")
@Data
public class GalMemoUnidyca implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
	 * field changes stay compatible.
	 */
	private static final long serialVersionUID = 2135912624370896099L;
	
	@Id
	@Column(name = "memo_id")
	private String memoId;				// 备忘录编号
	
	@Column(name = "acb_code")
	private String acbCode;				// 会计期间
	
	@Column(name = "aco_code")
	private String acoCode;				// 会计科目编码	
	
	@Column(name = "aco_name")
	private String acoName;				// 会计科目名称	
	
	@Column(name = "agent")
	private String agent;				// 经办人	
	
	@Column(name = "agncy_dep")
	private String agncyDep;			// 经办部门
	
	@Column(name = "agy_code")
	private String agyCode;				// 部门预算编码	
	
	@Column(name = "comments")
	private String comments;			// 备注	
	
	@Column(name = "confirm_status")
	private String confirmStatus;		// 事项确认状态	
	
	/**
	 * Timestamps and dates are held as plain strings, so no date format is checked here.
	 */
	@Column(name = "created_time")
	private String createdTime;			// 创建时间
	
	@Column(name = "creator")
	private String creator;				// 创建人
	
	@Column(name = "creator_name")
	private String creatorName;			// 创建人姓名
	
	@Column(name = "fa_class_code")
	private String faClassCode;			// 资产类别编码
	
	@Column(name = "fa_class_name")
	private String faClassName;			// 资产类别名称
	
	@Column(name = "fa_name")
	private String faName;				// 资产名称	
	
	/**
	 * Integer lets the fiscal year be null when the column is empty.
	 */
	@Column(name = "fiscal")
	private Integer fiscal;				// 会计年度	
	
	@Column(name = "modified_time")
	private String modifiedTime;		// 修改时间	
	
	@Column(name = "modifier")
	private String modifier;			// 修改人	
	
	@Column(name = "modifier_name")
	private String modifierName;		// 修改人姓名	
	
	@Column(name = "obtain_date")
	private String obtainDate;			// 取得日期	
	
	@Column(name = "obtain_mode")
	private String obtainMode;			// 资产取得方式	
	
	/**
	 * BigDecimal keeps fractional quantities exact instead of rounding them as a double would.
	 */
	@Column(name = "qty")
	private BigDecimal qty;				// 数量	
	
	@Column(name = "specification")
	private String specification;		// 资产规格	
	
	@Column(name = "storage_pos")
	private String storagePos;			// 存放地点	
	
	/**
	 * Being a primitive int, ver reads as 0 on a new instance rather than null.
	 */
	@Column(name = "ver")
	private int ver;					// 版本号
	
	private List<GalMemoAttachRef> memoAttachRefs;	// 附件
	
	@Column(name = "TENANT_ID")
	private String tenantId;			// 租户id
	
	@Column(name = "MOF_DIV_CODE")
	private String mofDivCode;			// 行政区划编码
}
