/*
 * Declares the contract for voucher operation logs: writing one or many LogVoucherOperVO entries,
 * reading them back by voucher id (optionally narrowed by operation type), building entries from a
 * VoucherAction, and paged queries.
 */
package com.soldanix.gal.api.log;

import com.soldanix.gal.qo.log.voucher.LogVoucherOperQO;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.gal.vo.voucher.event.VoucherAction;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

public interface ILogVoucherOperService {
    /**
     * Only insert carries a RestclientMapping, which binds it to a POST on this path with the
     * entry sent as the request body.
     */
    @RestclientMapping(path = "/api/gal/logVoucherOper/insert", method = RequestMethod.POST)
    LogVoucherOperVO insert(@RequestBody LogVoucherOperVO operVO) ;

    void batchInsert(List<LogVoucherOperVO> operVOList);
    
    List<LogVoucherOperVO> getVoucherOperLogList(String parValueGalVoucherId);
    List<LogVoucherOperVO> getVoucherOperLogList(String galVoucherId,String operType);

    List<LogVoucherOperVO> log(VoucherAction voucherAction);

    PageResult<LogVoucherOperVO> selectWithPage(LogVoucherOperQO qo);

    List<String> getErrImgRefId(String galVoucherId);
}
