/*
 * Query object for pay details that inherits the entity's fields and declares no filters of its
 * own.
 */
package com.soldanix.gal.qo.pay;

import com.soldanix.gal.entity.pay.GalPayDetail;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalPayDetailQO extends GalPayDetail implements Serializable {
    private static final long serialVersionUID = 8299520117658396915L;
}
