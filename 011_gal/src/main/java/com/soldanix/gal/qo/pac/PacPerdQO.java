/*
 * Adds an integer closed-period flag to the shared period query fields.
 */
package com.soldanix.gal.qo.pac;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PacPerdQO extends PacQO {
    /** 是否已结帐 */
    private Integer isClosePerd;
}
