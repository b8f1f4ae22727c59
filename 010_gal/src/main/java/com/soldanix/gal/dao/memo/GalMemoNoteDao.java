/*
 * Adds reads by MemoQO, an entity update and a single-record lookup by MemoNoteQO to the PtyDao
 * base for GalMemoNote.
 */
package com.soldanix.gal.dao.memo;

import com.soldanix.gal.entity.memo.GalMemoNote;
import com.soldanix.gal.qo.memo.MemoNoteQO;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.gal.vo.memo.GalMemoInfoVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 表 gal_memo_note 的持久层接口
 */
@Indexed
@MyBatisDao
public interface GalMemoNoteDao extends PtyDao<GalMemoNote> {
	List<GalMemoInfoVO> selectInfo(MemoQO qo);

	List<GalMemoNote> select(MemoQO qo);

	void update(GalMemoNote memoNote);

	/**
	 * Single result: null when nothing matches, and an exception when several rows do.
	 */
	GalMemoNote selectMemoInfo(MemoNoteQO qo);
}
