package com.soldanix.fr.api.host;

/**
 * 净资产变动表
 */
public interface INetAssetService extends ICommonMethodService {

}
