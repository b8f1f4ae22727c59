/*
 * Query object that inherits the bank account entity's fields and adds only a fixed serialization
 * version.
 */
package com.soldanix.gal.qo.pay;

import com.soldanix.gal.entity.pay.GalBankAccount;

import java.io.Serializable;

public class GalBankAccountQO extends GalBankAccount implements Serializable {
    private static final long serialVersionUID = -7446206484422220701L;
}
