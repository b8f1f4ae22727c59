package com.soldanix.fr.api.host;

/**
 * 资产负债表
 */
public interface IBalanceSheetService extends ICommonMethodService {
}
