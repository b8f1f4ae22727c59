/*
 * Exposes its parent record unchanged as a view type with a serialization version.
 */
package com.soldanix.gal.vo.transac;

import com.soldanix.gal.entity.transac.GalTransacAcsDO;
import lombok.Data;

@Data
public class GalTransacAcsVO extends GalTransacAcsDO {

  private static final long serialVersionUID = -8639985192301727545L;
}
