package com.soldanix.gal.api.cashflow;

import com.soldanix.gal.bean.cashflow.RowBeanCashflow;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 现金流量表统计表
 */
public interface IGalCashflowStatementService {

    /**
     * 获取现金流量表统计表数据
     * @param galCashflowQO 条件
     */
    @RestclientMapping(path = "/api/gal/cashflowstatement/getReporData")
    List<RowBeanCashflow> getReporData(GalCashflowQO galCashflowQO);

    /**
     * 保存excel参数
     */
    Response saveExcelParams(HashMap<String, Object> hashMap);

    /**
     * 导出
     */
    Map<String, Object> export(String date);

    /**
     * 打印查询
     */
    CheckMsg getPrintData(HashMap<String, Object> param);
}
