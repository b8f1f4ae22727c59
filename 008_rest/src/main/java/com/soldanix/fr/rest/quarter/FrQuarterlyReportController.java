/*
 * Serves quarterly report data and a two-step file download. A client first POSTs its parameters
 * to /cache/params, which stores them in the "excel" cache under a fresh UUID and returns that id.
 * It then GETs /report/{id}, which reads the cached map back, builds a FrQuarterlyReport from its
 * "frQuarterlyReport" entry, asks the service to generate a file, and streams the bytes as an
 * attachment. The remaining endpoints wrap service queries in success or failure Responses.
 */
package com.soldanix.fr.rest.quarter;

import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fr.api.quarter.IFrQuarterlyReportService;
import com.soldanix.fr.common.FrBeanMap;
import com.soldanix.fr.entity.qo.FrBaseAcbQo;
import com.soldanix.fr.entity.quarter.FrQuarterlyReport;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RequestMapping(value = "/fr/quarter")
@Api(value = "季报取数", tags = {"季报取数"})
@RestSchema(schemaId = "frQuarterlySchemaId")
public class FrQuarterlyReportController {

    private static final Logger log = LoggerFactory.getLogger(FrQuarterlyReportController.class);

    @Autowired
	IFrQuarterlyReportService frQuarterlyReportService;

	@Autowired
	CacheManager cacheManager;
    
    // Passes the request body straight to the service and returns its result. Any exception
    // becomes a failure Response carrying the exception message.
    @ApiOperation(value = "季报取数--->年度，季度需要计算，单位，账套，区划")
    @PostMapping(path = "/query/data")
    public Response getData(@RequestBody FrQuarterlyReport gfrQuarterlyReport) {
        try {
    		return Response.success().setData(frQuarterlyReportService.getData(gfrQuarterlyReport));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

	@ApiOperation(value = "季报取--->（三）部门经费执行情况分析科目名称")
	@PostMapping(path = "/query/getMadAcoList")
	public Response getMadAcoList(@RequestBody MadAco madAco) {
		try {
			return Response.success().setData(frQuarterlyReportService.getMadAcoList(madAco));
		} catch (Exception e) {
			e.printStackTrace();
			return Response.fail().setMsg(e.getMessage());
		}
	}

	// Step one of the download: the id returned here is the only key the report endpoint accepts,
	// so both calls must use the same cache named "excel".
	@ApiOperation(value = "缓存请求参数数据")
	@PostMapping(value = "/cache/params")
	public Response saveExcelParams(@RequestBody Map<String, Object> paramData) {
		// A random UUID per call keeps separate clients' parameter sets from overwriting each
		// other in the shared cache.
		String id = StringUtil.getUUID();
		cacheManager.getCache("excel").put(id, paramData);
		return Response.success().setData(id);
	}
	
    // Marked with IgnoreAuthe. It takes only the cache id from the path, so the parameters must
    // already have been stored by the cache endpoint.
    @GetMapping(path = "/report/{id}")
    @ApiOperation(value = "生成报告")
    @IgnoreAuthe
	@ApiResponse(code = 200, response = java.io.File.class, message = "")
	public ResponseEntity<byte[]> report(@PathVariable String id) {
    	// The entry is read but not removed here. The same id can be requested again for as long
    	// as the cache keeps it.
    	Cache.ValueWrapper cached = cacheManager.getCache("excel").get(id);
    	// An unknown or expired id yields 400 with a text body instead of a file.
    	if (cached == null) {
    		return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
    	}
    	// The cached value is cast without checking. The map is expected to hold a
    	// "frQuarterlyReport" entry that is itself a field map, which FrBeanMap converts into the
    	// report bean.
    	Map<String, List<Object>> paramData = (Map<String, List<Object>>) cached.get();
		FrQuarterlyReport frQuarterlyReport = FrBeanMap
				.mapToBean((Map<String, Object>) paramData.get("frQuarterlyReport"), FrQuarterlyReport.class);
		// If StringUtil.isEmpty reports the built bean as empty, the request fails with 400 before
		// any file is generated.
		if (StringUtil.isEmpty(frQuarterlyReport)) {
			return new ResponseEntity("无效参数", HttpStatus.BAD_REQUEST);
		}
		// The service receives both the full parameter map and the extracted report bean.
		File file = frQuarterlyReportService.download(paramData, frQuarterlyReport);
		if (StringUtil.isEmpty(file)) {
			return new ResponseEntity("文件生成失败", HttpStatus.BAD_REQUEST);
		}
		// Starting from an empty array means an IOException during the read still produces a 200
		// response, just with an empty body.
		byte[] bytes = new byte[0];
		try {
			bytes = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 删除生成的临时文件
		FileUtil.delTemp(String.valueOf(file.toPath()));
		String downloadFileName = file.getName();
		try {
			// The name is encoded with the charset chosen by TranCharset and the bytes are then
			// reinterpreted as ISO-8859-1. This lets a non-Latin file name pass through the header
			// as raw bytes; if the charset is unsupported, the original name is kept.
			downloadFileName = new String(downloadFileName.getBytes(TranCharset.getEncoding(downloadFileName)),
					"ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			log.error("FrQuarterlyReportController->export", e);
		}
		return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + downloadFileName + "")
				.body(bytes);
	}

	// As a GET with an unannotated object parameter, the query string fields are bound onto
	// FrBaseAcbQo before the service lookup of account sets.
	@GetMapping(path = "/query/acbs")
	@ApiOperation(value = "查询编报单位的账套")
	public Response selectAgyAcb(FrBaseAcbQo gfrBaseQo) {
		try {
			return Response.success().setData(frQuarterlyReportService.selectAgyAcb(gfrBaseQo));
		} catch (Exception e) {
			e.printStackTrace();
			log.error("查询单位信息失败");
			return Response.fail().setMsg(e.getMessage());
		}
	}

}
