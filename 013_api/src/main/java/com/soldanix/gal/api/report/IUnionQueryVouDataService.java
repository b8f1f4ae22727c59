/*
 * Declares a single voucher-data query that takes a raw map and returns a raw list.
 */
package com.soldanix.gal.api.report;

import java.util.List;
import java.util.Map;

/**
 * 明细账、日记账跨机构为统一查询重新配置服务
 */
public interface IUnionQueryVouDataService {
    List queryVouData(Map params);
}
