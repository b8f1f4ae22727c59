/*
 * Declares the cash flow detail report: a paged query, an export and print data.
 */
package com.soldanix.gal.api.cashflow;

import com.soldanix.gal.bean.cashflow.RowBeanCashflowDetailVO;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 现金流量明细表接口
 */
public interface ICashflowDetailService {
    PageResult<RowBeanCashflowDetailVO> pageList(GalCashflowQO galCashflowQO);

    /**
     * Returns an untyped Map, unlike the aging exports, which return GalExcelExportVO.
     */
    Map<String, Object> export(HashMap<String,Object> hashMap);

    Response getPrintData(GalCashflowQO map);
}
