/*
 * Declares paged listing and voucher detail listing that answer with Response, and insert, update
 * and remove of GalMemoDebt that answer with CheckMsg.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.memo.GalMemoDebt;
import com.soldanix.gal.qo.memo.MemoDebtQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

/**
 * 过渡户明细台账Service接口
 */
public interface IMemoRandvnDebtService {

    Response pageList(MemoDebtQO params);

    CheckMsg insert(GalMemoDebt memoDebt);

    CheckMsg update(GalMemoDebt memoDebt);

    Response vouDetailList(GalMemoDebt galMemoDebt);

    CheckMsg remove(GalMemoDebt memoDebt);
}
