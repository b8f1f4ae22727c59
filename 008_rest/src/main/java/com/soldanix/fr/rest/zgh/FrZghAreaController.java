/*
 * Serves area maintenance under /fr/zgh/adm: two list endpoints returning a tree or table data,
 * plus save, update, delete and batch-delete endpoints that forward to the injected area service.
 * Every handler creates an operation-log record before calling the service, sets a remark for
 * success, failure or error, and inserts it from a finally block. The list endpoints turn
 * exceptions into a failure carrying the exception message. In the write endpoints, the catch
 * blocks fall through to a fixed failure message returned after the finally block. Write results
 * come from the service's CheckMsg, whose message is passed back to the client.
 */
package com.soldanix.fr.rest.zgh;

import com.soldanix.fr.api.zgh.IFrZghAreaService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zgh.vo.ZghAdmVo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: 行政区划维护
 */
@Indexed
@RestSchema(schemaId = "FrZghAdmManageSchemaId")
@RequestMapping(path = "/fr/zgh/adm")
public class FrZghAreaController {
    private static final Logger log = LoggerFactory.getLogger(FrZghAreaController.class);

    @Autowired
    private IFrZghAreaService iFrZghAreaService;

    /**
     * Used only in the finally blocks, so a log insert is attempted even when the service call
     * failed.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    @GetMapping(path = "/getAdmList")
    @ApiOperation("获取地区信息树")
    public Response getAdmList(ZghAdmVo zghAdmVo){
        // 操作日志
        PtyUserOperLog ptyUserOperLog =  PtyUserOperLog.create("FR_ZGH",
											"getAdmList","获取地区信息树","获取地区信息树","区划管理页面",null);
        try{
            // The remark is written before the query runs, and the catch overwrites it if
            // getAdmList throws.
            ptyUserOperLog.setRemark("查询该" + zghAdmVo.getAreaCode()+"区域地区信息树成功");
            return Response.success().setData(iFrZghAreaService.getAdmList(zghAdmVo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询该" + zghAdmVo.getAreaCode()+"区域地区信息树出错："+e.getMessage());
            // List failures are reported to the client with the raw exception message, unlike the
            // write endpoints below.
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @GetMapping(path = "/getAdmListPageList")
    @ApiOperation("获取地区信息表格")
    public Response getAdmListPageList(ZghAdmVo zghAdmVo){
        // 操作日志
        PtyUserOperLog ptyUserOperLog =  PtyUserOperLog.create("FR_ZGH",
				"getAdmListPageList","获取地区信息表格","获取地区信息表格","区划管理页面",null);
        // Same flow as getAdmList but delegates to the table query. The remark records the area
        // code taken from the request.
        try{
            ptyUserOperLog.setRemark("查询该" + zghAdmVo.getAreaCode()+"区域地区表格数据成功");
            return Response.success().setData(iFrZghAreaService.getAdmListPageList(zghAdmVo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询该" + zghAdmVo.getAreaCode()+"区域地区表格数据出错："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/save")
    @ApiOperation(value = "新增地区")
    public Response save(@RequestBody ZghAdmVo zghAdmVo) {
        // 操作日志
        PtyUserOperLog ptyUserOperLog =  PtyUserOperLog.create("FR_ZGH",
				"save","新增地区","新增地区","区划管理页面",null);
        try {
            CheckMsg checkMsg = iFrZghAreaService.saveMadArea(zghAdmVo);
            // The remark is set only after the service replies, so it follows CheckMsg. For an
            // area named X and failure message M, the log reads 新增X地区失败：M and the client receives
            // M.
            if(checkMsg.isSuccess()){
                ptyUserOperLog.setRemark("新增"+ zghAdmVo.getAreaName()+"地区成功");
                return Response.success().setMsg(checkMsg.getMsgInfo());
            }else {
                ptyUserOperLog.setRemark("新增"+ zghAdmVo.getAreaName()+"地区失败："+checkMsg.getMsgInfo());
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            // This catch returns nothing, so control passes through finally to the generic failure
            // below. The exception text therefore reaches only the log remark, not the client.
            ptyUserOperLog.setRemark("新增"+ zghAdmVo.getAreaName()+"地区出错："+e.getMessage());
            e.printStackTrace();
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
        // Reached only when saveMadArea threw, since both CheckMsg branches return from inside the
        // try.
        return Response.fail().setMsg("新增地区失败");
    }

    @PostMapping(value="/update")
    @ApiOperation("编辑地区")
    public Response update(@RequestBody ZghAdmVo zghAdmVo){
        // 操作日志
        PtyUserOperLog ptyUserOperLog =  PtyUserOperLog.create("FR_ZGH",
				"update","编辑地区","编辑地区","区划管理页面",null);
        try {
            // Follows the same pattern as save: CheckMsg picks the branch and its message is
            // echoed back.
            CheckMsg checkMsg = iFrZghAreaService.updateMadArea(zghAdmVo);
            if (checkMsg.isSuccess()) {
                ptyUserOperLog.setRemark("修改"+ zghAdmVo.getAreaName()+"地区成功");
                return Response.success().setMsg(checkMsg.getMsgInfo());
            } else{
                ptyUserOperLog.setRemark("修改"+ zghAdmVo.getAreaName()+"地区失败："+checkMsg.getMsgInfo());
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("修改"+ zghAdmVo.getAreaName()+"地区出错："+e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
        // Fallback after an exception in updateMadArea. The client sees this fixed text instead of
        // the exception message.
        return Response.fail().setMsg("编辑地区失败");
    }

    @PostMapping(path = "/delete")
    @ApiOperation(value = "删除地区")
    public Response delete(@RequestBody ZghAdmVo zghAdmVo) {
        // 操作日志
        PtyUserOperLog ptyUserOperLog =  PtyUserOperLog.create("FR_ZGH",
				"delete","删除地区","删除地区","区划管理页面",null);
        try {
            // The whole ZghAdmVo body is passed to the service, but only its area name appears in
            // the remark.
            CheckMsg checkMsg = iFrZghAreaService.deleteMadArea(zghAdmVo);
            if (checkMsg.isSuccess()) {
                ptyUserOperLog.setRemark("删除"+ zghAdmVo.getAreaName()+"地区成功");
                return Response.success().setMsg(checkMsg.getMsgInfo());
            } else {
                ptyUserOperLog.setRemark("删除"+ zghAdmVo.getAreaName()+"地区失败:"+checkMsg.getMsgInfo());
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            ptyUserOperLog.setRemark("删除"+ zghAdmVo.getAreaName()+"地区出错："+e.getMessage());
            e.printStackTrace();
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
        return Response.fail().setMsg("删除地区失败");
    }

    @PostMapping(path = "/deleteBatch")
    @ApiOperation(value = "批量删除地区")
    public Response deleteBatch(@RequestParam(name="codes")String codes){
        // 操作日志
        PtyUserOperLog ptyUserOperLog =  PtyUserOperLog.create("FR_ZGH",
				"deleteBatch","批量删除地区","批量删除地区","区划管理页面",null);
        try {
            // codes arrives as a single request parameter and is handed to deleteBatch unchanged,
            // with no splitting or checking here. The same string goes into the remark: for codes
            // a,b, a success logs 批量删除a,b地区成功.
            CheckMsg checkMsg = iFrZghAreaService.deleteBatch(codes);
            if (checkMsg.isSuccess()) {
                ptyUserOperLog.setRemark("批量删除"+ codes+"地区成功");
                return Response.success().setMsg(checkMsg.getMsgInfo());
            } else{
                ptyUserOperLog.setRemark("批量删除"+ codes+"地区失败："+checkMsg.getMsgInfo());
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("批量删除"+ codes+"地区出错："+e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
        // Reached only when deleteBatch threw.
        return Response.fail().setMsg("批量删除地区失败");
    }
}
