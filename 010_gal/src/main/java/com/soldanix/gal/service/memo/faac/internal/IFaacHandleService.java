package com.soldanix.gal.service.memo.faac.internal;

import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * Posts asset cards to vouchers and cancels that posting. Each call reports its outcome through
 * the returned CheckMsg.
 */
public interface IFaacHandleService {

    /**
     * 批量取消出账
     * @param faIds
     * @return
     */
    CheckMsg cancelHandledVou(List<String> faIds);

    /**
     * 资产出账
     * @param handledQOList
     * @return
     */
    CheckMsg handled(List<MemoFaacHandledQO> handledQOList);

    /**
     * 资产出账
     * @param handledQOList
     * @return
     */
    CheckMsg handledVou(List<MemoFaacHandledQO> handledQOList);

    /**
     * 资产取消出账
     * @param handledQOList
     * @return
     */
    CheckMsg cancelHandled(List<MemoFaacHandledQO> handledQOList);
}
