/*
 * Serves the opening-balance import endpoints under /gal/initbal/import. downloadTemplate asks
 * IInitBalImportService for a template file built from the query and returns its bytes as a
 * download. insertData passes the import payload to the same service and maps the returned
 * CheckMsg to a Response. Template download has no catch, so its failures propagate, while insert
 * turns exceptions into a SAVE_FAILURE response.
 */
package com.soldanix.gal.rest.initbal;

import com.soldanix.gal.api.initbal.IInitBalImportService;
import com.soldanix.gal.qo.initbalimport.InitBalImportInsertQo;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@RestSchema(schemaId = "initBalImportController")
@Indexed
@RequestMapping("/gal/initbal/import")
public class InitBalImportController{
    private static final Logger log = LoggerFactory.getLogger(InitBalImportController.class);
    /**
     * 期初余额导入Service
     */
    @Autowired
    private IInitBalImportService initBalImportService;

    /**
     * Excel模板下载
     * @param initBalImportQO
     * @return
     * @throws Exception
     */
    @GetMapping(path = "/downloadTemplate")
    @ApiOperation("下载期初导入模板模板")
    @ApiResponses({
            @ApiResponse(code = 200, response = File.class, message = "")
    })
    public ResponseEntity<byte[]> downloadTemplate(InitBalImportQO initBalImportQO) throws Exception {
        //1.下载excel文件
        File exportFile = initBalImportService.downloadTemplate(initBalImportQO);
        // The file name is URL-encoded into the filename* form so non-ASCII names survive, and the
        // entire file is loaded into memory as the body.
        return ResponseEntity.ok().header("Content-Disposition", new String[]{"attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(exportFile.getName()) + ""}).body(FileUtil.readAllBytes(exportFile.toPath(), new boolean[0]));
    }

    /**
     * 期初余额导入数据
     * @param initBalImportInsertQo
     * @return
     */
    @UserOperLog(methodType = "save", methodTypeDesc = "期初余额导入", menuName = "科目期初", model = "gal", remark = "'期初余额导入数据: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']' ", logType = "change")
    @PostMapping(path = "/insert")
    @ApiOperation("期初余额导入数据")
    public Response insertData(@RequestBody InitBalImportInsertQo initBalImportInsertQo) {
        try {
            CheckMsg checkMsg = initBalImportService.importInsert(initBalImportInsertQo);
            // Success returns a fixed completion message rather than the service's text, while
            // failure forwards the service's message.
            if (checkMsg.isSuccess()) {
                return Response.success().setMsg("导入完成");
            }
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            // Exceptions are reported with the SAVE_FAILURE status and the raw exception message,
            // which can be null, instead of the plain fail Response used above.
            return Response.commonResponse(StatusEnum.SAVE_FAILURE).setMsg(e.getMessage());
        }
    }
}
