package com.soldanix.gal.api.pay;

import com.soldanix.gal.vo.pay.GalPayDetailVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * @program: pty_gal_parent
 * @description: 支付通知书从表service接口
 */
public interface IGalPayDetailService {

    /**
     * 根据单据id批量删除
     * @param billIds
     */
    CheckMsg delByBillIds (List<String> billIds);

    /**
     * 根据单据id查询
     * @param billId
     */
    CheckMsg selectByBillId (String billId);

    /**
     * 批量保存
     * @param voList
     */
    CheckMsg batchInsert (List<GalPayDetailVO> voList);
}
