/*
 * JPA entity for table MAD_AGY_REF_REL, where each row links an agency code and name to an atom
 * code and a MAD code for one fiscal year, tenant and fiscal division. Lombok @Data generates its
 * accessors, equals, hashCode and toString.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Data
@Table(name = "MAD_AGY_REF_REL")
@Desc(value = "业务要素下发到单位后的引用关系")
public class MadAgyRefRel extends PtyEntity implements Serializable {
	
	@Column(name = "AGY_CODE")
	private String					agyCode;			// 单位代码
	@Column(name = "AGY_NAME")
	private String					agyName;			// 单位名称
	@Column(name = "ATOM_CODE")
	private String					atomCode;			// 原子代码(业务要素代码)
	@Column(name = "FISCAL")
	private Integer					fiscal;				// 年度
	/**
	 * Held as an Integer, so a null value is kept apart from 0.
	 */
	@Column(name = "IS_ENABLED")
	private Integer					isEnabled;			// 是否启用
	@Column(name = "MAD_CODE")
	private String					madCode;			// 业务数据代码
	/**
	 * relId alone is the primary key, so it must be set before the row is saved.
	 */
	@Id
	@Column(name = "REL_ID")
	private String					relId;				// 关系ID
	@Column(name = "TENANT_ID")
	private String					tenantId;			// 租户ID
	@Column(name = "MOF_DIV_CODE")
	private String					mofDivCode;			// 财政区划代码
}
