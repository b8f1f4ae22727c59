/*
 * Supplies period-end balance rows. initPerd computes the same ranges as FrQcyeDataSource, from
 * period 0 to the end of the month, quarter or year. getData then runs the posted or
 * unposted-inclusive final-balance query.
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

@Service("FrQmyeDataSource")
@Indexed
public class FrQmyeDataSource implements IFrDataSource {

    @Autowired
    FrDataSourceDao dataSourceDao;

    @Override
    public List<Map<String, Object>> getData(DataSourceQo dataSourceQo, Map param) {
        // The range must be set before the query, because the DAO reads it from the same object.
        initPerd(dataSourceQo);
        if (dataSourceQo.isIncludeUnPosted())
            //获取包含未过账的数据
            return dataSourceDao.getIncludeUnPostedFinalBal(dataSourceQo);
        else
            //获取已过账数据
            return dataSourceDao.getPostedFinalBal(dataSourceQo);
    }

    /**
     * 根据时间类型重新设置起始区间
     * @param dataSourceQo 数据源查询条件
     */
    public void initPerd(DataSourceQo dataSourceQo) {
        // 0：按月 1：按季 2：按年
        if (dataSourceQo.getPerdType() == 0) {
            dataSourceQo.setStartPerd(0);
            dataSourceQo.setEndPerd(dataSourceQo.getPerd());
        } else if (dataSourceQo.getPerdType() == 1){
            //起始月等于0
            dataSourceQo.setStartPerd(0);
            // Example: quarter 4 gives 0 to 12. A null period leaves the end unchanged while the
            // start becomes 0.
            Integer perd = dataSourceQo.getPerd();
            if (null != perd) {
                //结束月=期间*3
                dataSourceQo.setEndPerd(perd * 3);
            }
        } else if (dataSourceQo.getPerdType() == 2) {
            // Yearly ignores the period. A type other than 0, 1 or 2 skips every branch and keeps
            // the caller's range.
            dataSourceQo.setStartPerd(0);
            dataSourceQo.setEndPerd(12);
        }
    }

}
