package com.soldanix.fr.api.zghjs;

import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * Description: 报表数据保存接口
 */
public interface IFrZghJsReportService {

    /**
     * 数据保存功能
     *
     * @param list
     * @return
     */
    CheckMsg saveData(List<DataSourceQo> list);

    /**
     * 是否填报
     *
     * @param frSubmitProce
     * @return
     */
    CheckMsg isCollect(FrSubmitProce frSubmitProce);

    /**
     * 判断是否填报
     *
     * @param frSubmitProce
     * @return
     */
    CheckMsg isCollectSel(FrSubmitProce frSubmitProce);
}
