package com.soldanix.fr.api.etc;

import com.soldanix.fr.entity.qo.DataSourceQo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 固定行次类型--逻辑接口(导出、编辑)
 */
public interface IEtcFixeNumService extends IEtcCommonService {
    /**
     * 报表保存
     */
    Object fixeNumSave(DataSourceQo dataSource);
    /**
     * 导表
     */
    File exportTable(HashMap<String, Object> hashMap);
    /**
     * 刷新报表
     */
    void fixeNumRefresh(DataSourceQo dataSource);

    /**
     * 获取附表前端展示数据
     */
    List<Map<String, Object>> getEtcReportData(HashMap<String,Object> paramsMap);
}
