/*
 * Saves export parameters and later exports a File by export id, and assembles MemoPrintData from
 * a parameter map.
 */
package com.soldanix.gal.api.memo.faac;

import com.soldanix.gal.entity.print.MemoPrintData;
import com.soldanix.pub.common.bean.Response;

import java.io.File;
import java.util.HashMap;

public interface IMemoFaacDetailService {

    Response saveExcelParams(HashMap<String, Object> params);

    File export(String exportId);

    /**
     * 卡片打印;
     */
    MemoPrintData printData(HashMap<String, Object> params);
}
