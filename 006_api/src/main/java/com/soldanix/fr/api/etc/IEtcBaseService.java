package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

/**
 * 附表及其子类都有的方法
 */
public interface IEtcBaseService {
    /**
     * 查询编辑公式
     */
    List queryEditFormula(DataSourceQo dataSource);
    /**
     * 添加编辑公式时调用
     */
    Map<String,Object> addEditFormula(DataSourceQo dataSource);
    /**
     * 保存编辑公式时调用
     */
    CheckMsg saveEditFormula(DataSourceQo dataSource);
    /**
     * 刷新报表
     */
    void refreshReport(DataSourceQo dataSource)throws Exception;
    /**
     * 保存报表数据修改
     */
    CheckMsg saveChangeData(DataSourceQo dataSource);
}
