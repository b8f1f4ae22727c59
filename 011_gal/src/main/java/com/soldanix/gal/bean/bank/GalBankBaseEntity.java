/*
 * Serializable root type that the bank journal, statement and extension entities extend.
 */
package com.soldanix.gal.bean.bank;

import java.io.Serializable;

/**
 * 银行对账实体基类
 */
public class GalBankBaseEntity implements Serializable {

    private static final long serialVersionUID = -2563380386201558921L;
}
