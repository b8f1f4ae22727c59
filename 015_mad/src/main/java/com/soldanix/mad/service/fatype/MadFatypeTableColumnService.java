/*
 * Serves fixed-asset-type data-item column mappings by passing the condition object unchanged to
 * the DAO's select.
 */
package com.soldanix.mad.service.fatype;

import com.soldanix.mad.dao.MadFatypeTableColumnDao;
import com.soldanix.mad.entity.MadFatypeTableColumnDO;

import java.util.List;

import org.soldanix.mad.api.IMadFatypeTableColumnService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 固定资产类型数据项对照
 */
@Service
@Indexed
public class MadFatypeTableColumnService implements IMadFatypeTableColumnService{
    @Autowired
    MadFatypeTableColumnDao fatypeTableColumnDao;

    /**
     * 固定资产类型数据项对照通用查询
     * @param cond
     * @return
     */
    @Override
    public List<MadFatypeTableColumnDO> select(MadFatypeTableColumnDO cond) {
        // No defaults or filtering are applied here, so which fields of `cond` narrow the result
        // depends on the DAO query.
        return fatypeTableColumnDao.select(cond);
    }
}
