/*
 * Maps MAD_PAYTYPE with no columns of its own, taking every persistent field from MadCommon.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
* <p>
* 支付方式维护
* </p>
*
*/
@Desc("支付方式")
@Entity
@Table(name = "MAD_PAYTYPE")
@EqualsAndHashCode(callSuper = false)
@Data
public class MadPaytype extends MadCommon {

	/**
	 * Changing it breaks reading older serialized instances.
	 */
	private static final long serialVersionUID = -8191674065661597681L;

}
