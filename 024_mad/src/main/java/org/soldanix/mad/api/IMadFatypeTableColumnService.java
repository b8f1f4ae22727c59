package org.soldanix.mad.api;

import com.soldanix.mad.entity.MadFatypeTableColumnDO;

import java.util.List;

/**
 * 固定资产类型数据项对照
 */
public interface IMadFatypeTableColumnService {

    /**
     * 固定资产类型数据项对照通用查询
     */
    List<MadFatypeTableColumnDO> select(MadFatypeTableColumnDO cond);
}
