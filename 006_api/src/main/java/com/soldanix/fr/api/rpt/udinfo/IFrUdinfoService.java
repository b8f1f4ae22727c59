/*
 * One service call that takes a map of parameters and returns a map of results.
 */
package com.soldanix.fr.api.rpt.udinfo;

import java.util.Map;

public interface IFrUdinfoService {

    /**
     * 获取页签列表
     * @return
     */
    Map<String, Object> getUdinfo(Map<String, Object> map);
}
