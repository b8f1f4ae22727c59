/*
 * Maps the MAD_CATALOGUE table onto the columns inherited from MadCommon and declares no fields of
 * its own besides a serialVersionUID.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 采购品目.
 *
 */
@Entity
@Table(name = "MAD_CATALOGUE")
@Desc("采购品目")
@EqualsAndHashCode(callSuper = false)
@ToString
public class MadCatalogue extends MadCommon {

  private static final long serialVersionUID = 5743436049209743695L;

}
