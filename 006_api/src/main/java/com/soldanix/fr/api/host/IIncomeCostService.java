package com.soldanix.fr.api.host;

/**
 * 业务接口：损益表
 */
public interface IIncomeCostService extends ICommonMethodService {

}
