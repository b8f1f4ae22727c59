package com.soldanix.fr.api.zgh;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * CheckMsg here is com.soldanix.mad.common.CheckMsg, not the com.soldanix.fr.common class most services in
 * this package use.
 */
public interface IFrYsConnectionDataService {

    /**
     * 数据库连接测试
     * @return
     * @throws Exception
     */
    CheckMsg connectionTest() throws Exception;

    /**
     * 保存全局数据源
     * @param dslist
     * @return
     * @throws Exception
     */
    CheckMsg saveData(List<DataSourceQo> dslist) throws Exception;

}
