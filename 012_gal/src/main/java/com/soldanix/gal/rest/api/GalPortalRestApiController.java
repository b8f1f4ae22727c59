/*
 * Serves portal data under /api/portal by forwarding each POST body, a loose key-value map, to one
 * of three injected services and returning the result unchanged. The inout paths use
 * IIncomeAndExpenditureService, the galData paths use IGalPortalDataService, and the remind path
 * uses the IPtyRemindService bean named quotaRemindService. Those services decide which map keys
 * matter, and the controller holds no state of its own.
 */
package com.soldanix.gal.rest.api;

import com.soldanix.pa.portal.api.IGalPortalDataService;
import com.soldanix.pa.portal.api.IIncomeAndExpenditureService;
import com.soldanix.pa.portal.api.IPtyRemindService;
import com.soldanix.pa.portal.pojo.RemindData;
import com.soldanix.pub.common.anno.ConditionalOnCloud;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@ConditionalOnCloud
@RestSchema(schemaId = "galPortalRestApiController")
@Indexed
@RequestMapping("/api/portal")
public class GalPortalRestApiController {

    @Autowired
    private IIncomeAndExpenditureService incomeAndExpenditureService;

    @Autowired
    private IGalPortalDataService galPortalDataService;

    /**
     * The qualifier selects the bean named quotaRemindService, so getRemindDatas returns that
     * implementation's data.
     */
    @Qualifier("quotaRemindService")
    @Autowired
    private IPtyRemindService ptyRemindService;

    @PostMapping("/inout/selectAgyAll")
    public List<Map<String, Object>> selectAgyAll(@RequestBody Map<String, Object> param) {
        // The three inout endpoints share one shape: the whole map goes to the service, and a list
        // of row maps comes back.
        return incomeAndExpenditureService.selectAgyAll(param);
    }

    @PostMapping("/inout/selectAgy")
    public List<Map<String, Object>> selectAgy(@RequestBody Map<String, Object> param) {
        return incomeAndExpenditureService.selectAgy(param);
    }

    @PostMapping("/inout/getExpenditureConstitute")
    public List<Map<String, Object>> getExpenditureConstitute(@RequestBody Map<String, Object> param) {
        return incomeAndExpenditureService.getExpenditureConstitute(param);
    }

    /**
     * 统计凭证数据
     *
     * @param paraMap 查询条件
     * @return 统计结果
     */
    @PostMapping("/galData/countVouStaData")
    public Map<String, Object> countVouStaData(@RequestBody Map<String, Object> paraMap) {
        // Unlike the list endpoints, this returns a single result map whose keys are set by the
        // service.
        return galPortalDataService.countVouStaData(paraMap);
    }

    @PostMapping("/galData/bankInfoData")
    public List<Object> bankInfoData(@RequestBody Map<String, Object> paraMap) {
        // The galData endpoints differ only in the shape they return: a map, a list of objects, or
        // a list of maps, exactly as the service returns it.
        return galPortalDataService.bankInfoData(paraMap);
    }

    @PostMapping("/galData/getZdjfData")
    public Map<String, Object> getZdjfData(@RequestBody Map<String, Object> paraMap) {
        return galPortalDataService.getZdjfData(paraMap);
    }

    @PostMapping("/galData/debtRatioData")
    public Map<String, Object> debtRatioData(@RequestBody Map<String, Object> paraMap) {
        return galPortalDataService.debtRatioData(paraMap);
    }

    @PostMapping("/galData/imptCostData")
    public Map<String, Object> imptCostData(@RequestBody Map<String, Object> paraMap) {
        return galPortalDataService.imptCostData(paraMap);
    }

    @PostMapping("/galData/bdgPayData")
    public List<Map<String, Object>> bdgPayData(@RequestBody Map<String, Object> paraMap) {
        return galPortalDataService.bdgPayData(paraMap);
    }

    @PostMapping("/galData/cashData")
    public List<Object> cashData(@RequestBody Map<String, Object> paraMap) {
        return galPortalDataService.cashData(paraMap);
    }

    @PostMapping("/galData/projectCompData")
    public List<Object> projectCompData(@RequestBody Map<String, Object> paraMap) {
        return galPortalDataService.projectCompData(paraMap);
    }

    @PostMapping("/galData/agencyRem")
    public List<Object> agencyRem(@RequestBody Map<String, Object> paraMap) {
        return galPortalDataService.agencyRem(paraMap);
    }

    @PostMapping(path = "/remind/getRemindDatas")
    public List<RemindData> getRemindDatas(@RequestBody Map<String, Object> params) {
        // This path sits under the same /api/portal prefix but is served by the qualified remind
        // bean, not the portal data service.
        return ptyRemindService.getRemindDatas(params);
    }


}
