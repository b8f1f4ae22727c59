/*
 * Declares list, paged list, lookup by contract id, batch removal, modify and save for contract
 * records carried as GalMemoContractVO and queried through GalMemoContractQO.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.memo.GalMemoContractQO;
import com.soldanix.gal.vo.memo.GalMemoContractVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;

import java.util.List;

/**
 * 功能描述:ivcs的合同信息 接口service
 */
public interface IMemoContractService{

    List<GalMemoContractVO> getMemoContractList(GalMemoContractQO params);

    PageResult<GalMemoContractVO> pageList(GalMemoContractQO params);

    GalMemoContractVO getContractInfo(String contractId);

    /**
     * Removal answers with GalServiceMsg, while modify and save answer with CheckMsg.
     */
    GalServiceMsg removeByIds(List<String> list);

    CheckMsg modify(GalMemoContractVO galMemoContractVO);

    CheckMsg save(GalMemoContractVO galMemoContractVO);
}
