/*
 * Extends PtyDao for MadCountry with one extra query, allCountry, which takes a MadCountry as its
 * parameter object and returns a list.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadCountry;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadCountryDao extends PtyDao<MadCountry> {

	List<MadCountry> allCountry(MadCountry entity);
	
}
