/*
 * Supplies activity rows for one period. getData first rewrites the query object's start and end
 * period from its period type and period. It then fetches accruals either including unposted
 * entries or posted ones only, depending on the query's flag.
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

@Service("FrBqfsDataSource")
@Indexed
public class FrBqfsDataSource implements IFrDataSource {

    @Autowired
    FrDataSourceDao dataSourceDao;

    @Override
    public List<Map<String, Object>> getData(DataSourceQo dataSourceQo, Map param) {
        // initPerd changes the caller's query object, and the DAO reads the range from that
        // object, so it must run first.
        initPerd(dataSourceQo);
        if (dataSourceQo.isIncludeUnPosted())
            //获取包含未过账的数据
            return dataSourceDao.getIncludeUnPostedAccrual(dataSourceQo);
        else
            //获取已过账数据
            return dataSourceDao.getPostedAccrual(dataSourceQo);
    }

    /**
     * 根据时间类型重新设置起始区间
     * @param dataSourceQo 数据源查询条件
     */
    public void initPerd(DataSourceQo dataSourceQo) {
        // 0：按月 1：按季
        // 0时按月 起始月==结束月==期间
        if (dataSourceQo.getPerdType() == 0) {
            dataSourceQo.setStartPerd(dataSourceQo.getPerd());
            dataSourceQo.setEndPerd(dataSourceQo.getPerd());
        } else if (dataSourceQo.getPerdType() == 1){
            Integer perd = dataSourceQo.getPerd();
            // Example: quarter 2 gives months 4 to 6. A null period leaves the range as it was, as
            // does any type other than 0 or 1.
            if (null != perd) {
                //起始月=期间*3-2，结束月=期间*3
                dataSourceQo.setStartPerd(perd * 3 - 2);
                dataSourceQo.setEndPerd(perd * 3);
            }
        }
    }

}
