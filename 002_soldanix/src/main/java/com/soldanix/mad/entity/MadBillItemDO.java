package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 常用开票信息实体类
 *
 */
@Data
@Table(name = "mad_bill_item")
@EqualsAndHashCode(callSuper=false)
public class MadBillItemDO extends MadCommon {

	/**	 
	 * 税率
	 */
	@Column(name="tax_rate")
	private BigDecimal taxRate;
	/**	 
	 * 规格型号
	 */
	@Column(name="spec_mod")
	private String specMod;
	
	
	/**	 
	 * 计量单位
	 */
	@Column(name="mea_unit")
	private String meaUnit;
	
	
	/**	 
	 * 是否免税 1是，0否
	 */
	@Column(name="is_taxable")
	private Integer isTaxable;
}
