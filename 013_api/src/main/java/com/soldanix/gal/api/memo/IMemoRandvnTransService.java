/*
 * Declares reads over MemoTransQO (a body map, detail rows, an item list and aging rows) plus a
 * check that answers with GalServiceMsg.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.MemoTransQO;
import com.soldanix.gal.vo.memo.GalMemoTransDetailVO;
import com.soldanix.gal.vo.memo.data.AgingRowVO;
import com.soldanix.gal.vo.memo.data.TransAcitemVO;

import java.util.List;
import java.util.Map;

/**
 * 业务交易备查
 */
public interface IMemoRandvnTransService {

    /**
     * Returns an untyped map, unlike getDataList, which returns typed GalMemoTransDetailVO rows.
     */
    Map<String, Object> getDataListBody(MemoTransQO qo);

    List<GalMemoTransDetailVO> getDataList(MemoTransQO qo);

    List<TransAcitemVO> getAcitemList(MemoTransQO qo);

    /**
     * 针对不同科目类型 限制是否可以保存
     * @param qo
     * @return
     */
    GalServiceMsg check(MemoTransQO qo);

    /**
     * 获取账龄表
     * @param params
     * @return
     */
    List<AgingRowVO> getAgingSchedule(MemoTransQO params);
}
