/*
 * Extends the GalRecommendRule entity with a list of mapIds, an acaCode and matched auxiliary rows
 * held as maps.
 */
package com.soldanix.gal.vo.voucher.recommend;

import com.google.common.collect.Lists;
import com.soldanix.gal.entity.recommend.GalRecommendRule;
import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Data
public class VouRecommendRuleVO extends GalRecommendRule implements Serializable {

    private List<String> mapIds;
    private String acaCode;
    List<Map<String, Object>> matchedAuxAcoAcitems;

    /**
     * Starts the matched list empty instead of null.
     */
    public VouRecommendRuleVO() {
        this.setMatchedAuxAcoAcitems(Lists.newArrayList());
    }



}
