/*
 * Produces export Files. One comes from a single GfrMatterCurrent, the other from imported rows,
 * given as String maps, together with GfrResultData results.
 */
package com.soldanix.gal.api.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.entity.gfr.GfrResultData;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface IGfrImportChaGatService {
    /** 导出单位账目数据 */
    File expChaGatDetails(GfrMatterCurrent matterCurrent);

    /** 根据导入的结果数据, 将带往来的账目信息补全 */
    File expChaGatData(List<Map<String, String>> list, List<GfrResultData> results);
}
