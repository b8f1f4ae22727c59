/*
 * Adds two amounts, a type string and a Boolean delete flag to GalVouAcarecoDO, with
 * Lombok-generated accessors.
 */
package com.soldanix.gal.vo.acareco;

import com.soldanix.gal.bean.acareco.GalVouAcarecoDO;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class GalVouAcarecoVO extends GalVouAcarecoDO {


    private static final long serialVersionUID = -8129288379537493727L;
    private BigDecimal recoAmt;
    private BigDecimal detailAmt;
    private String acarecoType;
    private Boolean isDelete;
}
