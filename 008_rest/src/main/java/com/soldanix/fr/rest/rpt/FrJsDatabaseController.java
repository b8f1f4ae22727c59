/*
 * Handles the standard-edition final-accounts data interface: testing, saving and querying a
 * unit's database connection, querying report groups and transfer status, running the data
 * transfer, and maintaining template records, table structures and template relations. Each
 * handler delegates to IFrJsDatabaseService and wraps the outcome in a Response. Handlers that
 * receive a CheckMsg turn its isSuccess flag into a success or fail Response. The others return
 * success with the raw service result. Caught exceptions are printed and become a fail Response
 * with a fixed message, except in the transfer handler, which returns the exception's own message.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrJsDatabaseService;
import com.soldanix.fr.entity.rpt.FrJsDatabase;
import com.soldanix.fr.entity.rpt.FrJsTemplate;
import com.soldanix.fr.entity.rpt.FrJsTemplateRelation;
import com.soldanix.fr.entity.rpt.FrJsTrans;
import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StopWatch;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * <p>
 * fr 标准版决算数据库信息 前端控制器
 * </p>
 */
@Api(value = "标准版决算导出", tags = {"标准版决算导出"})
@RestSchema(schemaId = "frJsExportSchemaId")
@RequestMapping("/fr/js/export")
@Indexed
public class FrJsDatabaseController {

    // Only queryTask writes to this logger.
    private static final Logger log = LoggerFactory.getLogger(FrJsDatabaseController.class);

    /** FrJsDatabase */
    @Autowired
    IFrJsDatabaseService iFrJsDatabaseService;

    /**
     * <p>
     * 数据库连接测试
     * param:dbType,dbAddr,fiscal,agyCode,dbPort:this.dbForm.dbPort,dbSid,dbName,dbDatabase,dbUserName,dbPassword
     * </p>
     */
    @PostMapping("/connectionTest")
    @ApiOperation(value = "数据库连接测试 param:dbType,dbAddr,fiscal,agyCode,dbPort:this.dbForm.dbPort,dbSid,dbName,dbDatabase,dbUserName,dbPassword")
    public Response connectionTest(@RequestBody FrJsDatabase frJsDatabase){
        try {
            // The service reports failure through CheckMsg, not through an exception. Its data is
            // returned in both branches, so on failure the client receives whatever the service
            // put there.
            CheckMsg checkMsg = iFrJsDatabaseService.connectionTest(frJsDatabase);
            if(checkMsg.isSuccess())
                return Response.success().setData(checkMsg.getData());
            else
                return Response.fail().setData(checkMsg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception is replaced by a fixed message about invalid connection details,
            // whatever the real cause was. The cause is printed only to the error stream.
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

    /**
     * <p>
     * 查询报表组
     * </p>
     */
    @PostMapping("/query/task")
    @ApiOperation(value = "查询报表组")
    public Response queryTask(@RequestBody FrTaskAgy frTaskAgy){
        try {
            // The StopWatch measures only the service call. If queryTask throws, the watch is
            // never stopped and no timing line is logged.
            StopWatch stw = new StopWatch("决算接口查询报表组接口");
            stw.start("决算接口查询报表开始");
            log.info("决算接口查询报表开始");
            CheckMsg checkMsg = iFrJsDatabaseService.queryTask(frTaskAgy);
            stw.stop();
            // For example, if the service call takes 1200 ms, this logs the label followed by
            // 1200.
            log.info("查询报表组接口的时间：" + stw.getTotalTimeMillis());
            if(checkMsg.isSuccess())
                return Response.success().setData(checkMsg.getData());
            else
                return Response.fail().setData(checkMsg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("查询展示数据失败！");
        }
    }


    /**
     * <p>
     * 查询当前单位的传输状态接口
     * </p>
     */
    @PostMapping("/query/trans")
    @ApiOperation(value = "查询当前单位的传输状态")
    public Response queryTrans(@RequestBody FrJsTrans frJsTrans){
        try {
            // The outcome follows the same CheckMsg rule as connectionTest: the data is passed
            // through on both success and failure.
            CheckMsg checkMsg = iFrJsDatabaseService.queryTrans(frJsTrans);
            if(checkMsg.isSuccess())
                return Response.success().setData(checkMsg.getData());
            else
                return Response.fail().setData(checkMsg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("查询失败！");
        }
    }

    /**
     * <p>
     *  数据传输 param:fiscal,agyCode,dbType
     * </p>
     */
    @PostMapping("/dataTrans")
    @ApiOperation(value = "数据传输 param:fiscal,agyCode,dbType")
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public Response jsDataTransfer(@RequestBody FrJsDatabase frJsDatabase){
        // Exceptions caught below never leave the method, so the rollbackFor setting is not
        // triggered by them. Whether work inside jsDataTransfer is undone depends on that service
        // call.
        try {
            // Unlike the other CheckMsg handlers, this one returns the message text from
            // getMsgInfo, as data on success and as msg on failure.
            CheckMsg check = iFrJsDatabaseService.jsDataTransfer(frJsDatabase);
            if(check.isSuccess())
                return Response.success().setData(check.getMsgInfo());
            else
                return Response.fail().setMsg(check.getMsgInfo());
        } catch (Exception e) {
            e.printStackTrace();
            // The raw exception message is returned as the Response message, not a fixed text.
            return Response.fail().setMsg(e.getMessage());
        }
    }

    /**
     * <p>
     * 数据库连接数据保存
     * param:dbType,dbAddr,fiscal,agyCode,dbPort:this.dbForm.dbPort,dbSid,dbName,dbDatabase,dbUserName,dbPassword
     * </p>
     */
    @PostMapping("/save/connection")
    @ApiOperation(value = "数据库连接数据保存 param:dbType,dbAddr,fiscal,agyCode,dbPort:this.dbForm.dbPort,dbSid,dbName,dbDatabase,dbUserName,dbPassword")
    public Response saveConnection(@RequestBody FrJsDatabase frJsDatabase){
        try {
            // The same CheckMsg mapping applies. The service decides whether the saved connection
            // counts as a success.
            CheckMsg checkMsg = iFrJsDatabaseService.saveConnection(frJsDatabase);
            if(checkMsg.isSuccess())
                return Response.success().setData(checkMsg.getData());
            else
                return Response.fail().setData(checkMsg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception gives a fixed "invalid parameters, save failed" message.
            return Response.fail().setData("参数有误，保存失败！");
        }
    }

    /**
     * <p>
     * 查询当前单位下保存的数据库配置数据
     *  param:dbType,dbAddr,fiscal,agyCode,dbPort:this.dbForm.dbPort,dbSid,dbName,dbDatabase,dbUserName,dbPassword
     * </p>
     */
    @PostMapping("/query/connection")
    @ApiOperation(value = "查询当前单位下保存的数据库配置数据 param:dbType,dbAddr,fiscal,agyCode,dbPort:this.dbForm.dbPort,dbSid,dbName,dbDatabase,dbUserName,dbPassword")
    public Response queryConnection(@RequestBody FrJsDatabase frJsDatabase){
        try {
            // This returns the saved connection data that the service finds for the unit given in
            // the request.
            CheckMsg checkMsg = iFrJsDatabaseService.queryConnection(frJsDatabase);
            if(checkMsg.isSuccess())
                return Response.success().setData(checkMsg.getData());
            else
                return Response.fail().setData(checkMsg.getData());
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }
    /**
     * <p>
     * 决算数据接口标准版表记录
     * </p>
     */
    @PostMapping("/savetemp")
    @ApiOperation(value = "决算数据接口标准版表记录")
    public Response saveTemp(@RequestBody List<FrJsTemplate> frJsTemplate){
        try {
            // There is no CheckMsg here. The service result is returned as success data whenever
            // no exception is thrown, so an empty result is still a success.
            return Response.success().setData(iFrJsDatabaseService.saveTemp(frJsTemplate));
        } catch (Exception e) {
            e.printStackTrace();
            // This fallback is the connection-error text shared by every template, structure and
            // relation handler below, whatever the actual failure.
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

    /**
     * <p>
     * 查询frJsTemplate数据
     * </p>
     */
    @PostMapping("/selecttemp")
    @ApiOperation(value = "查询frJsTemplate数据")
    public Response selectTemp(@RequestBody FrJsTemplate frJsTemplate){
        try {
            // The request object serves as query criteria, and the service's result is returned
            // unchanged.
            return Response.success().setData(iFrJsDatabaseService.selectTemp(frJsTemplate));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

    /**
     * <p>
     * 查询物理表结构
     * </p>
     */
    @PostMapping("/source/structure")
    @ApiOperation(value = "查询物理表结构")
    public Response sourceStructure(@RequestBody FrJsTemplate frJsTemplate){
        try {
            // This reads the structure of a source physical table. The service decides which
            // table, from fields in the template object.
            return Response.success().setData(iFrJsDatabaseService.sourceStructure(frJsTemplate));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

    /**
     * <p>
     * 查询中间库表结构
     * </p>
     */
    @PostMapping("/target/structure")
    @ApiOperation(value = "查询中间库表结构")
    public Response targetStructure(@RequestBody FrJsTemplate frJsTemplate){
        // This is the same pattern as sourceStructure, applied to the intermediate database.
        try {
            return Response.success().setData(iFrJsDatabaseService.targetStructure(frJsTemplate));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

    /**
     * <p>
     * 查询中间库表名称
     * </p>
     */
    @PostMapping("/target/table")
    @ApiOperation(value = "查询中间库表名称")
    public Response targetTableName(@RequestBody FrJsTemplate frJsTemplate){
        // This returns the service's list of intermediate-database table names as success data.
        try {
            return Response.success().setData(iFrJsDatabaseService.targetTableName(frJsTemplate));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

    /**
     * <p>
     * 决算数据接口标准版关系记录
     * </p>
     */
    @PostMapping("/save/relation")
    @ApiOperation(value = "决算数据接口标准版关系记录")
    public Response save(@RequestBody FrJsTemplateRelation frJsTemplateRelations){
        try {
            // A single relation record is saved per call, and the service's return value becomes
            // the response data.
            return Response.success().setData(iFrJsDatabaseService.save(frJsTemplateRelations));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

    /**
     * <p>
     * 决算数据接口标准版关系记录
     * </p>
     */
    @PostMapping("/select/relation")
    @ApiOperation(value = "决算数据接口标准版关系记录")
    public Response select(@RequestBody FrJsTemplateRelation frJsTemplateRelations){
        try {
            // This queries relation records using the posted object as criteria. The route is
            // /select/relation.
            return Response.success().setData(iFrJsDatabaseService.select(frJsTemplateRelations));
        } catch (Exception e) {
            e.printStackTrace();
            return Response.fail().setData("数据库连接信息有误，请重新输入！");
        }
    }

}
