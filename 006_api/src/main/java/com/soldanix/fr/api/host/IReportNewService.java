package com.soldanix.fr.api.host;

/**
 * 业务接口：通用的新报表接口
 */
public interface IReportNewService extends ICommonMethodService {


}
