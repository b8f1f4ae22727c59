/*
 * Exposes the offset accounting endpoints under /gal/gfr, each delegating to a service and
 * wrapping the result in Response. Excel export of the result list takes two calls in order.
 * First, POST /excel/export/saveParams runs the query and caches the request map plus the rows in
 * the cache named excel under a fresh id. Then GET /excel/export/{id} reads that entry back and
 * builds the file. The detail export instead builds its query directly from GET parameters. Both
 * downloads read the generated file into memory and then, in a finally block, delete the file and
 * its folder.
 */
package com.soldanix.gal.rest.gfr;

import com.soldanix.gal.api.gfr.IGfrChaGatMatterService;
import com.soldanix.gal.api.gfr.IGfrChaGatQueryDataService;
import com.soldanix.gal.api.gfr.IGfrImportChaGatService;
import com.soldanix.gal.api.gfr.IGfrResultDataTaskService;
import com.soldanix.gal.entity.gfr.GfrMatter;
import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import com.soldanix.gal.entity.gfr.GfrResultData;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;
import com.soldanix.gal.vo.gfr.GfrChaGatPageVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 抵销账务数据查询相关的接口
 * </p>
 *
 */
@Indexed
@Api(value = "抵销账务数据查询信息")
@RequestMapping(path = "/gal/gfr")
@RestSchema(schemaId = "gfrChaGatMatterController")
public class GfrChaGatMatterController {

    private static final Logger log = LoggerFactory.getLogger(GfrChaGatMatterController.class);

    @Autowired
    private IGfrChaGatMatterService gfrMatterService;

    /**
     * 请求即时导出相关解耦到此
     */
    @Autowired
    private IGfrImportChaGatService gfrImportChaGatService;

    @Autowired
    private IGfrChaGatQueryDataService gfrChaGatQueryDataService;

    /**
     * Holds the saved export parameters between the saveParams call and the export/{id} call,
     * keyed by the id handed back to the client.
     */
    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private IGfrResultDataTaskService gfrResultDataTaskService;

    /**
     * ehcache中存入excel参数的name
     */
    private final String ehcacheExcelName = "excel";

    /**
     * 获取抵销事项数据
     *
     * @return
     */
    @GetMapping(path = "/matter/list")
    @ApiOperation(value = "获取抵销事项数据")
    public Response getFiscalTransacBal(GfrMatter matter) {
        return Response.success().setData(gfrMatterService.selectGfrMatters(matter));
    }

    /**
     * 获取组织机构数据
     *
     * @param param
     * @return
     */
    @PostMapping(path = "/org/list")
    @ApiOperation(value = "获取组织机构数据")
    public Response selectOrgs(@RequestBody Map<String, Object> param) {
        return Response.success().setData(gfrMatterService.selectOrgs(param));
    }

    /**
     * 获取抵销账务数据列表
     *
     * @param param
     * @return
     */
    @PostMapping(path = "/selectGfrChaGatData")
    @ApiOperation(value = "分页：获取抵销账务数据列表")
    public Response selectGfrChaGatData(@RequestBody Map<String, Object> param) {
        try {
            GfrMatterRepAcoQO qo = GfrMatterRepAcoQO.create(GfrMatterRepAcoQO.class, param);
            // create builds the query object from the raw body map. This list call passes TRUE as
            // the second argument, while the export-save step passes FALSE to the same method.
            GfrChaGatPageVO gfrChaGatPageVO = gfrChaGatQueryDataService.selectResultList(qo, Boolean.TRUE);
            // Spring's ObjectUtils.isEmpty is true for a null page object, so a null result
            // becomes a business failure rather than an empty success.
            if (ObjectUtils.isEmpty(gfrChaGatPageVO)) {
                return Response.businessFailResponse("查询失败");
            }
            return Response.success().setData(gfrChaGatPageVO);
        } catch (Exception e) {
            // Any exception, including one thrown while building the query object, is logged with
            // its stack trace and replaced by a fixed failure message instead of propagating.
            log.error("获取抵销账务数据列表异常", e);
            return Response.fail().setMsg("获取抵销账务数据列表异常");
        }
    }

    /**
     * 查询明细
     *
     * @param current
     * @return
     */
    @PostMapping(path = "/selectGfrGatDetails")
    @ApiOperation(value = "查询明细")
    public Response selectDetails(@RequestBody GfrMatterCurrent current) {
        return Response.success().setData(gfrChaGatQueryDataService.selectDetails(current));
    }

    /**
     * 抵销账务数据导出excel接口 - 保存请求参数数据
     *
     * @param params excel请求参数
     * @return -->/excel/export/{id}
     */
    @PostMapping(path = "/excel/export/saveParams")
    @ApiOperation(value = "抵销账务数据导出excel接口", notes = "导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody Map<String, Object> params) {
        // A null body or an empty map is rejected with INVALID_PARAM before anything is queried or
        // cached.
        if (ObjectUtils.isEmpty(params)) {
            return Response.commonResponse(StatusEnum.INVALID_PARAM).setMsg("请求参数不能为空");
        }
        GfrMatterRepAcoQO qo = GfrMatterRepAcoQO.create(GfrMatterRepAcoQO.class, params);
        GfrChaGatPageVO pageVO = gfrChaGatQueryDataService.selectResultList(qo, Boolean.FALSE);
        List<GfrResultData> datas = pageVO.getDataList();
        // The rows go into the same map the client sent, so the cached entry holds both the
        // caller's fields, such as columnCodeAndNames, and the query result under data. The export
        // step therefore needs no second query.
        params.put("data", datas);
        //获取唯一的id
        String id = IDGenerator.id();
        // The client must pass this id to GET /excel/export/{id}. That endpoint reads the entry
        // without evicting it, so the same id can be downloaded again while the entry remains in
        // the cache.
        this.cacheManager.getCache(ehcacheExcelName).put(id, params);
        return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(id);
    }


    /**
     * 批量表请求明细导出时的参数
     *
     * @param fiscal           会计期间
     * @param agyCode          抵销单位编码
     * @param agyName          抵销单位名称
     * @param currentCode      往来单位编码
     * @param currentName      往来单位名称
     * @param matterTypeCode   抵销事项
     * @param reportMatterCode 报表抵销事项
     * @return --> 明细表
     */
    @GetMapping(path = "/excel/exportDetail")
    @ApiOperation(value = "明细导出excel接口")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> exportDetail(Integer fiscal,
                                               String agyCode,
                                               String agyName,
                                               String currentCode,
                                               String currentName,
                                               String matterTypeCode,
                                               String reportMatterCode) throws Exception {
        // The query object is filled field by field from request parameters; matterTypeCode maps
        // to matterCode and reportMatterCode to repMatterCode.
        GfrMatterCurrent qo = new GfrMatterCurrent();
        qo.setFiscal(fiscal);
        qo.setAgyCode(agyCode);
        qo.setAgyName(agyName);
        qo.setCurrentCode(currentCode);
        qo.setCurrentName(currentName);
        qo.setMatterCode(matterTypeCode);
        qo.setRepMatterCode(reportMatterCode);
        File file = this.gfrImportChaGatService.expChaGatDetails(qo);
        try {
            // The bytes are read inside try, so the finally deletion runs after the body array is
            // complete, and also when reading fails.
            return ResponseEntity.ok()
                    .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                    .body(FileUtil.readAllBytes(file.toPath()));
        } finally {
            // File.delete removes a folder only when it is empty, so the parent folder disappears
            // only if nothing else remains in it after the file is deleted.
            file.delete();
            file.getParentFile().delete();
        }
    }


    /**
     * 抵销账务数据导出excel接口 - 指定唯一的id获取相关数据，并导出excel
     *
     * @param id excel唯一id
     * @return 抵销账务数据导出excel
     */
    @GetMapping(path = "/excel/export/{id}")
    @ApiOperation(value = "抵销账务数据导出excel接口")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
        // Cache.get with a type returns null for an unknown id, which is answered with 400 and the
        // text 无效参数. If the stored value is not a HashMap, Spring throws instead.
        Map<String, Object> params = (HashMap<String, Object>) this.cacheManager.getCache(this.ehcacheExcelName).get(id, HashMap.class);
        if (params == null) {
            return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
        }
        // columnCodeAndNames is taken exactly as the client sent it to saveParams. The casts are
        // unchecked, so a value of a different shape fails only when the export service uses it.
        List<Map<String, String>> columnCodeAndNames = (List<Map<String, String>>) params.get("columnCodeAndNames");
        // A missing data entry becomes an empty list, so the export service never receives null
        // rows.
        List<GfrResultData> datas = null == params.get("data") ? new ArrayList<>() : (List<GfrResultData>) params.get("data");

        File file = this.gfrImportChaGatService.expChaGatData(columnCodeAndNames, datas);
        try {
            return ResponseEntity.ok()
                    .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                    .body(FileUtil.readAllBytes(file.toPath()));
        } finally {
            file.delete();
            file.getParentFile().delete();
        }
    }

    /**
     * 抵销账务数据打印接口
     *
     * @param params 请求参数
     * @return 格式化数据
     */
    @PostMapping(path = "/getPrintData")
    @ApiOperation(value = "抵销账务数据打印接口")
    public Response getPrintData(@RequestBody Map<String, Object> params) {
        try {
            // CheckMsg decides the outcome: on success its data is returned, otherwise its msgInfo
            // becomes the failure message. Exceptions are logged and replaced by a fixed message.
            CheckMsg msg = this.gfrMatterService.getPrintData(params);
            if (msg.isSuccess()) {
                return Response.success().setData(msg.getData());
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("抵销账务数据打印异常", e);
            return Response.fail().setMsg("抵销账务数据打印异常");
        }
    }


    /**
     * 手动更新抵销查询结果
     *
     * @param params 请求参数
     * @return 动态数据
     */
    @PostMapping(path = "/manualUpdate")
    @ApiOperation(value = "手动更新抵销查询结果")
    public Response manualUpdateResultDatas(@RequestBody Map<String, Object> params) {
        try {
            GfrMatterRepAcoQO qo = new GfrMatterRepAcoQO();
            // commons-beanutils copyProperties takes the destination first and copies each map
            // entry onto a writable qo property of the same name, converting types. Keys with no
            // matching property are skipped.
            BeanUtils.copyProperties(qo, params);
            // 获取的是原始数据，有可能与更新后的数据不一致
            GfrChaGatPageVO gfrChaGatPageVO = gfrChaGatQueryDataService.selectGfrChaGatDataPage(qo, Boolean.TRUE);
            // The update is requested only after the page has been read, so the returned data
            // reflects the state before this update; the message tells the user to check back
            // later.
            this.gfrResultDataTaskService.manualUpdateResultDatas(qo);

            return Response.success().setMsg("更新中请稍后查看").setData(gfrChaGatPageVO);
        } catch (Exception e) {
            log.error("手动更新抵销查询结果异常", e);
            return Response.fail().setMsg("手动更新失败");
        }
    }

    /**
     * 查询往来事项通知消息
     *
     * @param fiscal    会计期间
     * @param agyCode   单位编码
     * @return 通知消息
     */
    @GetMapping(path = "/noticeList")
    @ApiOperation(value = "查询往来事项通知消息")
    public Response selectNoticeList(Integer fiscal, String agyCode) {
        // Both values are plain query parameters, so either may arrive as null, and they are
        // passed to the service as given.
        return Response.success().setData(gfrChaGatQueryDataService.selectNoticeList(fiscal, agyCode));
    }

    /**
     * 预览凭证
     *
     * @param params 请求参数
     * @return 预览数据
     */
    @PostMapping(path = "/preViewVoucher")
    @ApiOperation(value = "查询往来事项通知消息")
    public Response preViewVoucher(@RequestBody Map<String, Object> params) {
        try {
            // Handles CheckMsg the same way as getPrintData, except that an exception is not
            // logged and the client sees only 预览失败.
            CheckMsg msg = this.gfrChaGatQueryDataService.preViewVoucher(params);
            if (msg.isSuccess()) {
                return Response.success().setData(msg.getData());
            } else {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
        } catch (Exception e) {
            return Response.fail().setMsg("预览失败");
        }
    }
}
