/*
 * Receives parsed data sources for import through a single POST endpoint. The endpoint is
 * /fr/zgh/js/import, under the same base path as the export and report controllers. The whole list
 * is passed to IFrZghJsImportServcie.frImport, and the resulting CheckMsg becomes a Response: data
 * on success, message on failure.
 */
package com.soldanix.fr.rest.zghjs;

import com.soldanix.fr.api.zghjs.IFrZghJsImportServcie;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 总工会决算
 */
@Indexed
@Api(value = "总工会决算导入接口",tags = "总工会决算导入接口")
@RestSchema(schemaId = "FrZghJsImportController")
@RequestMapping(value = "/fr/zgh/js")
public class FrZghJsImportController {

    private static final Logger log = LoggerFactory.getLogger(FrZghJsImportController.class);
    @Autowired
    IFrZghJsImportServcie iFrZghJsImportServcie;

    @PostMapping(path = "/import")
    @ApiOperation("总工会决算上传的接口")
    public Response frZghJsImport(@RequestBody List<DataSourceQo> dataSourceQo){
        try {
            // The whole list goes to the service in one call; what an empty list produces is
            // decided there.
            CheckMsg checkMsg = iFrZghJsImportServcie.frImport(dataSourceQo);
            if (checkMsg.isSuccess()){
                return Response.success().setData(checkMsg.getData());
            }else{
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            // Exceptions are printed, logged and returned as fail with the "上传失败:" prefix and the
            // exception message, matching the upload endpoint's wording.
            e.printStackTrace();
            log.error("FinReportController--->gfrUpload上传失败" + e.getMessage());
            return Response.fail().setMsg("上传失败:" + e.getMessage());
        }
    }
}
