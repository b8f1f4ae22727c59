/*
 * REST endpoints under /gal/memo/faac/depr run, cancel, list, print and export asset depreciation.
 * Each one hands its argument to the depreciation service or the query service and wraps the
 * outcome in a Response. Excel export takes two calls. A POST stores the parameters and returns an
 * id, then a GET with that id builds the file and sends back its bytes. The saveExcelParams/export
 * pair shares a named cache in the CacheManager, while the fundtype pair goes through the query
 * service instead.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.faac.IMemoFaacDeprQueryService;
import com.soldanix.gal.api.memo.faac.IMemoFaacDeprService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.qo.memo.MemoFaacDeprQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "资产计提折旧旧接口", tags = "资产计提折旧旧接口")
@RestSchema(schemaId = "memoFaacDeprController")
@Indexed
@RequestMapping("/gal/memo/faac/depr")
public class MemoFaacDeprController {

    private static final Logger log = LoggerFactory.getLogger(MemoFaacDeprController.class);

    @Autowired
    IMemoFaacService iMemoFaacService;
    @Autowired
    IMemoFaacDeprService iMemoFaacDeprService;
    @Autowired
    IMemoFaacDeprQueryService iMemoFaacDeprQueryService;
    @Autowired
    CacheManager cacheManager;

    /**
     * Cache name used by both saveExcelParams and export. Both must use the same name, or export
     * finds nothing under the id.
     */
    private final String ehcacheExcelName = "excel";
    
    /**
     * @description 获取计提折旧按资产类别列表
     * @param deprQO
     * @return
     */
    @PostMapping(path = "/depreciation")
    @ApiOperation("获取计提折旧按资产类别列表")
    public Response depreciation(@RequestBody MemoFaacDeprQO deprQO) {
        try {
            // Any exception becomes a fail response with a fixed message. The cause reaches only
            // the log.
            return Response.success().setData(iMemoFaacDeprService.getDeprListGroupbyFatype(deprQO));
        } catch (Exception e) {
            log.error("查询固定资产计提折旧信息失败", e);
            return Response.fail().setMsg("查询固定资产计提折旧信息失败");
        }
    }

    /**
     * @description 计提折旧
     * @param deprQO
     * @return
     */
    @UserOperLog(
            methodType = "修改",
            methodTypeDesc = "计提折旧",
            menuName = "计提折旧",
            model = "gal",
            remark = "'计提折旧金额: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] faacIds['+#p0.faacIds+']' ",
            logType = "change"
    )
    @PostMapping(path = "/depreciat")
    @ApiOperation("计提折旧金额 ")
    public Response depreciat(@RequestBody MemoFaacDeprQO deprQO) {
        try {
            // The normal outcome comes back in the CheckMsg. On success, the service's message is
            // appended to a fixed prefix.
            CheckMsg msg = iMemoFaacDeprService.depreciat(deprQO);
            if (msg.isSuccess()) {
                return Response.success().setMsg("计提折旧完成，" + msg.getMsgInfo());
            }
            // Falls back to a generic text when the service supplied no message, so a failure
            // still carries readable text.
            return Response.fail().setMsg(StringUtil.isEmpty(msg.getMsgInfo()) ? "计提折旧操作失败" : msg.getMsgInfo());
        } catch (MemoBusinessException e) {
            log.error("计提折旧失败 " + e.getMessage(), e);
            return Response.fail().setMsg(e.getMessage());
        } catch (Exception e) {
            log.error("计提折旧失败" + e.getMessage(), e);
            return Response.fail().setMsg("计提折旧失败，" + e.getMessage());
        }
    }

    /**
     * @description 取消计提
     * @param deprQO
     * @return
     */
    @UserOperLog(
            methodType = "修改",
            methodTypeDesc = "取消计提",
            menuName = "取消计提",
            model = "gal",
            remark = "'取消计提金额: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] faacIds['+#p0.faacIds+']' ",
            logType = "change"
    )
    @PostMapping(path = "/cancelDepreciat")
    @ApiOperation("取消计提金额")
    public Response cancelDepreciat(@RequestBody MemoFaacDeprQO deprQO) {

        // Unlike depreciat there is no try/catch, so a service exception leaves this method. The
        // service message is passed through on both paths.
        CheckMsg msg = iMemoFaacDeprService.cancelDepreciat(deprQO);
        if (msg.isSuccess()) {
            return Response.success().setMsg(msg.getMsgInfo());
        }
        return Response.fail().setMsg(msg.getMsgInfo());
    }

    @PostMapping(path = "/print")
    @ApiOperation("获取计提折旧按资产打印")
    public Response print(@RequestBody Map<String, Object> paramMap) {
        try {
            // Only the data part of the service's result is forwarded. A fresh success response
            // replaces its own status and message.
            return Response.success().setData(iMemoFaacDeprService.print(paramMap).getData());
        } catch (Exception e) {
            log.error("查询固定资产计提折旧信息失败", e);
            return Response.fail().setMsg("查询固定资产计提折旧信息失败");
        }
    }
    
    
    @PostMapping(path = "/fundtypeDeprec")
    @ApiOperation("按照资金性质获取折旧信息")
    public Response fundtypeDeprec(@RequestBody MemoFaacDeprQO deprQO) {
    	// The query service builds the whole Response, which is returned as is.
    	Response response = iMemoFaacDeprQueryService.getDeprListGroupbyFundtype(deprQO);
        return response;
    }
    
    
    @PostMapping(path = "/excelFundtype")
    @ApiOperation("按照资金性质获取折旧信息")
    public Response saveExportFundtypeParam(@RequestBody MemoFaacDeprQO deprQO) {
    	// Stores the query for the later GET to /excel/fundtype/{id}. The Response is whatever the
    	// query service builds.
    	Response response = iMemoFaacDeprQueryService.saveExportParam(deprQO);
        return response;
    }
    
    
    @GetMapping(path = {"/excel/fundtype/{id}"})
    @ApiOperation("折旧明细excel接口")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> fundtypeExport(@PathVariable String id) throws Exception {
    	// The service turns the id into a file whose whole contents are read into memory. The
    	// filename* header uses the charset'language'value form, so the URL-encoded name can carry
    	// non-ASCII characters.
    	File file = iMemoFaacDeprQueryService.exportFaacFundtypeData(id);
    	return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }
    @PostMapping("/ehcache/excel/saveParams")
    public Response saveExcelParams(@RequestBody HashMap<String, Object> params) {
    	
    	// A fresh UUID per call keeps separate saves apart. The client passes this id to GET
    	// /excel/export/{id}.
    	String id = StringUtil.getUUID();
    	cacheManager.getCache(ehcacheExcelName).put(id, params);

        return Response.success().setData(id);
    }
    
    @GetMapping("/excel/export/{id}")
    @ApiResponses({
        @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception {
    	
    	/**
		 * 从缓存中查询导出参数
		 */
    	Cache.ValueWrapper cached = cacheManager.getCache(ehcacheExcelName).get(id);
    	// get returns null for an id that is unknown or gone from the cache, and the wrapped value
    	// may itself be null. Both cases end up as params == null.
    	@SuppressWarnings("unchecked")
		Map<String,Object> params = cached == null ? null : (HashMap<String, Object>) cached.get();
		if(null == params) {
			log.error("资产备查簿计提折旧导出参数为空, id:{}",id);
			// When no parameters are found, the id is logged and null is returned instead of a
			// file.
			return null;
		}
    	
    	// The cached map goes to the service unchanged. Nothing here evicts the entry, so the same
    	// id can be exported again while the cache still holds it.
    	File file = iMemoFaacDeprService.exportExcel(params);
    	
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }
    
    /**
     * @description 往期是否存在未折旧的资产
     * @param deprQO
     * @return
     */
    @PostMapping("/isDepreciated")
    @ApiOperation("往期是否存在未折旧的资产")
    public Response isDepreciated(@RequestBody MemoFaacDeprQO deprQO) {
    	// Success is returned whatever msg reports. Only its data reaches the client.
    	CheckMsg msg=  iMemoFaacDeprService.isDepreciated(deprQO);
    	return Response.success().setData(msg.getData());
    }
}
