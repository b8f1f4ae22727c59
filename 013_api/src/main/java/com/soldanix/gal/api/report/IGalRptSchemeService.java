package com.soldanix.gal.api.report;

import java.util.Map;

/**
 * Both the input and the output are String-keyed maps, and the signature fixes no schema for
 * either.
 */
public interface IGalRptSchemeService {
    /**
     * 获取报表 方案
     */
    Map<String, Object> getRptSchemeInfo(Map<String, Object> postJsonMap);
}
