/*
 * Holds a budget project row from MAD_DEPPRO, adding expenditure-function, fund-type,
 * capital-project and relation-code columns to the MadCommon base, and flattens a project into a
 * plain map through toCache.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "MAD_DEPPRO")
@Desc("预算项目")
@Data
@EqualsAndHashCode(callSuper = false)
public class MadDeppro extends MadCommon {
	private static final long serialVersionUID = -8817060336792670641L;
	/** 项目类型编码 **/
	@Column(name = "PRO_TYPE_CODE")
	private String proTypeCode;
	/** 支出功能分类编码 **/
	@Column(name = "EXPFUNC_CODE")
	private String expfuncCode;
	/** 支出功能分类名称 **/
	@Column(name = "EXPFUNC_NAME")
	private String expfuncName;
	/** 基金种类编码 **/
	@Column(name = "FUNDTYPE_CODE")
	private String fundtypeCode;
	/** 基金种类名称 **/
	@Column(name = "FUNDTYPE_NAME")
	private String fundtypeName;
	/** 是否重点项目 **/
	@Column(name = "IS_CAPITAL_PROJECT")
	private Integer isCapitalProject;
	/** 关联码编码 **/
	private String relationCode;
	/** 是否预算项目关联预算来源 **/
	@Column(name = "is_relkey_asso_budsource")
	private Integer isRelkeyAssoBudsource;


	/** 预算项目的所有预算来源以及预算来源对应的关联码 **/
	private List<Map<String, Object>> budsourceAndRelationList;

	@Column(name = "TENANT_ID")
	private String tenantId;

	/**
	 * Builds a new HashMap keyed by fixed strings: inherited fields go in as id, code, name,
	 * fname, pid (from parentId), pcode (from parentCode) and so on, followed by the project's own
	 * expenditure, fund, capital-project and relation-code values. proTypeCode,
	 * isRelkeyAssoBudsource, budsourceAndRelationList and tenantId are not put in the map.
	 */
	@Override
	public Map toCache() {
		// HashMap accepts null values, so a field that is unset still appears as a key with a null
		// entry.
		Map cache = new HashMap();
		cache.put("id", this.getMadId());
		cache.put("code", this.getMadCode());
		cache.put("name", this.getMadName());
		cache.put("fname", this.getMadFname());
		cache.put("isEnabled", this.getIsEnabled());
		cache.put("isLeaf", this.getIsLeaf());
		cache.put("levelNo", this.getLevelNo());
		cache.put("pid", this.getParentId());
		cache.put("comments",this.getComments());
		cache.put("pcode",this.getParentCode());
		cache.put("ver",this.getVer());
		cache.put("url",this.getUrl());
		cache.put("expfuncCode",this.getExpfuncCode());
		cache.put("expfuncName",this.getExpfuncName());
		cache.put("fundtypeCode",this.getFundtypeCode());
		cache.put("fundtypeName",this.getFundtypeName());
		cache.put("isCapitalProject",this.getIsCapitalProject());
		cache.put("relationCode",this.getRelationCode());
		return cache;
	}
}
