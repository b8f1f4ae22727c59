package com.soldanix.fr.api.ureport;

import com.soldanix.fr.entity.qo.BackLogQo;

/**
 * @DESC:   优化表数据
 */
public interface IFrUreportOptValueService {

    /**
     * 获取优化后的数据
     * @param backLogQo
     * @return
     */
    BackLogQo getOptValue(BackLogQo backLogQo);
}
