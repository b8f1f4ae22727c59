package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacAmoexpQO;
import com.soldanix.gal.qo.pac.PacAmoexpVoucherQO;
import com.soldanix.gal.vo.pac.prepare.PacPrepareAmoexpPlanVO;

/**
 * @Description: 摊销分摊service层接口
 */
public interface IPacAmoexpService {

    /**
     * 获取摊销数据
     * 包括摊销主表数据（planId，planCode，planName，errorId）
     * 分摊子表数据（planId，billAccountId，databaseId，itemId，sort）
     *
     * @param qo
     */
    PacPrepareAmoexpPlanVO getAmoplan(PacAmoexpQO qo);


    /**
     * 生成凭证
     *
     * @param qo
     */
    GalServiceMsg generateVoucher(PacAmoexpVoucherQO qo);

    /**
     * 入口
     *
     * @param planVO
     */
    GalServiceMsg saveAmoplan(PacPrepareAmoexpPlanVO planVO);
}
