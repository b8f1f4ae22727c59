package com.soldanix.gal.api.cashflow;

import com.soldanix.gal.qo.cashflow.GalCashflowQO;

import java.util.List;

/**
 * 现金流量表接口
 */
public interface IGalCashflowScheduleService {

    /**
     * 获取数据
     * @param galCashflowQO 条件
     */
    List<Object> getReporData(GalCashflowQO galCashflowQO);


}
