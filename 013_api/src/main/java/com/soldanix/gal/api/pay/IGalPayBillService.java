package com.soldanix.gal.api.pay;

import com.soldanix.gal.qo.pay.GalPayBillQO;
import com.soldanix.gal.vo.pay.GalPayBillVO;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

/**
 * @program: pty_gal_parent
 * @description: 支付通知书接口
 */
public interface IGalPayBillService {

    /**
     * 保存支付通知书，附带保存从表数据
     * @param vo
     */
    CheckMsg saveOrUpdate (GalPayBillVO vo);

    /**
     * 删除支付通知书，附带删除从表数据
     * @param ids
     */
    CheckMsg delete (List<String> ids);

    /**
     * 根据单据id查找支付通知书
     * @param id
     */
    CheckMsg selectById (String id);

    /**
     * 获取支付通知书打印数据
     * @param id
     */
    CheckMsg getPrintDataById (String id);

    /**
     * 分页查询
     * @param qo
     */
    CheckMsg selectWithPage (GalPayBillQO qo);

    /**
     * 保存和打印
     * @param vo
     */
    CheckMsg saveAndPrint (GalPayBillVO vo);
}
