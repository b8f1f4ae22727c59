/*
 * Declares one call that builds MemoPrintData for printing memo details from a map of query
 * parameters.
 */
package com.soldanix.gal.api.memo;

import com.soldanix.gal.entity.print.MemoPrintData;

import java.util.HashMap;

public interface IMemoPrintService {
    /**
     * 打印备查簿查询明细数据
     * @param para
     * @return
     */
    MemoPrintData printData(HashMap<String, Object> para);
}
