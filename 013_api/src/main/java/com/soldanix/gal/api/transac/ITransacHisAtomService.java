package com.soldanix.gal.api.transac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.vo.transac.TransacExcelVO;

import java.util.List;

/**
 * @InterfaceName ITransacHisAtomService.java
 * @Description 加工后的原子交易数据
 */
public interface ITransacHisAtomService {
    /**
     * 功能描述   根据Excel数据创建原子交易数据
     *
     * @param excelVOList
     * @param transacBaseQO
     * @return: GalServiceMsg
     */
    GalServiceMsg createAtomByExcelData(List<TransacExcelVO> excelVOList, TransacBaseQO transacBaseQO);

}
