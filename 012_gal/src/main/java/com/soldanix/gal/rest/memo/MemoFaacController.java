/*
 * Exposes the fixed-asset memo book as REST endpoints under /gal/memo/faac: listing, paging,
 * detail queries, create, modify, delete, disposal, voucher confirmation, depreciation adjustment
 * and Excel export. Each handler passes its input to IMemoFaacService or IMemoFaacExportService
 * and wraps the result in a Response. Write handlers turn the service's CheckMsg success flag into
 * a success or fail Response. Most of them also catch exceptions and return a failure message
 * instead of letting the exception reach the caller. Excel export takes two requests: one hands a
 * parameter map to the export service and returns that service's data, and the other takes an id
 * in the path and sends back the file the service builds for it.
 */
package com.soldanix.gal.rest.memo;

import com.soldanix.gal.api.memo.faac.IMemoFaacExportService;
import com.soldanix.gal.api.memo.faac.IMemoFaacService;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.memo.MemoBusinessException;
import com.soldanix.gal.qo.memo.MemoFaacDeprDetailQO;
import com.soldanix.gal.qo.memo.MemoFaacHandledQO;
import com.soldanix.gal.qo.memo.MemoFaacQO;
import com.soldanix.gal.vo.memo.GalMemoFaacAdjustDeprVO;
import com.soldanix.gal.vo.memo.GalMemoFaacVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.util.ObjectUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * 固定资产备查簿 前端控制器
 * </p>
 */
@Api(value = "资产备查簿接口", tags = "资产备查簿接口")
@RestSchema(schemaId = "memoFaacController")
@RequestMapping("/gal/memo/faac")
@Indexed
public class MemoFaacController {
    /**
     * Written to only inside catch blocks, where the full stack trace is logged before a short
     * message goes back to the client.
     */
    private static final Logger log = LoggerFactory.getLogger(MemoFaacController.class);
    /**
     * Both services are injected by Spring, and the controller keeps no other state, so calls do
     * not depend on one another.
     */
    @Autowired
    IMemoFaacService iMemoFaacService;
    @Autowired
    IMemoFaacExportService iMemoFaacExportService;

    /**
     * 获取备查簿数据列表
     * @param faacQO
     * @return
     */
    @PostMapping(path="/info")
    @ApiOperation("获取备查簿数据列表")
    public Response info(@RequestBody MemoFaacQO faacQO){
        // The query object is turned into the form select takes through map(). There is no
        // try/catch here, so any service exception reaches the framework instead of becoming a
        // fail Response.
        return Response.success().setData(iMemoFaacService.select(faacQO.map()));
    }

    /**
     * 获取资产备查簿数据列表分页
     * @param faacQO
     * @return
     */
    @PostMapping(path="/pageList")
    @ApiOperation("获取资产备查簿数据列表分页")
    public Response pageList(@RequestBody MemoFaacQO faacQO){
        // Unlike info, the query object itself goes to the service, which does the paging.
        return Response.success().setData(iMemoFaacService.pageList(faacQO));
    }

    /**
     * 获取折旧资产详细信息
     * @param memoFaacDeprDetailQO
     * @return
     */
    @GetMapping(path = "/getFaacDetailList")
    @ApiOperation("获取折旧资产详细信息")
    public Response getFaacDetailList(MemoFaacDeprDetailQO memoFaacDeprDetailQO){
        return Response.success().setData(iMemoFaacService.getFaacDetailList(memoFaacDeprDetailQO));
    }

    /**
     * 保存固定资产备查簿信息
     * @param faacVO
     * @return
     */
    @UserOperLog(methodType = "save",
            methodTypeDesc = "资产备查簿新增",
            menuName="资产备查簿",
            model="gal",
            remark = "'新增保存资产备查簿信息: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "FAACID['+#p0.faacId+'] FANO['+#p0.faNo+']' ",
            logType = "change")
    @PostMapping(path = "/save")
    @ApiOperation("新增保存资产备查簿信息")
    public Response save(@RequestBody GalMemoFaacVO faacVO){
        // Catch clauses are tried in order and the first match wins. Business exception text is
        // passed through unchanged, GalException text gets a fixed prefix, and any other exception
        // gets only a generic message.
        try {
            CheckMsg checkMsg = iMemoFaacService.save(faacVO);
            // The id is read from faacVO after the service call, so any id the service writes back
            // into the VO is what the client receives.
            if(checkMsg.isSuccess()) return Response.success().setMsg(checkMsg.getMsgInfo()).setData(faacVO.getFaacId());
            else return Response.fail().setMsg(checkMsg.getMsgInfo());
        }catch (MemoBusinessException e){
            log.error("新增保存资产备查簿信息 MemoBusinessException",e);
            return Response.fail().setMsg(e.getMessage());
        }catch (GalException e){
            log.error("新增保存资产备查簿信息 GalException",e);
            // An empty or null exception message leaves only the fixed prefix ending in a
            // semicolon.
            return Response.fail().setMsg("保存固定资产备查簿错误;"+(ObjectUtils.isEmpty(e.getMessage())?"":e.getMessage()));
        }catch (Exception e){
            log.error("新增保存资产备查簿信息 Exception",e);
            return Response.fail().setMsg("保存固定资产备查簿异常");
        }
    }

    /**
     * 修改保存固定资产备查簿
     * @param faacVO
     * @return
     */
    @UserOperLog(methodType = "修改",
            methodTypeDesc = "资产备查簿修改",
            menuName="资产备查簿",
            model="gal",
            remark = "'修改保存资产备查簿信息: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "BILLID['+#p0.billId+'] BILLNO['+#p0.billNo+']' ",
            logType = "change")
    @PostMapping(path = "/modify")
    @ApiOperation("修改保存资产备查簿信息")
    public Response modify(@RequestBody GalMemoFaacVO faacVO){
        // Unlike save, there is no separate GalException branch, so such errors fall into the
        // generic Exception handler.
        try {
            CheckMsg checkMsg = iMemoFaacService.modify(faacVO);
            // Both outcomes return the submitted faacId, so the client can tell which record the
            // message refers to even on failure.
            if(checkMsg.isSuccess()) return Response.success().setMsg(checkMsg.getMsgInfo()).setData(faacVO.getFaacId());
            else return Response.fail().setMsg(checkMsg.getMsgInfo()).setData(faacVO.getFaacId());
        }catch (MemoBusinessException e){
            log.error("修改保存资产备查簿信息 MemoBusinessException",e);
            return Response.fail().setMsg(e.getMessage());
        }catch (Exception e){
            log.error("修改保存资产备查簿信息 Exception",e);
            return Response.fail().setMsg("修改固定资产备查簿异常");
        }
    }

    /**
     * 删除固定资产备查簿
     * @param faacQO
     * @return
     */
    @UserOperLog(methodType = "删除",
            methodTypeDesc = "资产备查簿删除",
            menuName="资产备查簿",
            model="gal",
            remark = "'删除资产备查簿信息: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+'] " +
                    "faacIds['+#p0.faacIds+']' ",
            logType = "change")
    @PostMapping("/remove")
    @ApiOperation("删除资产备查簿信息")
    public Response remove(@RequestBody MemoFaacQO faacQO){
        try {
            // Both the ids to delete and their scope come from the query object; the audit remark
            // logs its agyCode, fiscal, acbCode and faacIds.
            CheckMsg checkMsg = iMemoFaacService.remove(faacQO);
            if(checkMsg.isSuccess()) return Response.success().setMsg(checkMsg.getMsgInfo());
            else return Response.fail().setMsg(checkMsg.getMsgInfo());
        }catch (MemoBusinessException e){
            log.error("删除资产备查簿信息 MemoBusinessException",e);
            return Response.fail().setMsg(e.getMessage());
        }catch (Exception e){
            log.error("删除资产备查簿信息 Exception",e);
            return Response.fail().setMsg("删除固定资产备查簿异常");
        }
    }

    /**
     * 获取单张资产备查簿信息
     *
     * @param faacId
     * @return com.soldanix.pub.common.bean.Response
     */
    @GetMapping(path = "/getFaacInfo")
    @ApiOperation("获取单张资产备查簿信息")
    public Response getFaacInfo(String faacId) {
        try {
            //以当前月份作为期间
            Integer curPerd = DateUtil.getCurMonth();
            GalMemoFaacVO faacVO = iMemoFaacService.getFaacInfo(faacId, curPerd);
            // ObjectUtils.isEmpty is true for null, so a missing record leads to the not-found
            // fail message instead of an empty success.
            if (!ObjectUtils.isEmpty(faacVO)) {
                return Response.success().setData(faacVO);
            }
            return Response.fail().setMsg("资产备查簿不存在该资产信息，或者已被删除");
        } catch (MemoBusinessException e) {
            log.error("获取资产备查簿信息 MemoBusinessException", e);
            return Response.fail().setMsg(e.getMessage());
        } catch (Exception e) {
            log.error("获取资产备查簿信息 Exception", e);
            return Response.fail().setMsg("查询固定资产备查簿信息异常");
        }
    }

    /**
     * 资产处置
     * @param faacHandledQO
     * @return
     */
    @PostMapping("/handled")
    @ApiOperation("处置资产")
    public Response handled(@RequestBody List<MemoFaacHandledQO> faacHandledQO){
        // The whole list goes to the service in one call, and on success the CheckMsg data is
        // returned to the client.
        try {
            CheckMsg checkMsg = iMemoFaacService.handled(faacHandledQO);
            if(checkMsg.isSuccess()){
                return Response.success().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
            }else{
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        }catch (MemoBusinessException e){
            log.error("资产处置 MemoBusinessException",e);
            return Response.fail().setMsg(e.getMessage());
        }catch (Exception e){
            log.error("资产处置 Exception",e);
            return Response.fail().setMsg("资产处置产生异常");
        }
    }

    /**
     * 确认处置信息
     * @param faacHandledQO
     * @return
     */
    @PostMapping("/handledVou")
    @ApiOperation("确认处置信息")
    public Response handledVou(@RequestBody MemoFaacHandledQO faacHandledQO){
        try {
            // The single body is wrapped in a one-element list so it can use the list-based
            // service method. Arrays.asList gives a fixed-size list, so the service cannot add or
            // remove entries.
            CheckMsg msg = this.iMemoFaacService.handledVou(Arrays.asList(faacHandledQO));
            if(msg.isSuccess()){
                return Response.success().setMsg("已处置资产生成凭证成功");
            }
            // Only failures reach this line, so the Response is built from a false flag and the
            // service's message.
            return Response.commonResponse(msg.isSuccess(),msg.getMsgInfo());
        }catch (MemoBusinessException e){
            log.error("确认处置信息 MemoBusinessException",e);
            return Response.fail().setMsg(e.getMessage());
        }catch (Exception e){
            log.error("确认处置信息 Exception",e);
            return Response.fail().setMsg("已处置资产生成凭证产生异常");
        }
    }

    /**
     * 资产类别自动关联并显示卡片编号
     * @param prefix
     * @param longth
     * @return
     */
    @GetMapping(path="/findCardCodeByfaacId")
    @ApiOperation("资产类别自动关联并显示卡片编号")
    public Response findCardCodeByfaacId(String prefix, int longth){
        return null;
    }

    /**
     * 导出excel接口
     * @param params
     * @return
     */
    @PostMapping(path = "/excel/export/saveParams")
    @ApiOperation(value = "资产备查簿导出excel接口",notes = "导出excel请求参数数据")
    public Response saveExcelParams(@RequestBody HashMap<String,Object> params){
        // The export service already returns a Response. It is rebuilt here with a SELECT_SUCCESS
        // or FAIL status, copying only the data on success and only the message on failure.
        Response response = iMemoFaacExportService.saveExcelParams(params);
        if(response.isSuccess()){
            return Response.commonResponse(StatusEnum.SELECT_SUCCESS).setData(response.getData());
        }else{
            return Response.commonResponse(StatusEnum.FAIL).setMsg(response.getMsg());
        }
    }

    /**
     * 按已保存的参数导出资产备查簿excel文件
     * @param id
     * @return
     */
    @GetMapping(path = "/excel/export/{id}")
    @ApiOperation("导出资产备查簿excel接口")
    @ApiResponses({
            // Tells Swagger that a 200 response carries file content, not a JSON Response.
            @ApiResponse(response = File.class,code = 200,message = "")
    })
    public ResponseEntity<byte[]> export(@PathVariable String id) throws Exception{
        // No exceptions are caught here; a failed lookup or file read reaches the framework.
        File file = iMemoFaacExportService.export(id);
        // The filename* form with a charset and language prefix and a URL-encoded name lets
        // non-ASCII file names reach the browser intact. The whole file is read into memory before
        // it is sent.
        return ResponseEntity
                .ok()
                .header("Content-Disposition",  "attachment;filename*=utf-8'zh_cn'" + StringUtil.urlEncode(file.getName()) + "")
                .body(FileUtil.readAllBytes(file.toPath()));
    }

    /**
     * 调整折旧金额
     * @param galMemoFaacAdjustDeprVO
     * @return
     */
    @PostMapping(path = "/modifyDeprAmt")
    @ApiOperation("调整折旧金额")
    public Response modifyDeprAmt(@RequestBody GalMemoFaacAdjustDeprVO galMemoFaacAdjustDeprVO) {
        try {
            // Same pattern as save: the service's CheckMsg decides success or failure, and its
            // data is passed on only on success.
            CheckMsg checkMsg = iMemoFaacService.modifyDeprAmt(galMemoFaacAdjustDeprVO);
            if(checkMsg.isSuccess()) return Response.success().setMsg(checkMsg.getMsgInfo()).setData(checkMsg.getData());
            else return Response.fail().setMsg(checkMsg.getMsgInfo());
        }catch (MemoBusinessException e){
            log.error("调整折旧金额 MemoBusinessException",e);
            return Response.fail().setMsg(e.getMessage());
        }catch (Exception e){
            log.error("调整折旧金额 Exception",e);
            return Response.fail().setMsg("调整折旧金额异常");
        }
    }

    /**
     * 撤销已处置资产
     *
     * @return
     */
    @PostMapping("/cancelHandled")
    @ApiOperation("撤销处置资产")
    public Response cancelHandled(@RequestBody List<MemoFaacHandledQO> faacHandledQOs){
        // Unlike the other write handlers, there is no try/catch, so a service exception reaches
        // the framework instead of becoming a fail Response.
        CheckMsg msg=this.iMemoFaacService.cancelHandled(faacHandledQOs);
        if(msg.isSuccess()){
            return Response.success();
        }else{
            return Response.fail().setMsg(msg.getMsgInfo());
        }
    }

}
