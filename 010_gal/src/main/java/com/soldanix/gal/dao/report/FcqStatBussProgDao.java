/*
 * MyBatis mapper with a single query that takes a FcqStatBussProgQO and returns FcqStatBussPorgVO
 * rows.
 */
package com.soldanix.gal.dao.report;

import com.soldanix.gal.qo.report.FcqStatBussProgQO;
import com.soldanix.gal.vo.report.FcqStatBussPorgVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface FcqStatBussProgDao {

	public List<FcqStatBussPorgVO> selectByQo(FcqStatBussProgQO fcqStatBussProgQO);

}
