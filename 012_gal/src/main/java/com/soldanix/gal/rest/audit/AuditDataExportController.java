/*
 * Starts an audit-data export and records it, in a fixed order. First it saves the user's page
 * filter settings as a JSON page-custom record, then builds and inserts an export task with a
 * fresh id and status GENERATING. Only then does it pass the request and the saved task to the
 * export service, picking the method by standard type. The caller gets back the task id and a
 * message naming the fiscal year and period range. Any exception in these steps is logged and
 * turned into a bare failure response.
 */
package com.soldanix.gal.rest.audit;

import com.soldanix.gal.api.audit.IAuditDataExportService;
import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.gal.service.audit.GalAuditExportTaskService;
import com.soldanix.gal.vo.audit.AuditDataExportVO;
import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import net.sf.json.JSONObject;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.servicecomb.provider.rest.common.RestSchema;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 审计数据导出
 */
@Api(value = "审计数据导出-api", description = "审计数据导出-2010")
@RestSchema(schemaId = "auditDataExportController")
@Indexed
@RequestMapping(value = "/gal/auditData")
public class AuditDataExportController {

    /**
     * Records failures from export and task building, including the stack trace.
     */
    private static final Logger log = LoggerFactory.getLogger(AuditDataExportController.class);

    /**
     * The qualifier selects the bean named "auditDataExportServiceImpl" for this interface.
     */
    @Autowired
    @Qualifier("auditDataExportServiceImpl")
    private IAuditDataExportService iAuditDataExportService;
    /**
     * Stores the per-user page condition records built by getPaUserPageCustom.
     */
    @Autowired
    private PaUserPageCustomService paUserPageCustomService;
    /**
     * Persists the export task row before the export service is called.
     */
    @Autowired
    private GalAuditExportTaskService galAuditExportTaskService;

    /**
     * 审计数据导出
     * @param auditDataExportVO
     * @return
     */
    @UserOperLog(methodType = "export", methodTypeDesc = "导出", menuName = "导出审计", model = "gal",
            remark = "'导出审计数据: AGYCODE['+#p0.agyCode+'] FISCAL['+#p0.fiscal+'] ACBCODE['+#p0.acbCode+']  REGCODE['+#p0.regCode+']' ",logType = "export")
    @ApiOperation(value = "导出审计数据", notes = "导出审计数据")
    @PostMapping(value = "/export")
    public Response export (@RequestBody AuditDataExportVO auditDataExportVO) {

        // Every exception, including the IllegalStateException from createdGalExportTask, ends in
        // Response.fail() without a message.
        try {
            // 保存页面条件数据
            paUserPageCustomService.insert(getPaUserPageCustom(auditDataExportVO));
            // The page settings are inserted before this call, so a failure while building the
            // task comes after that insert.
            GalExportTask galExportTask = createdGalExportTask(auditDataExportVO);
            // The task is stored while still GENERATING, so a persisted record exists before the
            // export service receives the same object.
            galAuditExportTaskService.insert(galExportTask);

            // The constant is compared on the left, so a null standard type matches neither
            // branch. For any other value no export method is called, yet the records are saved
            // and a success response is returned.
            if ("2010".equals(auditDataExportVO.getStandardType())) {
                iAuditDataExportService.export(auditDataExportVO, galExportTask);
            } else if ("2004".equals(auditDataExportVO.getStandardType())) {
                iAuditDataExportService.export2004(auditDataExportVO, galExportTask);
            }

            // The period values come from the task, which copied them from the request. With
            // perdFrom 1 and perdTo 3 the message ends "1月到3月数据". The task id is returned as data
            // for later lookup.
            return Response.success().setMsg("正在导出" + galExportTask.getFiscal() + "年" + galExportTask.getPerdFrom() + "月到" + galExportTask.getPerdTo() + "月数据").setData(galExportTask.getTaskId());
        } catch (Exception e) {
            log.error(String.format("审计数据导出失败,%s",e.getMessage()),e);
            return Response.fail();
        }
    }

    /**
     * 构建导出任务记录
     *
     * @param auditDataExportVO
     * @return
     */
    private GalExportTask createdGalExportTask(AuditDataExportVO auditDataExportVO) {
        GalExportTask galExportTask = new GalExportTask();
        try {
            galExportTask = new GalExportTask();
            // Commons BeanUtils takes the destination first. Properties with matching names are
            // copied from the request into the task, which is how fiscal and the period fields
            // reach the task.
            BeanUtils.copyProperties(galExportTask,auditDataExportVO);
            galExportTask.setTaskId(IDGenerator.id());
            galExportTask.setTaskStatus("GENERATING");
            galExportTask.setCreatedTime(DateUtil.nowTime());
        } catch (Exception e) {
            log.error("错误====>", e);
            // Checked reflection exceptions from the copy are wrapped unchecked so export's catch
            // can handle them.
            throw new IllegalStateException(e);
        }
        return galExportTask;
    }

    /**
     * 封装导出页面自定义数据
     *
     * @param auditDataExportVO
     * @return
     */
    public PaUserPageCustom getPaUserPageCustom (AuditDataExportVO auditDataExportVO) {
        // 保存用户自定义信息
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        // The four user and page fields are stored both as columns and again inside the JSON
        // content below.
        paUserPageCustom.setCustomType(auditDataExportVO.getCustomType());
        paUserPageCustom.setPageId(auditDataExportVO.getPageId());
        paUserPageCustom.setUserCode(auditDataExportVO.getUserCode());
        paUserPageCustom.setUserName(auditDataExportVO.getUserName());

        // 页面组件条件数据，json字符串格式
        JSONObject jsonObject = new JSONObject();
        // The filter conditions are collected into one JSON object keyed by the request's property
        // names.
        jsonObject.put("agyCode",auditDataExportVO.getAgyCode());
        jsonObject.put("agyName",auditDataExportVO.getAgyName());
        jsonObject.put("acbCode",auditDataExportVO.getAcbCode());
        jsonObject.put("acbName",auditDataExportVO.getAcbName());
        jsonObject.put("regCode",auditDataExportVO.getRegCode());
        jsonObject.put("orgCode",auditDataExportVO.getOrgCode());
        jsonObject.put("indName",auditDataExportVO.getIndName());
        jsonObject.put("unitType",auditDataExportVO.getUnitType());
        jsonObject.put("budManGar",auditDataExportVO.getBudManGar());
        jsonObject.put("fundSource",auditDataExportVO.getFundSource());

        jsonObject.put("fiscal",auditDataExportVO.getFiscal());
        jsonObject.put("perdFrom",auditDataExportVO.getPerdFrom());
        jsonObject.put("perdTo",auditDataExportVO.getPerdTo());
        jsonObject.put("expRange",auditDataExportVO.getExpRange());
        jsonObject.put("customType",auditDataExportVO.getCustomType());
        jsonObject.put("pageId",auditDataExportVO.getPageId());
        jsonObject.put("userCode",auditDataExportVO.getUserCode());
        jsonObject.put("userName",auditDataExportVO.getUserName());
        // The whole condition set is stored as a single JSON string in the custom content field.
        paUserPageCustom.setCustomContent(jsonObject.toString());
        return paUserPageCustom;
    }
}
