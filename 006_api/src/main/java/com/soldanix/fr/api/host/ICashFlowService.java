package com.soldanix.fr.api.host;

/**
 * 现金流量表
 */
public interface ICashFlowService extends ICommonMethodService {


}
