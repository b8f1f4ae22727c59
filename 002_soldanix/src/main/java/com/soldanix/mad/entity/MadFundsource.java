/*
 * JPA entity for table MAD_FUNDSOURCE, described as funding source; it declares no columns, so any
 * mapped fields come from MadCommon.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import lombok.Data;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_FUNDSOURCE")
@Desc("经费来源")
@Data
public class MadFundsource extends MadCommon {

    private static final long serialVersionUID = 4151363765116314445L;
}
