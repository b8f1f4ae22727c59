package com.soldanix.gal.api.transac;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.print.TransacPrintData;
import com.soldanix.gal.qo.GalBalanceQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacBalVO;
import com.soldanix.gal.vo.transac.GalTransacBalanceVO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;

import java.util.List;
import java.util.Map;

/**
 * @InterfaceName ITransacHisBalanceService.java
 * @Description 交易余额数据服务类
 */
public interface ITransacHisBalanceService {

    /**
     * 功能描述   保存到余额表中
     *
     * @param balanceList
     * @param dataMap
     * @return: void
     */
    void doSave(List<GalBalanceDO> balanceList, Map dataMap);

    /**
     * 功能描述  修复历史借贷方不平衡余额
     *
     * @param balanceList
     * @param galBalanceQO
     * @return: void
     */
    void saveAndRepair(List<GalBalanceDO> balanceList, GalBalanceQO galBalanceQO);

    /**
     * Returns the list type that buildData takes as its first argument.
     */
    List<GalTransacBalanceVO> getHisBalance(TransacQO galTransacVO);

    /**
     * Reports existence through a GalServiceMsg rather than a boolean, so callers read the outcome
     * from the message.
     */
    GalServiceMsg isExistsByAcs(TransacBaseQO transacBaseQO);

    /**
     * 功能描述: 预览凭证信息
     *
     * @param galTransacVO
     * @return: java.lang.String
     */
    String preViewVoucher(TransacQO galTransacVO);

    /**
     * 功能描述   获取生效账户下事项列表
     *
     * @param transacQO
     * @return: List<GalTransacMatterVO>
     */
    List<GalTransacMatterVO> getMatterlist(TransacQO transacQO);

    /**
     * 功能描述   某个事项下的分录列表
     *
     * @param transacQO
     * @return: java.util.List<java.util.Map>
     */
    List<Map> getMatteracData(TransacQO transacQO);

    /**
     * 功能描述 生成凭证
     *
     * @param transacFaqo
     * @return
     */
    GalServiceMsg createVoucher(TransacFaacQO transacFaqo);

    /**
     * 功能描述 首次添加/重新添加初值
     *
     * @param transacQO
     * @return
     */
    GalServiceMsg firstnext(TransacQO transacQO);

    /**
     * 功能描述 预览凭证生成数据
     *
     * @param transacQO
     * @return
     */
    TransacPrintData printData(TransacQO transacQO);

    /**
     * Declares the checked IllegalAccessException, so every caller must catch or rethrow it. The
     * result is a boxed Boolean.
     */
    Boolean compareTwoObject(Object obj1,Object obj2) throws IllegalAccessException;

    /**
     * 功能描述   根据入账账户获取入账余额
     *
     * @param fakdQO
     * @return: com.soldanix.gal.vo.transac.GalTransacBalVO
     */
    GalTransacBalVO getHisBal(TransacQO fakdQO);

    /**
     * 功能描述   组织当前余额数据
     *
     * @param hisBalList
     * @return: GalTransacBalVO
     */
    GalTransacBalVO buildData(List<GalTransacBalanceVO> hisBalList, TransacQO faQO);
}
