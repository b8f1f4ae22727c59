package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper=false and no own fields, all instances compare equal.
 */
@Entity
@Table(name = "MAD_BUDTYPE")
@Desc("预算体系表")
@Data
@EqualsAndHashCode(callSuper=false)
public class MadBudType extends MadCommon {

}
