/*
 * Asset category entity for table MAD_ASSETTYPE, whose fields and mapping all come from MadCommon.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Data
@Table(name = "MAD_ASSETTYPE")
@Desc(value = "资产类别")
public class MadAssettype extends MadCommon {

	private static final long	serialVersionUID	= -8334972908123944363L;

}
