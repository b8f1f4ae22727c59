/*
 * Both methods read their inputs from a loosely typed HashMap of parameters and return
 * GlaTuFundPrintData.
 */
package com.soldanix.gal.api.fund;

import com.soldanix.gal.entity.fund.GlaTuFundPrintData;

import java.util.HashMap;

public interface IGlaTuFundPrintService {
    //打印借款申请主表
    GlaTuFundPrintData printFundSummaryData(HashMap<String, Object> param);

    //打印借款申请明细表
    GlaTuFundPrintData getfundDetailPrintData(HashMap<String, Object> param);

}
