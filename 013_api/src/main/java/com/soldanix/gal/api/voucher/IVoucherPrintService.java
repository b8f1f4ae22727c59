package com.soldanix.gal.api.voucher;

import com.soldanix.gal.entity.print.VouAcoPrintSetQO;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.mad.common.CheckMsg;

/**
 * 凭证打印api
 */
public interface IVoucherPrintService {

    /**
     * 获取凭证打印明细数据
     * @param vouPrintCondition
     * @return
     */
    VoucherPrintResult genPrintData(VouPrintCondition vouPrintCondition);

    /**
     * 获取打印设置页面， 科目选项信息
     * @param acoPrintSetVO
     * @return
     */
    CheckMsg getAcoOptions(VouAcoPrintSetQO acoPrintSetVO);
}
