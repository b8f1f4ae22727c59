/*
 * Supplies year-to-date accrual rows. initPerd sets the query object's range to start at month 1,
 * then getData runs the posted or the unposted-inclusive accrual query on that range.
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

@Service("FrLjfsDataSource")
@Indexed
public class FrLjfsDataSource implements IFrDataSource {

    @Autowired
    FrDataSourceDao dataSourceDao;

    @Override
    public List<Map<String, Object>> getData(DataSourceQo dataSourceQo, Map param) {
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
        // 0：按月 1：按季 2：按年
        if (dataSourceQo.getPerdType() == 0) {
            //起始月等于1
            dataSourceQo.setStartPerd(1);
            // Example: month 5 gives 1 to 5.
            dataSourceQo.setEndPerd(dataSourceQo.getPerd());
        } else if (dataSourceQo.getPerdType() == 1){
            //起始月等于1
            dataSourceQo.setStartPerd(1);
            // If the period is null, the start is still set to 1 but the end keeps its earlier
            // value. Example: quarter 3 gives 1 to 9.
            Integer perd = dataSourceQo.getPerd();
            if (null != perd) {
                //结束月=期间*3
                dataSourceQo.setEndPerd(perd * 3);
            }
        } else if (dataSourceQo.getPerdType() == 2) {
            // The yearly type ignores the period and covers months 1 to 12. Any other type leaves
            // the range untouched.
            dataSourceQo.setStartPerd(1);
            dataSourceQo.setEndPerd(12);
        }
    }

}
