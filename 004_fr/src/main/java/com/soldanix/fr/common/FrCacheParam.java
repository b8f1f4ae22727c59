package com.soldanix.fr.common;

/**
 * 报表信息模板公式缓存参数
 */
public enum FrCacheParam {
    /**
     * 机构更新
     */
    AGENCY_UPDATE
}
