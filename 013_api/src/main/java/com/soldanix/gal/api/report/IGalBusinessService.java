package com.soldanix.gal.api.report;

import java.util.List;
import java.util.Map;

/**
 * @description: 查询主营业务情况
 */
public interface IGalBusinessService {

    /**
     * 获取主营业务收入情况
     * @param postJsonMap
     * @return
     */
    Map<String, Object> getMainBusinessData(Map postJsonMap);

    /**
     * 获取对比区间主营业务收入利润表情况
     * @param postJsonMap
     * @return
     */
    List<Map<String, Object>> getInfo(Map postJsonMap);

}
