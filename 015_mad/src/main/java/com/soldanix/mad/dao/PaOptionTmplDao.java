/*
 * Declares data access for PaOptionTmpl records over PtyDao, adding one batch insert driven by a
 * raw parameter map.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.PaOptionTmpl;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface PaOptionTmplDao extends PtyDao<PaOptionTmpl> {
    void insertBatchByMof(Map map);
}
