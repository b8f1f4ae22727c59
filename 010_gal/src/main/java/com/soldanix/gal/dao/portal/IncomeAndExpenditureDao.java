/*
 * MyBatis mapper whose three queries each take a raw parameter Map and return each row as a map
 * from column name to value.
 */
package com.soldanix.gal.dao.portal;

import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface IncomeAndExpenditureDao {
	public List<Map<String, Object>> selectAgyAll(Map map);
	public List<Map<String, Object>> selectAgy(Map param);
	public List<Map<String, Object>> getExpenditureConstitute(Map param);
}
