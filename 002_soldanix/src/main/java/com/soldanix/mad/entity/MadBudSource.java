package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * This adds no fields, so equals and hashCode rest on MadCommon's.
 */
@Entity
@Table(name = "MAD_BUDSOURCE")
@Desc(value = "预算来源")
@Data
@EqualsAndHashCode(callSuper=true)
public class MadBudSource extends MadCommon {

	/**
	 * 默认序列化
	 */
	private static final long serialVersionUID = -2274702625724634741L;

}
