/*
 * Serves the columns of indicator templates under /mad/budExcColumn: grouped template names for a
 * scheme, Excel uploads, scheme preview, and add, edit and delete of ExcTabColumn rows through
 * IExcTabColumnService. Uploads are read back from the servlet request as the Part named "file",
 * and either the Part or its InputStream is handed to the service. Only uploadExcel and
 * previewTemplat catch exceptions and return a fixed failure text; the other handlers let
 * exceptions escape. For CheckMsg results only isSuccess is used, and the reply carries fixed
 * success or failure text in place of the service's message.
 */
package com.soldanix.mad.rest;

import com.soldanix.bud.entity.ExcTabColumn;
import com.soldanix.bud.entity.ProgrammeVo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IExcTabColumnService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * 指标模板对应字段
 */
@Api(value = "指标模板对应字段接口",description = "指标模板对应字段相关api ")
@RestSchema(schemaId = "excTabColumnController")
@RequestMapping(path = "/mad/budExcColumn")
@Indexed
public class ExcTabColumnController {
    private static final Logger log = LoggerFactory.getLogger(ExcTabColumnController.class);

    @Autowired
    private IExcTabColumnService budExcTabColumnService;

    /**
     * ProgrammeVo is bound from query parameters and passed to groupTemplatName, whose result is
     * returned as data.
     */
    @GetMapping(path = "/templatName")
    @ApiOperation(value = "获取方案模板列表数据接口")
    public Response programmeList(ProgrammeVo programmeVo){
        return Response.success().setData(budExcTabColumnService.groupTemplatName(programmeVo));
    }

    @PostMapping(path = "/uploadExcel")
    @ApiOperation(value = "上传excle，返回excle数据结构及需要关联的数据结构")
    public Response uploadExcel(@RequestPart(name = "file") MultipartFile file, HttpServletRequest request) throws Exception {

        try{
            // The upload is fetched again from the request by the part name "file", and that Part,
            // not the MultipartFile parameter, is what reaches getExcleData.
            Part part=request.getPart("file");
            return Response.success().setData(budExcTabColumnService.getExcleData(part));
        }catch(Exception e){
            log.error("读取excle失败",e);
            // The client receives a constant message, while the exception and its trace appear
            // only in the log.
            return Response.fail().setMsg("读取excle失败");
        }
    }

    @PostMapping(path = "/previewTemplat")
    @ApiOperation(value = "预览方案")
    public Response previewTemplat(@RequestBody ProgrammeVo programmeVo) throws Exception {
        try{
            // Any exception from getPreviewTemplat is caught and turned into a failed Response.
            return Response.success().setData(budExcTabColumnService.getPreviewTemplat(programmeVo));
        }catch(Exception e){
            log.error("预览方案失败",e);
            return Response.fail().setMsg("读取excle失败");
        }
    }

    @PostMapping(path = "/modify")
    @ApiOperation(value = "修改保存")
    public Response modify(@RequestBody List<ExcTabColumn> excTabColumns){
        // Only the first element of the list is sent to updateById; an empty list makes get(0)
        // throw before the service is called, and nothing here catches it.
        ExcTabColumn excTabColumn=excTabColumns.get(0);
        CheckMsg check=budExcTabColumnService.updateById(excTabColumn);
        if (check.isSuccess()){
            return Response.success().setMsg("修改数据成功");
        }else{
            return Response.fail().setMsg("修改数据失败:");
        }
    }


    @PostMapping(path = "/deleteByIds")
    @ApiOperation(value = "删除模板")
    public Response delByIds(@RequestBody List<String> ids)throws Exception{
        // The whole list of ids goes to the service in one call, and the reply reports only
        // isSuccess, not how many rows were affected.
        CheckMsg check=budExcTabColumnService.delByIds(ids);
        if (check.isSuccess()){
            return Response.success().setMsg("保存数据成功");
        }else{
            return Response.fail().setMsg("保存数据失败:");
        }
    }

    @PostMapping(path = "/showTabNamesAndExcTitles")
    @ApiOperation(value = "返回给前端表名和所有excel的标题名")
    public Response showTabNamesAndExcTitles(@RequestPart(name = "file") MultipartFile file, HttpServletRequest request,Integer titleCount)throws Exception{
        request.getHeaderNames();
        // As in uploadExcel, the file is read through the servlet Part named "file".
        Part part=request.getPart("file");
        part.getHeaderNames();
        InputStream is=part.getInputStream();
        // The Part's stream and titleCount, bound from the request, are passed on unchanged; this
        // handler catches nothing, so any exception from the stream or the service leaves the
        // handler.
        return Response.success().setData(budExcTabColumnService.showTabNamesAndExcTitles(is,titleCount));
    }
    @PostMapping(path = "/saveByADD")
    @ApiOperation(value = "新增保存")
    public Response save(@RequestBody List<ExcTabColumn> excTabColumns)throws Exception{
        // Unlike modify, the full list goes to insertSelective, which reports a single CheckMsg
        // for the whole batch.
        CheckMsg check=budExcTabColumnService.insertSelective(excTabColumns);
        if (check.isSuccess()){
            return Response.success().setMsg("保存数据成功");
        }else{
            return Response.fail().setMsg("保存数据失败:");
        }

    }

}
