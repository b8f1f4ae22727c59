/*
 * Exposes GET endpoints under /fr/zgh/data/export that delegate to IDataExportService. One returns
 * a parent code string wrapped in a Response. The other three turn a file built by the service
 * into a downloadable byte body. Each download runs the same steps in order: get the file, build
 * octet-stream headers with a re-encoded attachment name, read the whole file into memory, pass
 * its path to FileUtil.delTemp, then return the bytes.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IDataExportService;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;

import java.io.File;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.FileUtils;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@RestSchema(schemaId = "frZghDataExportSchemaId")
@RequestMapping(path = "/fr/zgh/data/export")
public class DataExportController {

    @Autowired
    private IDataExportService dataExportService;


    /**
     * 查询父级code
     */
    @GetMapping(value = "/selectParentCode")
    @ApiOperation("查询父级code")
    public Response selectParentCode(MadAgencyExt madAgencyExt) {
        // The service's string is returned as the response data unchanged, and the agency fields
        // bound from query parameters go straight to it.
        String returnFlag = dataExportService.selectParentCode(madAgencyExt);
        return Response.success().setData(returnFlag);
    }


    /**
     * 导出填报进度
     */
    @GetMapping(value = "/tbjdExport")
    @ApiOperation("导出填报进度")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> tbjdExport(HttpServletRequest request) throws Exception {
        // The whole request is handed to the service, which reads whatever parameters it needs and
        // builds the export file.
        File file = dataExportService.tbjdExport(request);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        // The name is encoded to GB2312 bytes and those bytes are reread as ISO-8859-1, so each
        // byte becomes one header character. A two-byte Chinese character thus travels as two
        // Latin-1 characters, which a client reading GB2312 turns back into the original. The .xls
        // suffix is appended to whatever name the service returned.
        headers.add("Content-Disposition", "attachment;filename=" + new String(file.getName().getBytes("GB2312"), "iso8859-1") + ".xls");
        // The bytes must be read before the path is handed to delTemp on the next line, and the
        // whole file is held in memory.
        byte[] bytes = FileUtils.readFileToByteArray(file);
        FileUtil.delTemp(String.valueOf(file.toPath()));
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);

    }


    /**
     * 导出收入支出
     */
    @GetMapping(value = "/srzcExport")
    @ApiOperation("导出收入支出")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> srzcExport(HttpServletRequest request) throws Exception {
        // This is the same download sequence as tbjdExport, with srzcExport producing the file.
        File file = dataExportService.srzcExport(request);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        headers.add("Content-Disposition", "attachment;filename=" + new String(file.getName().getBytes("GB2312"), "iso8859-1") + ".xls");
        byte[] bytes = FileUtils.readFileToByteArray(file);
        FileUtil.delTemp(String.valueOf(file.toPath()));
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);


    }

    /**
     * 导出补助下级支出
     */
    @GetMapping(value = "/bzxjzcExport")
    @ApiOperation("导出补助下级支出")
    @IgnoreAuthe
    @ApiResponse(code = 200, response = File.class, message = "")
    public ResponseEntity<byte[]> bzxjzcExport(HttpServletRequest request) throws Exception {
        // This is the same sequence again with bzxjzcExport; the three export methods differ only
        // in this service call.
        File file = dataExportService.bzxjzcExport(request);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_OCTET_STREAM);
        headers.add("Content-Disposition", "attachment;filename=" + new String(file.getName().getBytes("GB2312"), "iso8859-1") + ".xls");
        byte[] bytes = FileUtils.readFileToByteArray(file);
        FileUtil.delTemp(String.valueOf(file.toPath()));
        return new ResponseEntity<>(bytes, headers, HttpStatus.OK);

    }

}
