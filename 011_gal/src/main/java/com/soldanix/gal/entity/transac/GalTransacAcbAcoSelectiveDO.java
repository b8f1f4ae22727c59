/*
 * Unmapped value holder; Lombok @Data generates accessors, equals, hashCode and toString for its
 * five fields.
 */
package com.soldanix.gal.entity.transac;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class GalTransacAcbAcoSelectiveDO {
    private String hisAcoCode;

    private String hisAcoName;

    private Integer drCr;

    private BigDecimal relAmt;

    private String balId;

}
