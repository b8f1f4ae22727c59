/*
 * Supplies export queries on top of the methods inherited from PtyDao, typed for ExportQo. It
 * returns report data as raw maps and a list of FrRpTable entries.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.export.FrRpTable;
import com.soldanix.fr.entity.qo.ExportQo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 报表数据下载
 */
@MyBatisDao
@Indexed
public interface FrRpExportDao extends PtyDao<ExportQo> {

    List<Map> selectRpData(ExportQo qo);

    /**
     * Takes no argument, so every caller gets the same set.
     */
    List<FrRpTable> selectRpMap();
}
