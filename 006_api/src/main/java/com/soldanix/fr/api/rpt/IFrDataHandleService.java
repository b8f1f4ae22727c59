package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrExpression;
import com.soldanix.fr.entity.rpt.FrTable;

import java.util.List;
import java.util.Map;

public interface IFrDataHandleService {

    /**
     * 设置性质列值,在任务首次生成和创建表单正常提交时，这一步是再外面的，这里可以不处理
     *
     * @param cellDsList
     * @param agyCode
     * @param personInfo
     * @param taskDs
     * @return
     */
    List<DataSourceQo> setProVal(List<DataSourceQo> cellDsList, String agyCode, Map<String, Object> personInfo, DataSourceQo taskDs);

    /**
     * 设置合计列配置属性值，这里可以不处理
     *
     * @param cellDsList
     * @param userInfo
     * @param taskDs
     * @return
     */
    List<DataSourceQo> setValSumCell(List<DataSourceQo> cellDsList, Map<String, Object> userInfo, DataSourceQo taskDs);

    /**
     * 空数据的判断方式
     * 1. (数字、币种)单元格值如果有小数位，则全为null
     * 2. (数字、币种)单元格值如果没有小数位，则全为0 or null 隐藏列
     * 3. (数字、币种)混合一起 不隐藏
     *
     * @param cellDsList
     * @return
     */
    List<DataSourceQo> hideNoDataCol(List<DataSourceQo> cellDsList);

    /**
     * The boxed Boolean result may be unboxed in conditions, where null throws
     * NullPointerException.
     */
    Boolean matchDataMap(DataSourceQo dataSourceQo, Map<String, Object> rowData, FrCell frCell, Map<String, List<Map<String, Object>>> childDataMap);

    /**
     * 主要处理性质
     *
     * @param dataSourceQo
     * @param rowData
     * @param frExpression
     * @param childDataMap
     * @return
     */
    Boolean matchDataMapByFrExp(DataSourceQo dataSourceQo, Map<String, Object> rowData, FrExpression frExpression, Map<String, List<Map<String, Object>>> childDataMap);

    /**
     * This takes a list of rows and returns a list of the same row type, using the element cells
     * passed in.
     */
    List<Map<String, Object>> filterDataMapByEleCollect(DataSourceQo dataSourceQo, List<Map<String, Object>> dataList, List<FrCell> eleCellList);

    /**
     * The matching cells depend on both the data source and the table, not only on the table
     * definition.
     */
    List<FrCell> getHasCollectProCells(DataSourceQo dataSourceQo, FrTable frTable);

    /**
     * Argument order matters: data goes from sourceDs to targetDs, and swapping them overwrites
     * the source.
     */
    void syncCacheData(DataSourceQo sourceDs, DataSourceQo targetDs);

    /**
     * 暂时没保存的清除缓存，脏数据
     *
     * @param dataSourceQo
     */
    void removeCacheData(DataSourceQo dataSourceQo);

}
