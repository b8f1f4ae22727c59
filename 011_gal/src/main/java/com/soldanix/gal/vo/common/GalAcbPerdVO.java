/*
 * Exposes the period record GalAcbPerdDO as a serializable view object that adds no fields of its
 * own.
 */
package com.soldanix.gal.vo.common;

import com.soldanix.gal.bean.common.GalAcbPerdDO;
import lombok.Data;

import java.io.Serializable;

@Data
public class GalAcbPerdVO extends GalAcbPerdDO implements Serializable {

    private static final long serialVersionUID = -2594468806004164324L;

}
