/*
 * REST endpoints for agency extension records (机构拓展信息). They cover lookups, paged lists for
 * grassroots unions (基层工会) and organizations, update, delete, Excel template download, and import
 * plus pre-import checking. GET handlers bind query parameters onto MadAgencyExt and POST handlers
 * take JSON bodies. All handlers pass the input to the injected IMadAgencyExtService and map its
 * CheckMsg, Map or file results onto a Response or a byte download. Import handlers catch
 * exceptions and return the exception message as the failure message; the other handlers let
 * exceptions propagate.
 */
package com.soldanix.mad.rest;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.qo.MadAgencyDelQo;
import com.soldanix.mad.qo.MadAgencyExtQo;
import com.soldanix.mad.vo.MadAgencyExtTreeVo;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 机构拓展信息表 前端控制器
 * </p>
 */
@Api(value = "机构拓展信息表",description = "机构拓展信息表")
@RestSchema(schemaId = "agencyExtController")
@RequestMapping("/mad/agency/ext")
@Indexed
public class  AgencyExtController {

    private static final Logger log = LoggerFactory.getLogger(AgencyExtController.class);

    /**
     * All handlers share this single service and keep no request state in the controller.
     */
    @Autowired
    private IMadAgencyExtService madAgencyExtService;

    /**
     * GET endpoints bind query parameters onto MadAgencyExt, so the same entity is both filter and
     * paging input.
     */
    @GetMapping(path = "/select")
    public Response select(MadAgencyExt madAgencyExt) {
        return Response.success().setData(madAgencyExtService.select(madAgencyExt));
    }

    @GetMapping(path = "/selectByPCode")
    public Response selectByPid(MadAgencyExt madAgencyExt) {
        return Response.success().setData(madAgencyExtService.selectByPCode(madAgencyExt));
    }

    @GetMapping(path = "/pageList")
    public Response pageList(MadAgencyExt madAgencyExt) {
        return Response.success().setData(madAgencyExtService.pageList(madAgencyExt));
    }

    /**
     * 基层工会
     */
    @GetMapping(path = "/getJcghPageList")
    public Response getJcghPageList(MadAgencyExt madAgencyExt) {
        return Response.success().setData(madAgencyExtService.getJcghPageList(madAgencyExt));
    }

    /**
     *  组织机构
     */
    @GetMapping(path = "/getOrgListPageList")
    public Response getOrgListPageList(MadAgencyExt madAgencyExt) {
        return Response.success().setData(madAgencyExtService.getOrgListPageList(madAgencyExt));
    }

    @GetMapping(path = "/selectByCode")
    public Response selectById(MadAgencyExt madAgencyExt) {
        return Response.success().setData(madAgencyExtService.selectByCode(madAgencyExt));
    }


    @PostMapping(path = "/update")
    public Response update(@RequestBody MadAgencyExt madAgencyExt) {
        // Success is returned with the service's message whatever its CheckMsg says, and
        // exceptions are not caught here.
        return Response.success().setMsg(madAgencyExtService.update(madAgencyExt).getMsgInfo());
    }

    @PostMapping(path = "/import")
    public Response importAgyExt(@RequestBody MadAgencyExt madAgencyExt) {
        try {
            CheckMsg checkMsg = madAgencyExtService.importAgyExt(madAgencyExt);
            // A successful import returns the service's data; a failed one returns only its
            // message.
            if(checkMsg.isSuccess()){
                return Response.success().setData(checkMsg.getData());
            }else{
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            log.error("AgencyExtController->import", e);
            // The raw exception message goes to the client, so text from deep in the service can
            // appear in the UI.
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 基层工会 模板下载
     */
    @GetMapping("/downloadExcel")
    @ApiOperation(value = "基层工会列表下载excel模板")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> downloadExcel (String agyCode, Integer fiscal) throws Exception {
        // The service produces the template file; the fiscal year and agency code are passed
        // through and may be null when absent from the query.
        File file = madAgencyExtService.getDownloadExcel(agyCode, fiscal);
        // The file name is URL-encoded so non-ASCII names survive in the Content-Disposition
        // header.
        String name = StringUtil.urlEncode(file.getName());
        // The whole file is read into memory and returned as the response body.
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + name + "").body(FileUtil.readAllBytes(file.toPath()));
    }

    @PostMapping("/delete")
    @ApiOperation(value = "删除基层工会列表信息")
    public Response delete(@RequestBody MadAgencyDelQo madAgencyDelQo){
        // Success and failure both carry the service's message; only the response status differs.
        CheckMsg checkMsg = madAgencyExtService.delete(madAgencyDelQo);
        if (checkMsg.isSuccess()) {
            return Response.success().setMsg(checkMsg.getMsgInfo());
        }  else {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
    }

    @GetMapping("/selectTreeList")
    public Response selectTreeList(MadAgencyExt madAgencyExt) {
        // Tree assembly happens in the service; the controller returns the list as built.
        List<MadAgencyExtTreeVo> list = madAgencyExtService.selectTreeList(madAgencyExt);
        return Response.success().setData(list);
    }

    /**
     * 机构管理 模板下载
     */
    @GetMapping("/downloadOrgExcel")
    @ApiOperation(value = "机构管理下载excel模板")
    @ApiResponses({@ApiResponse(code = 200, response = File.class, message = "")})
    public ResponseEntity<byte[]> downloadOrgExcel (String agyCode, Integer fiscal) throws Exception {
        // Same download flow as downloadExcel, but with the organization-management template.
        File file = madAgencyExtService.getDownloadOrgExcel(agyCode, fiscal);
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + name + "").body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * 组织机构-机构管理导入
     */
    @PostMapping(path = "/importOrgAgyExt")
    public Response importOrgAgyExt(@RequestBody MadAgencyExtQo madAgencyExtQo) {
        try {
            Map<String, Map<String, String>> map = madAgencyExtService.importOrgAgyExt(madAgencyExtQo);
            // The service returns a map keyed by "success" and "fail", and the message reports
            // their sizes: 8 and 2 entries give "成功8条，失败2条".
            if(StringUtil.isNotEmpty(map)){
                Map<String, String> success = map.get("success");
                Map<String, String> fail = map.get("fail");
                return Response.success().setMsg("成功"+success.size()+"条，失败"+fail.size()+"条");
            } else {
                // An empty result map counts as a failed import with a fixed message.
                return Response.fail().setMsg("导入失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("AgencyExtController->importOrgAgyExt", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 组织机构-机构管理导入校验
     */
    @IgnoreAuthe
    @PostMapping(path = "/checkimportOrgAgyExt")
    public Response checkimportOrgAgyExt(@RequestBody List<Map<String, Object>> params) {
        try {
            // Each map in the list is one row to check; the service decides validity across the
            // whole list.
            CheckMsg checkMsg = madAgencyExtService.checkOrgAgyExt(params);
            if(checkMsg.isSuccess()){
                return Response.success().setMsg(checkMsg.getMsgInfo());
            } else {
                // On failure the service's data is returned along with its message, so the caller
                // gets more than a bare error text.
                return Response.fail().setData(checkMsg.getData()).setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            log.error("AgencyExtController->importOrgAgyExt", e);
            return Response.fail().setMsg(e.getMessage());
        }
    }

    @ApiOperation("验证组织机构接口")
    @GetMapping(path = "/verifyOrg")
    public Response verifyOrgByOrgAndFiscal(MadAgencyExt madAgencyExt){
        // The verification result object is returned as data; success here only means the call
        // completed.
        return Response.success().setData(madAgencyExtService.dataVerificationByCode(madAgencyExt));
    }
}
