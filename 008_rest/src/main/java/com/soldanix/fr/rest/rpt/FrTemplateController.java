/*
 * Serves the report-template endpoints under /fr/template, each of which delegates to
 * IFrTemplateService. They create, update, remove, batch-save and copy templates, look templates
 * up by ids, and read and save which templates a user is granted. Every handler except
 * getCreeditUserList builds an operation-log record, calls the service in try, sets a success or
 * error remark, and persists the record in finally. Exceptions become Response.fail() carrying the
 * exception message. The insert, update, remove, save and saveUserTemplate handlers also drop
 * every entry of the fr_cache cache, not only those tied to the changed template.
 */
package com.soldanix.fr.rest.rpt;

import com.soldanix.fr.api.rpt.IFrTemplateService;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.fr.entity.rpt.FrUserTemplate;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.Response;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

@Indexed
@Api(value = "报表模板类", tags = "报表模板类")
@RestSchema(schemaId = "frTemplateSchemaId")
@RequestMapping(value = "/fr/template")
public class FrTemplateController{

    private static final Logger log = LoggerFactory.getLogger(FrTemplateController.class);

    /**
     * Does the template work for every handler except getCreeditUserList.
     */
    @Autowired
    IFrTemplateService iFrTemplateService;

    /**
     * Gets one operation-log record per handled request, written in each finally block.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    @PostMapping(path = "/insert")
    @ApiOperation(value = "新建报表")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response insert(@RequestBody FrTemplate frTemplate){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","insert","新建报表","新建报表","自定义报表页面",null);
        try {
            iFrTemplateService.insert(frTemplate);
            // On success the message comes first and the codes follow. Fiscal F, task T and agency
            // A give the message plus "F_T_A". The error remark puts the codes first and the
            // message after.
            ptyUserOperLog.setRemark("新建报表成功"+frTemplate.getFiscal()+"_"+frTemplate.getTaskId()+"_"+frTemplate.getAgyCode());
            return Response.success().setData("新建报表成功！");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frTemplate.getFiscal()+"_"+frTemplate.getTaskId()+"_"+frTemplate.getAgyCode()+"新建报表出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/update")
    @ApiOperation(value = "修改报表")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response update(@RequestBody FrTemplate frTemplate){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","update","修改报表","修改报表","自定义报表页面",null);
        try {
            iFrTemplateService.update(frTemplate);
            ptyUserOperLog.setRemark("修改报表成功"+frTemplate.getFiscal()+"_"+frTemplate.getTaskId()+"_"+frTemplate.getAgyCode());
            return Response.success().setData("修改报表成功！");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frTemplate.getFiscal()+"_"+frTemplate.getTaskId()+"_"+frTemplate.getAgyCode()+"修改报表出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/remove")
    @ApiOperation(value = "删除报表")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response remove(@RequestBody FrTemplate frTemplate){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","remove","删除报表","删除报表","自定义报表页面",null);
        try {
            // Removal evicts all of fr_cache as well, so no cached entry outlives the removed
            // template.
            iFrTemplateService.remove(frTemplate);
            ptyUserOperLog.setRemark("删除报表成功"+frTemplate.getFiscal()+"_"+frTemplate.getTaskId()+"_"+frTemplate.getAgyCode());
            return Response.success().setData("删除报表成功！");
        }  catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frTemplate.getFiscal()+"_"+frTemplate.getTaskId()+"_"+frTemplate.getAgyCode()+"删除报表出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    @PostMapping(path = "/save")
    @ApiOperation(value = "保存报表")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response save(@RequestBody List<FrTemplate> frTemplates){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","save","保存报表","保存报表","自定义报表页面",null);
        try {
            // The success remark is written before save runs. It is replaced in catch if save
            // throws, or if its result is null and the getData() call fails.
            ptyUserOperLog.setRemark("保存报表成功");
            // Only getData() of the service's result is forwarded, wrapped in a new success
            // response.
            return Response.success().setData(iFrTemplateService.save(frTemplates).getData());
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存报表出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

     /**
      * 复制报表模板
      */
    @PostMapping(path = "/copy")
    @ApiOperation(value = "复制报表-未用")
    public Response copy(@RequestBody FrTemplate frTemplate){
        // Unlike the other template-writing handlers, copy has no @CacheEvict, so fr_cache keeps
        // its entries after a copy. Its remarks name the source only by template id.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","copy","复制报表","复制报表","自定义报表页面",null);
        try {
            iFrTemplateService.copy(frTemplate);
            ptyUserOperLog.setRemark(frTemplate.getTemplateId()+"_模板复制成功");
            return Response.success().setData("模板复制成功！");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark(frTemplate.getTemplateId()+"_模板复制出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }

    }

    /**
     * 通过ids查询多个模板
     */
    @PostMapping(path = "/selectByIds")
    @ApiOperation(value = "查询多个模板ByIds-未用")
    public Response selectByIds(@RequestBody List<String> templateIds){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","selectByIds","查询多个模板","查询多个模板ByIds","自定义报表页面",null);
        try {
            // As in save, the success remark comes before the query and is overwritten if the
            // query throws. The id list, even an empty one, goes to the service without any check
            // here.
            ptyUserOperLog.setRemark("通过ids查询多个模板成功");
            return Response.success().setData(iFrTemplateService.selectByIds(templateIds));
        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("通过ids查询多个模板出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 查询用户报表权限
     */
    @GetMapping(path = "/getUserTemplate")
    @ApiOperation(value = "查询用户授权的报表")
    public Response getUserTemplate(FrUserTemplate frUserTemplate){
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","getUserTemplate","查询用户授权的报表","查询用户授权的报表","用户报表权限页面",null);
        try {
            // The user code is read before the query, so the same code appears in both the success
            // remark and the error remark.
            ptyUserOperLog.setRemark("查询用户"+frUserTemplate.getUserCode()+"授权的报表成功");
            return Response.success().setData(iFrTemplateService.getUserTemplate(frUserTemplate));
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("查询用户"+frUserTemplate.getUserCode()+"授权的报表出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 保存用户授权的报表
     */
    @PostMapping(path = "/saveUserTemplate")
    @CacheEvict(value = "fr_cache", allEntries = true)
    public Response saveUserTemplate(@RequestBody List<FrUserTemplate> frUserTemplates){
        // Saving grants clears the whole fr_cache too. The full list goes to the service in a
        // single call, and the remark names no user or template codes.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","saveUserTemplate","保存用户授权的报表","保存用户授权的报表","用户报表权限页面",null);
        try{
			iFrTemplateService.saveUserTemplate(frUserTemplates);
			ptyUserOperLog.setRemark("保存用户授权的报表成功");
			return Response.success().setData("保存成功！");
        } catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("保存用户授权的报表出错:"+e.getMessage());
            return Response.fail().setMsg(e.getMessage());
        }finally {
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    /**
     * 根据授权的机构得到用户列表，尚未实现，始终返回 null
     */
    @PostMapping(path = "/acrreit/user")
    @ApiOperation(value = "根据授权的机构得到用户列表，用户报表授权")
    public Response getCreeditUserList() {
        return null;
    }
    
}
