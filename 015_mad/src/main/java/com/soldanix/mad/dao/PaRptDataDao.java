/*
 * Declares data access for PaRptData records over PtyDao, adding a parameterless query that
 * returns its rows as a list.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.PaRptData;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface PaRptDataDao extends PtyDao<PaRptData>{
    List<PaRptData> selectAll();
}
