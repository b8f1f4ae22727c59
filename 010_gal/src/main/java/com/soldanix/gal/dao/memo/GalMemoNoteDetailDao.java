/*
 * Adds info and detail reads by MemoQO, a map-driven update and a batch insert to the PtyDao base
 * for GalMemoNoteDetail.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoNoteDetail;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.gal.vo.memo.GalMemoInfoVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_note_detail 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoNoteDetailDao extends PtyDao<GalMemoNoteDetail> {
	List<GalMemoInfoVO> selectInfo(MemoQO qo);

	List<GalMemoNoteDetail> select(MemoQO qo);

	/**
	 * Keys and values are both strings, so any non-text value must be converted to text before the
	 * call.
	 */
	void update(Map<String, String> map);

	void insertBatch(List<GalMemoNoteDetail> list);
}
