/*
 * Maps one row of table fr_report_formula as a JPA entity keyed by the string formulaId, with
 * Lombok @Data generating getters, setters, equals, hashCode and toString over every field. Most
 * fields name their column explicitly; a few carry no @Column, so their mapping falls to the
 * persistence provider's defaults. Apart from a main method that prints generated mapper text, the
 * class only holds data.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.MapperGenerator;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * <p>
 * 报表公式表
 * </p>
 *
 */
@Data
@Entity
@Desc("报表公式表")
@Table(name = "fr_report_formula")
public class FrReportFormula implements Serializable {
	/**
	 * Fixed at 1L so serialized instances stay readable across rebuilds as long as this value is
	 * left unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 主键
	 */
	@Id
	@Column(name = "formula_id")
	private String formulaId;

	/**
	 * 填报项
	 */
	@Column(name = "item_id")
	private String itemId;

	/**
	 * 取值规则
	 */
	@Column(name = "fetch_rule")
	private Integer fetchRule;

	/**
	 * 账套
	 */
	@Column(name = "aco_code")
	private String acoCode;

	/**
	 * 账套名称
	 */
	@Column(name = "aco_name")
	private String acoName;

	/**
	 * 会计主体
	 */
	@Column(name = "fetch_agy_code")
	private String fetchAgyCode;

	/**
	 * 核算主体
	 */
	@Column(name = "fetch_acb_code")
	private String fetchAcbCode;

	/**
	 * 行政区
	 */
	@Column(name = "fetch_adm_code")
	private String fetchAdmCode;

	/**
	 * 会计主体
	 */
	@Column(name = "formula_agy_code")
	private String formulaAgyCode;

	/**
	 * 核算主体
	 */
	@Column(name = "formula_acb_code")
	private String formulaAcbCode;

	/**
	 * 行政区
	 */
	@Column(name = "formula_adm_code")
	private String formulaAdmCode;

	/**
	 * 运算符
	 */
	@Column(name = "calc_symbo")
	private Integer calcSymbo;

	/**
	 * 删除标志
	 */
	@Column(name = "is_delete")
	private Integer isDelete;

	/**
	 * 科目
	 */
	@Column(name = "acitems")
	private String acitems;

	/**
	 * 科目名称
	 */
	@Column(name = "acitem_name")
	private String acitemName;

	/**
	 * 创建时间
	 */
	@Column(name = "created_time")
	private String createdTime;

	/**
	 * 创建人
	 */
	@Column(name = "creator")
	private String creator;

	/**
	 * 创建人名称
	 */
	@Column(name = "creator_name")
	private String creatorName;

	/**
	 * 修改时间
	 */
	@Column(name = "modified_time")
	private String modifiedTime;

	/**
	 * 修改人
	 */
	@Column(name = "modifier")
	private String modifier;

	/**
	 * 修改人名称
	 */
	@Column(name = "modifier_name")
	private String modifierName;

	/**
	 * 版本号
	 */
	@Column(name = "ver")
	private Integer ver;

	/**
	 * 展现顺序
	 */
	@Column(name = "disp_order")
	private Integer dispOrder;

	/**
	 * 所属标题
	 */
	@Column(name = "title_id")
	private String titleId;

	@Column(name = "formula_mof_div_code")
	private String formulaMofDivCode;

	@Column(name = "fetch_mof_div_code")
	private String fetchMofDivCode;

	private String mofDivCode;

	/**
	 * 取值账套范围
	 */
	@Column(name = "fetch_type")
	private Integer fetchType;

	/**
	 * 是否包含结转账套
	 */
	@Column(name = "is_inclued_carried")
	private Integer isIncluedCarried;

	/**
	 * 是否系统内置
	 */
	private Boolean isSystem;
	/**
	 * Declared with no mapping annotation at all, so how it is stored or ignored is left to the
	 * provider.
	 */
	private List<String> acoCodeList;

	/**
	 * Run on its own outside the application; it only prints what MapperGenerator.genMapper builds
	 * from this class and touches no instance.
	 */
	public static void main(String[] args) {
		System.out.println(MapperGenerator.genMapper(FrReportFormula.class));
	}
}
