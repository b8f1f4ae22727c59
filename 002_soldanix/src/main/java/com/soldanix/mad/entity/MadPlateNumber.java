/*
 * Maps MAD_PLATENUMBER, adding vehicle brand, type, power type, source, attachment id and tenant
 * to the columns inherited from MadCommon. Its equals/hashCode ignore those inherited fields.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 车牌号维护
 * </p>
 *
 */
@EqualsAndHashCode(callSuper = false)
@Data
@Desc("自然资源部：车牌号表")
@Entity
@Table(name = "MAD_PLATENUMBER")
public class MadPlateNumber extends MadCommon {

	/**
	 * 车辆品牌
	 */
	@Column(name = "CAR_BRAND")
	private String carBrand;
	/**
	 * 车辆类型
	 */
	@Column(name = "CAR_TYPE")
	private String carType;
	/**
	 * 动力类型
	 */
	@Column(name = "MOTIVE_POWER_TYPE")
	private String motivePowerType;
	/**
	 * 车辆来源
	 */
	@Column(name = "CAR_SOURCE")
	private String carSource;

	private String attachId;

	/**
	 * Not persisted, though Lombok still generates its accessors, so it only carries values in
	 * memory.
	 */
	@Transient
	List<String> nameList;

	/**
	 * 表示系统的租户
	 */
	@Column(name = "TENANT_ID")
	private String tenantId;
}
