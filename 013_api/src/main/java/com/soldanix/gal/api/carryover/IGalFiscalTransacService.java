/*
 * Declares the fiscal carry-over (结转) steps: fetch the entities that can be carried over, validate
 * entries, carry over, read the result and clear carry-over data. Every step takes a
 * GalFiscalTransQO except the clearing step, which takes the GalFiscalTransVO list type that
 * getFiscalTransacData returns.
 */
package com.soldanix.gal.api.carryover;

import com.soldanix.gal.qo.carryover.GalFiscalTransQO;
import com.soldanix.gal.vo.carryover.GalFiscalTransVO;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

public interface IGalFiscalTransacService {
    /**
     * 获取可结转的主体及其结转信息
     */
    List<GalFiscalTransVO> getFiscalTransacData(GalFiscalTransQO galFiscalTransQO);

    /**
     * 分录校验
     */
    Response validateFiscalTransac(GalFiscalTransQO galFiscalTransQO);

    /**
     * 结转
     */
    void toTransacData(GalFiscalTransQO galFiscalTransQO);

    /**
     * 获取结果数据
     */
    GalFiscalTransQO getResultData(GalFiscalTransQO galFiscalTransQO);

    /**
     * 清除结转数据
     */
    void cleanCarryoverInfos(List<GalFiscalTransVO> galFiscalTransVOList);
}
