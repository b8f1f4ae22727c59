/*
 * Declares info and paged listing read through MemoQO, plus insert, update, restore and remove
 * writes that each take a GalMemoFa and answer with CheckMsg.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoFa;
import com.soldanix.gal.qo.memo.MemoQO;
import com.soldanix.gal.vo.memo.GalMemoAsInfoVO;
import com.soldanix.gal.vo.memo.GalMemoFaVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

/**
 * 功能描述:固定资产音像表 接口service
 */
public interface IMemoRandvnAsService  {

    GalMemoAsInfoVO info(MemoQO memoQO);

    PageResult<GalMemoFaVO> pageList(MemoQO memoQO);

    CheckMsg insert(GalMemoFa galMemoFa);

    CheckMsg update(GalMemoFa galMemoFa);

    CheckMsg restore(GalMemoFa galMemoFa);

    CheckMsg remove(GalMemoFa galMemoFa);
}
