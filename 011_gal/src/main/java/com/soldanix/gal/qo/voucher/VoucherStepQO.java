/*
 * Voucher query extended with a nested VoucherBoxQO; equals and hashCode include the VoucherQO
 * fields because callSuper is true.
 */
package com.soldanix.gal.qo.voucher;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class VoucherStepQO extends VoucherQO implements Serializable {

    private static final long serialVersionUID = -7989971973087816409L;

    private VoucherBoxQO voucherBoxQO;

}
