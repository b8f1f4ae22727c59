/*
 * Inserts FrReportSystem records and lists them using an FrReportSystem filter, named either for
 * code and name or for agency.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportSystemDao {
    void insert(FrReportSystem instance);

    List<FrReportSystem> selectByCodeAndName(FrReportSystem instance);

    List<FrReportSystem> selectByAgy(FrReportSystem instance);
}
