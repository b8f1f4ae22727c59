package com.soldanix.fr.api.etc;

/**
 * 固定行次附表接口
 */
public interface IEtcFixedService extends IEtcCommonService {

}
