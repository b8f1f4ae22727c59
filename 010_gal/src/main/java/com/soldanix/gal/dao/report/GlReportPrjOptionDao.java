/*
 * MyBatis mapper with one query that takes a ParamBean and returns report project options as
 * column-to-value maps.
 */
package com.soldanix.gal.dao.report;

import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GlReportPrjOptionDao {

	public List<Map<String, Object>> queryRptPrjOptions(ParamBean params);

}
