package com.soldanix.gal.api.transac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.transac.TransacAcoQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

/**
 * @ClassName ITransacAcbAcoService
 * @Description 来往账户对账户余额映射
 */
public interface ITransacAcbAocService {

    /**
     * 功能描述: 智能构建来往账户 到 生效账户的余额映射
     * @param galTransacVO
     * @return: com.soldanix.gal.common.GalServiceMsg
     */
    GalServiceMsg autoMappingBalance(TransacQO galTransacVO);

    /**
     * 依据入账账户aco和来往账户（选填）acs删除添加的映射
     * @param transacAcoQO
     */
    GalServiceMsg deleteByAco(TransacAcoQO transacAcoQO);

    /**
     * 删除生效账户余额关联来往账户余额
     * @param acbaco
     */
    GalServiceMsg deleteAcoBalance(GalTransacAcbAcoMappingVO acbaco);

    /**
     * 保存余额映射
     * @param vo
     */
    GalServiceMsg saveAcoBalance(GalTransacAcbAcoMappingVO vo);

    /**
     * Same signature as select on IGalTransacAcbAcoService.
     */
    List<GalTransacAcbAcoMappingVO> select(TransacQO transacQO);

    /**
     * Returns void, unlike deleteByAco and deleteAcoBalance, so the caller gets no GalServiceMsg
     * to check.
     */
    void delTransacAcbAcoMapping(TransacQO transacQO);

    /**
     * 功能描述   校验来往账户和生效账户对公对私  是否符合
     * @param transacQO
     * @return
     */
    Response checkBalance(TransacQO transacQO);

    /**
     * 功能描述  生成凭证
     * @param galTransacVO
     * @return: Response
     */
    Response generateVoucher(TransacBaseQO galTransacVO);

}
