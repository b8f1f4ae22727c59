/*
 * Exposes the parent record unchanged as a view type, declaring Serializable itself with a version
 * identifier.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacExcelrelDO;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalTransacExcelrelVO extends GalTransacExcelrelDO implements Serializable {
    private static final long serialVersionUID = -8639933592301727545L;

}
