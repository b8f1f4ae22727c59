/*
 * Serves a generated report file for download. The query fields bound into FrReportPath go to
 * IFrReportPathService.exportWord, and the returned File is streamed back through
 * ReportExcleUtils.returnFile. Every failure path ends in a 400 whose body is a text message
 * rather than file bytes.
 */
package com.soldanix.fr.rest.rpt.yanshi;

import com.soldanix.fr.api.rpt.yanshi.IFrReportPathService;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.entity.rpt.FrReportPath;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(value = "报表下载", tags = "报表下载")
@RestSchema(schemaId = "frCwbgSchemaId")
@RequestMapping(value = "/fr/report/path")
@Indexed
public class FrReportPathController {

    private final static Logger log = LoggerFactory.getLogger(FrReportPathController.class);

    @Autowired
    IFrReportPathService frReportPathService;

    @IgnoreAuthe
    @ApiOperation(value = "财务报表")
    @GetMapping(path = "/download")
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> downZhcwbg(FrReportPath frReportPath) {
        File file;
        try {
            file = frReportPathService.exportWord(frReportPath);
            // StringUtil.isEmpty decides whether the service produced a file; when it did not, the
            // client gets a 400 with a fixed message.
            if (StringUtil.isEmpty(file)) {
                return new ResponseEntity("文件路径为空", HttpStatus.BAD_REQUEST);
            }
            return ReportExcleUtils.returnFile(file, "");
        } catch (Exception e) {
            // Exceptions are not printed or logged here, so the exception message in the 400 body
            // is the only trace of the failure.
            return new ResponseEntity(e.getMessage(), HttpStatus.BAD_REQUEST);
        }
    }

}
