/*
 * Routes REST calls under /api/mad to seven injected services, each endpoint forwarding its query
 * parameters or JSON body to one service method and returning that result unchanged. The path
 * prefix picks the service: acbexternal, acitemexternal and acsexternal go to the Acb, Acitem and
 * Acs services, externalcheck to the qualified check service, and externalinsert, externalupdate
 * and externalmodify to the insert, update and modify services. The controller holds only these
 * injected references, so any ordering rules live in the services.
 */
package com.soldanix.gal.rest.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.vo.MadRestAcsParam;
import com.soldanix.mad.vo.MadRestCheckParam;
import com.soldanix.mad.vo.PerdBillNumVO;
import com.soldanix.pub.common.anno.ConditionalOnCloud;

import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.external.api.IMadExternalCheckService;
import org.soldanix.mad.external.api.IMadExternalInsertService;
import org.soldanix.mad.external.api.IMadExternalModifyService;
import org.soldanix.mad.external.api.IMadExternalUpdateService;
import org.soldanix.mad.external.api.acb.IMadAcbExternalService;
import org.soldanix.mad.external.api.acitem.IMadAcitemExternaleService;
import org.soldanix.mad.external.api.acs.IMadAcsExternalService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Indexed
@ConditionalOnCloud
@RestSchema(schemaId = "galMadRestApiController")
@RequestMapping(value = "/api/mad")
public class GalMadRestApiController {

    @Autowired
    private IMadAcbExternalService madAcbExternalService;

    @Autowired
    private IMadAcitemExternaleService madAcitemExternalService;

    @Autowired
    private IMadAcsExternalService madAcsExternalService;

    /**
     * The qualifier pins this field to the bean named galMadCheckServiceImpl, so every
     * externalcheck endpoint uses that implementation instead of relying on type matching alone.
     */
    @Qualifier("galMadCheckServiceImpl")
    @Autowired
    private IMadExternalCheckService madExternalCheckService;

    @Autowired
    private IMadExternalInsertService madExternalInsertService;

    @Autowired
    private IMadExternalUpdateService madExternalUpdateService;

    @Autowired
    private IMadExternalModifyService madExternalModifyService;

    /**
     * 获取账表类型编码
     * @return
     */
    @GetMapping(path = "/acbexternal/getBillType")
    public String getBillType(){
        // Nothing here caches the code, so each GET calls the Acb service again.
        return madAcbExternalService.getBillType();
    }

    /**
     * 根据mofDivCode、agyCode、acbCode、fiscal、tenantId等条件获取账簿月份记录数据
     * @param fiscal
     * @param agyCode
     * @param acbCode
     * @param mofDivCode
     * @param tenantId
     * @return
     */
    @GetMapping(path = "/acbexternal/selectPerdBillNums")
    public List<PerdBillNumVO> selectPerdBillNums(@RequestParam Integer fiscal,
                                                  @RequestParam String agyCode,
                                                  @RequestParam String acbCode,
                                                  @RequestParam String mofDivCode, @RequestParam String tenantId){
        // All five query parameters are required by @RequestParam, so a request missing any of
        // them is rejected before the service runs.
        return madAcbExternalService.selectPerdBillNums(fiscal, agyCode, acbCode, mofDivCode, tenantId);
    }

    /**
     * 批量更新 acb 表账簿名称
     * @param params
     */
    @PostMapping(path = "/acbexternal/batchUpdateAcbName")
    public void batchUpdateAcbName(@RequestBody Map<String,Object> params){
        // The body map is handed over as is, and the service decides which keys it reads. The
        // response has no body.
        madAcbExternalService.batchUpdateAcbName(params);
    }

    /**
     * 批量更新 FinChfName
     *
     * @param params
     */
    @PostMapping(path = "/acbexternal/batchUpdateFinChfName")
    public void batchUpdateFinChfName(@RequestBody Map<String,Object> params){
        // This follows the same pattern as the name update above: the raw map goes to the service
        // and nothing is returned.
        madAcbExternalService.batchUpdateFinChfName(params);
    }

    /**
     * 根据条件批量修改科目类型
     *
     * @param fiscal
     * @param agyCode
     * @param mofDivCode
     * @param srcAcitemType
     * @param descAcitemType
     * @param tenantId
     */
    @GetMapping(path = "/acitemexternal/modifyAcitemType")
    public void modifyAcitemType(@RequestParam(value = "fiscal") Integer fiscal,
                                 @RequestParam(value = "agyCode") String agyCode,
                                 @RequestParam(value = "mofDivCode") String mofDivCode,
                                 @RequestParam(value = "srcAcitemType") String srcAcitemType,
                                 @RequestParam(value = "descAcitemType") String descAcitemType,
                                 @RequestParam(value = "tenantId") String tenantId) {
        // The argument order differs from the request: mofDivCode is read third from the query but
        // passed fifth, after srcAcitemType and descAcitemType, to match the service signature.
        // All of these are strings, so swapping two of them here would compile and silently pass
        // the wrong values.
        madAcitemExternalService.modifyAcitemType(fiscal,agyCode,srcAcitemType,descAcitemType,mofDivCode,tenantId);
    }

    /**
     * 根据传入的科目代码，复制为新的科目代码
     * @param acsParam
     */
    @PostMapping(path = "/acsexternal/copy")
    public void copy(@RequestBody MadRestAcsParam acsParam) {
        // The whole MadRestAcsParam body is forwarded, and the copy happens in the Acs service.
        madAcsExternalService.copy(acsParam);
    }

    /**
     * 根据传入的科目代码参数，删除某一条科目代码
     * @param removeAcs
     */
    @PostMapping(path = "/acsexternal/remove")
    public void remove(@RequestBody MadAcs removeAcs) {
       // The body is bound to a MadAcs entity and passed on. Since nothing is returned, a failure
       // reaches the caller only as an error response.
       madAcsExternalService.remove(removeAcs);
    }

    /**
     * 是否允许修改
     *
     * @param checkVoParam
     * @return
     */
    @PostMapping(path = "/externalcheck/isAllowUpdate")
    public <T extends MadCommon> CheckMsg isAllowUpdate(@RequestBody MadRestCheckParam<T> checkVoParam) {
        // Returns the CheckMsg built by the check service. T only types the MadRestCheckParam
        // payload.
        return madExternalCheckService.isAllowUpdate(checkVoParam);
    }

    /**
     * 是否允许删除
     *
     * @param list
     * @return
     */
    @PostMapping(path = "/externalcheck/isAllowDelete")
    public <T extends MadCommon> CheckMsg isAllowDelete(@RequestBody List<T> list) {
        // Takes a bare JSON array rather than the MadRestCheckParam wrapper used by isAllowUpdate.
        return madExternalCheckService.isAllowDelete(list);
    }

    /**
     * 判断被使用情况
     *
     * @param madCommon
     * @return
     */
    @PostMapping(path = "/externalcheck/isUsed")
    public <T extends MadCommon> CheckMsg isUsed(@RequestBody List<T> madCommon) {
        // Uses the same list form as isAllowDelete. The check service decides what an empty list
        // yields.
        return madExternalCheckService.isUsed(madCommon);
    }

    /**
     * 根据单位判断被使用情况
     *
     * @param checkVoParam
     * @return
     */
    @PostMapping(path = "/externalcheck/isUsedByAgyCodes")
    public <T extends MadCommon> CheckMsg isUsedByAgyCodes(@RequestBody MadRestCheckParam<T> checkVoParam) {
        // Takes the same wrapper as isAllowUpdate, so callers send their filters inside
        // MadRestCheckParam rather than as query parameters.
        return madExternalCheckService.isUsedByAgyCodes(checkVoParam);
    }

    /**
     * 根据单位获取使用的科目代码
     *
     * @param checkVoParam
     * @return
     */
    @PostMapping(path = "/externalcheck/getAcitemCodeValsByAgys")
    public <T extends MadCommon> List<String> getAcitemCodeValsByAgys(@RequestBody MadRestCheckParam<T> checkVoParam) {
        // Unlike the other externalcheck endpoints, this returns a plain list of code values
        // instead of a CheckMsg.
        return madExternalCheckService.getAcitemCodeValsByAgys(checkVoParam);
    }

    /**
     * 新增
     *
     * @param t
     */
    @PostMapping(path = "/externalinsert/insertMadData")
    public <T extends MadCommon> void insertMadData(@RequestBody T t) {
        // Forwards the body to the insert service as a single object.
        madExternalInsertService.insertMadData(t);
    }

    /**
     * 修改
     *
     * @param madCommon
     */
    @PostMapping(path = "/externalupdate/updateMadData")
    public <T extends MadCommon> void updateMadData(@RequestBody T madCommon) {
        madExternalUpdateService.updateMadData(madCommon);
    }

    /**
     * 修改科目名称
     *
     * @param t
     */
    @PostMapping(path = "/externalmodify/modifyAcitemNames")
    public <T extends MadCommon> void modifyAcitemNames(@RequestBody T t) {
        madExternalModifyService.modifyAcitemNames(t);
    }

    /**
     * 批量更新科目信息
     *
     * @param madCommon
     */
    @PostMapping(path = "/externalmodify/batchUpdateAcitemGal")
    public void batchUpdateAcitemGal(@RequestBody MadCommon madCommon) {
        // Declares MadCommon directly rather than a type parameter, but otherwise forwards the
        // body the same way.
        madExternalModifyService.batchUpdateAcitemGal(madCommon);
    }

}
