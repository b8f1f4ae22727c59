/*
 * Queries fixed-asset-type table mappings and the columns mapped for a table. `getTableList`
 * returns the DAO's matches for a condition. `getMemoFaacTableColumn` takes the first matching
 * table, builds a column condition from its tab id and table name, and delegates to the column
 * service.
 */
package com.soldanix.mad.service.fatype;

import com.soldanix.mad.dao.MadFatypeTableDao;
import com.soldanix.mad.entity.MadFatypeTableColumnDO;
import com.soldanix.mad.entity.MadFatypeTableDO;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.soldanix.mad.api.IMadFatypeTableColumnService;
import org.soldanix.mad.api.IMadFatypeTableService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 固定资产类型数据项对照
 */
@Service
@Indexed
public class MadFatypeTableService implements IMadFatypeTableService {
    @Autowired
    private MadFatypeTableDao fatypeTableDao;

    @Autowired
    private IMadFatypeTableColumnService madFatypeTableColumnService;

    /**
     * 获取查询固定资产类型数据项对照列表
     * @return
     */
    @Override
    public List<MadFatypeTableDO> getTableList(MadFatypeTableDO cond) {
        return fatypeTableDao.select(cond);
    }

    /**
     * 获取第一个匹配的表的数据项对照列
     * @param cond
     * @return
     */
    @Override
    public List<MadFatypeTableColumnDO> getMemoFaacTableColumn(MadFatypeTableDO cond) {
        // Starts as an empty list, so when no table matches, callers get an empty list rather than
        // null.
        List<MadFatypeTableColumnDO> fatypeTableColumnDOs = new ArrayList<>();
        List<MadFatypeTableDO> fatypeTableDOs = fatypeTableDao.select(cond);
        // Only the first table in the DAO's returned order is used, and any further matches are
        // ignored.
        Optional<MadFatypeTableDO> findFrist = fatypeTableDOs.stream().findFirst();
        if(findFrist.isPresent()){
            MadFatypeTableColumnDO fatypeTableColumnDO = new MadFatypeTableColumnDO();
            MadFatypeTableDO fatypeTableDO = findFrist.get();
            fatypeTableColumnDO.setTabId(fatypeTableDO.getTabId());
            // 根据固定资产类型对照ID 查询固定资产类型数据项对照
            fatypeTableColumnDO.setTableName(fatypeTableDO.getTableName());
            // 查询固定资产类型数据项对照列
            fatypeTableColumnDOs = madFatypeTableColumnService.select(fatypeTableColumnDO);
        }
        return fatypeTableColumnDOs;
    }
}
