/*
 * Inserts FrAgySystemReport rows one at a time, removes them by a SystemQo, and lists them using
 * an FrAgySystemReport as the filter.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrAgySystemReport;
import com.soldanix.fr.entity.qo.SystemQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrAgySystemReportDao {
    void insert(FrAgySystemReport frAgySystemReport);

    void delByAgy(SystemQo qo);

    List<FrAgySystemReport> selectByFiscal(FrAgySystemReport frAgySystemReport);
}
