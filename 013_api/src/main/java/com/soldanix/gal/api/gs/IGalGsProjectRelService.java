package com.soldanix.gal.api.gs;

/**
 * @className:IGalGsProjectRelService.java
 *
 * @classDescription:项目关系配置
 */
public interface IGalGsProjectRelService {

}
