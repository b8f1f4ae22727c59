/*
 * Batch-updates lists of GfrResultData. One method is keyed by year, the other by a loosely typed
 * parameter map.
 */
package com.soldanix.gal.api.gfr;

import com.soldanix.gal.entity.gfr.GfrResultData;

import java.util.List;
import java.util.Map;

public interface IGfrBatchUpdateService {
    /** 自动取单位的gal账目数据 */
    void updateAllResultData(Integer year, List<GfrResultData> resultDatas);

    /** 手工输入账目数据 */
    void manualUpdateResultData(Map<String, Object> params, List<GfrResultData> resultData);
}
