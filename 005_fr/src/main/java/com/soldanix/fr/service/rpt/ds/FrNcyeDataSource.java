/*
 * Supplies opening-of-year balance rows. It fixes the query range to periods 0 through 1, then
 * runs the posted or unposted-inclusive initial-balance query.
 */
package com.soldanix.fr.service.rpt.ds;

import com.soldanix.fr.api.rpt.IFrDataSource;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service("FrNcyeDataSource")
@Indexed
public class FrNcyeDataSource implements IFrDataSource {

    @Autowired
    FrDataSourceDao dataSourceDao;

    @Override
    public List<Map<String, Object>> getData(DataSourceQo dataSourceQo, Map param) {
        initPerd(dataSourceQo);
        if (dataSourceQo.isIncludeUnPosted())
            //获取包含未过账的数据
            return dataSourceDao.getIncludeUnPostedInitialBal(dataSourceQo);
        else
            //获取已过账数据
            return dataSourceDao.getPostedInitialBal(dataSourceQo);
    }

    /**
     * 根据时间类型重新设置起始区间
     * @param dataSourceQo 数据源查询条件
     */
    public void initPerd(DataSourceQo dataSourceQo) {
        // 年初余额固定取0-1月，与期间类型无关
        dataSourceQo.setStartPerd(0);
        // Both bounds are overwritten on every call, so any range the caller set is replaced.
        // Period type and period are not read.
        dataSourceQo.setEndPerd(1);
    }

}
