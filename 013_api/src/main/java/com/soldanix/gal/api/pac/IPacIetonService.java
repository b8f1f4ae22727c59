package com.soldanix.gal.api.pac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.pac.PacGeneratVoucherQO;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.mad.common.CheckMsg;

public interface IPacIetonService {
    /**
     * 1.在计提类型总档设置处，点选“人员资产联动”按钮 机构要小于线上的机构
     * 2.点选科目，进入人员资产联动界面（目前只有账龄分析开放使用）
     *      设置维度、是否按部门出凭证、会计科目
     * 3.逐条查询业务对方科目是否为空，若为空，出异常提示信息
     * 4.设置好后点击资产公用过度按钮
     * 5.查询人员事物所属公用单位
     * 6.查询账龄分析
     * 7.查询币种以及币种汇率 每个币种都要查询对应的汇率
     * 8.勾稽账龄分析和客商往来表
     *  未核销金额：（原币）取小值
     *  本期借方发生额：（原币）
     *  本期贷方发生额：（原币）
     *  期末原币余额 得到期末本位币余额
     * 9.
     * 10.对数据进行分组，分组依据为各客商下的 会计科目->年->币种->维度
     *
     *
     *
     * @param pacQO
     */
    CheckMsg prepare(PacQO pacQO);

    /**
     * prepare reports through CheckMsg but voucher generation reports through GalServiceMsg, so
     * callers handle two result types.
     */
    GalServiceMsg generateVoucher(PacGeneratVoucherQO pacQO);
}
