/*
 * Declares no fields; it only adds a serialization version to GalBankBaseEntity.
 */
package com.soldanix.gal.bean.bank;

/**
 * 银行日记账实体类
 */
public class GalBankJournal extends GalBankBaseEntity {

    private static final long serialVersionUID = 7129381164093640871L;
}
