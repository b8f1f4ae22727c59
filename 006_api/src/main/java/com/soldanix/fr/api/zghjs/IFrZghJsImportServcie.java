package com.soldanix.fr.api.zghjs;

import com.soldanix.fr.common.CheckMsg;
import com.soldanix.fr.entity.qo.DataSourceQo;

import java.util.List;

/**
 * Takes every data source in one call; the outcome returns as CheckMsg.
 */
public interface IFrZghJsImportServcie {
    /**
     * 报表引入    查询统一规则单位参数集合
     *
     * @param dataSourceQoList
     * @return
     */
    CheckMsg frImport(List<DataSourceQo> dataSourceQoList);
}
