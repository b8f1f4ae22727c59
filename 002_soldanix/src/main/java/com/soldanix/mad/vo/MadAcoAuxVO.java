/*
 * Serializable Lombok bean for one item row of an accounting-dimension input component, with id,
 * code, name, level and leaf fields, plus the fiscal, code and tenant keys it belongs to.
 */
package com.soldanix.mad.vo;

import lombok.Data;

import java.io.Serializable;

/**<p>Description: 核算维度输入组件VO<p><p>
 */
@Data
public class MadAcoAuxVO implements Serializable {
	/**
	 * A fixed serialVersionUID keeps existing serialized forms readable after this class is
	 * changed.
	 */
	private static final long serialVersionUID = -216881420053306117L;
	private Integer fiscal;
	private String agyCode;
	private String acbCode;
	private String acoCode;
	private String atomCode;
	private String acitemTypeCode;
	private String id;
	private String code;
	private String name;
	private String pcode;
	private String fname;
	private Boolean isDefault;
	private Integer isLeaf;
	private Integer levelNo;
	private String acoAuxKey;
	private String tenantId;
	private String mofDivCode;
}
