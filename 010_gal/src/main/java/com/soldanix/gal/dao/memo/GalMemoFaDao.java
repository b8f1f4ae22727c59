/*
 * Reads and updates GalMemoFa rows through MyBatis, adding query-object lookups, an example-based
 * select and a map-driven update to the PtyDao base.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoFa;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.gal.vo.memo.GalMemoFaVO;
import com.soldanix.gal.vo.memo.GalMemoInfoFaVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_fa 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoFaDao extends PtyDao<GalMemoFa> {
	List<GalMemoInfoFaVO> selectInfo(MemoQO qo);

	List<GalMemoFaVO> select(MemoQO qo);

	/**
	 * MyBatis keys statements by method name, so this overload and the MemoQO one run a single
	 * statement that has to handle either parameter type.
	 */
	List<GalMemoFa> select(GalMemoFa example);

	void update(Map<String, String> map);
}
