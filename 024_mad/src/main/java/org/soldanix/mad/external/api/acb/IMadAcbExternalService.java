/*
 * Declares remote calls under one base path: a bill-type lookup, a query for the bill-number
 * ranges of a period, and two batch updates whose bodies are free-form maps.
 */
package org.soldanix.mad.external.api.acb;

import com.soldanix.mad.vo.PerdBillNumVO;
import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.List;
import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

@RestclientMapping(path = "/api/mad/acbexternal")
public interface IMadAcbExternalService {
    @RestclientMapping(path = "/getBillType")
    String getBillType();
    
    /**
     * 获取期号对应的区间凭证编号
     */
    @RestclientMapping(path = "/selectPerdBillNums")
    List<PerdBillNumVO> selectPerdBillNums(Integer year, String appCode, String orgCode, String billType, String orderTerm);

    /**
     * Unlike the two lookups, which name no method, both batch updates are marked POST and send
     * the whole map as the request body.
     */
    @RestclientMapping(path = "/batchUpdateAcbName", method = RequestMethod.POST)
    void batchUpdateAcbName(@RequestBody Map<String, Object> params);

    @RestclientMapping(path = "/batchUpdateFinChfName", method = RequestMethod.POST)
    void batchUpdateFinChfName(@RequestBody Map<String, Object> params);
}
