/*
 * Maps the /fr/agency/ext endpoints onto IFrZghAgencyService and turns each service result into a
 * Response. Saving an agency, querying import error data and changing parent unions also build a
 * PtyUserOperLog before the try. Each sets the log's remark on the success, failure or exception
 * branch and passes the log to inserOperLog in a finally block. That way the log is handed over
 * once per call, even when the service throws. CheckMsg results are mapped by isSuccess onto
 * success or fail responses that carry the message text. Other endpoints relay data, import counts
 * or file bytes.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.anno.FrLogSign;
import com.soldanix.fr.api.zgh.IFrZghAgencyService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.qo.FrAgencyExtQo;
import com.soldanix.fr.entity.qo.ZghAgencyQo;
import com.soldanix.fr.entity.zgh.FrZghImportLog;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.CollectionUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * 基层工会信息维护
 */
@Indexed
@RestSchema(schemaId = "frAgencyExtSchemaId")
@RequestMapping(path = "/fr/agency/ext")
public class FrAgencyExtController {

    @Autowired
    private IFrZghAgencyService frZghAgencyService;

    /**
     * This receives the operation log built by the logging endpoints, always from their finally
     * blocks.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 机构新增保存
     */
    @PostMapping("/addsave")
    @ApiOperation("保存机构")
    public Response update(@RequestBody ZghAgencyQo zghAgencyQo) {
        // The log is created outside the try so the finally block can hand it over on every path.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "addsave", "保存机构", "保存机构", "组织机构页面", null);
        try {
            // The success remark is set before add runs, and the catch branch overwrites it if add
            // throws. For orgCode A1 and orgName X the remark reads 保存机构A1_X成功.
            ptyUserOperLog.setRemark("保存机构"+zghAgencyQo.getOrgCode()+"_"+zghAgencyQo.getOrgName()+"成功");
            return Response.success().setData(frZghAgencyService.add(zghAgencyQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存机构"+zghAgencyQo.getOrgCode()+"_"+zghAgencyQo.getOrgName()+"出错："+e.getMessage());
            // The exception is not rethrown; the caller gets a fail response carrying its message.
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 验证组织机构的接口
     */
    @ApiOperation("验证组织机构接口")
    @PostMapping(path = "/verifyOrg")
    public Response verifyOrgByOrgAndFiscal(@RequestBody MadAgencyExt madAgencyExt) {
        Map<String, Object> map = frZghAgencyService.verifyOrgByOrgAndFiscal(madAgencyExt);
        return Response.success().setData(map);
    }

    /**
     * 下载基层工会模板
     */
    @GetMapping(value = "/downloadQuartzExcel")
    @ApiOperation("基层工会列表定时任务下载excel模板")
    @ApiResponses(@ApiResponse(code = 200, response = File.class, message = ""))
    public ResponseEntity<byte[]> downloadQuartzExcel(String agyCode,Integer fiscal) throws Exception {
        File file = frZghAgencyService.downloadQuartzExcel(agyCode,fiscal);
        // Here the name is URL-encoded rather than byte re-encoded, and no .xls suffix is added.
        // The file is read fully into the body, and its path is not passed to any cleanup call.
        String name = StringUtil.urlEncode(file.getName());
        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment;filename=" + name + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }


    /**
     * 修改组织机构保存
     */
    @ApiOperation(value = "修改组织机构保存接口", nickname = "updateOrg")
    @PostMapping(path = "/update")
    @CacheEvict(value = "fr_cache", allEntries = true)
    @FrLogSign(value = "#madAgencyExt", agyColumName = "orgCode", type = "add")
    public Response update(@RequestBody MadAgencyExt madAgencyExt) {
        // The annotation above evicts all entries in fr_cache. Only the message text of the
        // service result is used, sent inside a success response.
        return Response.success().setMsg(frZghAgencyService.update(madAgencyExt).getMsgInfo());
    }


    /**
     * 组织机构导入接口
     */
    @ApiOperation("组织机构导入接口")
    @PostMapping(path = "/importOrgAgyExt")
    public Response importOrgAgyExt(@RequestBody MadAgencyExt madAgencyExt) {
        try {
            // The false flag and empty string are passed to the service as given. A non-empty
            // result is expected to hold lists under the keys success and fail.
            Map map = frZghAgencyService.importOrgAgyExt(madAgencyExt, false, "");
            // An empty map skips past this block to the generic 导入失败 reply at the end.
            if (!map.isEmpty()) {
                List succ = (List) map.get("success");
                List fail = (List) map.get("fail");
                // For 3 successes and 1 failure the message reads 成功3条，失败1条. A missing key makes
                // size() throw a NullPointerException, which the catch below turns into a fail
                // response.
                return Response.success().setMsg("成功" + succ.size() + "条，失败" + fail.size() + "条");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
        return Response.fail().setMsg("导入失败");
    }

    /**
     * 定时任务excel模板上传
     */
    @PostMapping(value = "/importOrgAgyExtTiming/upload", consumes = "multipart/form-data")
    @ApiOperation("定时任务上传接口")
    public Response gfrUpload(@RequestPart(name = "file") MultipartFile file, MadAgencyExt madAgencyExt, HttpServletRequest request) {
        // The multipart file, the bound agency fields and the raw request all go to the service.
        // Its CheckMsg decides between success and fail, and its message text is relayed either
        // way.
        CheckMsg msg = frZghAgencyService.gfrUpload(file, madAgencyExt, request);
        if (msg.isSuccess()) {
            return Response.success().setMsg(msg.getMsgInfo());
        } else {
            return Response.fail().setMsg(msg.getMsgInfo());
        }

    }

    /**
     * 查询用户导入的错误数据
     */
    @ApiOperation("查询错误数据")
    @GetMapping(path = "/errorData")
    public Response selectImportErrorDataByUserCode(MadAgencyExt madAgencyExt) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "selectImportErrorDataByUserCode", "查询错误数据", "查询错误数据", "基层工会错误数据查询页面", null);
        try {
            PageResult<FrZghImportLog> frZghImportLogPageResult = frZghAgencyService.selectImportErrorDataByUserCode(madAgencyExt);
            // The remark names the requesting user by the code and name taken from the bound query
            // object.
            ptyUserOperLog.setRemark("查询用户"+madAgencyExt.getUserCode()+"_"+madAgencyExt.getUserName()+"的错误数据成功");
            return Response.success().setData(frZghImportLogPageResult);
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询用户"+madAgencyExt.getUserCode()+"_"+madAgencyExt.getUserName()+"的错误数据出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 批量删除错误数据
     */
    @ApiOperation("删除导入的错误数据")
    @PostMapping(path = "/delByIds")
    public Response deleteErrorDataByIds(@RequestBody List<String> ids) {
        // CollectionUtils.isEmpty covers both a null and an empty body, so the service is never
        // called without ids.
        if (CollectionUtils.isEmpty(ids)) {
            return Response.fail().setMsg("请选择需要删除的数据");
        }
        frZghAgencyService.deleteErrorDataByIds(ids);
        // Nothing about the deletion is reported back; success is returned once the call completes
        // without throwing.
        return Response.success();
    }

    /**
     * 修改上级工会
     */
    @PostMapping(value = "/updateParent")
    @ApiOperation("修改上级工会")
    public Response updateOrgParent(@RequestBody ZghAgencyQo zghAgencyQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "updateOrgParent", "修改上级工会", "修改上级工会","本机构信息维护页面", null);
        try {
            // Each of the three outcomes sets its own remark. Success returns the message data, a
            // failed check returns its text, and an exception returns its message.
            CheckMsg msg = frZghAgencyService.updateOrgParent(zghAgencyQo);
            if (msg.isSuccess()) {
                ptyUserOperLog.setRemark(zghAgencyQo.getOrgCode()+"修改上级工会成功");
                return Response.success().setData(msg.getData());
            } else {
                ptyUserOperLog.setRemark(zghAgencyQo.getOrgCode()+"修改上级工会失败:"+msg.getMsgInfo());
                return Response.fail().setMsg(msg.getMsgInfo());
            }

        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark(zghAgencyQo.getOrgCode()+"修改上级工会出错："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 获取上级工会
     */
    @PostMapping(value = "/selectSupUnion")
    @ApiOperation("获取上级工会")
    @IgnoreAuthe
    public Response selectSupUnion(@RequestBody FrAgencyExtQo frAgencyExtQo) {
        try {
            // Only the data of the CheckMsg is returned; its success flag is not consulted here.
            CheckMsg msg = frZghAgencyService.selectSupUnion(frAgencyExtQo);
            return Response.success().setData(msg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * 批量修改上级工会
     */
    @PostMapping(value = "/updateParentList")
    @ApiOperation("批量修改上级工会")
    public Response updateOrgParentList(@RequestBody ZghAgencyQo zghAgencyQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "updateOrgParentList", "修改上级工会", "修改上级工会","本机构信息维护页面", null);
        try {
            // This is the batch form of updateOrgParent with the same three-branch logging. The
            // remark still uses the single orgCode on the query object.
            CheckMsg msg = frZghAgencyService.updateOrgParentList(zghAgencyQo);
            if (msg.isSuccess()) {
                ptyUserOperLog.setRemark(zghAgencyQo.getOrgCode()+"修改上级工会成功");
                return Response.success().setData(msg.getData());
            } else {
                ptyUserOperLog.setRemark(zghAgencyQo.getOrgCode()+"修改上级工会失败:"+msg.getMsgInfo());
                return Response.fail().setMsg(msg.getMsgInfo());
            }

        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark(zghAgencyQo.getOrgCode()+"修改上级工会出错："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

}
