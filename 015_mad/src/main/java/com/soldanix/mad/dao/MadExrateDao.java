/*
 * Extends PtyDao for MadExrate with a lookup and a delete by a curIds list, a template query and a
 * Map-driven batch insert.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadExrate;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadExrateDao extends PtyDao<MadExrate> {

	/**
	 * The list is the sole argument, so the statement sees it as list; delByCurIds below takes the
	 * same shape.
	 */
	List<MadExrate> selectByCurIds(List<String> list);

	void delByCurIds(List<String> curIds);

    List<MadExrate> selectAgyExrate(MadExrate madExrate);

    void insertBatchByMof(Map map);
}
