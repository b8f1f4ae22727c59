/*
 * Sends a batch of row maps to every registered ISyncIntegrationService bean as an add, update or
 * remove, choosing the service method by a table-type string. The three public methods share one
 * shape. Each runs through Spring's @Async proxy, returns at once when no services are injected or
 * the batch is empty, and calls the matching method on each service in list order. It then logs,
 * at warn level, the JSON of only the CheckMsg from the last service that handled the type.
 */
package com.soldanix.mad.service.integration;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

import org.soldanix.mad.api.integration.ISyncIntegrationService;
import org.soldanix.mad.api.integration.ISyncIntegrationUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;

@Indexed
@Component
@EnableAsync
public class SyncIntegrationUtils implements ISyncIntegrationUtils {

    private static final Logger log = LoggerFactory.getLogger(SyncIntegrationUtils.class);
    /**
     * With required = false this list stays null when no ISyncIntegrationService bean exists;
     * CollectionUtils.isEmpty treats null as empty, so each method then returns without work.
     */
    @Autowired(required = false)
    private List<ISyncIntegrationService> integrationServices;

    @Override
    @Async
    public void syncData(List<Map<String, Object>> data, String type) {
        // Stays null when the type matches no case, so the log line then prints "null".
        CheckMsg checkMsg = null;
        if (CollectionUtils.isEmpty(integrationServices) || CollectionUtils.isEmpty(data)) {
            return;
        }
        // Every service receives the same list instance, one after another; each assignment
        // overwrites the previous service's result.
        for (ISyncIntegrationService integrationService : integrationServices) {
            // Switching on a String calls hashCode on it, so a null type throws
            // NullPointerException here.
            switch (type) {
                case "ACCOUNT_CLS":
                    checkMsg = integrationService.syncAccountCls(data);
                    break;
                case "ACCT_SET":
                    checkMsg = integrationService.syncAcctSet(data);
                    break;
                case "BAL":
                    checkMsg = integrationService.syncBal(data);
                    break;
                case "VOU_HEAD":
                    checkMsg = integrationService.syncVouHead(data);
                    break;
                case "VOU_DETAIL":
                    checkMsg = integrationService.syncVouDetail(data);
                    break;
                case "VOU_BILL_RELATION":
                    checkMsg = integrationService.syncVouBillRelation(data);
                    break;
                case "VOU_CASH_FLOW":
                    checkMsg = integrationService.syncVouCashFlow(data);
                    break;
                case "VOU_DIFF":
                    checkMsg = integrationService.syncVouDiff(data);
                    break;
                // An unknown type calls nothing and leaves checkMsg unchanged.
                default:
                    break;
            }
        }
        // Only the last service's CheckMsg is logged; results from earlier services are dropped.
        // For example, with two services, the first one's result is overwritten by the second's
        // before this line.
        log.warn("同步新增数据到一体化表:" + JSONObject.toJSONString(checkMsg));

    }

    @Override
    @Async
    public void updateData(List<Map<String, Object>> data, String type) {
        // Same dispatch as syncData, but it calls each service's update methods.
        CheckMsg checkMsg = null;
        if (CollectionUtils.isEmpty(integrationServices) || CollectionUtils.isEmpty(data)) {
            return;
        }
        for (ISyncIntegrationService integrationService : integrationServices) {
            switch (type) {
                case "ACCOUNT_CLS":
                    checkMsg = integrationService.updateAccountCls(data);
                    break;
                case "ACCT_SET":
                    checkMsg = integrationService.updateAcctSet(data);
                    break;
                case "BAL":
                    checkMsg = integrationService.updateBal(data);
                    break;
                case "VOU_HEAD":
                    checkMsg = integrationService.updateVouHead(data);
                    break;
                case "VOU_DETAIL":
                    checkMsg = integrationService.updateVouDetail(data);
                    break;
                case "VOU_BILL_RELATION":
                    checkMsg = integrationService.updateVouBillRelation(data);
                    break;
                case "VOU_CASH_FLOW":
                    checkMsg = integrationService.updateVouCashFlow(data);
                    break;
                case "VOU_DIFF":
                    checkMsg = integrationService.updateVouDiff(data);
                    break;
                default:
                    break;
            }
        }
        log.warn("同步更新数据到一体化表:" + JSONObject.toJSONString(checkMsg));
    }

    @Override
    @Async
    public void removeData(List<Map<String, Object>> data, String type) {
        // Same dispatch as syncData, but it calls each service's remove methods.
        CheckMsg checkMsg = null;
        if (CollectionUtils.isEmpty(integrationServices) || CollectionUtils.isEmpty(data)) {
            return;
        }
        for (ISyncIntegrationService integrationService : integrationServices) {
            switch (type) {
                case "ACCOUNT_CLS":
                    checkMsg = integrationService.removeAccountCls(data);
                    break;
                case "ACCT_SET":
                    checkMsg = integrationService.removeAcctSet(data);
                    break;
                case "BAL":
                    checkMsg = integrationService.removeBal(data);
                    break;
                case "VOU_HEAD":
                    checkMsg = integrationService.removeVouHead(data);
                    break;
                case "VOU_DETAIL":
                    checkMsg = integrationService.removeVouDetail(data);
                    break;
                case "VOU_BILL_RELATION":
                    checkMsg = integrationService.removeVouBillRelation(data);
                    break;
                case "VOU_CASH_FLOW":
                    checkMsg = integrationService.removeVouCashFlow(data);
                    break;
                case "VOU_DIFF":
                    checkMsg = integrationService.removeVouDiff(data);
                    break;
                default:
                    break;
            }
        }
        log.warn("同步删除数据到一体化表:" + JSONObject.toJSONString(checkMsg));
    }
}
