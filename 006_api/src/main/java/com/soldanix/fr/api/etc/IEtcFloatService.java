package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.etc.FrEtcSql;

/**
 * 变动行次附表使用的方法接口
 */
public interface IEtcFloatService extends IEtcCommonService {
    /**
     * 保存数据变更
     */
    void save(FrEtcSql frEtcSql);
    /**
     * 获取SQL列表
     */
    Object sqlList(FrEtcSql frEtcSql);
    /**
     * 变动行次数据拉取
     */
    Object floatFetch(FrEtcSql frEtcSql);
}
