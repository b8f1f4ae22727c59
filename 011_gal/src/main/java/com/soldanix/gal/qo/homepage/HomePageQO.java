/*
 * Holds home-page query parameters (report codes, auxiliary numbers, report item codes and a
 * sharding map) on top of GalQO's inherited fields.
 */
package com.soldanix.gal.qo.homepage;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.util.List;
import java.util.Map;

/**
 * Lombok's generated equals and hashCode use only these four fields, not GalQO's.
 */
@Data
public class HomePageQO extends GalQO {
    private static final long serialVersionUID = 3887612403775625827L;
    /**
     * 报表代码list
     */
    private List<String> acoList;
    /**
     * 辅助序号
     */
    private List<Integer> acoTypeList;
    /**
     * 报表项目代码
     */
    private List<String> acoItemList;
    /**
     * 分片map
     */
    private Map acoItemMap;
}
