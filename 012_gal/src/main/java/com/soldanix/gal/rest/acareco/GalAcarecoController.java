/*
 * Exposes the surplus and budget balance difference adjustment functions as REST endpoints under
 * /gal/acareco, each delegating to the injected analysis service. Most operations get a CheckMsg
 * from the service and turn it into a Response. A failure carries only the message. A success
 * carries the data and, for the save, assign, check and batch calls, the message as well. Excel
 * export takes two requests: the client first posts its parameters, which are stored in the
 * "excel" cache under a fresh id, and then fetches the file with a GET that carries that id.
 */
package com.soldanix.gal.rest.acareco;

import com.soldanix.gal.api.acareco.IAcarecoAnalyService;
import com.soldanix.gal.qo.acareco.GalAcarecoQO;
import com.soldanix.gal.vo.acareco.AcarecoAnalyVoucherVO;
import com.soldanix.gal.vo.common.GalExcelExportVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "账务-盈余与预算结余差异调节api")
@RestSchema(schemaId = "galAcarecoController")
@RequestMapping(value = "/gal/acareco")
@Indexed
public class GalAcarecoController {

    /**
     * Used only to record an export request whose cached parameters are missing or empty.
     */
    private static final Logger log = LoggerFactory.getLogger(GalAcarecoController.class);

    @Autowired
    private IAcarecoAnalyService acarecoAnalyService;

    @Autowired
    private CacheManager cacheManager;
    /**
     * Name of the cache shared by saveExcelParams and export; the id returned by the first is the
     * key looked up by the second.
     */
    private final String EXCEL = "excel";

    @PostMapping(path = "/analy/pageList")
    @ApiOperation(value = "列表数据接口")
    public Response pageList(@RequestBody GalAcarecoQO qo) {

        // The service's page result is returned as data without any success check.
        return Response.success().setData(acarecoAnalyService.pageList(qo));
    }

    @PostMapping(path = "/assign/vouAcareco/get")
    @ApiOperation(value = "凭证差异分析情况")
    public Response getVouAcareco(@RequestBody GalAcarecoQO qo) {

        // As with the other service calls, only the message is returned on failure.
        CheckMsg msg = acarecoAnalyService.getVouAcareco(qo);

        if (!msg.isSuccess()) {
            return Response.fail().setMsg(msg.getMsgInfo());
        }

        // Unlike the save and assign endpoints, a successful lookup returns only the data, not the
        // service's message.
        return Response.success().setData(msg.getData());

    }

    /**
     * The log remark is built from the first argument (#p0), reading its vouId and its string
     * form, so the voucher id in the body shows up in the operation log.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "分析保存", menuName = "差异调节项", model = "gal", remark = "'保存差异调节项分析: VOUID['+#p0.vouId+'] acarecoAnalyVO['+#p0.toString()+'] '", logType = "save")
    @PostMapping(path = "/assign/vouAcareco/save")
    @ApiOperation(value = "保存差异调节项分析接口")
    public Response saveVouAcareco(@RequestBody AcarecoAnalyVoucherVO acarecoAnalyVO) {

        CheckMsg msg = acarecoAnalyService.saveVouAcareco(acarecoAnalyVO);
        if (!msg.isSuccess()) {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
        return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
    }

    /**
     * Same failure and success mapping as the save endpoint; only the service call and the logged
     * description differ.
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "自动分配", menuName = "差异调节项", model = "gal", remark = "'差异调节项自动分配: VOUID['+#p0.vouId+'] QO['+#p0.toString()+']  '", logType = "save")
    @PostMapping(path = "/assign/vouAcareco/autoAssign")
    @ApiOperation(value = "自动分配接口")
    public Response assign(@RequestBody GalAcarecoQO qo) {

        CheckMsg msg = acarecoAnalyService.autoAssignAcareco(qo);

        if (!msg.isSuccess()) {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
        return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
    }


    @PostMapping(path = "/assign/vouAcareco/check")
    @ApiOperation(value = "检查接口")
    public Response check(@RequestBody GalAcarecoQO qo) {

        CheckMsg msg = acarecoAnalyService.checkAcareco(qo);

        if (!msg.isSuccess()) {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
        return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
    }

    @UserOperLog(methodType = "batch", methodTypeDesc = "批量分配", menuName = "差异调节项", model = "gal", remark = "'差异调节项批量分配: VOUID['+#p0.vouId+'] QO['+#p0.toString()+']' ", logType = "batch")
    @PostMapping(path = "/assign/vouAcareco/batchAssign")
    @ApiOperation(value = "批量分配接口")
    public Response batchAssign(@RequestBody GalAcarecoQO qo) {

        CheckMsg msg = acarecoAnalyService.batchAssign(qo);

        if (!msg.isSuccess()) {
            return Response.fail().setMsg(msg.getMsgInfo());
        }
        return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
    }

    /**
     * Carries no UserOperLog annotation, so unlike the assign and save endpoints a batch analysis
     * leaves no operation log entry.
     */
    @PostMapping(path = "/analy/vouAcareco/batchAnaly")
    @ApiOperation(value = "批量自动分析接口")
    public Response batchAnaly(@RequestBody GalAcarecoQO qo) {

        CheckMsg msg = acarecoAnalyService.batchAnaly(qo);

        if (!msg.isSuccess())
            return Response.fail().setMsg(msg.getMsgInfo());

        return Response.success().setMsg(msg.getMsgInfo()).setData(msg.getData());
    }

    /**
     * 缓存请求参数数据
     */
    @PostMapping(value = "/ehcache/excel/saveParams")
    @ApiOperation(value = "缓存请求参数数据", notes = "缓存导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
        // Each call stores the whole request map under a new id; export reads it back without
        // removing it, so the same id can be exported more than once while the cache still holds
        // it.
        String id = IDGenerator.id();
        // 存入缓存
        cacheManager.getCache(EXCEL).put(id, params);
        // 返回id
        return Response.success().setData(id);
    }

    /**
     * 导出
     */
    @GetMapping("/export/{id}")
    @ApiResponses({
            // Describes the response as a file for the API documentation; the actual body is the
            // file's bytes.
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        Cache.ValueWrapper cached = cacheManager.getCache(EXCEL).get(id);
        // A missing key yields a null wrapper, so the null check comes before get(); the stored
        // value is cast back to the map type that saveExcelParams put in.
        HashMap<String,Object> params = cached == null ? null : (HashMap<String,Object>)cached.get();
        // isEmpty is true for both null and an empty map, so an unknown id and a posted {} both
        // end here, and the method returns null instead of a file.
        if (ObjectUtils.isEmpty(params)){
            log.error("差异项导出参数为空, id:{}", id);
            return null;
        }
        // The service turns the cached parameters into an export description plus row data, which
        // ExcelUtils then writes out as a file.
        GalExcelExportVO galExcelExportVO = acarecoAnalyService.exportExcel(params);
        File file = ExcelUtils.export(galExcelExportVO.getExcelExportVO(), galExcelExportVO.getData());

        // filename* with utf-8 and a URL-encoded name lets browsers show non-ASCII file names; the
        // whole file is read into memory as the response body.
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'"
                        + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

}
