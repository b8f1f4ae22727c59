/*
 * Declares three MyBatis reads that return MadAgencyExt lists: one with no arguments and two
 * filtered by a MadAgencyExt probe.
 */
package com.soldanix.fr.dao.zgh;

import com.soldanix.fr.entity.zgh.MadAgencyExt;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

@MyBatisDao
public interface FrZghBudgetAsckdsDao {

    List<MadAgencyExt> getAgyList();

    List<MadAgencyExt> getTableTitle(MadAgencyExt ext);

    List<MadAgencyExt> getTableData(MadAgencyExt ext);
}
