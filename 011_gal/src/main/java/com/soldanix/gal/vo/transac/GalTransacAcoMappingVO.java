/*
 * Exposes the parent mapping record unchanged as a view type, declaring only a serialization
 * version.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacAcoMappingDO;
import lombok.Data;

@Data
public class GalTransacAcoMappingVO extends GalTransacAcoMappingDO {

    private static final long serialVersionUID = -8639985102301727545L;

}
