/*
 * JPA entity for table MAD_FUNDTYPE, described as fund nature; it declares no columns, so any
 * mapped fields come from MadCommon.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import lombok.Data;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_FUNDTYPE")
@Desc("资金性质")
@Data
public class MadFundtype extends MadCommon {

    private static final long serialVersionUID = -8334972908123944363L;
}
