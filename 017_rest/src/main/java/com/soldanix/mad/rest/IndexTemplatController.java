/*
 * Loads budget index templates into storage and returns them with prompts under /mad/indexTemplat.
 * There are two import paths: a multipart Excel upload and a JSON list of template rows. Each is
 * stored through budIndexTemplatService, and only on success does the controller run a second call
 * that returns the index list with its prompts. The class also lists indexes by month and updates
 * a single template.
 */
package com.soldanix.mad.rest;

import com.soldanix.bud.entity.BudIndexTemplat;
import com.soldanix.bud.entity.BudIndexTemplatVo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.Part;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IBudIndexTemplatService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

@Api(value = "导入指标的接口", description = "导入指标的相关api ")
@RestSchema(schemaId="indexTemplatController")
@RequestMapping("/mad/indexTemplat")
@Indexed
public class IndexTemplatController {

    @Autowired
    private IBudIndexTemplatService budIndexTemplatService;

    @PostMapping(path = "/import")
    @ApiOperation(value = "旧指标导入校验")
    public Response importCheckOld(@RequestPart(name = "file") MultipartFile file, HttpServletRequest request, int titleNameIndex, String tabName, String monthBath) throws Exception {

        request.getHeaderNames();

        // The data is read from the servlet Part named file, not from the bound MultipartFile
        // parameter.
        Part part = request.getPart("file");
        part.getHeaderNames();
        InputStream is = part.getInputStream();

        // tabName and titleNameIndex steer the Excel load. monthBath is used only after a
        // successful load, to pick which indexes to return.
        CheckMsg check = budIndexTemplatService.insertExcelIntoDataBase(is, tabName, titleNameIndex);

        if (check.isSuccess()) {
            return Response.success().setData(budIndexTemplatService.indexWithPrompt(monthBath));
        } else {
            // The reply carries a fixed failure message, and the CheckMsg's own text is not
            // returned.
            return Response.fail().setMsg("导入数据失败");
        }
    }

    @PostMapping(path = "/indexWithPrompt")
    @ApiOperation(value = "根据月份返回给前端指标集合内含标注接口")
    public Response indexWithPrompt(@RequestBody String monthBath){
        // The whole request body is taken as the raw monthBath string.
        return Response.success().setData(budIndexTemplatService.indexWithPrompt(monthBath));
    }

    @PostMapping(path = "/imports")
    @ApiOperation(value = "新指标导入校验")
    public Response importCheckNew(@RequestBody List<BudIndexTemplatVo> budIndexTemplatVos) throws Exception {
        CheckMsg check = budIndexTemplatService.insertExcelIntoDataBases(budIndexTemplatVos);
        if (check.isSuccess()) {
            // On success, the CheckMsg's message text is passed as the argument of
            // indexWithPromptNew2, not shown to the user.
            return Response.success().setData(budIndexTemplatService.indexWithPromptNew2(check.getMsgInfo()));
        } else {
            return Response.fail().setMsg("导入数据失败");
        }
    }

    @PostMapping(path = "/isSuccess")
    @ApiOperation(value = "新指标导入校验")
    public Response update(@RequestBody BudIndexTemplat budIndexTemplat) throws Exception {
        Map<String,Object> params=new HashMap<>();
        // The Boolean from the update is sent back as data, and the reply is a success even when
        // it is false.
        Boolean check=budIndexTemplatService.update(budIndexTemplat);
        return Response.success().setData(check);
    }
}
