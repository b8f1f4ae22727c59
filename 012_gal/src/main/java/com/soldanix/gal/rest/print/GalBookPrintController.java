/*
 * Serves account-book printing under /gal/book/print. Print schemes are saved, listed, reloaded
 * and deleted through the injected print service, and print data is fetched either directly or
 * from a Spring CacheManager. Most handlers turn a successful CheckMsg into a success response and
 * anything else into a SAVE_FAILURE or SELECT_FAILURE response, echoing the raw exception message
 * when one is thrown. Excel export is split into two calls that share the cache named by
 * ehcacheExcelName. saveExcelParams stores the query under a new id and returns it, and export
 * (annotated @IgnoreAuthe) later reads the query back by that id to build and return the file.
 */
package com.soldanix.gal.rest.print;

import com.soldanix.gal.api.print.IGalBookPrintService;
import com.soldanix.gal.qo.print.GalBookPrintAcoQO;
import com.soldanix.gal.qo.print.GalBookPrintAuxQO;
import com.soldanix.gal.qo.print.GalBookPrintQO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 账簿打印
 */
@RestSchema(schemaId = "galBookPrintController")
@Indexed
@RequestMapping(value = "/gal/book/print")
public class GalBookPrintController {

    private static final Logger log = LoggerFactory.getLogger(GalBookPrintController.class);

    @Autowired
    private IGalBookPrintService galBookPrintService;

    /**
     * Shared by the cache endpoints. The gal_print cache is read by getPrintDataFromCache, and the
     * excel cache links saveExcelParams to export.
     */
    @Autowired
    private CacheManager cacheManager;
    /**
     * ehcache缓存excel参数
     */
    private final String ehcacheExcelName = "excel";

    /**
     * The remark is an expression over the first argument (#p0). Each save logs its agyCode,
     * fiscal, acbCode and schmId fields, so renaming those properties changes the log text.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "账簿打印 打印方案保存", menuName = "账簿打印", model = "gal", remark = "'账簿打印 打印方案保存: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']  SCHMID['+#p0.schmId+']' ", logType = "change")
    @PostMapping(path = "/savePlan")
    @ApiOperation("账簿打印 打印方案保存")
    public Response savePlan(@RequestBody GalPrintSchemeVO galPrintSchemeVO) {

        // Stays null until the service returns. A non-success result falls through to the final
        // return, which reads its message.
        CheckMsg check = null;
        try {
            check = galBookPrintService.savePrintPlan(galPrintSchemeVO);
            if (check.isSuccess()) {
                return Response.success();
            }
        } catch (Exception e) {
            log.error(String.format("保存打印方案异常：%s", e.getMessage()), e);
            // Exceptions reply with SAVE_FAILURE and the exception's own message, unlike the fixed
            // texts used by the pay controllers.
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(check.getMsgInfo());
    }

    @GetMapping(path = "/reloadPrintData")
    @ApiOperation("账簿打印  重载打印数据")
    public Response reloadPrintData(String schemeId) {

        CheckMsg check = null;
        try {
            // The reload work is done entirely by the service. On success the controller reports
            // success with no data attached.
            check = galBookPrintService.reloadPrintData(schemeId);
            if (check.isSuccess()) {
                return Response.success();
            }
        } catch (Exception e) {
            log.error(String.format("更新打印数据异常：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(check.getMsgInfo());
    }

    @GetMapping(path = "/getPlanDetailList")
    @ApiOperation("账簿打印 打印方案保存")
    public Response getPlanList(String galPrintSchemeId) {

        CheckMsg check = null;
        try {
            check = galBookPrintService.getPlanDetailList(galPrintSchemeId);
            if (check.isSuccess()) {
                // A successful read is still reported with the SAVE_SUCCESS status, with the plan
                // details attached as data.
                return Response.commonResponse(StatusEnum.SAVE_SUCCESS).setData(check.getData());
            }
        } catch (Exception e) {
            log.error(String.format("账簿打印，获取方案异常：%s", e.getMessage()), e);
            // Unlike most handlers in this class, an exception here is answered with a fixed text
            // instead of the exception message.
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg("账簿打印获取方案异常");
        }
        return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(check.getMsgInfo());
    }

    @PostMapping(path = "/getPrintData")
    @ApiOperation("账簿打印 获取打印数据")
    public Response getPrintData(@RequestBody GalBookPrintQO galBookPrintQO) {

        CheckMsg check = null;
        try {
            check = galBookPrintService.getPrintData(galBookPrintQO);
            if (check.isSuccess()) {
                return Response.success().setData(check.getData());
            }
        } catch (Exception e) {
            log.error(String.format("账簿打印，获取打印数据：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(check.getMsgInfo());
    }

    @IgnoreAuthe
    @GetMapping(path = "/ehcache/getData/{id}")
    @ApiOperation("账簿打印 获取打印数据")
    public Response getPrintDataFromCache(@PathVariable String id) {
        try {
            String ehcachePrintDataName = "gal_print";
            // If the cache holds no entry for id, Cache.get returns null and the chained get()
            // throws. A stored value that is not a HashMap also throws on the cast. The catch
            // turns either case into a SAVE_FAILURE response carrying the exception message.
            HashMap<String, Object> data = (HashMap<String, Object>)cacheManager.getCache(ehcachePrintDataName).get(id).get();
            return Response.success().setData(data);
        } catch (Exception e) {
            log.error(String.format("账簿打印，获取打印缓存数据：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
    }

    @PostMapping(path = "/ehcache/savePrintData")
    @ApiOperation("按批次打印,缓存打印数据返回批次的缓存id")
    public Response savePrintDataToCache(@RequestBody GalBookPrintQO galBookPrintQO) {

        CheckMsg check = null;
        try {
            // Calls the same service method as getPrintData, so this endpoint also returns the
            // print data itself as the response data. The controller does not touch the
            // CacheManager here.
            check = galBookPrintService.getPrintData(galBookPrintQO);
            if (check.isSuccess()) {
                return Response.success().setData(check.getData());
            }
        } catch (Exception e) {
            log.error(String.format("账簿打印，缓存打印数据：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(check.getMsgInfo());
    }

    @PostMapping(path = "/cacheUreport")
    @ApiOperation("缓存ureport打印数据")
    public Response cacheUreportData(@RequestBody GalBookPrintQO galBookPrintQO){
        CheckMsg checkMsg = null;
        try {
            // Any caching happens inside the service, which returns the data to send back.
            // Failures on this endpoint use SELECT_FAILURE rather than SAVE_FAILURE.
            checkMsg = galBookPrintService.cacheUreportData(galBookPrintQO);
            if (checkMsg.isSuccess()) {
                return Response.commonResponse(StatusEnum.SUCCESS).setData(checkMsg.getData());
            }
        } catch (Exception e) {
            log.error(String.format("账簿打印 缓存ureport打印数据异常：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SELECT_FAILURE).setMsg(checkMsg.getMsgInfo());
    }

    /**
     * Here #p0, #p1 and #p2 are schmId, agyCode and fiscal in parameter order, so reordering the
     * method parameters changes what is logged.
     */
    @UserOperLog(methodType = "delete",methodTypeDesc = "账簿打印 打印方案删除",menuName = "账簿打印",model = "gal" , remark = "'账簿打印 打印方案删除: schmId['+#p0+'] AGYCODE['+#p1+'] FISCAL['+#p2+']' ", logType = "change")
    @GetMapping(path = "/deletePlan")
    @ApiOperation("账簿打印 打印方案删除")
    public Response deletePlan(String schmId,String agyCode,Integer fiscal) {
        CheckMsg check = null;
        try {
            check = galBookPrintService.deletePlan(schmId,agyCode,fiscal);
            if (check.isSuccess()) {
                return Response.success();
            }
        } catch (Exception e) {
            log.error(String.format("账簿打印，删除打印计划：%s", e.getMessage()), e);
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
        return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(check.getMsgInfo());
    }

    @GetMapping(path = "/printTemplateList")
    @ApiOperation("获取打印模板接口")
    public Response getPrintTmplList(String agyCode,String userCode, String functionCode, String mofDivCode,String tenantId) {
        try {
            // There is no CheckMsg step, so the list is returned as is, including when empty. Only
            // an exception produces a failure response.
            List<PaPrtPrintTmpl> paPrintTmplList = galBookPrintService.getPaPrintTmplList(agyCode,userCode,functionCode,mofDivCode, tenantId);
            return Response.success().setData(paPrintTmplList);
        }catch (Exception e){
            log.error("VoucherPrintSetController->getPrintTmplList",e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @GetMapping(path = "/getAcoAcitemList")
    @ApiOperation("获取科目列表")
    public Response getAcoAcitemList(GalBookPrintAcoQO acoQO){
        try {
            // A service-reported failure returns the service's message, while an exception returns
            // its own message text.
            CheckMsg checkMsg = galBookPrintService.getBookPrintAcoAcitemList(acoQO);
            if (!checkMsg.isSuccess()){
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            return Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            log.error("VoucherPrintSetController->getPrintTmplList",e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @PostMapping(path = "/getAuxAcoList")
    @ApiOperation("获取科目列表")
    public Response getAuxAcoList(@RequestBody GalBookPrintAuxQO auxQO){
        try {
            CheckMsg checkMsg = galBookPrintService.getBookPrintAuxAcoList(auxQO);
            if (!checkMsg.isSuccess()){
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            return Response.success().setData(checkMsg.getData());
        } catch (Exception e) {
            log.error("根据辅助核算项类别关联的科目异常",e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @ApiOperation(value = "缓存请求参数数据",notes = "缓存导出excel请求参数数据")
    @PostMapping("/ehcache/excel/saveParams")
    public Response saveExcelParams(@RequestBody GalBookPrintQO galBookPrintQO) {
        // Each call stores the query under the id from StringUtil.getUUID and hands that id to the
        // client. The client must pass the id to the export endpoint, because export receives no
        // query of its own.
        String id = StringUtil.getUUID();
        cacheManager.getCache(ehcacheExcelName).put(id, galBookPrintQO);
        return Response.success().setData(id);
    }

    @IgnoreAuthe
    @ApiOperation(value = "账簿导出数据",notes = "账簿导出数据")
    @GetMapping("/excel/export/{id}")
    @ApiResponse(code = 200,response = File.class, message = "")
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // Cache.get with a type returns null when no entry exists for the id, which leads to the
        // 400 response below. It throws instead if the stored value is not a GalBookPrintQO.
        GalBookPrintQO galBookPrintQO = cacheManager.getCache(ehcacheExcelName).get(id, GalBookPrintQO.class);
        if (galBookPrintQO == null) {
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        }
        // Nothing here catches exceptions from exportExcel or from reading the file. They
        // propagate out of the method, which declares throws Exception.
        File file = galBookPrintService.exportExcel(galBookPrintQO);
        // The header uses the filename* form charset'language'value with the file name
        // URL-encoded, so non-ASCII names can travel in an HTTP header.
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath(), true));
    }

}
