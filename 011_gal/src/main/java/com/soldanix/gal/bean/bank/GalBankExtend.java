/*
 * Declares no fields; it only adds a serialization version to GalBankBaseEntity.
 */
package com.soldanix.gal.bean.bank;

/**
 * 银行日记账、对账单格式的扩展列（表头）
 */
public class GalBankExtend extends GalBankBaseEntity {

    private static final long serialVersionUID = -4983012785376524390L;
}
