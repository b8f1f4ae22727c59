/*
 * Holds a report's fetched rows in three maps, keyed by money type, by dataset name or by
 * hyperlink table, where each row maps a column name to its value; each getter reads one map by
 * key.
 */
package com.soldanix.fr.entity.rpt;

import lombok.Data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表数据
 */
@Data
public class FrTableData implements Serializable {

    /** 金额数据 k-值 v-行数据 **/
    Map<FrMoneyType, List<Map<String, Object>>> dataMap = new HashMap<>();

    /** 结果集数据 k-值 v-行数据 **/
    Map<String, List<Map<String, Object>>> dataSetMap = new HashMap<>();

    /** 超链接数据 k-值 v-行数据 **/
    Map<FrSuperTable, List<Map<String, Object>>> superDataMap = new HashMap<>();

    /**
     * 获取金额取数结果
     * @param frMoneyType
     * @return
     */
    public List<Map<String, Object>> getData(FrMoneyType frMoneyType) {
        // HashMap.get returns null, not an empty list, when nothing was stored under this money
        // type, so callers must check for null.
        return dataMap.get(frMoneyType);
    }

    /**
     * 获取数据集结果
     * @param dataSetName
     * @return
     */
    public List<Map<String, Object>> getDataSet(String dataSetName) {
        // Lookup is by exact, case-sensitive dataset name; an unknown name yields null.
        return dataSetMap.get(dataSetName);
    }

    /**
     * 获取超链接结果
     * @return
     */
    public List<Map<String, Object>> getSuperData(FrSuperTable frSuperTable) {
        // Lookup relies on the key's equals and hashCode; a missing key yields null.
        return superDataMap.get(frSuperTable);
    }

}
