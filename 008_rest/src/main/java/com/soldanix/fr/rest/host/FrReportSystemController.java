/*
 * Exposes three POST endpoints under /fr/report/system for report systems and the unit, system and
 * report relations stored per unit. The list query passes the posted FrReportSystem straight to
 * selectSystemVal and writes no operation log. The save and relation-query handlers each create an
 * operation-log record, set a success or failure remark, and hand it to inserOperLog in a finally
 * block. Every handler turns an exception into a failed Response carrying its message.
 */
package com.soldanix.fr.rest.host;

import com.soldanix.fr.api.host.IFrReportSystemService;
import com.soldanix.fr.entity.host.FrAgySystemReport;
import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.fr.entity.qo.SystemQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.anno.IgnoreAuthe;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 体系数据接口
 */
@Indexed
@RestSchema(schemaId = "frReportSystemSchemaId")
@RequestMapping("/fr/report/system")
@Api(value = "体系数据", tags = "体系数据")
public class FrReportSystemController {

    @Autowired
    IFrReportSystemService iFrReportSystemService;

    @Autowired
    IPtyUserOperLogService operLogService;

    @PostMapping(path = "/querySystemList")
    @ApiOperation(value = "获取所有的体系数据以及所有报表数据",notes = "params:agyCode,admCode,fiscal")
    @IgnoreAuthe
    public Response querySystemList(@RequestBody FrReportSystem frReportSystem){
        try {
            return Response.success().setData(iFrReportSystemService.selectSystemVal(frReportSystem));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setMsg(e.getMessage());
        }
    }


    @PostMapping(path = "/save/data")
    @ApiOperation(value = "保存单位，体系，报表关系",notes = "params:systemQo")
    public Response querySystemListOne(@RequestBody SystemQo systemQo){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "saveData", "保存单位，体系，报表关系", "保存单位，体系，报表关系", "体系页面", null);
        try {
            // The remark embeds systemQo.toString() and is built before insertAgySysRep runs; if
            // the insert throws, the catch replaces it with the failure text. A null body makes
            // this line throw, which lands in the same catch.
            ptyUserOperLog.setRemark("保存单位，体系，报表关系关系成功，参数为:"+systemQo.toString());
            return Response.success().setData(iFrReportSystemService.insertAgySysRep(systemQo));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存单位，体系，报表关系关系失败:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            // Executes after the return value of try or catch has been evaluated, so the stored
            // remark is the final one for this request.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/query/data")
    @ApiOperation(value = "查询当前单位存储的关系数据",notes = "params:fiscal")
    public Response querySystemData(@RequestBody FrAgySystemReport frAgySystemReport){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "queryData", "查询当前单位存储的关系数据", "查询当前单位存储的关系数据", "体系页面", null);
        try {
            // The posted object's fiscal year is used only in the remark text; the whole object is
            // passed unchanged to queryAllData.
            ptyUserOperLog.setRemark("查询"+frAgySystemReport.getFiscal()+"年度当前单位存储的关系数据成功");
            return Response.success().setData(iFrReportSystemService.queryAllData(frAgySystemReport));
        } catch (Exception e) {
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询"+frAgySystemReport.getFiscal()+"年度当前单位存储的关系数据失败："+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

}
