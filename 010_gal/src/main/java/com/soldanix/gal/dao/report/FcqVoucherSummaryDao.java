/*
 * MyBatis mapper with two summary queries; each takes a String-keyed parameter Map and returns
 * each row as a column-to-value Map.
 */
package com.soldanix.gal.dao.report;

import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface FcqVoucherSummaryDao {

	public List<Map<String, Object>> selectInputorSummary(Map<String, Object> map);

	public List<Map<String, Object>> selectStatusSummary(Map<String, Object> map);	
	

	

}
