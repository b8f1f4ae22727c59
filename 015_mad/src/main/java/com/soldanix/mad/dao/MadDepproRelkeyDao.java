/*
 * Extends PtyDao for MadDepproRelkey with a list batch insert returning Integer and a delete
 * filtered by a MadDeppro.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.entity.MadDepproRelkey;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadDepproRelkeyDao extends PtyDao<MadDepproRelkey> {
	
	Integer insertBatch(List<MadDepproRelkey> list);

	void deleteByDeppro(MadDeppro deppro);

}
