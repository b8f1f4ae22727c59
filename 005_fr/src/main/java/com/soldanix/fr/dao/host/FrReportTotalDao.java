/*
 * Handles FrReportTotal rows with the same set of methods as FrFloatTotalDao: filtered deletes and
 * reads, period reads, batch inserts from entities or maps, and single or batch updates.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportTotalDao {
    /**
     * Counts matching totals. The boxed result can be null if the statement returns no row.
     */
    Integer count(FrReportTotal frReportTotal);

    void delByIdsAndWhere(DataSourceQo dataSourceQo);

    List<FrReportTotal> selectByIdsAndWhere(FrReportTotal frReportTotal);

    List<FrReportTotal> getReportTotalByPerd(DataSourceQo dataSourceQo);

    /**
     * Requires an ArrayList, while batchUpdate accepts any List.
     */
    void insertBatch(ArrayList<FrReportTotal> frReportTotals);

    void insertBatchMap(List<Map> sqlData);

    void updateAmt(FrReportTotal frReportTotal);

    void delete(FrReportTotal frReportTotal);

    void batchUpdate(List<FrReportTotal> frReportTotal);

    List<FrReportTotal> select(FrReportTotal frReportTotal);
}
