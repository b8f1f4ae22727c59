/*
 * Exposes report, voucher, balance, period and log operations under /api/gal as thin
 * pass-throughs. Each endpoint calls one injected service method with its bound request data and
 * returns the result as is. POST endpoints read a JSON body, and the GET endpoints read query
 * parameters. The controller holds only its injected references, so it adds no ordering rules of
 * its own.
 */
package com.soldanix.gal.rest.api;

import com.soldanix.gal.api.acareco.IGalAcarecoStatementService;
import com.soldanix.gal.api.balance.IGalBalanceService;
import com.soldanix.gal.api.cashflow.IGalCashflowStatementService;
import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.api.excel.IExcelDropDownService;
import com.soldanix.gal.api.external.voucher.IGalVoucherExternalService;
import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.api.report.IGalReportDataProxy;
import com.soldanix.gal.api.voubox.IVoucherBoxService;
import com.soldanix.gal.api.voucher.IVoucherService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.bean.acareco.RowBeanAcareco;
import com.soldanix.gal.bean.cashflow.RowBeanCashflow;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.qo.cashflow.GalCashflowQO;
import com.soldanix.gal.qo.voucher.VoucherQO;
import com.soldanix.gal.vo.balance.GalBalanceVO;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import com.soldanix.gal.vo.voucher.VoucherBoxImportVO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import com.soldanix.pub.common.anno.ConditionalOnCloud;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Indexed
@ConditionalOnCloud
@RestSchema(schemaId = "galRestApiController")
@RequestMapping("/api/gal")
public class GalRestApiController {

    @Autowired
    private IGalAcarecoStatementService galAcarecoStatementService;

    @Autowired
    private IGalCashflowStatementService galCashflowStatementService;

    @Autowired
    private IVoucherQueryService voucherQueryService;

    @Autowired
    private IGalAcbPerdService galAcbPerdService;

    @Autowired
    private IGalBalanceService galBalanceService;

    @Autowired
    private IGalReportDataProxy galReportDataProxy;

    @Autowired
    private IGalVoucherExternalService galVoucherExternalService;

    @Autowired
    private ILogVoucherOperService logVoucherOperService;

    @Autowired
    private IVoucherBoxService voucherBoxService;

    @Autowired
    private IVoucherService voucherService;

    @Autowired
    private IExcelDropDownService excelDropDownService;

    @ApiOperation("获取差异项统计表")
    @PostMapping("/acarecostatement/getReporData")
    public List<RowBeanAcareco> getAcarecostatementReporData(@RequestBody GalAcarecoQO qo) {
        // Reads the GalAcarecoQO from a JSON body and returns the service's rows as built.
        return galAcarecoStatementService.getReporData(qo);
    }

    @ApiOperation("获取现金流量统计表")
    @GetMapping("/cashflowstatement/getReporData")
    public List<RowBeanCashflow> getCashflowstatementReporData(GalCashflowQO qo) {
        // With no @RequestBody, the GalCashflowQO is filled from query parameters that match its
        // property names, which fits this GET mapping.
        return galCashflowStatementService.getReporData(qo);
    }

    @ApiOperation("获取凭证体数据")
    @PostMapping("/voucherquery/getVoucherBody")
    public VoucherVO getVoucherBody(@RequestBody VoucherQO voucherQO) {
        // Returns a single VoucherVO for the query, unlike select below, which returns a list.
        return voucherQueryService.getVoucherBody(voucherQO);
    }

    /**
     * The class has two methods named select. The nickname gives this one the distinct operation
     * id voucherquerySelect, while the balance select keeps its method name.
     */
    @PostMapping(path = "/voucherquery/select")
    @ApiOperation(value = "", nickname = "voucherquerySelect")
    public List<VoucherVO> select(@RequestBody VoucherQO voucherQO) {
        return voucherQueryService.select(voucherQO);
    }

    @PostMapping(path = "/voucherquery/selectAux")
    public List<VoucherAuxVO> selectAux(@RequestBody Map<String, Object> conditionMap) {
        // Conditions arrive as a free-form map, and the query service decides which keys it reads.
        return voucherQueryService.selectAux(conditionMap);
    }

    @PostMapping(path = "/voucherquery/selectVoucherHead")
    public List<VoucherVO> selectVoucherHead(@RequestBody VoucherQO voucherQO) {
        // Takes the same VoucherQO input as select, but goes to the service's selectVoucherHead
        // method.
        return voucherQueryService.selectVoucherHead(voucherQO);
    }

    @PostMapping(path = "/voucherquery/getVouAuxAccordGcu")
    public List<Map<String, Object>> getVouAuxAccordGcu(@RequestBody Map<String, Object> conditionMap) {
        // This endpoint and the next take plain maps and return row maps, so the query service
        // alone sets the shape of the result.
        return voucherQueryService.getVouAuxAccordGcu(conditionMap);
    }

    @PostMapping(path = "/voucherquery/getVouDetailAccordGcu")
    public List<Map<String, Object>> getVouDetailAccordGcu(@RequestBody Map<String, Object> condition) {
        return voucherQueryService.getVouDetailAccordGcu(condition);
    }

    /**
     * 补充账簿期间数据
     * @param fiscal
     * @param agyCode
     * @param mofDivCode
     * @param tenantId
     * @param acbCode
     * @param perd
     */
    @GetMapping(path = "/acbperd/insertPerd")
    public void insertPerd(@RequestParam Integer fiscal,
                           @RequestParam String agyCode,
                           @RequestParam String mofDivCode,
                           @RequestParam String tenantId,
                           @RequestParam String acbCode ,
                           @RequestParam Integer perd){
        // The service takes acbCode and perd before mofDivCode and tenantId, so the order here
        // differs from the query parameters. With four String values involved, a swap among them
        // would compile and pass the wrong data.
        galAcbPerdService.insertPerd(fiscal, agyCode, acbCode, perd, mofDivCode, tenantId);
    }


    /**
     * 查询余额
     */
    @PostMapping(path = "/balance/select")
    public List<GalBalanceVO> select(@RequestBody Map<String, Object> param) {
        // Overloads the voucher select by parameter type: this one takes a map and returns balance
        // rows.
        return galBalanceService.select(param);
    }

    /**
     * 根据科目编码获取明细科目及对应的发生金额
     * @param param
     * @return
     */
    @PostMapping(path = "/balance/selectDrCrAmt")
    public List<GalBalanceVO> selectDrCrAmt(@RequestBody Map<String,Object> param){
        // This and selectByAcitems pass the map straight through, and each returns GalBalanceVO
        // rows from its own service method.
        return galBalanceService.selectDrCrAmt(param);
    }

    /**
     * 根据科目编码获取余额
     * @param param
     * @return
     */
    @PostMapping(path = "/balance/selectByAcitems")
    public List<GalBalanceVO> selectByAcitems(@RequestBody Map<String,Object> param){
        return galBalanceService.selectByAcitems(param);
    }

    /**
     * 查询报表展示数据
     * @param condition
     * @return
     */
    @PostMapping(path = "/reportDataProxy/getReportData")
    public ReportData getReportData(@RequestBody ReportCondition condition) {
        // The ReportCondition body goes to the report proxy, and its ReportData is returned as is.
        return galReportDataProxy.getReportData(condition);
    }

    /**
     * 新增记录
     * @param log
     */
    @PostMapping(path = "/logVoucherOper/insert")
    public LogVoucherOperVO insert(@RequestBody LogVoucherOperVO log) {
        // Returns whatever LogVoucherOperVO the service gives back after the insert, which need
        // not be the request object.
        return logVoucherOperService.insert(log);
    }

    /**
     * 删除导入的凭证
     * @param voucherQO
     * @return
     */
    @PostMapping(path = "/voucherBox/remove" )
    public GalServiceMsg remove(@RequestBody VoucherQO voucherQO) {
        // The outcome is reported through the returned GalServiceMsg.
        return voucherBoxService.remove(voucherQO);
    }

    /**
     * 凭证导入校验
     *
     * @param voucherVO
     * @return
     */
    @PostMapping(path = "/voucher/validInVouImp" )
    public GalServiceMsg validInVouImp(@RequestBody VoucherBoxImportVO voucherVO) {
        // Only validates the import. The result comes back as a GalServiceMsg, and this endpoint
        // saves nothing itself.
        return voucherService.validInVouImp(voucherVO);
    }

    /**
     * 根据条件获取记账、凭证策略
     * @return
     */
    @PostMapping(path = "/voucher/selectProfileList")
    public List<Map<String,Object>> selectProfileList(@RequestBody VoucherQO voucherQO) {
        // Takes a VoucherQO body and returns the service's rows as key-value maps.
        return voucherService.selectProfileList(voucherQO);
    }

    /**
     * The last path segment is bound to whoareyou and passed as the second argument to save, so a
     * request without that segment does not match this mapping. The nickname sets the operation id
     * voucherSave.
     */
    @PostMapping(path = "/voucher/save/{whoareyou}")
    @ApiOperation(value = "", nickname = "voucherSave")
    public GalServiceMsg<VoucherVO> save(@RequestBody VoucherVO voucherVO,@PathVariable("whoareyou") String whoareyou) {
        return voucherService.save(voucherVO,whoareyou);
    }

}
