package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality and hash code are based on the fields inherited from MadCommon.
 */
@Entity
@Table(name = "MAD_BUDTYPE")
@Desc("预算体系表")
@Data
@EqualsAndHashCode(callSuper=true)
public class MadBudType extends MadCommon {

}
