/*
 * Serves the fund statistics ledger as a downloadable Excel file. The single GET endpoint parses
 * its url query parameter as JSON into a parameter map. It then has the fund statistics service
 * build a file, reads that file fully into memory, deletes it, and returns the bytes as an
 * attachment.
 */
package com.soldanix.gal.rest.fund;

import com.alibaba.fastjson.JSON;
import com.soldanix.gal.api.fund.IGlaTuFundStatisticsService;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "拨缴经费统计台账", description = "拨缴经费统计台账的相关操作api")
@RestSchema(schemaId = "glaTuFundStatisticsController")
@RequestMapping(path = "/gal/fundStatistics")
public class GlaTuFundStatisticsController {

    private static final Logger log = LoggerFactory.getLogger(GlaTuFundStatisticsController.class);

    @Autowired
    private IGlaTuFundStatisticsService glaTuFundStatisticsService;

    @GetMapping(path = "/export")
    @ApiOperation(value = "导出excel接口")
    @ApiResponses(@ApiResponse(code = 200, response = File.class,
            message = "导出成功"))
    public ResponseEntity<byte[]> export(String url) throws Exception {
        // The url parameter carries JSON object text. fastjson's parseObject returns a JSONObject,
        // which implements Map, so its keys reach the service as sent.
        Map<String, Object> params = JSON.parseObject(url);
        File file = glaTuFundStatisticsService.export(params);
        byte[] bytes = FileUtil.readAllBytes(file.toPath());
        // The file is removed only once its bytes are held in memory, so the response body does
        // not depend on the file staying on disk.
        file.delete();
        // The extended filename* form declares UTF-8 and URL-encodes the name, which keeps
        // non-ASCII file names, such as Chinese titles, intact in the download.
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(bytes);
    }
}
