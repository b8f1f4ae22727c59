package com.soldanix.gal.api.gs;

/**
 * @className:IGalGsFinproService.java
 *
 * @classDescription:财务项目配置
 */
public interface IGalGsFinproService {

}
