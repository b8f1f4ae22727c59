package com.soldanix.gal.api.gs;

/**
 * @className:IGalGsGsproService.java
 *
 * @classDescription:财务项目明细
 */
public interface IGalGsGsproService {

}
