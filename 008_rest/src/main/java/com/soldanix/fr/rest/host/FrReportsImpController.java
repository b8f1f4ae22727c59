/*
 * Accepts an uploaded Excel workbook together with import parameters and hands it to the import
 * service. Before that, three checks run in order: the file is present and non-empty, its original
 * name is non-empty, and its extension is exactly xlsx. The service's CheckMsg then decides the
 * outcome: on success its data is returned, otherwise its message goes into a failed Response. Any
 * exception is logged and reported as a failed Response prefixed with the import-failed text.
 */
package com.soldanix.fr.rest.host;

import com.soldanix.fr.api.host.IFrReportsImpService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.host.FrReportsImpQo;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * 政府会计报表导入；报表体系数据导入
 */
@Indexed
@RestSchema(schemaId = "frReportsImpSchemaId")
@RequestMapping("/fr/report")
@Api(value = "政府会计报表导入；报表体系数据导入", tags = "政府会计报表导入；报表体系数据导入")
public class FrReportsImpController {

    private static final Logger log = LoggerFactory
            .getLogger(FrReportsImpController.class);

    /**
     * Compared without the leading dot and case-sensitively, so a name such as report.XLSX is
     * rejected.
     */
    public static final String EXCEL_SUFFIX = "xlsx";

    @Autowired
    IFrReportsImpService frReportsSystemService;

    @PostMapping(path = "/import/tem")
    @ApiOperation(value = "导入文件")
    @Transactional
    public Response importTem(@RequestBody FrReportsImpQo impQo, @RequestPart(name="file") MultipartFile file){

        try {
            if(StringUtil.isEmpty(file)||file.getSize()==0){
                log.error("文件不存在，或者文件为空");
                return Response.fail().setMsg("文件不存在，或者文件为空");
            }
            String name=file.getOriginalFilename();
            if(StringUtil.isEmpty(name)){
                log.error("文件的名称为空");
                return Response.fail().setMsg("文件的名称为空");
            }
            // The text after the last dot is compared. For a.b.xlsx, lastIndexOf gives 3 and
            // substring(4) yields xlsx. A name with no dot gives -1, so the whole name is
            // compared.
            if(!name.substring(name.lastIndexOf(".")+1,name.length()).equals(EXCEL_SUFFIX)){
                log.error("文件的类型不对");
                return Response.fail().setMsg("文件的类型不对");
            }
            // Validation of the sheet contents is left to the service; its CheckMsg decides
            // whether the data or the message is returned.
            CheckMsg checkMsg = frReportsSystemService.importTem(impQo,file);
            if (checkMsg.isSuccess()){
                return Response.success().setData(checkMsg.getData());
            }else {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("导入失败",e);
            e.printStackTrace();
            return Response.fail().setMsg("导入失败"+e.getMessage());
        }
    }

}
