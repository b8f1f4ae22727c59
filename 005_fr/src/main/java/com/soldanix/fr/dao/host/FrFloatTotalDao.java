/*
 * Reads and writes FrFloatTotal rows: deletes and period reads filtered by a DataSourceQo, single
 * and batch updates, and batch inserts from entities or raw maps.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrFloatTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrFloatTotalDao {
    void delByIdAndWhere(DataSourceQo qo);

    List<FrFloatTotal> getReportTotalByPerd(DataSourceQo dataSourceQo);

    /**
     * Requires an ArrayList, not any List, unlike batchUpdate.
     */
    void insertBatch(ArrayList<FrFloatTotal> frFloatTotals);

    void updateAmt(FrFloatTotal frReportTotal);

    void delete(FrFloatTotal frReportTotal);

    void batchUpdate(List<FrFloatTotal> frReportTotal);

    /**
     * Takes untyped maps, so each map's keys must match the names the insert statement reads.
     */
    void insertBatchMap(List<Map> sqlData);

    List<FrFloatTotal> selectByIdAndWhere(FrFloatTotal frFloatTotal);

    List<FrFloatTotal> select(FrFloatTotal frFloatTotal);
}
