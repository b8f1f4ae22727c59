/*
 * Backs the report-template screens. It builds the tree of tasks and templates an agency may see,
 * fills template cells by computing or loading table rows, saves them, and drives the submit,
 * return and collect workflow between agencies. initReportList loads tasks, task-template links
 * and templates (own and granted), nests them with getChildList and getTreeData, then filters by
 * transType and user rights. getData and computeValue walk sheets and their tables in parallel
 * streams, sharing one ConcurrentHashMap of atom records and one DataSourceQo cache record.
 * collect clears earlier summary rows, aggregates submitters' rows through hand-built SQL, inserts
 * the totals for the collecting agency and zips the submitters' attachments.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.vo.PaAttachVo;
import com.soldanix.fr.api.rpt.IFrChildTableService;
import com.soldanix.fr.api.rpt.IFrDataGroupBySettingService;
import com.soldanix.fr.api.rpt.IFrDataHandleService;
import com.soldanix.fr.api.rpt.IFrDataService;
import com.soldanix.fr.api.rpt.IFrDbMetaService;
import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.rpt.IFrExposeService;
import com.soldanix.fr.api.rpt.IFrGetDataByTableService;
import com.soldanix.fr.api.rpt.IFrMainTableService;
import com.soldanix.fr.api.rpt.IFrSpanCollectService;
import com.soldanix.fr.api.rpt.IFrTableService;
import com.soldanix.fr.api.rpt.IFrToolService;
import com.soldanix.fr.common.FrBenchStandard;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.GZIPUtil;
import com.soldanix.fr.common.ZghRule;
import com.soldanix.fr.common.zghConstant.FrBeanGetDataConstant;
import com.soldanix.fr.dao.host.FrCollectProceDao;
import com.soldanix.fr.dao.host.FrSubmitProceDao;
import com.soldanix.fr.dao.rpt.FrReportTaskDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.dao.rpt.FrTaskAgyDao;
import com.soldanix.fr.dao.rpt.FrTaskTemplateDao;
import com.soldanix.fr.dao.rpt.FrTemplateDao;
import com.soldanix.fr.dao.rpt.FrTemplateValueDao;
import com.soldanix.fr.dao.rpt.FrUserTemplateDao;
import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.FrCollectQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrSpanCollect;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTableData;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.fr.entity.rpt.FrTemplateValue;
import com.soldanix.fr.entity.rpt.FrUserTemplate;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.io.FileUtils;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 报表模板设计服务层实现类
 */
@Indexed
@Service
public class FrDesignService implements IFrDesignService {

    private static final Logger log = LoggerFactory.getLogger(FrDesignService.class);

    @Autowired
    FrTemplateValueDao frTemplateValueDao;

    @Autowired
    FrReportTaskDao frReportTaskDao;

    @Autowired
    FrTaskAgyDao frTaskAgyDao;

    @Autowired
    FrTaskTemplateDao frTaskTemplateDao;

    @Autowired
    FrTemplateDao frTemplateDao;

    @Autowired
    FrCollectProceDao frCollectProceDao;

    @Autowired
    FrSubmitProceDao frSubmitProceDao;

    @Autowired
    IFrDataService frDataService;

    @Autowired
    IFrMainTableService frMainTableService;

    @Autowired
    IFrChildTableService frChildTableService;

    @Autowired
    IFrTableService frTableService;

    @Autowired
    FrTableDao frTableDao;

    @Autowired
    IFrGetDataByTableService iFrGetDataByTableService;

    @Autowired
    IFrDataGroupBySettingService iFrDataGroupBySettingService;

    @Autowired
    IFrDataHandleService frDataHandleService;

    @Autowired
    IFrExposeService frExposeService;

    @Autowired
    IPubFileService pubFileService;

    @Autowired
    FrUserTemplateDao frUserTemplateDao;

    @Autowired
    IPaDbMetaService paDbMetaService;

    @Autowired
    IFrDbMetaService frDbMetaService;

    @Autowired
    IFrToolService frToolService;

    /**
     * Optional remote client, resolved through RestClientReference for the mad microservice. The
     * shown code calls it on the zgh-js branch of initReportList and in getTemplateIds, so those
     * paths need it to be available.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAgencyExtService madAgencyExtService;

    @Autowired
    IFrSpanCollectService iFrSpanCollectService;

    /**
     * 初始化报表，查询所有该单位的报表
     */
    @Override
    public Object initReportList(FrReportTask frReportTask) throws Exception {
        // The caller's transType is kept here and cleared on the query object, so
        // frReportTaskDao.select returns tasks of every transType. It is applied to the built
        // trees through filterTransType instead. It is also restored on the object before
        // filterUserTemplate, which reads it.
        String transType = frReportTask.getTransType();
        // 查询任务时不按transType过滤
        frReportTask.setTransType(null);

        // The query object doubles as the filter, so the fiscal, agency, adm and mof-div codes set
        // by the caller narrow the tasks returned.
        List<FrReportTask> frReportTasks = frReportTaskDao.select(frReportTask);
        List<FrTaskTemplate> frTaskTemplates = new ArrayList<>();
        List<FrTemplate> frTemplate = new ArrayList<>();
        // Shared parameter map for the link and template queries. The granted-task loop below
        // overwrites taskIds, agyCode and templateIds in this same map, so every query of the
        // caller's own links and templates must run before that loop.
        Map param = new HashMap();
        param.put("fiscal", frReportTask.getFiscal());
        param.put("agyCode", frReportTask.getAgyCode());
        param.put("admCode", frReportTask.getAdmCode());
        param.put("mofDivCode", frReportTask.getMofDivCode());
        MadAgencyExt agencyExt = null;
        // For zgh-js, the agency extension record decides which fixed task ids survive; it is
        // looked up by agyCodeZgh and year. Each of the three isQz states (true, false, unset)
        // picks a subset. execAccountCode is used only when the agency is a leaf ('Y') with a
        // non-empty account code; otherwise the choice falls back to qyIsLeft.
        if ("zgh-js".equals(transType)) {
            MadAgencyExt madAgencyExt = new MadAgencyExt();
            madAgencyExt.setOrgCode(frReportTask.getAgyCodeZgh());
            madAgencyExt.setFiscal(frReportTask.getYear());
            agencyExt = madAgencyExtService.selectByCode(madAgencyExt);
            // isQz true with a leaf agency: account codes 0, 1 and 2 each keep one fixed task, and
            // any other code matches no case and leaves the list unfiltered. A non-leaf agency, or
            // one without a code, keeps one fixed task when qyIsLeft is set, else the three tasks
            // of codes 0 to 2.
            if (!StringUtil.isEmpty(frReportTask.getIsQz()) && frReportTask.getIsQz()) {
                if (!StringUtil.isEmpty(agencyExt.getExecAccountCode()) && "Y".equals(agencyExt.getIsLeaf())) {
                    switch (agencyExt.getExecAccountCode()) {
                        case "0":
                            frReportTasks = frReportTasks.stream().filter(val -> "cd237576153c41ac8ba64e5e1901f465".equals(val.getTaskId())).collect(Collectors.toList());
                            break;
                        case "1":
                            frReportTasks = frReportTasks.stream().filter(val -> "544c0ad08c814ac58d3f9aa9a2baa89f".equals(val.getTaskId())).collect(Collectors.toList());
                            break;
                        case "2":
                            frReportTasks = frReportTasks.stream().filter(val -> "7b3a20860d4140b280e1c68547726355".equals(val.getTaskId())).collect(Collectors.toList());
                            break;
                    }
                } else {
                    if (!StringUtil.isEmpty(frReportTask.getQyIsLeft())) {
                        frReportTasks = frReportTasks.stream().filter(val -> "8445410bb1a3468f8f76ba9f3a8f6fa7".equals(val.getTaskId())).collect(Collectors.toList());
                    } else {//展示所有
                        frReportTasks = frReportTasks.stream().filter(val -> "cd237576153c41ac8ba64e5e1901f465".equals(val.getTaskId()) || "544c0ad08c814ac58d3f9aa9a2baa89f".equals(val.getTaskId()) || "7b3a20860d4140b280e1c68547726355".equals(val.getTaskId())).collect(Collectors.toList());
                    }
                }
            } else if (!StringUtil.isEmpty(frReportTask.getIsQz()) && !frReportTask.getIsQz()) {
                // isQz false mirrors the branch above with a different fixed task per account code
                // 0 to 3. The fallback without qyIsLeft keeps those four tasks plus the task that
                // the qyIsLeft case keeps.
                if (!StringUtil.isEmpty(agencyExt.getExecAccountCode()) && "Y".equals(agencyExt.getIsLeaf())) {
                    switch (agencyExt.getExecAccountCode()) {
                        case "0":
                            frReportTasks = frReportTasks.stream().filter(val -> "776bd1ab8894431994938164a4d95ded".equals(val.getTaskId())).collect(Collectors.toList());
                            break;
                        case "1":
                            frReportTasks = frReportTasks.stream().filter(val -> "eedf56cf747e46648c7075260d260296".equals(val.getTaskId())).collect(Collectors.toList());
                            break;
                        case "2":
                            frReportTasks = frReportTasks.stream().filter(val -> "13ecfc752231497f8d6877980757ab5d".equals(val.getTaskId())).collect(Collectors.toList());
                            break;
                        case "3":
                            frReportTasks = frReportTasks.stream().filter(val -> "8b656f9bceb14288a9e971fe5006ce54".equals(val.getTaskId())).collect(Collectors.toList());
                            break;
                    }
                } else {
                    if (!StringUtil.isEmpty(frReportTask.getQyIsLeft())) {
                        frReportTasks = frReportTasks.stream().filter(val -> "8445410bb1a3468f8f76ba9f3a8f6fa7".equals(val.getTaskId())).collect(Collectors.toList());
                    } else {//展示所有
                        frReportTasks = frReportTasks.stream().filter(val -> "776bd1ab8894431994938164a4d95ded".equals(val.getTaskId()) || "eedf56cf747e46648c7075260d260296".equals(val.getTaskId()) || "13ecfc752231497f8d6877980757ab5d".equals(val.getTaskId()) || "8b656f9bceb14288a9e971fe5006ce54".equals(val.getTaskId()) || "8445410bb1a3468f8f76ba9f3a8f6fa7".equals(val.getTaskId())).collect(Collectors.toList());
                    }
                }
            } else if (StringUtil.isEmpty(frReportTask.getIsQz())) {
                // With isQz unset the agency record is not consulted. qyIsLeft keeps one fixed
                // task; otherwise all eight fixed tasks named in the two branches above are kept.
                if (!StringUtil.isEmpty(frReportTask.getQyIsLeft())) {
                    frReportTasks = frReportTasks.stream().filter(val -> "8445410bb1a3468f8f76ba9f3a8f6fa7".equals(val.getTaskId())).collect(Collectors.toList());
                } else {//展示所有
                    frReportTasks = frReportTasks.stream().filter(val -> "776bd1ab8894431994938164a4d95ded".equals(val.getTaskId()) ||
                            "eedf56cf747e46648c7075260d260296".equals(val.getTaskId()) ||
                            "13ecfc752231497f8d6877980757ab5d".equals(val.getTaskId()) ||
                            "8b656f9bceb14288a9e971fe5006ce54".equals(val.getTaskId()) ||
                            "8445410bb1a3468f8f76ba9f3a8f6fa7".equals(val.getTaskId()) ||
                            "cd237576153c41ac8ba64e5e1901f465".equals(val.getTaskId()) ||
                            "544c0ad08c814ac58d3f9aa9a2baa89f".equals(val.getTaskId()) ||
                            "7b3a20860d4140b280e1c68547726355".equals(val.getTaskId()))
                            .collect(Collectors.toList());
                }
            }
        }
        // When no task is left, the link and template lists stay empty, so the tree below is built
        // only from granted tasks, if there are any.
        if (!CollectionUtils.isEmpty(frReportTasks)) {
            // The task objects themselves go into taskIds for the mapper query.
            param.put("taskIds", frReportTasks);
            if (!CollectionUtils.isEmpty(frReportTasks)) {
                frTaskTemplates = frTaskTemplateDao.selectByMap(param);
            }


            // For zgh-input the links are pruned by the agency's rule in getFrTaskTemplatesZGH
            // before templates are matched against them.
            if ("zgh-input".equals(transType)) {
                // 执行规则
                frTaskTemplates = getFrTaskTemplatesZGH(frReportTask, frTaskTemplates, frReportTasks);
            }

            // Templates are loaded with the full parameter map and then kept only if some
            // remaining link points to them. For example, links to templates A and C with
            // templates A, B and C loaded keep A and C.
            if (frTaskTemplates.size() > 0) {
                ArrayList<String> templateIds = new ArrayList<>();
                frTaskTemplates.forEach(taskTemplate -> {
                    templateIds.add(taskTemplate.getTemplateId());
                });
                List<FrTemplate> frTemplates = frTemplateDao.selectByMapCon(param);
                frTemplate = frTemplates.stream()
                        .filter(frTemplate1 -> templateIds.contains(frTemplate1.getTemplateId()))
                        .collect(Collectors.toList());
            }
        }
        List<FrReportTask> accreditFrtList = new ArrayList<>();
        List<FrTaskTemplate> accreditFttList = new ArrayList<>();
        List<FrTemplate> accreditFtList = new ArrayList<>();
        List<FrTaskAgy> accreditList = new ArrayList<>();      // 授权状态为2的任务
        List<FrTaskAgy> accreditNList = new ArrayList<>();     // 授权状态不为2的任务
        // 对被兼容上报的单位进行处理
        FrTaskAgy conFrTaskAgy = new FrTaskAgy();
        // Selects grant rows where the caller is the receiving agency. The adm and mof-div codes
        // are matched on both the grant side and the receive side.
        conFrTaskAgy.setFiscal(frReportTask.getFiscal());
        conFrTaskAgy.setReceiveAgyCode(frReportTask.getAgyCode());
        conFrTaskAgy.setGrantAdmCode(frReportTask.getAdmCode());
        conFrTaskAgy.setReceiveAdmCode(frReportTask.getAdmCode());
        conFrTaskAgy.setGrantMofDivCode(frReportTask.getMofDivCode());
        conFrTaskAgy.setReceiveMofDivCode(frReportTask.getMofDivCode());
        List<FrTaskAgy> accreditFtaList = frTaskAgyDao.select(conFrTaskAgy);
        if (!CollectionUtils.isEmpty(accreditFtaList)) {
            // A null grantState counts as not 2, so such rows land in accreditNList. The two lists
            // split accreditFtaList between them and later feed getResourceOfTask.
            accreditList = accreditFtaList.stream().filter(accreditFta -> !StringUtil.isEmpty(accreditFta.getGrantState()) && accreditFta.getGrantState() == 2)
                    .collect(Collectors.toList());
            accreditNList = accreditFtaList.stream().filter(accreditFta -> StringUtil.isEmpty(accreditFta.getGrantState()) || accreditFta.getGrantState() != 2)
                    .collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(accreditList)) {
                // Each usable state-2 grant pulls in the granting agency's own task rows, their
                // links and their templates, queried under the grantor's agyCode. param is
                // overwritten per grant, so each iteration sees only its own taskIds and
                // templateIds.
                accreditList.forEach(accFta -> {
                    if (isUseFta(accFta)) {
                        FrReportTask conAccFrt = new FrReportTask();
                        conAccFrt.setTaskId(accFta.getTaskId());
                        conAccFrt.setAgyCode(accFta.getGrantAgyCode());
                        conAccFrt.setFiscal(accFta.getFiscal());
                        conAccFrt.setAdmCode(accFta.getReceiveAdmCode());
                        conAccFrt.setMofDivCode(accFta.getReceiveMofDivCode());
                        List<FrReportTask> accFrtList = frReportTaskDao.select(conAccFrt);
                        accreditFrtList.addAll(accFrtList);                // 被授权的任务信息
                        if (!CollectionUtils.isEmpty(accFrtList)) {
                            param.put("taskIds", accFrtList);
                            param.put("agyCode", accFta.getGrantAgyCode());
                            List<FrTaskTemplate> accFttList = frTaskTemplateDao.selectByMap(param);
                            accreditFttList.addAll(accFttList);            // 被授权的任务与模板的关联信息
                            if (!CollectionUtils.isEmpty(accFttList)) {
                                List<String> templateIds = accFttList.stream().map(FrTaskTemplate::getTemplateId).collect(Collectors.toList());
                                param.put("templateIds", templateIds);
                                List<FrTemplate> accFtList = frTemplateDao.selectByMap(param);
                                accreditFtList.addAll(accFtList);          // 被授权的模板信息
                            }
                        }
                    }
                });
            }
        }
        // 给任务以及模版添加数据
        frReportTasks.addAll(accreditFrtList);
        // Granted links and templates join the caller's own, so the maps below attach them to
        // granted tasks in the same way.
        frTaskTemplates.addAll(accreditFttList);
        frTemplate.addAll(accreditFtList);

        // reportClob is passed through GZIPUtil.setUnCompressFiledList on every template before it
        // is copied into the tree nodes.
        frTemplate = GZIPUtil.setUnCompressFiledList(frTemplate, "reportClob");
        // When there is no task at all, own or granted, the method returns null rather than an
        // empty map.
        if (CollectionUtils.isEmpty(frReportTasks)) {
            return null;
        }
        //构建taskId->task的map
        Map<String, FrReportTask> taskMap = new HashMap<>();
        Map<String, Object> taskTemplateMap = new HashMap<>();          // 任务模版映射（父节点）
        // taskMap lets each link find its task for the acs and transType fields; a repeated taskId
        // keeps the last task seen. Tasks with no link get an empty template list, so getTreeData
        // still finds an entry for them.
        for (FrReportTask task : frReportTasks) {
            taskMap.put(task.getTaskId(), task);
            // 判断当前任务是否关联了模板
            boolean flag = true;
            for (FrTaskTemplate frTaskTemplate : frTaskTemplates) {
                if (task.getTaskId().equals(frTaskTemplate.getTaskId())) {
                    flag = false;
                }
            }
            // 没有关联模板时放入一个空列表
            if (flag) {
                taskTemplateMap.put(task.getTaskId(), new ArrayList<>());
            }
        }
        //把模板信息放入任务中，而且id为taskId
        for (FrTaskTemplate frTaskTemplate : frTaskTemplates) {
            // Each link-template match appends one leaf node under the link's taskId, so a
            // template linked from two tasks appears under both. Leaves carry the task's acs
            // fields and transType and are marked disabled.
            for (FrTemplate template : frTemplate) {
                if (template.getTemplateId().equals(frTaskTemplate.getTemplateId())) {
                    List<Map<String, Object>> list = null;
                    if (taskTemplateMap.containsKey(frTaskTemplate.getTaskId())) {
                        list = (List<Map<String, Object>>) taskTemplateMap.get(frTaskTemplate.getTaskId());
                    } else {
                        list = new ArrayList<>();
                    }
                    FrReportTask task = taskMap.get(frTaskTemplate.getTaskId());
                    Map<String, Object> map = new HashMap<>();
                    map.put("children", new ArrayList<>());
                    map.put("reportCode", template.getReportCode());
                    map.put("templateId", template.getTemplateId());
                    map.put("reportName", template.getReportName());
                    map.put("reportType", template.getReportType());
                    map.put("reportClob", template.getReportClob());
                    map.put("isCollect", template.getIsCollect());
                    map.put("ver", template.getVer());
                    map.put("dispOrder", template.getDispOrder());
                    map.put("unit", template.getUnit());
                    map.put("isGrant", template.getIsGrant());
                    map.put("acsCode", task.getAcsCode());
                    map.put("acsName", task.getAcsName());
                    map.put("transType", task.getTransType());
                    map.put("disabled", true);
                    map.put("admCode", template.getAdmCode());
                    map.put("mofDivCode", template.getMofDivCode());
                    list.add(map);
                    taskTemplateMap.put(frTaskTemplate.getTaskId(), list);
                }
            }
        }
        Map<String, List<Map<String, Object>>> frReports = new HashMap<>();
        if (frReportTasks != null && frReportTasks.size() != 0) {
            List<Map<String, Object>> perdType = new ArrayList<>();
            List<Map<String, Object>> seasonType = new ArrayList<>();
            List<Map<String, Object>> fiscalType = new ArrayList<>();
            // Effectively final copies so the lambda below may read them.
            List<FrTaskAgy> finalAccreditList = accreditList;
            List<FrTaskAgy> finalAccreditNList = accreditNList;
            List<FrReportTask> finalFrReportTasks = frReportTasks;
            frReportTasks.forEach(task -> {
                // 取根节点并把子节点放入对应的类型
                if ("0".equals(task.getParentId())) {
                    // Only root tasks (parentId '0') become top-level nodes, and getChildList
                    // nests their descendants under them. A task whose parent is absent from the
                    // list appears nowhere in the result.
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("templateId", task.getTaskId());
                    map1.put("reportName", task.getTaskName());
                    map1.put("reportType", task.getPerdType());
                    map1.put("reportCode", task.getTaskCode());
                    map1.put("endDate", task.getEndDate());
                    map1.put("startDate", task.getStartDate());
                    map1.put("grantOption", task.getGrantOption());
                    map1.put("submitOption", task.getSubmitOption());
                    map1.put("collectOption", task.getCollectOption());
                    map1.put("dispOrder", task.getDispOrder());
                    map1.put("isGrant", task.getIsGrant());
                    map1.put("admCode", task.getAdmCode());
                    map1.put("transType", task.getTransType());
                    map1.put("wftemplateId", task.getWftemplateId());
                    map1.put("wftemplateName", task.getWftemplateName());
                    // 用于判断该任务是否上报过
                    int isSubmit = 0;
                    // 用于判断当前任务是否有修改权限
                    int isUpdate = 0;
                    // isSubmit and isUpdate come from the first FrTaskAgy row matching this task,
                    // fiscal year, adm code and receiving agency. They are looked up only for
                    // tasks with isGrant 0; other tasks report 0 for both.
                    if (task.getIsGrant().equals(0)) {
                        FrTaskAgy taskAgy = new FrTaskAgy();
                        taskAgy.setFiscal(task.getFiscal());
                        taskAgy.setReceiveAgyCode(task.getAgyCode());
                        taskAgy.setTaskId(task.getTaskId());
                        taskAgy.setAdmCode(task.getAdmCode());
                        List<FrTaskAgy> select = frTaskAgyDao.select(taskAgy);
                        if (select.size() != 0) {
                            // A null isSubmit reads as '0' through nvl before parsing.
                            isSubmit = Integer.valueOf(StringUtil.nvl(select.get(0).getIsSubmit(), "0"));
                            isUpdate = StringUtil.isEmpty(select.get(0).getIsUpdate()) ? 0 : select.get(0).getIsUpdate();
                        }
                    }
                    map1.put("isSubmit", isSubmit);
                    map1.put("isUpdate", isUpdate);
                    // isResour is 2 for a task with a state-2 grant, 1 for one with any other
                    // grant row, and 0 otherwise.
                    map1.put("isResour", getResourceOfTask(task.getTaskId(), finalAccreditList, finalAccreditNList));  // 该任务的数据来源 0/1/2
                    map1.put("acsCode", task.getAcsCode());
                    map1.put("acsName", task.getAcsName());
                    map1.put("children", getChildList(task.getTaskId(), finalFrReportTasks));
                    // perdType 0, 1 and 2 route the root to the perdType, seasonType and
                    // fiscalType lists. Any other value leaves the root out of the result.
                    if ("0".equals(String.valueOf(task.getPerdType()))) {
                        perdType.add(map1);
                    }
                    if ("1".equals(String.valueOf(task.getPerdType()))) {
                        seasonType.add(map1);
                    }
                    if ("2".equals(String.valueOf(task.getPerdType()))) {
                        fiscalType.add(map1);
                    }
                }
            });
            // getTreeData attaches the templates to each node. filterTransType then keeps the
            // roots that fit the caller's original transType, kept in the local variable.
            frReports.put("perdType", filterTransType(getTreeData(perdType, taskTemplateMap), transType));
            frReports.put("fiscalType",  filterTransType(getTreeData(fiscalType, taskTemplateMap), transType));
            frReports.put("seasonType",  filterTransType(getTreeData(seasonType, taskTemplateMap), transType));
        }
        // 恢复传入的transType
        frReportTask.setTransType(transType);
        // frReportTask has its transType back here, so the user-template lookup is scoped to it.
        return filterUserTemplate(frReports, frReportTask);
    }

    /**
     * 中管会上报单位规则处理
     *
     * @param frReportTask
     * @param frTaskTemplates
     * @param frReportTaskZghs
     * @return
     */
    private List<FrTaskTemplate> getFrTaskTemplatesZGH(FrReportTask frReportTask, List<FrTaskTemplate> frTaskTemplates, List<FrReportTask> frReportTaskZghs) {
        // The rule applies only when one of two fixed tasks is present, with the first fixed id
        // taking priority, and only when that task's own transType is zgh-input.
        Optional<FrReportTask> first = frReportTaskZghs.stream().filter(frReportTask1 ->
                "7b26f0f1aba311eaae7bbdf62966b4e3".equals(frReportTask1.getTaskId())
        ).findFirst();
        if (!first.isPresent()) {
            first = frReportTaskZghs.stream().filter(frReportTask1 ->
                    "c89f185e3933411392f533feea7c291c".equals(frReportTask1.getTaskId())
            ).findFirst();
        }
        if (first.isPresent()) {
            FrReportTask frReportTaskZgh = first.get();
            // 判断报表规则-中管会规则
            if ("zgh-input".equals(frReportTaskZgh.getTransType())) {
                List<FrTaskTemplate> frTaskTemplatesZgh = new ArrayList<>();
                frTaskTemplatesZgh.addAll(frTaskTemplates);
                // 获取模板ID数据
                List<String> reportIdDataList = ZghRule.REPORT_ID_DATA_LIST;
                // 获取报表规则
                List<String> reportRule = getTemplateIds(frReportTask);
                // Links of the first fixed task are removed and re-added only if their templateId
                // is in the subset picked by getTemplateIds. 'one' keeps entries 1 and 2 of
                // ZghRule.REPORT_ID_DATA_LIST, 'two' and 'four' keep 0 and 2, and 'three' keeps
                // all three. Links of other tasks pass through untouched.
                List<String> templateIds = new ArrayList<>();
                // templateIds is filled again for every matching link, so it holds repeats; this
                // does not change the contains test. A kept link is appended at the end, so its
                // position in the list moves.
                frTaskTemplates.stream().forEach(frTaskTemplate -> {
                    if ("7b26f0f1aba311eaae7bbdf62966b4e3".equals(frTaskTemplate.getTaskId())) {
                        // 根据报表规则重新构造
                        if (reportRule.get(0).equals("one")) {
                            templateIds.add(reportIdDataList.get(1));
                            templateIds.add(reportIdDataList.get(2));
                        }
                        if (reportRule.get(0).equals("two")) {
                            templateIds.add(reportIdDataList.get(0));
                            templateIds.add(reportIdDataList.get(2));
                        }
                        if (reportRule.get(0).equals("three")) {
                            templateIds.add(reportIdDataList.get(0));
                            templateIds.add(reportIdDataList.get(1));
                            templateIds.add(reportIdDataList.get(2));
                        }
                        if (reportRule.get(0).equals("four")) {
                            templateIds.add(reportIdDataList.get(0));
                            templateIds.add(reportIdDataList.get(2));
                        }
                        frTaskTemplatesZgh.remove(frTaskTemplate);
                        if (templateIds.contains(frTaskTemplate.getTemplateId())) {
                            frTaskTemplatesZgh.add(frTaskTemplate);
                        }
                    }
                });
                frTaskTemplates = frTaskTemplatesZgh;
            }

        }
        return frTaskTemplates;
    }

    /**
     * 政管会规则
     *
     * @param agencyExt
     * @param frTaskTemplates
     * @param frReportTask
     * @return
     */
    private List<FrTaskTemplate> getFrZghJsTaskTemplates(MadAgencyExt agencyExt, List<FrTaskTemplate> frTaskTemplates, FrReportTask frReportTask) {
        // 是末级单位判断执行账套
        if ("Y".equals(agencyExt.getIsLeaf())) {
            // Leaf agencies filter by execAccountCode. Codes 1 and 2 keep their public templates,
            // plus private ones when orgCode starts with NONEED_SYART_ORG_CODE. Code 0 keeps only
            // public templates for other orgCodes and leaves the list whole for that prefix. Any
            // other code keeps the FYLZZ public set. Every filter here drops links with an empty
            // templateId.
            switch (agencyExt.getExecAccountCode()) {
                case "0":
                    if (!agencyExt.getOrgCode().startsWith(String.valueOf(FrBeanGetDataConstant.NONEED_SYART_ORG_CODE))) {
                        frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && FrBeanGetDataConstant.TEMP_ZGH_GHDW_PUBLIC.contains(temp.getTemplateId()))
                                .collect(Collectors.toList());//公用模板
                    }
                    break;
                case "1":
                    if (!agencyExt.getOrgCode().startsWith(String.valueOf(FrBeanGetDataConstant.NONEED_SYART_ORG_CODE))) {
                        frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && FrBeanGetDataConstant.TEMP_ZGH_SYDW_PUBLIC.contains(temp.getTemplateId()))
                                .collect(Collectors.toList());//公用模板
                    } else {
                        frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && (FrBeanGetDataConstant.TEMP_ZGH_SYDW_PUBLIC.contains(temp.getTemplateId()) || FrBeanGetDataConstant.TEMP_ZGH_SYDW_PRIVATE.contains(temp.getTemplateId())))
                                .collect(Collectors.toList());//公用模板+私有模板
                    }
                    break;
                case "2":
                    if (!agencyExt.getOrgCode().startsWith(String.valueOf(FrBeanGetDataConstant.NONEED_SYART_ORG_CODE))) {
                        frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && FrBeanGetDataConstant.TEMP_ZGH_QYDW_PUBLIC.contains(temp.getTemplateId()))
                                .collect(Collectors.toList());//公用模板
                    } else {
                        frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && (FrBeanGetDataConstant.TEMP_ZGH_QYDW_PUBLIC.contains(temp.getTemplateId()) || FrBeanGetDataConstant.TEMP_ZGH_QYDW_PRIVATE.contains(temp.getTemplateId())))
                                .collect(Collectors.toList());//公用模板+私有模板
                    }
                    break;
                default:
                    frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && FrBeanGetDataConstant.TEMP_ZGH_FYLZZ_PUBLIC.contains(temp.getTemplateId()))
                            .collect(Collectors.toList());
                    break;
            }
        } else if (!StringUtil.isEmpty(frReportTask.getQyIsLeft())
                && (!frReportTask.getQyIsLeft() || !"N".equals(agencyExt.getIsLeaf()))) {
            // The non-leaf branch runs when qyIsLeft is set and is either false or the agency is
            // not flagged 'N'. It applies the QYDW sets with the same prefix rule. Anything else
            // returns the list unchanged.
            if (!agencyExt.getOrgCode().startsWith(String.valueOf(FrBeanGetDataConstant.NONEED_SYART_ORG_CODE))) {
                frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && FrBeanGetDataConstant.TEMP_ZGH_QYDW_PUBLIC.contains(temp.getTemplateId()))
                        .collect(Collectors.toList());//公用模板
            } else {
                frTaskTemplates = frTaskTemplates.stream().filter(temp -> !StringUtil.isEmpty(temp.getTemplateId()) && (FrBeanGetDataConstant.TEMP_ZGH_QYDW_PUBLIC.contains(temp.getTemplateId()) || FrBeanGetDataConstant.TEMP_ZGH_QYDW_PRIVATE.contains(temp.getTemplateId())))
                        .collect(Collectors.toList());//公用模板+私有模板
            }
        }
        return frTaskTemplates;
    }

    /**
     * 循环获取子项
     *
     * @param taskId
     * @param frReportTasks
     * @return
     */
    private Object getChildList(String taskId, List<FrReportTask> frReportTasks) {
        // Collects the direct children of taskId and recurses into each, so the returned nodes
        // carry their whole subtree. Each child node is marked as a report node.
        List<Map<String, Object>> childList = new ArrayList<>();
        frReportTasks.forEach(task -> {
            Map<String, Object> map = new HashMap<>();
            if (taskId.equals(task.getParentId())) {
                map.put("templateId", task.getTaskId());
                map.put("dispOrder", task.getDispOrder());
                map.put("reportName", task.getTaskName());
                map.put("reportType", task.getPerdType());
                map.put("reportCode", task.getTaskCode());
                map.put("endDate", task.getEndDate());
                map.put("startDate", task.getStartDate());
                map.put("acsCode", task.getAcsCode());
                map.put("acsName", task.getAcsName());
                map.put("disabled", true);
                map.put("isReportNode", true);
                map.put("children", getChildList(task.getTaskId(), frReportTasks));
                childList.add(map);
            }
        });
        // 根据dispOrder进行排序
        if (StringUtil.isNotEmpty(childList)) {
            // Siblings sort ascending by dispOrder, with a missing value counting as 0; for
            // example, orders 3, null, 1 become null, 1, 3. A non-numeric dispOrder makes
            // Integer.parseInt throw.
            Collections.sort(childList, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> o1, Map<String, Object> o2) {
                    Integer dis1 = Integer.parseInt(StringUtil.nvl(o1.get("dispOrder"), "0"));
                    Integer dis2 = Integer.parseInt(StringUtil.nvl(o2.get("dispOrder"), "0"));
                    return dis1.compareTo(dis2);
                }
            });
        }
        return childList;
    }

    /**
     * 根据transType过滤部分数据
     *
     * @param treeData
     * @param transType
     */
    private List<Map<String, Object>> filterTransType(List<Map<String, Object>> treeData, String transType) {
        // Only the top-level nodes are tested; their children stay as they are. An empty transType
        // or an empty tree returns the input. 'pfs' also keeps nodes with no transType,
        // 'ys-output' also keeps 'ys-input' nodes, and any other value needs an exact match. For
        // example, transType 'zgh-js' drops a root whose transType is null.
        if (!StringUtil.isEmpty(transType) && StringUtil.isNotEmpty(treeData)) {
            List<Map<String, Object>> filterList = treeData.stream().filter(stringObjectMap -> {
                if ("pfs".equals(transType)) {
                    return StringUtil.isEmpty(stringObjectMap.get("transType")) || "pfs".equals(stringObjectMap.get("transType"));
                } else if ("ys-output".equals(transType)) {
                    return !StringUtil.isEmpty(stringObjectMap.get("transType")) && ("ys-output".equals(stringObjectMap.get("transType")) || "ys-input".equals(stringObjectMap.get("transType")));
                } else {
                    return !StringUtil.isEmpty(stringObjectMap.get("transType")) && transType.equals(stringObjectMap.get("transType"));
                }
            }).collect(Collectors.toList());
            return filterList;
        }
        return treeData;
    }

    /**
     * 根据权限过滤一些数据
     *
     * @param frReports
     * @return
     */
    public Map<String, List<Map<String, Object>>> filterUserTemplate(Map<String, List<Map<String, Object>>> frReports, FrReportTask frReportTask) {
        // Permissions are read for any agency ('*') by user, fiscal year, transType and mof-div
        // code. With no rows the reports pass through unfiltered, so an empty permission set
        // leaves every node visible.
        FrUserTemplate frUserTemplate = new FrUserTemplate();
        frUserTemplate.setAgyCode("*");
        frUserTemplate.setFiscal(frReportTask.getFiscal());
        frUserTemplate.setUserCode(frReportTask.getUserCode());
        frUserTemplate.setTransType(frReportTask.getTransType());
        frUserTemplate.setMofDivCode(frReportTask.getMofDivCode());
        List<FrUserTemplate> userTemplates = frUserTemplateDao.select(frUserTemplate);
        if (StringUtil.isNotEmpty(userTemplates)) {
            Set<String> keys = frReports.keySet();
            keys.forEach(key -> {
                List<Map<String, Object>> maps = frReports.get(key);
                // Each key maps back to its period type (perdType 0, seasonType 1, fiscalType 2),
                // so only permission rows of that type apply to it.
                Integer perdType = 0;
                if ("perdType".equals(key)) {
                    perdType = 0;
                } else if ("seasonType".equals(key)) {
                    perdType = 1;
                } else if ("fiscalType".equals(key)) {
                    perdType = 2;
                }
                Integer finalPerdType = perdType;
                List<String> taskIds = userTemplates.stream().filter(fut -> fut.getPerdType().equals(finalPerdType))
                        .map(FrUserTemplate::getTaskId).distinct().collect(Collectors.toList());
                // Roots are kept when their templateId, which holds the task id on task nodes, is
                // among the permitted task ids. For example, permission rows (task T1, template A)
                // keep root T1 and drop every other root.
                maps = maps.stream().filter(reTask -> (!StringUtil.isEmpty(reTask.get("templateId")) && taskIds.contains(reTask.get("templateId"))))
                        .collect(Collectors.toList());
                List<String> templateIds = userTemplates.stream().filter(futt -> futt.getPerdType().equals(finalPerdType))
                        .map(FrUserTemplate::getTemplateId).distinct().collect(Collectors.toList());
                if (StringUtil.isNotEmpty(maps)) {
                    // Children of a kept root survive only when their templateId is among the
                    // permitted template ids. Child task nodes are held to that template list too,
                    // since their templateId holds a task id.
                    maps.forEach(o3 -> {
                        if (taskIds.contains(o3.get("templateId")) && !StringUtil.isEmpty(o3.get("children"))
                                && (StringUtil.isNotEmpty(o3.get("children")))) {
                            List<Map<String, Object>> children = (List<Map<String, Object>>) o3.get("children");
                            List<Map<String, Object>> list = new ArrayList<>();
                            children.forEach(child -> {
                                if (templateIds.contains(child.get("templateId"))) {
                                    list.add(child);
                                }
                            });
                            o3.put("children", list);
                        }
                    });
                    // Replacing the value of an existing key while iterating keySet does not
                    // change the map's structure.
                    frReports.put(key, maps);
                } else {
                    frReports.put(key, maps);
                }
            });
        }
        return frReports;
    }

    /**
     * 判断当前任务对于单位能否进行使用
     *
     * @param frTaskAgy
     * @return
     */
    public Boolean isUseFta(FrTaskAgy frTaskAgy) {
        // A grant is usable only when it names both the task and the granting agency, which
        // initReportList needs in order to query the grantor's tasks.
        if (StringUtil.isEmpty(frTaskAgy.getTaskId()) || StringUtil.isEmpty(frTaskAgy.getGrantAgyCode())) {
            return false;
        }
        return true;
    }

    /**
     * 用于判断该任务的数据来源
     *
     * @param taskId
     * @param accreditFrtList
     * @param accreditNFrtList
     * @return
     */
    public Integer getResourceOfTask(String taskId, List<FrTaskAgy> accreditFrtList, List<FrTaskAgy> accreditNFrtList) {
        // The state-2 list is checked first, so a task present in both lists reports 2. An empty
        // taskId reports 0.
        if (StringUtil.isEmpty(taskId)) {
            return 0;
        }
        // 授权状态为2的任务
        if (!CollectionUtils.isEmpty(accreditFrtList)) {
            List<String> accTaskIds = accreditFrtList.stream().map(FrTaskAgy::getTaskId).collect(Collectors.toList());
            if (accTaskIds.contains(taskId)) {
                return 2;
            }
        }
        // 授权状态不为2的任务
        if (!CollectionUtils.isEmpty(accreditNFrtList)) {
            List<String> accNTaskIds = accreditNFrtList.stream().map(FrTaskAgy::getTaskId).collect(Collectors.toList());
            if (accNTaskIds.contains(taskId)) {
                return 1;
            }
        }
        return 0;

    }

    /**
     * 转化结构
     *
     * @return
     */
    public List<Map<String, Object>> getTreeData(List<Map<String, Object>> conMap, Map<String, Object> taskTemplateMap) {
        // Rewrites each node's children in place. The templates linked to the node's task come
        // first (templateId holds the task id on task nodes), followed by its child task nodes
        // after they are processed recursively. For example, root R with template X and child task
        // C holding template Y ends as R[X, C[Y]]. Every node must already carry a children list.
        conMap.forEach(map -> {
            List<Map<String, Object>> childrenList = (List<Map<String, Object>>) map.get("children");
            List<Map<String, Object>> thisChildernList = new ArrayList<>();
            if (taskTemplateMap.containsKey(map.get("templateId"))) {
                thisChildernList.addAll(((List<Map<String, Object>>) taskTemplateMap.get(map.get("templateId"))));
            }
            if (childrenList.size() > 0) {
                thisChildernList.addAll(getTreeData(childrenList, taskTemplateMap));
            }
            map.put("children", thisChildernList);
        });
        return conMap;
    }

    /**
     * 获取报表模板的数据
     *
     * @param list
     * @return
     */
    public List<DataSourceQo> getData(List<DataSourceQo> list) throws Exception {
        // allRecordAtom is a ConcurrentHashMap because the parallel streams below write into it
        // from several threads. record is one DataSourceQo that syncCacheData reads and updates
        // across all tables.
        Map<String, Object> allRecordAtom = new ConcurrentHashMap<>();
        // 记录各表的缓存数据
        DataSourceQo record = new DataSourceQo();
        // isReGetData 1 on the first sheet recomputes every table, ignoring saved rows. The steps
        // run in this order: computeValue (with its by-table and group-by passes), hideNoDataCol,
        // setProVal, setValSumCell, then getVariableSqlData. An empty list skips this branch.
        if (list.size() != 0 && list.get(0).getIsReGetData() == 1) {
            // 重新取数：全部重新计算
            return frDataService.getVariableSqlData(frDataHandleService.setValSumCell(
                    frDataHandleService.setProVal(
                            frDataHandleService.hideNoDataCol(
                                    computeValue(list, allRecordAtom, record)), "setProName", allRecordAtom, record), allRecordAtom, record));
        }
        // Each sheet first takes the cached values gathered so far. Its main table is then
        // handled, and its child tables run in a nested parallel stream.
        list.parallelStream().forEach(dataSourceQo -> {
            frDataHandleService.syncCacheData(dataSourceQo, record);
            dataSourceQo.setIsFirst(true);
            FrTables tables = dataSourceQo.getTables();
            FrTable mainTable = tables.getMainTable();
            // Each table works on a deep clone, so setting tableName does not leak between tables
            // running in parallel. The clone's cache is merged back into record afterwards.
            if (mainTable.getCells().size() != 0) {
                // 深度复制
                DataSourceQo condition = dataSourceQo.deepClone();
                String tableName = mainTable.getName().toUpperCase();
                condition.setTableName(tableName);
                // isCheckSaveData true means the table has no columns in the database and checking
                // was not skipped, so values are computed. Otherwise saved rows are read. If there
                // are none and savedData is not true, values are computed; otherwise fetchValue
                // copies the saved rows into the cells.
                Boolean checkStruc = isCheckSaveData(tableName, dataSourceQo.getSaveNotCheck());
                if (checkStruc) {
                    computeValueMainTable(condition, mainTable, allRecordAtom);
                } else {
                    List<Map<String, Object>> mainTableData = frTableService.getTableData(condition);
                    if ((null == mainTableData || mainTableData.size() == 0)
                            && (StringUtil.isEmpty(dataSourceQo.getSavedData()) || !dataSourceQo.getSavedData())
                    ) {
                        computeValueMainTable(condition, mainTable, allRecordAtom);
                    } else {
                        fetchValue(dataSourceQo, mainTable, mainTableData);
                    }
                }
                frDataHandleService.syncCacheData(record, condition);
            }
            tables.getChildTables().parallelStream().forEach(childTable -> {
                if (!(ObjectUtils.isEmpty(childTable)) && FrTool.listObjectIsNotEmpty(childTable.getCells())) {
                    // 深度复制
                    DataSourceQo condition = dataSourceQo.deepClone();
                    String tableName = childTable.getName().toUpperCase();
                    condition.setTableName(tableName);
                    // 判断从表是否有字段，以及去计算其值
                    Boolean checkStruc = isCheckSaveData(tableName, dataSourceQo.getSaveNotCheck());
                    if (checkStruc) {
                        computeValueChildTable(condition, childTable, allRecordAtom);
                    } else {
                        List<Map<String, Object>> childTableData = frTableService.getTableData(condition);
                        if ((null == childTableData || childTableData.size() == 0)
                                && (StringUtil.isEmpty(dataSourceQo.getSavedData()) || !dataSourceQo.getSavedData())
                        ) {
                            computeValueChildTable(condition, childTable, allRecordAtom);
                        } else {
                            fetchValue(dataSourceQo, childTable, childTableData);
                        }
                    }
                    frDataHandleService.syncCacheData(record, condition);
                }
            });
        });

        // In this path setValSumCell runs last, after the by-table and group-by steps, whereas the
        // recompute branch applies it before getVariableSqlData.
        list = frDataService.getVariableSqlData(frDataHandleService.setProVal(frDataHandleService.hideNoDataCol(list),
                "setProName", allRecordAtom,record));
        if (StringUtil.isNotEmpty(list) && list.size() > 0) {
            // 非汇总单位时按表取数
            Boolean isPass = isCollectAgy(list.get(0));
            list.stream().forEach(dataSourceQo -> dataSourceQo.setIsGetDataBytable(!isPass));
            if (!isPass) {
                iFrGetDataByTableService.getBetDataByValue(list);
            }
        }
        // Group-by settings are applied whether or not the list is empty.
        iFrDataGroupBySettingService.getDataGroupBySetting(list);
        List<DataSourceQo> result = frDataHandleService.setValSumCell(list, allRecordAtom, record);
        return result;
    }

    /**
     * Returns the raw saved rows of every table with cells, across all sheets, skipping main table
     * fr_zgh_budget_zyzj_g, and tags each row with its sheet's id. The main table name is set on
     * the sheet itself, while child tables use clones.
     */
    public List<Map<String, Object>> getZghData(List<DataSourceQo> list) {
        List<Map<String, Object>> result = new ArrayList<>();
        list.stream().forEach(dataSourceQo -> {
            FrTables tables = dataSourceQo.getTables();
            FrTable mainTable = tables.getMainTable();
            if (!"fr_zgh_budget_zyzj_g".equals(mainTable.getName()) && mainTable.getCells().size() != 0) {
                String tableName = mainTable.getName().toUpperCase();
                dataSourceQo.setTableName(tableName);
                List<Map<String, Object>> tableData = frTableDao.getTableData(dataSourceQo);
                for (Map map : tableData) {
                    map.put("id", dataSourceQo.getId());
                    result.add(map);
                }
            }
            tables.getChildTables().stream().forEach(childTable -> {
                if (childTable.getCells().size() != 0) {
                    DataSourceQo condition = dataSourceQo.deepClone();
                    String tableName = childTable.getName().toUpperCase();
                    condition.setTableName(tableName);
                    List<Map<String, Object>> tableData = frTableDao.getTableData(condition);
                    for (Map map : tableData) {
                        map.put("id", dataSourceQo.getId());
                        result.add(map);
                    }
                }
            });
        });
        return result;
    }

    @Transactional(rollbackFor = Exception.class)
    public void delData(DataSourceQo dataSourceQo) {
        // Deletes the matching rows from each listed table that exists in the database. tableName
        // is set on the same query object before each delete, so it ends up holding the last
        // table.
        if (StringUtil.isNotEmpty(dataSourceQo.getTableNameList())) {
            dataSourceQo.getTableNameList().stream().forEach(tableName -> {
                if (isHaveTable(tableName)) {
                    dataSourceQo.setTableName(tableName);
                    frTableDao.delete(dataSourceQo);
                }
            });
        }
    }

    /**
     * 计算所有的表中的值
     *
     * @param sheetList
     * @param allRecordAtomData
     * @param record
     * @return
     */
    public List<DataSourceQo> computeValue(List<DataSourceQo> sheetList, Map<String, Object> allRecordAtomData, DataSourceQo record) throws Exception {
        try {
            // Tables are computed directly on each sheet, not on clones, and the sheet's cache is
            // merged into record after each table. The shared map and record are the ones getData
            // passes in.
            sheetList.parallelStream().forEach(dataSourceQo -> {
                FrTables tables = dataSourceQo.getTables();
                FrTable mainTable = tables.getMainTable();
                computeValueMainTable(dataSourceQo, mainTable, allRecordAtomData);
                frDataHandleService.syncCacheData(record, dataSourceQo);
                tables.getChildTables().parallelStream().forEach(childTable -> {
                    computeValueChildTable(dataSourceQo, childTable, allRecordAtomData);
                    frDataHandleService.syncCacheData(record, dataSourceQo);
                });
            });
            // The first sheet decides the by-table pass for all sheets. An empty list fails at
            // get(0), and that exception is logged and rethrown.
            if (!isCollectAgy(sheetList.get(0))) {
                iFrGetDataByTableService.getBetDataByValue(sheetList);
            }
            iFrDataGroupBySettingService.getDataGroupBySetting(sheetList);
        } catch (Exception e) {
            log.error("报表取数报错，错误信息" + e);
            throw e;
        }
        return sheetList;

    }

    /**
     * 计算主表中的值
     *
     * @param dataSourceQo
     * @param mainTable
     * @return
     */
    public DataSourceQo computeValueMainTable(DataSourceQo dataSourceQo, FrTable mainTable, Map<String, Object> allRecordAtomData) {
        // Null signals there is nothing to compute: no table or no cells. Otherwise the raw data
        // fetched for the table is calculated into dataSourceQo and allRecordAtomData by
        // frMainTableService.
        if (mainTable == null) {
            return null;
        }
        List<FrCell> cells = mainTable.getCells();
        if (cells == null || cells.size() == 0) {
            return null;
        } else {
            FrTableData tableData = frDataService.getTableData(dataSourceQo, null, mainTable);
            // 传入的字段为了更新recordData
            frMainTableService.calcMainTableData(dataSourceQo, tableData, mainTable, allRecordAtomData);
            return dataSourceQo;
        }
    }

    /**
     * 计算子表中的值
     *
     * @param dataSourceQo
     * @param childTable
     * @return
     */
    public DataSourceQo computeValueChildTable(DataSourceQo dataSourceQo, FrTable childTable, Map<String, Object> allRecordAtomData) {
        // Mirrors computeValueMainTable for a child table, with frChildTableService doing the
        // calculation.
        if (childTable == null) {
            return null;
        }
        List<FrCell> cells = childTable.getCells();
        if (cells == null || cells.size() == 0) {
            return null;
        } else {
            FrTableData tableData = frDataService.getTableData(dataSourceQo, null, childTable);
            // 传入的字段为了更新recordData
            frChildTableService.calcChildTableData(dataSourceQo, tableData, childTable, allRecordAtomData);
            return dataSourceQo;
        }
    }

    public void fetchValue(DataSourceQo dataSourceQo, FrTable frTable, List<Map<String, Object>> tableData) {
        List<Map<String, Object>> dataList = new ArrayList<>();
        // Turns saved rows into cell rows keyed by each cell's colName. When the exact key holds
        // null, the upper-case key is used; for example, colName 'amt' reads row['AMT'] if
        // row['amt'] is null. Columns not tied to a cell are dropped.
        for (Map<String, Object> data : tableData) {
            Map<String, Object> dataMap = new HashMap<>();
            // 列名取不到值时改用大写列名
            frTable.getCells().forEach(cell -> {
                if (null == data.get(cell.getColName())) {
                    dataMap.put(cell.getColName(), data.get(cell.getColName().toUpperCase()));
                } else {
                    dataMap.put(cell.getColName(), data.get(cell.getColName()));
                }
            });
            // zgh-input and zgh-js rows also keep the row id as dId, found under either case by
            // getKeyByUpOrLower.
            if ("zgh-input".equals(dataSourceQo.getTransType()) || "zgh-js".equals(dataSourceQo.getTransType())) {
                dataMap.put("dId", FrTool.getKeyByUpOrLower(data, "id"));
            }
            setSumPro2DataMap(dataMap, data);
            dataList.add(dataMap);
        }
        // With moneyCellEmpty 1 and table type '2', the numeric cells are passed to
        // hideCellValueEmpty. The table's data is then replaced with the built rows.
        if (!StringUtil.isEmpty(dataSourceQo.getMoneyCellEmpty()) && dataSourceQo.getMoneyCellEmpty() == 1
                && "2".equals(frTable.getType())) {
            List<FrCell> cellList = frChildTableService.getNumberCells(frTable);
            dataList = frChildTableService.hideCellValueEmpty(dataSourceQo.getMoneyCellEmpty(), cellList, dataList);
        }
        frTable.setData(dataList);
    }

    /**
     * 设置tableData的属性
     *
     * @param dataMap
     * @param rowData
     */
    public void setSumPro2DataMap(Map<String, Object> dataMap, Map<String, Object> rowData) {
        // Copies the three sum markers under upper-case keys. The lower-case source key is
        // preferred, and the upper-case one is used when the lower-case value is empty. An empty
        // row adds nothing.
        if (StringUtil.isNotEmpty(rowData)) {
            Object isSumAtomCode = StringUtil.isEmpty(rowData.get("IS_SUM_ATOM_CODE".toLowerCase())) ?
                    rowData.get("IS_SUM_ATOM_CODE".toUpperCase()) : rowData.get("IS_SUM_ATOM_CODE".toLowerCase());
            dataMap.put("IS_SUM_ATOM_CODE", isSumAtomCode);
            Object isSumAtom = StringUtil.isEmpty(rowData.get("IS_SUM_ATOM".toLowerCase())) ?
                    rowData.get("IS_SUM_ATOM".toUpperCase()) : rowData.get("IS_SUM_ATOM".toLowerCase());
            dataMap.put("IS_SUM_ATOM", isSumAtom);
            Object sumRowLevel = StringUtil.isEmpty(rowData.get("SUM_ROW_LEVEL".toLowerCase())) ?
                    rowData.get("SUM_ROW_LEVEL".toUpperCase()) : rowData.get("SUM_ROW_LEVEL".toLowerCase());
            dataMap.put("SUM_ROW_LEVEL", sumRowLevel);
        }
    }

    /**
     * 保存报表的数据
     *
     * @param list
     * @throws Exception
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg saveData(List<DataSourceQo> list) throws Exception {
        CheckMsg checkMsg = new CheckMsg();
        // The structure check runs first, and any reported table stops the whole save; the table
        // names are returned in the message. Each table is saved from its own deep clone, so one
        // save's changes to the query do not carry into the next. Spring reads the timeout in
        // seconds.
        List result = frTableService.checkStructure(list);
        if (result.size() == 0) {
            list.stream().forEach(dataSourceQo -> {
                FrTables tables = dataSourceQo.getTables();
                FrTable mainTable = tables.getMainTable();
                DataSourceQo condition = dataSourceQo.deepClone();
                frMainTableService.saveMainTableData(condition, mainTable);
                tables.getChildTables().stream().forEach(childTable -> {
                    DataSourceQo cond = dataSourceQo.deepClone();
                    frChildTableService.saveChildTableData(cond, childTable);
                });
            });
            return checkMsg.setMsgInfo("保存成功！");
        }
        return checkMsg.setMsgInfo(result.toString() + " 表结构检查有异，请重新生成结构！");
    }

    /**
     * 查询上报
     *
     * @param list
     * @return
     */
    public List<FrSubmitProce> submitAgyList(List<FrSubmitProce> list) {
        List<FrSubmitProce> result = new ArrayList<>();
        // Each query object has its receive and submit adm and mof-div codes copied from its own
        // adm and mof-div codes before selecting. If an enabled span-collect mapping exists for
        // the task (groupId), the query's groupId is switched to the mapped task and its rows are
        // appended, so the caller's object comes back changed.
        list.forEach(submitProce -> {
            submitProce.setReceiveAdmCode(submitProce.getAdmCode());
            submitProce.setSubmitAdmCode(submitProce.getAdmCode());
            submitProce.setReceiveMofDivCode(submitProce.getMofDivCode());
            submitProce.setSubmitMofDivCode(submitProce.getMofDivCode());
            result.addAll(frSubmitProceDao.select(submitProce));
            // 获取映射关系
            FrSpanCollect frSpanCollect = new FrSpanCollect();
            frSpanCollect.setTaskId(submitProce.getGroupId());
            frSpanCollect.setFiscalYear(submitProce.getFiscal());
            frSpanCollect.setIsEnabled(FrBenchStandard.ONE_TRUE);
            List<FrSpanCollect> spanCollects = iFrSpanCollectService.select(frSpanCollect);
            if (FrTool.listObjectIsNotEmpty(spanCollects)) {
                // 获取映射的关系任务ID
                submitProce.setGroupId(spanCollects.get(0).getSpanTaskId());
                // 查找映射的任务数据
                result.addAll(frSubmitProceDao.select(submitProce));
            }
        });
        return result;
    }

    /**
     * 复制一个新的FrTemplateValue对象
     *
     * @param conditionFtv
     * @return
     */
    public FrTemplateValue copyConditionFtv(FrTemplateValue conditionFtv) {
        FrTemplateValue newFtv = new FrTemplateValue();
        try {
            // Commons BeanUtils takes the destination first. On a reflection failure the stack
            // trace is printed and the partly filled copy is still returned.
            BeanUtils.copyProperties(newFtv, conditionFtv);
        } catch (IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        return newFtv;
    }

    /**
     * 汇总该单位
     *
     * @param qo
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void collect(FrCollectQo qo) {
        List<FrCollectProce> collectList = qo.getCollectList();
        List<DataSourceQo> templateList = qo.getTemplateList();
        // Nothing is collected unless there are both submitters and templates. collctFile still
        // runs below and returns at once in that case.
        if (StringUtil.isNotEmpty(collectList) && StringUtil.isNotEmpty(templateList)) {
            List<String> submitAgyCodes = collectList.stream().map(FrCollectProce::getSubmitAgyCode).collect(Collectors.toList());
            // The first collect entry serves as the shared record for the whole run. It gets the
            // adm and mof-div codes, is stored by takeCollectProce with the others, and is passed
            // to every table's delete, select and insert.
            FrCollectProce frCollectProce = collectList.get(0);
            frCollectProce.setCollectAdmCode(qo.getAdmCode());
            frCollectProce.setSubmitAdmCode(qo.getAdmCode());
            frCollectProce.setAdmCode(qo.getAdmCode());
            frCollectProce.setMofDivCode(qo.getMofDivCode());
            // Earlier collect records for this collector are replaced before any data is
            // aggregated.
            takeCollectProce(collectList, frCollectProce);
            templateList.forEach(template -> {
                //根据模板判断汇总转换控制（报表模板表、是否可汇总字段）
                boolean isCollect = templateIsCollect(template, frCollectProce);

                // templateIsCollect may switch the shared record's agyCode to a granting agency,
                // and that value stays in place for later templates.
                if (isCollect) {
                    // When year is set, it stands in for fiscal during this template's SQL and is
                    // put back afterwards, so the next template starts from the original fiscal.
                    Integer fiscal = frCollectProce.getFiscal();
                    Integer year = frCollectProce.getYear();
                    if (!StringUtil.isEmpty(year)) {
                        frCollectProce.setFiscal(year);
                    }
                    FrTables tables = template.getTables();
                    if (null != tables) {
                        FrTable mainTable = tables.getMainTable();
                        // Main tables reduce text columns with MAX (eleOrder false). Child tables
                        // group by them (eleOrder true), giving one summed row per distinct text
                        // combination.
                        takeCollecData(mainTable, frCollectProce, submitAgyCodes, false, template);
                        List<FrTable> childTables = tables.getChildTables();
                        childTables.stream().forEach(childTable -> {
                            takeCollecData(childTable, frCollectProce, submitAgyCodes, true, template);
                        });
                    }
                    frCollectProce.setFiscal(fiscal);
                }
            });
        }
        collctFile(qo);
    }


    /**
     * 取值汇总
     *
     * @param table
     * @param frCollectProce
     * @param submitAgyCodes
     * @param eleOrder
     */
    private void takeCollecData(FrTable table, FrCollectProce frCollectProce, List<String> submitAgyCodes, Boolean eleOrder, DataSourceQo dataSourceQo) {
        // Skipped when the table is missing from the database. Old summary rows are deleted before
        // the new query runs, so a run with no source rows leaves no summary rows for this
        // collector and period.
        if (table != null && isHaveTable(table.getName())) {
            deleteCollectData(table, frCollectProce);
            List<Map<String, Object>> maps = new ArrayList<>();
            // 获取映射的任务ID
            FrSpanCollect frSpanCollect = new FrSpanCollect();
            // Looks for an enabled span-collect mapping for this task and template, matched with
            // the sheet's adm code as mof-div code. If one exists, the query reads both the
            // current template and the mapped one.
            frSpanCollect.setTaskId(dataSourceQo.getTaskId());
            frSpanCollect.setTemplateId(dataSourceQo.getTemplateId());
            frSpanCollect.setFiscalYear(dataSourceQo.getFiscal());
            frSpanCollect.setMofDivCode(dataSourceQo.getAdmCode());
            frSpanCollect.setIsEnabled(FrBenchStandard.ONE_TRUE);
            List<FrSpanCollect> spanCollects = iFrSpanCollectService.select(frSpanCollect);
            if (FrTool.listObjectIsNotEmpty(spanCollects)) {
                maps = selectSpanCollectData(table, frCollectProce, submitAgyCodes, eleOrder, dataSourceQo.getTemplateId(), spanCollects.get(0).getSpanTemplateId());
            } else {
                maps = selectCollectData(table, frCollectProce, submitAgyCodes, eleOrder, dataSourceQo.getTemplateId());
            }
            if (StringUtil.isNotEmpty(maps)) {
                insertCollectData(table, frCollectProce, maps, dataSourceQo.getTemplateId());
            }
        }
    }

    /**
     * 删除汇总表的数据
     *
     * @param frCollectProce
     */
    private void deleteCollectData(FrTable table, FrCollectProce frCollectProce) {
        // Deletes this collector's rows for the fiscal year, period type and period with acb_code
        // ' ' or '*', which covers the ' ' acb_code that insertCollectData writes. The mof-div
        // clause is added only when mofDivCode is set, and then it uses collectMofDivCode.
        // splicAddColum matches trans_type and data_ver.
        StringBuffer sb = new StringBuffer();
        String tableName = table.getName();
        sb.append("delete from ").append(tableName).append(" where agy_code='").append(escapeSql(frCollectProce.getCollectAgyCode()));
        sb.append("' and ( acb_code=' ' or acb_code='*') and fiscal=").append(frCollectProce.getFiscal())
                .append(" and perd_type=").append(frCollectProce.getReportType());
        sb.append(" and perd=").append(frCollectProce.getPerd());
        if (!ObjectUtils.isEmpty(frCollectProce.getMofDivCode())) {
            sb.append(" and mof_div_code=").append(frCollectProce.getCollectMofDivCode());
        }
        // 添加trans_type和data_ver
        splicAddColum(sb, frCollectProce);
        frTableDao.deleteSql(sb.toString());
    }

    /**
     * 查询要汇总的数据
     *
     * @param table
     * @param frCollectProce
     * @param submitAgyCodes
     * @param eleOrder
     * @return
     */
    @Override
    public List<Map<String, Object>> selectCollectData(FrTable table, FrCollectProce frCollectProce, List<String> submitAgyCodes, Boolean eleOrder, String templateId) {
        StringBuffer sb = new StringBuffer();
        StringBuffer str = new StringBuffer();
        String tableName = table.getName();
        List<FrCell> cells = table.getCells();
        // SUM_ROW_LEVEL is taken as its maximum, with null read as 0. ISNULL is used when
        // isKingBaseES holds under MySQL mode, IFNULL for other MySQL mode, and nvl otherwise.
        String sumRowLevelstr = "";
        // 数据库作为判断
        if (DBUtil.isMysql()) {
            if (frDbMetaService.isKingBaseES()) {
                sumRowLevelstr = " ISNULL(max(SUM_ROW_LEVEL),0) AS SUM_ROW_LEVEL ";
            } else {
                sumRowLevelstr = " IFNULL(max(SUM_ROW_LEVEL),0) AS SUM_ROW_LEVEL ";
            }
        } else {
            sumRowLevelstr = " nvl(max(SUM_ROW_LEVEL),0) AS SUM_ROW_LEVEL ";
        }
        // For fr_zgh_js_zcfzb and fr_zgh_js_profit the collector's own rows from a companion table
        // are also needed, so queryQshyData builds the query instead.
        if (!"fr_zgh_js_zcfzb".equals(tableName) && !"fr_zgh_js_profit".equals(tableName)) {
            sb.append("select max(agy_code) as agy_code,mof_div_code,max(ord_seq) as ord_seq,max(IS_SUM_ATOM) AS IS_SUM_ATOM,max(IS_SUM_ATOM_CODE) AS IS_SUM_ATOM_CODE,template_id,trans_type,data_ver,")
                    .append(sumRowLevelstr);
            // Only cells that are saved and marked for summing count. Numeric ones are summed, and
            // text ones are grouped or reduced with MAX; other cell types are left out.
            List<String> sumList = new ArrayList<>();
            List<String> groupList = new ArrayList<>();
            if (StringUtil.isNotEmpty(cells)) {
                cells.forEach(cell -> {
                    if (cell.isSaveDb() && cell.isSumGroup()) {
                        String colName = cell.getColName();
                        if (StringUtil.isNotEmpty(colName)) {
                            if (cell.getCellType().equals("numeric")) {
                                sumList.add(colName);
                            } else if (cell.getCellType().equals("text")) {
                                groupList.add(colName);
                            }
                        }
                    }
                });
                // 将数据库字段的null置成0，以免在运算是有null进行传播至最终结果
                sumList.forEach(e -> {
                    sb.append(",").append(getNvl("SUM", e));
                });
                groupList.forEach(e -> {
                    if (eleOrder) {
                        sb.append(",").append(e);
                    } else {
                        sb.append(",").append(getMax(e));
                    }
                });
                // Fiscal year, period type and period are appended unquoted as numbers, while
                // agency codes go through escapeSql inside quotes.
                sb.append(" FROM ").append(tableName).append(" WHERE fiscal=").append(frCollectProce.getFiscal());
                sb.append(" and perd_type=").append(frCollectProce.getReportType());
                if (!ObjectUtils.isEmpty(frCollectProce.getMofDivCode())) {
                    sb.append(" and mof_div_code=").append(frCollectProce.getMofDivCode());
                }
                // 根据月度季度筛选期间
                sb.append(" and perd=").append(frCollectProce.getPerd()).append(" and agy_code in(");
                // Each code is followed by a comma, and the substring below cuts the last one; for
                // example, codes A and B give in('A','B' before the closing parenthesis is added.
                // The guard in collect ensures there is at least one code.
                submitAgyCodes.forEach(submitAgyCode -> {
                    sb.append("'").append(escapeSql(submitAgyCode)).append("',");
                });
                str.append(sb.substring(0, sb.length() - 1).toString());
                str.append(")");
                //根据收支标识区分汇总表
                splicAddColum(str, frCollectProce);
                // Rows are grouped by template, trans_type and data_ver, plus the text columns for
                // child tables. For example, child rows (name 'x', amt 10) from A and (name 'x',
                // amt 5) from B yield one row with name 'x' and amt 15. Results are ordered by the
                // text columns, then agency and ord_seq.
                str.append("GROUP BY template_id,trans_type,data_ver");
                if (eleOrder) {
                    groupList.forEach(e -> {
                        str.append(",").append(e);
                    });
                }
                str.append(" order BY");
                if (eleOrder) {
                    groupList.forEach(e -> {
                        str.append(" " + e + ",");
                    });
                }
                str.append("  agy_code,ord_seq");
            }
        } else {
            queryQshyData(cells, tableName, frCollectProce, sb, submitAgyCodes, eleOrder, str, templateId, sumRowLevelstr);
        }
        List<Map<String, Object>> maps = frTableDao.querySql(str.toString());
        return maps;
    }

    /**
     * Performs the same aggregation as selectCollectData but over two templates at once.
     * template_id is neither selected nor grouped, so the current and mapped templates' rows sum
     * together, and no mof-div filter is added. The two special tables are not handled here.
     */
    public List<Map<String, Object>> selectSpanCollectData(FrTable table, FrCollectProce frCollectProce, List<String> submitAgyCodes, Boolean eleOrder, String templateId, String collectTemplateId) {
        StringBuffer sb = new StringBuffer();
        StringBuffer str = new StringBuffer();
        String tableName = table.getName();
        List<FrCell> cells = table.getCells();
        String sumRowLevelstr = "";
        // 数据库作为判断
        if (DBUtil.isMysql()) {
            if (frDbMetaService.isKingBaseES()) {
                sumRowLevelstr = " ISNULL(max(SUM_ROW_LEVEL),0) AS SUM_ROW_LEVEL ";
            } else {
                sumRowLevelstr = " IFNULL(max(SUM_ROW_LEVEL),0) AS SUM_ROW_LEVEL ";
            }
        } else {
            sumRowLevelstr = " nvl(max(SUM_ROW_LEVEL),0) AS SUM_ROW_LEVEL ";
        }
        if (!"fr_zgh_js_zcfzb".equals(tableName) && !"fr_zgh_js_profit".equals(tableName)) {
            sb.append("select max(agy_code) as agy_code,max(ord_seq) as ord_seq,max(IS_SUM_ATOM) AS IS_SUM_ATOM,max(IS_SUM_ATOM_CODE) AS IS_SUM_ATOM_CODE,trans_type,data_ver,")
                    .append(sumRowLevelstr);
            List<String> sumList = new ArrayList<>();
            List<String> groupList = new ArrayList<>();
            if (StringUtil.isNotEmpty(cells)) {
                cells.forEach(cell -> {
                    if (cell.isSaveDb() && cell.isSumGroup()) {
                        String colName = cell.getColName();
                        if (StringUtil.isNotEmpty(colName)) {
                            if (cell.getCellType().equals("numeric")) {
                                sumList.add(colName);
                            } else if (cell.getCellType().equals("text")) {
                                groupList.add(colName);
                            }
                        }
                    }
                });
                // 将数据库字段的null置成0，以免在运算是有null进行传播至最终结果
                sumList.forEach(e -> {
                    sb.append(",").append(getNvl("SUM", e));
                });
                groupList.forEach(e -> {
                    if (eleOrder) {
                        sb.append(",").append(e);
                    } else {
                        sb.append(",").append(getMax(e));
                    }
                });
                sb.append(" FROM ").append(tableName).append(" WHERE fiscal=").append(frCollectProce.getFiscal());
                sb.append(" and template_id in (").append("'").append(templateId).append("','").append(collectTemplateId).append("')");
                sb.append(" and perd_type=").append(frCollectProce.getReportType());
                // 根据月度季度筛选期间
                sb.append(" and perd=").append(frCollectProce.getPerd()).append(" and agy_code in(");
                submitAgyCodes.forEach(submitAgyCode -> {
                    sb.append("'").append(escapeSql(submitAgyCode)).append("',");
                });
                str.append(sb.substring(0, sb.length() - 1).toString());
                str.append(")");
                //根据收支标识区分汇总表
                splicAddColum(str, frCollectProce);
                str.append("GROUP BY trans_type,data_ver");
                if (eleOrder) {
                    groupList.forEach(e -> {
                        str.append(",").append(e);
                    });
                }
                str.append(" order BY");
                if (eleOrder) {
                    groupList.forEach(e -> {
                        str.append(" " + e + ",");
                    });
                }
                str.append("  agy_code,ord_seq");
            }
        }
        // str stays empty for the two special tables or when there are no cells. In that case no
        // query runs and an empty list comes back.
        if (ObjectUtils.isEmpty(str)) {
            return new ArrayList<>();
        }
        List<Map<String, Object>> maps = frTableDao.querySql(str.toString());
        // 统一设置为当前模板ID
        if (FrTool.listMapIsNotEmpty(maps)) {
            // Rows carry no template_id from the query, so each gets the current template's id,
            // which insertCollectData then writes.
            maps.stream().forEach(m -> {
                m.put("template_id", templateId);
            });
        }
        return maps;
    }

    private String getNvl(String sumType, String colName) {
        // Wraps the aggregate so that a group of only nulls yields 0, and aliases it back to the
        // column name so the row keys match the target columns in insertCollectData. For example,
        // SUM over amt gives IFNULL(SUM(amt),0) AS amt under MySQL mode. Unlike sumRowLevelstr, it
        // checks only isMysql.
        if (DBUtil.isMysql()) {
            return "IFNULL(" + sumType + "(" + colName + "),0) AS " + colName;
        } else {
            return "nvl(" + sumType + "(" + colName + "),0) AS " + colName;
        }
    }

    private String getMax(String colName) {
        // Keeps one value of a text column per group under the column's own name.
        return "MAX(" + colName + ")  AS  " + colName;
    }

    private String escapeSql(Object value) {
        // The callers add the quotes. The flag passed to FrDBTools.escapeLiteral is true only
        // under MySQL mode when isKingBaseES is false.
        return FrDBTools.escapeLiteral(value, DBUtil.isMysql() && !frDbMetaService.isKingBaseES());
    }

    private void queryQshyData(List<FrCell> cells, String tableName, FrCollectProce frCollectProce, StringBuffer sb,
                               List<String> submitAgyCodes, Boolean eleOrder, StringBuffer str, String templateId, String sumRowLevelstr) {
        // Builds an outer select over a derived table aa, formed by a union all of two grouped
        // queries. The first takes submitters' rows from the table itself; the second takes the
        // collector's own rows from the table with suffix _fmjqsy, with template_id forced to
        // templateId. The outer SUMs add both parts per template, trans_type and data_ver. Text
        // columns are always grouped; eleOrder only affects ORDER BY.
        StringBuffer sbStart = new StringBuffer();
        StringBuffer sb1 = new StringBuffer();
        StringBuffer strEnd = new StringBuffer();
        StringBuffer str1 = new StringBuffer();
        sbStart.append("select max(agy_code) as agy_code,mof_div_code,max(ord_seq) as ord_seq,max(IS_SUM_ATOM) AS IS_SUM_ATOM,max(IS_SUM_ATOM_CODE) AS IS_SUM_ATOM_CODE," +
                        "template_id,trans_type,data_ver,")
                .append(sumRowLevelstr);
        // sb is the caller's buffer. It receives the first inner query, and only its trimmed text
        // reaches str.
        sb.append("select max(agy_code) as agy_code,mof_div_code,max(ord_seq) as ord_seq,max(IS_SUM_ATOM) AS IS_SUM_ATOM,max(IS_SUM_ATOM_CODE) AS IS_SUM_ATOM_CODE," +
                        "template_id,trans_type,data_ver,")
                .append(sumRowLevelstr);
        sb1.append("select max(agy_code) as agy_code,mof_div_code,max(ord_seq) as ord_seq,max(IS_SUM_ATOM) AS IS_SUM_ATOM,max(IS_SUM_ATOM_CODE) AS IS_SUM_ATOM_CODE," +
                        " '")
                .append(templateId).append("' as template_id,trans_type,data_ver,")
                .append(sumRowLevelstr);
        List<String> sumList = new ArrayList<>();
        List<String> groupList = new ArrayList<>();
        if (StringUtil.isNotEmpty(cells)) {
            cells.forEach(cell -> {
                if (cell.isSaveDb() && cell.isSumGroup()) {
                    String colName = cell.getColName();
                    if (StringUtil.isNotEmpty(colName)) {
                        if (cell.getCellType().equals("numeric")) {
                            sumList.add(colName);
                        } else if (cell.getCellType().equals("text")) {
                            groupList.add(colName);
                        }
                    }
                }
            });
            // 将数据库字段的null置成0，以免在运算是有null进行传播至最终结果
            sumList.forEach(e -> {
                sbStart.append(",").append(getNvl("SUM", e));
                sb.append(",").append(getNvl("SUM", e));
                sb1.append(",").append(getNvl("SUM", e));
            });
            groupList.forEach(e -> {
                sbStart.append(",").append(e);
                sb.append(",").append(e);
                sb1.append(",").append(e);
            });
            sbStart.append(" FROM (");
            sb.append(" FROM ").append(tableName).append(" WHERE fiscal=").append(frCollectProce.getFiscal());

            if (!ObjectUtils.isEmpty(frCollectProce.getMofDivCode())) {
                sb.append(" and mof_div_code=").append(frCollectProce.getMofDivCode());
            }
            sb.append(" and perd_type=").append(frCollectProce.getReportType());

            // 根据月度季度筛选期间
            sb.append(" and perd=").append(frCollectProce.getPerd()).append(" and agy_code in(");
            submitAgyCodes.forEach(submitAgyCode -> {
                sb.append("'").append(escapeSql(submitAgyCode)).append("',");
            });
            // Cuts the comma after the last submitter code, as in selectCollectData.
            strEnd.append(sb.substring(0, sb.length() - 1).toString());
            strEnd.append(")");
            //根据收支标识区分汇总表
            splicAddColum(strEnd, frCollectProce);
            strEnd.append("GROUP BY template_id,trans_type,data_ver");
            groupList.forEach(e -> {
                strEnd.append(",").append(e);
            });


            // 与_fmjqsy表的数据联合查询
            strEnd.append(" union all ");
            // The second part filters on the collector's code alone, not on the submitters.
            sb1.append(" FROM ").append(tableName + "_fmjqsy").append(" WHERE fiscal=").append(frCollectProce.getFiscal());

            if (!ObjectUtils.isEmpty(frCollectProce.getMofDivCode())) {
                sb1.append(" and mof_div_code=").append(frCollectProce.getMofDivCode());
            }
            sb1.append(" and perd_type=").append(frCollectProce.getReportType());

            // 根据月度季度筛选期间
            sb1.append(" and perd=").append(frCollectProce.getPerd()).append(" and agy_code = '");
            str1.append(sb1);

            str1.append(escapeSql(frCollectProce.getCollectAgyCode()) + "'");
            //根据收支标识区分汇总表
            splicAddColum(str1, frCollectProce);
            str1.append("GROUP BY template_id,trans_type,data_ver");
            groupList.forEach(e -> {
                str1.append(",").append(e);
            });
            str1.append(" order BY");
            if (eleOrder) {
                groupList.forEach(e -> {
                    str1.append(" " + e + ",");
                });
            }
            // Closes the derived table as aa and groups the union's rows, so a template's totals
            // from both tables merge into one row. For example, the submitters' amt 15 plus the
            // collector's _fmjqsy amt 4 gives 19.
            str1.append("  agy_code,ord_seq ) aa GROUP BY aa.template_id,aa.trans_type,aa.data_ver");

            strEnd.append(str1);
            sbStart.append(strEnd);

            str.append(sbStart);
        }
    }

    /**
     * 插入汇总数据到汇总表中
     *
     * @param table          汇总的表对象
     * @param frCollectProce 汇总对象的实体类
     * @param templateId 主要是给fr_zgh_js_zcfzb和profit表加入单独的ID
     */
    private void insertCollectData(FrTable table, FrCollectProce frCollectProce, List<Map<String, Object>> maps, String templateId) {
        // Writes all aggregated rows in one INSERT: VALUES tuples under MySQL mode, a union all of
        // selects from dual otherwise. The fixed leading columns take a fresh UUID, the
        // collector's code and name, acb_code ' ', ord_seq counting 1, 2, 3 in row order, the
        // creator fields, the current time and ver 0. takeCollecData calls it only with a
        // non-empty list.
        Boolean mysql = DBUtil.isMysql();
        // The aggregated agy_code and ord_seq are skipped because the fixed columns already write
        // the collector and a new sequence.
        List<String> noInsertKey = Arrays.asList("agy_code", "ord_seq");
        String finalSql = "";
        int ordSeq = 1;
        String tableName = table.getName();
        String date = StringUtil.dateToStrLong(new Date());
        Boolean isStart = true;
        StringBuffer startSql = new StringBuffer();
        StringBuffer insertValues = new StringBuffer();
        for (Map<String, Object> m : maps) {
            // The column list is written from the first row only, so every later row must yield
            // its keys in the same order.
            if (isStart) {
                startSql.append(" INSERT INTO ").append(tableName).append("(id,agy_code,agy_name,acb_code,acb_name," +
                        "fiscal,perd_type,perd,ord_seq,row_level,creator,creator_name,created_time,modifier,modifier_name,modified_time,adm_code,ver,");
            }
            StringBuffer endSql = new StringBuffer();
            if (mysql) {
                endSql.append("( '");
            } else {
                endSql.append(" ( select  '");
            }
            endSql.append(StringUtil.getUUID()).append("','");
            endSql.append(escapeSql(frCollectProce.getCollectAgyCode())).append("','");
            endSql.append(escapeSql(frCollectProce.getCollectAgyName())).append("','");
            endSql.append(" ',");
            endSql.append("' ',");
            endSql.append(frCollectProce.getFiscal()).append(",");
            endSql.append(frCollectProce.getReportType()).append(",");
            endSql.append(frCollectProce.getPerd()).append(",");
            endSql.append(ordSeq).append(",");
            ordSeq++;
            endSql.append("' ','");
            endSql.append(escapeSql(frCollectProce.getCreator())).append("','");
            endSql.append(escapeSql(frCollectProce.getCreatorName())).append("','");
            endSql.append(date).append("',");
            endSql.append("' ',");
            endSql.append("' ',");
            endSql.append("' ',");
            endSql.append("' ',");
            endSql.append(0).append(",");
            for (Map.Entry<String, Object> entry : m.entrySet()) {
                if (!noInsertKey.contains(entry.getKey().toLowerCase())) {
                    if (isStart) {
                        startSql.append(entry.getKey()).append(",");
                    }
                    // For fr_zgh_js_zcfzb and fr_zgh_js_profit, template_id is replaced with the
                    // given templateId. Other columns are quoted and escaped, and an empty value
                    // is written as ' '.
                    if ((entry.getKey().equals("template_id")) &&
                            "fr_zgh_js_zcfzb".equals(table.getName()) || (entry.getKey().equals("template_id")) &&
                            "fr_zgh_js_profit".equals(table.getName())) {
                        endSql.append("'").append(templateId).append("',");
                    } else {
                        if (ObjectUtils.isEmpty(entry.getValue())) {
                            endSql.append("' ',");
                        } else {
                            endSql.append("'").append(escapeSql(entry.getValue())).append("',");
                        }
                    }
                }
            }
            //判断数据库
            if (mysql) {
                // Each tuple's trailing comma is trimmed with removeComma before it is closed. The
                // separator after the last tuple is trimmed when finalSql is joined below.
                insertValues.append(FrTool.removeComma(endSql.toString())).append(" ),");
            } else {
                insertValues.append(FrTool.removeComma(endSql.toString())).append(" from dual ) union all ");
            }
            isStart = false;
        }

        if (mysql) {
            finalSql = FrTool.removeComma(startSql.toString()) + " )values " + FrTool.removeComma(insertValues.toString());
        } else {
            finalSql = FrTool.removeComma(startSql.toString()) + " )" + FrTool.removeEncString(insertValues.toString(), "union all ");
        }
        if (StringUtil.isNotEmpty(finalSql)) {
            frTableDao.insertSql(finalSql);
        }
    }

    /**
     * 判断是否符合保存或者表结构检查规则
     *
     * @param tableName   表名
     * @param saveNotCheck 是否保存且结构检查
     * @return
     */
    private Boolean isCheckSaveData(String tableName, Integer saveNotCheck) {
        // true means the table must be computed because no columns were found. The result is false
        // when saveNotCheck equals FrTool.SAVENOTCHECK, which skips the structure lookup, or when
        // the table has columns.
        Boolean checkStruc = true;
        List tableStructure = new ArrayList();
        boolean isdm = paDbMetaService.isDm();
        // 先判断是否保存且结构检查
        if (FrTool.valuesNotEmpty(new Object[]{saveNotCheck}) && FrTool.SAVENOTCHECK == saveNotCheck) {
            checkStruc = false;
        } else {
            // Under isDm the columns come from user_tab_columns through queryDmTable; otherwise
            // frTableService reads the structure.
            if (isdm) {
                String finalSql = queryDmTable(tableName);
                tableStructure = frTableDao.querySql(finalSql);
            } else {
                tableStructure = frTableService.getTableStructure(tableName);
            }
            // 兼容当前子表不存在情况
            if (null != tableStructure && tableStructure.size() != 0) {
                checkStruc = false;
            }
        }
        return checkStruc;
    }

    @Override
    public String queryDmTable(String tableName) {
        // Lists the table's columns in column order with name, type, length (CHAR_LENGTH when set,
        // else DATA_PRECISION) and scale. The name is upper-cased and placed inside quotes as
        // given.
        StringBuffer startSql = new StringBuffer("SELECT COLUMN_NAME AS column_name,DATA_TYPE AS " +
                "data_type,CASE WHEN CHAR_LENGTH IS NOT NULL THEN CHAR_LENGTH ELSE DATA_PRECISION END " +
                "AS data_length,DATA_SCALE AS data_dec from user_tab_columns WHERE TABLE_NAME = '")
                .append(tableName.toUpperCase()).append("' ORDER BY column_id");
        String finalSql = startSql + "";
        return finalSql;
    }

    @Override
    public boolean isHaveTable(String tableName) {
        // A table counts as present when its structure query returns any column. The query depends
        // on the database: queryDmTable for isDm, queryKbTable for isKingBaseES,
        // getTableStructurePolarDB for isPolarDB, and otherwise getTableStructure with the
        // upper-cased name. An empty name is reported absent.
        if (StringUtil.isNotEmpty(tableName)) {
            boolean isdm = paDbMetaService.isDm();
            boolean isPolarDB = frDbMetaService.isPolarDB();
            List tableStructure = new ArrayList();
            if (isdm) {
                String finalSql = queryDmTable(tableName);
                tableStructure = frTableDao.querySql(finalSql);
            } else if (frDbMetaService.isKingBaseES()) {
                String kbFinalSql = frTableService.queryKbTable(tableName);
                tableStructure = frTableDao.querySql(kbFinalSql);
            } else if (isPolarDB) {
                tableStructure = frTableDao.getTableStructurePolarDB(tableName);
            } else {
                tableStructure = frTableDao.getTableStructure(tableName.toUpperCase());
            }
            if (StringUtil.isNotEmpty(tableStructure)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存汇总信息
     *
     * @param collectList
     * @param frCollectProce
     */
    private void takeCollectProce(List<FrCollectProce> collectList, FrCollectProce frCollectProce) {
        // Deletes stored collect records matching the shared first entry, then gives every entry a
        // new UUID and one shared timestamp and batch-inserts them. A repeated collect therefore
        // replaces its records rather than duplicating them.
        frCollectProceDao.delCollectInfo(frCollectProce);
        String date = StringUtil.dateToStrLong(new Date());
        collectList.stream().forEach(e -> {
            e.setId(StringUtil.getUUID());
            e.setCreatedTime(date);
        });
        frCollectProceDao.insertBatch(collectList);
    }

    /**
     * 根据模板判断汇总
     *
     * @param template       模板对象
     * @param frCollectProce 汇总对象的实体类
     */
    private boolean templateIsCollect(DataSourceQo template, FrCollectProce frCollectProce) {
        FrTemplate frTemplate = new FrTemplate();
        // For a task whose source is RESOUR_TWO, the state-2 grant under which this agency
        // receives the task supplies the granting agency's code. The template is then looked up
        // under that agency, and the change is made on frCollectProce itself.
        if (FrTool.RESOUR_TWO.equals(frCollectProce.getIsResour())) {
            FrTaskAgy frTaskAgy = new FrTaskAgy();
            frTaskAgy.setTaskId(frCollectProce.getGroupId());
            frTaskAgy.setFiscal(template.getFiscal());
            frTaskAgy.setReceiveAgyCode(frCollectProce.getAgyCode());
            frTaskAgy.setReceiveAdmCode(frCollectProce.getAdmCode());
            frTaskAgy.setReceiveMofDivCode(frCollectProce.getMofDivCode());
            frTaskAgy.setTransType(template.getTransType());
            frTaskAgy.setGrantState(2);
            List<FrTaskAgy> taskAgyList = frTaskAgyDao.select(frTaskAgy);
            if (StringUtil.isNotEmpty(taskAgyList) && !StringUtil.isEmpty(taskAgyList.get(0))) {
                // 使用授权单位的单位编码
                frCollectProce.setAgyCode(taskAgyList.get(0).getGrantAgyCode());
            }
        }
        frTemplate.setTemplateId(template.getTemplateId());
        frTemplate.setFiscal(frCollectProce.getFiscal());
        frTemplate.setReportType(frCollectProce.getReportType());
        frTemplate.setAgyCode(frCollectProce.getAgyCode());
        frTemplate.setAdmCode(frCollectProce.getAdmCode());
        frTemplate.setMofDivCode(frCollectProce.getMofDivCode());
        List<FrTemplate> select = frTemplateDao.select(frTemplate);
        // Only the first matching template is checked, and an isCollect of 0 is what lets it be
        // collected. No template row means no collect.
        if (StringUtil.isNotEmpty(select) && select.get(0).getIsCollect() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 汇总单位的附件
     *
     * @param frCollectQo
     */
    public void collctFile(FrCollectQo frCollectQo) {
        if (StringUtil.isNotEmpty(frCollectQo.getCollectList()) && StringUtil.isNotEmpty(frCollectQo.getTemplateList())) {
            // Works in a fresh temp folder under FileUtil.BASE_PATH/export. Attachments are stored
            // per submitter under madId taskId plus submitter code, with taskId taken from the
            // first template. Each one is copied into a folder named after the submitter.
            String basePath = FileUtil.BASE_PATH + File.separator + "export" + File.separator + StringUtil.getUUID();
            List<FrCollectProce> collectList = frCollectQo.getCollectList();
            String collectAgyCode = collectList.get(0).getCollectAgyCode();
            List<DataSourceQo> templateList = frCollectQo.getTemplateList();
            String taskId = templateList.get(0).getTaskId();
            FrCollectProce frCollectProce = frCollectQo.getCollectList().get(0);
            String agyName = frCollectProce.getCollectAgyName();
            Boolean isZip = false;
            for (FrCollectProce o : collectList) {
                List<PaAttachVo> paAttachVos = pubFileService.selectByMadId(taskId + o.getSubmitAgyCode());
                if (StringUtil.isNotEmpty(paAttachVos)) {
                    isZip = true;
                    paAttachVos.forEach(attachId -> {
                        PaAttach paAttach1 = pubFileService.selectAttachById(attachId.getAttachId());
                        File file = new File(paAttach1.getRelPath());
                        try {
                            byte[] bytes = FileUtils.readFileToByteArray(file);
                            FileUtil.writeToFile(basePath + File.separator + o.getSubmitAgyCode(), paAttach1.getFileName(), bytes, true);
                        } catch (IOException e) {
                            log.error("FrDesignSerive-->collctFile-->文件写入异常" + e.getMessage());
                            // A write failure drops that submitter's folder and moves on, so the
                            // zip may lack that submitter's files.
                            FileUtil.delTemp(basePath + File.separator + o.getSubmitAgyCode());
                            e.printStackTrace();
                        }
                    });
                }
            }
            try {
                // 删除已经存在的压缩包
                pubFileService.delByMadId(taskId + collectAgyCode);
                // The old collector zip is removed even when no attachment was found, so a collect
                // without attachments leaves the collector with none. The new zip is named after
                // the collector and stored under madId taskId plus collector code.
                if (isZip) {
                    File zipFile = new FileUtil().createZipFile(basePath, agyName + ".zip");
                    List<PaAttach> attaches = extractAttach(zipFile);
                    // 上传压缩后的附件
                    PaAttach paAttach = new PaAttach();
                    paAttach.setSysId("FR");
                    paAttach.setAttachId(UUID.randomUUID().toString().replaceAll("-", ""));
                    paAttach.setMadId(taskId + collectAgyCode);
                    paAttach.setAgyCode(collectAgyCode);
                    pubFileService.uploadAttach(attaches.get(0), paAttach, Boolean.TRUE);
                }
            } catch (Exception e) {
                log.error("FrDesignSerive-->collctFile-->文件压缩异常" + e.getMessage());
                e.printStackTrace();
            } finally {
                // The temp folder is removed whether or not zipping and upload succeeded. Failures
                // are only logged, so collect itself does not roll back for them.
                FileUtil.delTemp(basePath);
            }
        }
    }

    /**
     * 读取附件到字节流
     *
     * @param file
     * @return
     */
    private List<PaAttach> extractAttach(File file) throws Exception {
        // Wraps the given file as a single PaAttach with a new id, its bytes and a size label; the
        // loop body runs once. If the name's detected encoding is not GB2312, the name is re-read
        // from its bytes in that encoding as UTF-8; a GB2312 name is kept as is.
        List<PaAttach> attaches = new ArrayList<>();
        String fileName = file.getName();
        if (StringUtil.isNotEmpty(fileName)) {
            Boolean fileNames = true;
            while (fileNames) {
                if (file != null) {
                    {
                        String filesName = file.getName();
                        //判断编码格式
                        if (!TranCharset.getEncoding(filesName).equals("GB2312")) {
                            fileName = new String((filesName).getBytes(TranCharset.getEncoding(filesName)), "UTF-8");
                        }
                    }
                    byte[] bytes = FileUtils.readFileToByteArray(file);
                    // 生成文件详情信息（文件名称 [尺寸]）
                    String fileSize = getFileSize(file.length());
                    PaAttach att = PaAttach.create(UUID.randomUUID().toString().replaceAll("-", ""), fileName, fileSize, bytes);
                    attaches.add(att);
                    fileNames = false;
                }
            }
        }
        return attaches;
    }

    /*格式化文件大小(单位)*/
    private static String getFileSize(long size) {
        String fileSize = null;
        DecimalFormat df = new DecimalFormat("0.00");
        // The thresholds are powers of 1024, and values are shown with two decimals. For example,
        // 500 gives '500.00B', 1536 gives '1.50K' and 3145728 gives '3.00M'.
        if (size < 1024) {
            fileSize = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSize = df.format((double) size / 1024) + "K";
        } else if (size < 1073741824) {
            fileSize = df.format((double) size / 1048576) + "M";
        } else {
            fileSize = df.format((double) size / 1073741824) + "G";
        }
        return fileSize;
    }

    /**
     * 上报
     *
     * @param list
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void submit(List<FrSubmitProce> list) {
        // Upserts one submit record per entry. If selectSubmit finds one, its id is reused,
        // earlier return details are cleared and ver goes up by one, with null counting as 0 (so 2
        // becomes 3). Otherwise a new id and creation time are set and the entry is inserted.
        list.forEach(frSubmitProce -> {
            // 管理单位和上报单位使用同一个字段
            frSubmitProce.setSubmitAdmCode(frSubmitProce.getAdmCode());
            frSubmitProce.setReceiveAdmCode(frSubmitProce.getAdmCode());
            frSubmitProce.setSubmitMofDivCode(frSubmitProce.getMofDivCode());
            frSubmitProce.setReceiveMofDivCode(frSubmitProce.getMofDivCode());
            List<FrSubmitProce> select = frSubmitProceDao.selectSubmit(frSubmitProce);
            if (select.size() == 0) {
                frSubmitProce.setId(StringUtil.getUUID());
                frSubmitProce.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                frSubmitProceDao.insert(frSubmitProce);
            } else {
                frSubmitProce.setId(select.get(0).getId());
                //清除之前的退回信息
                frSubmitProce.setReturnCause("");
                frSubmitProce.setReturnState(0);
                frSubmitProce.setReturnCreator("");
                frSubmitProce.setReturnCreatorName("");
                frSubmitProce.setReturnTime("");
                frSubmitProce.setVer((select.get(0).getVer() == null ? 0 : select.get(0).getVer()) + 1);
                frSubmitProceDao.updateById(frSubmitProce);
            }
        });
    }

    /**
     * 退回流程
     *
     * @param list
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void returnFlow(List<FrSubmitProce> list) {
        log.warn("-------------------------------------------------------------------------------------------------------------------");
        log.warn("进入退回数据的方法:returnFlow-------------------------------------------------------------------------------------------");
        long startTime = System.currentTimeMillis();
        // If any entry's submitter is already collected by the receiver, for this task or for the
        // task mapped to it through span-collect, the method throws and the whole batch rolls
        // back, including entries already marked.
        list.forEach(frSubmitProce -> {
            String groupId = frSubmitProce.getGroupId();
            frSubmitProce.setReceiveAdmCode(frSubmitProce.getAdmCode());
            frSubmitProce.setSubmitAdmCode(frSubmitProce.getAdmCode());
            frSubmitProce.setSubmitMofDivCode(frSubmitProce.getMofDivCode());
            frSubmitProce.setReceiveMofDivCode(frSubmitProce.getMofDivCode());
            FrCollectProce collectProce = new FrCollectProce();
            collectProce.setCollectAgyCode(frSubmitProce.getReceiveAgyCode());
            collectProce.setSubmitAgyCode(frSubmitProce.getSubmitAgyCode());
            collectProce.setGroupId(groupId);
            collectProce.setFiscal(frSubmitProce.getFiscal());
            collectProce.setReportType(frSubmitProce.getPerdType());
            collectProce.setPerd(frSubmitProce.getPerd());
            collectProce.setCollectMofDivCode(frSubmitProce.getReceiveMofDivCode());
            collectProce.setSubmitMofDivCode(frSubmitProce.getSubmitMofDivCode());
            List<FrCollectProce> selectCollect = frCollectProceDao.select(collectProce);
            if (!CollectionUtils.isEmpty(selectCollect)) {
                throw new RuntimeException("单位【" + frSubmitProce.getSubmitAgyName() + "】已经汇总不能回退");
            }
            // 判断当前任务是否有映射的关系
            FrSpanCollect frSpanCollect = new FrSpanCollect();
            // The mapping is looked up from the other side here: groupId is matched as the span
            // task, and the matched row's taskId is the source task.
            frSpanCollect.setSpanTaskId(groupId);
            frSpanCollect.setFiscalYear(frSubmitProce.getFiscal());
            frSpanCollect.setMofDivCode(frSubmitProce.getAdmCode());
            frSpanCollect.setIsEnabled(FrBenchStandard.ONE_TRUE);
            List<FrSpanCollect> spanCollects = iFrSpanCollectService.select(frSpanCollect);
            String taskId = null;
            if (FrTool.listObjectIsNotEmpty(spanCollects)) {
                // 被映射的任务已汇总时也不能回退
                taskId = spanCollects.get(0).getTaskId();
                collectProce.setGroupId(taskId);
                List<FrCollectProce> spanCollectList = frCollectProceDao.select(collectProce);
                if (FrTool.listObjectIsNotEmpty(spanCollectList)) {
                    throw new RuntimeException("单位【" + frSubmitProce.getSubmitAgyName() + "】已经汇总不能回退");
                }
            }
            log.warn("-------------------------------------------------------------------------------------------------------------------");
            log.warn("进入退回数据的方法:returnFlow，查询上报数据：selectSubmit-------------------------------------------------------------------------------------------");
            long startTime1 = System.currentTimeMillis();
            // Submit rows of the task and, if mapped, of the source task are gathered; the first
            // one found is marked as returned.
            List<FrSubmitProce> select = frSubmitProceDao.selectSubmit(frSubmitProce);
            // 判断是否有映射的任务ID
            if (StringUtil.isNotEmpty(taskId)) {
                frSubmitProce.setGroupId(taskId);
                select.addAll(frSubmitProceDao.selectSubmit(frSubmitProce));
            }
            long endTime1 = System.currentTimeMillis();
            log.warn("结束退回数据的方法:returnFlow，查询上报数据：selectSubmit--------------" + (endTime1 - startTime1) + "-----------------------------------------------------");
            log.warn("--------------------------------------------------------------------------------------------------------------------");
            // With no submit row this entry is skipped; returning from the lambda moves on to the
            // next entry.
            if (select.size() == 0) {
                return;
            }
            // id and groupId come from the first row found. That row belongs to the mapped source
            // task only when the task itself had no submit row. ver rises by one.
            frSubmitProce.setId(select.get(0).getId());
            frSubmitProce.setGroupId(select.get(0).getGroupId());
            frSubmitProce.setReturnState(1);
            frSubmitProce.setReturnTime(StringUtil.dateToStrLong(new Date()));
            frSubmitProce.setVer((select.get(0).getVer() == null ? 0 : select.get(0).getVer()) + 1);
            frSubmitProceDao.updateById(frSubmitProce);
        });
        long endTime = System.currentTimeMillis();
        log.warn("结束退回数据的方法:returnFlow--------------" + (endTime - startTime) + "-----------------------------------------------------");
        log.warn("--------------------------------------------------------------------------------------------------------------------");
    }

    /**
     * 查询汇总
     *
     * @param list
     * @return
     */
    public List<FrCollectProce> collectAgyList(List<FrCollectProce> list) {
        List<FrCollectProce> result = new ArrayList<>();
        list.forEach(collectProce -> {
            // Each query's collect and submit adm and mof-div codes are set from its own adm and
            // mof-div codes, and the results of all queries are concatenated.
            collectProce.setCollectAdmCode(collectProce.getAdmCode());
            collectProce.setSubmitAdmCode(collectProce.getAdmCode());
            collectProce.setCollectMofDivCode(collectProce.getMofDivCode());
            collectProce.setSubmitMofDivCode(collectProce.getMofDivCode());
            result.addAll(frCollectProceDao.select(collectProce));
        });
        return result;
    }

    /**
     * 构造或修改结构
     *
     * @param list
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void createStructure(List<DataSourceQo> list) {
        list.stream().forEach(dataSourceQo -> {
            FrTables tables = dataSourceQo.getTables();
            FrTable mainTable = tables.getMainTable();
            // Creates or alters the database table for the main table and each child table of
            // every sheet, within one transaction.
            frTableService.createStructure(mainTable);
            tables.getChildTables().stream().forEach(childTable -> frTableService.createStructure(childTable));
        });
    }

    /**
     * 退回汇总（含撤销）
     */
    @Override
    @Transactional(rollbackFor = {Exception.class, RuntimeException.class}, timeout = 3000)
    public void returnCollect(FrCollectQo qo) {
        List<FrCollectProce> collectProceList = new ArrayList<>();
        // Without collect entries nothing happens. The first entry holds the collector and is the
        // record used throughout.
        if (!StringUtil.isNotEmpty(qo.getCollectList())) {
            return;
        }
        FrCollectProce collectProce = qo.getCollectList().get(0);
        FrCollectProce frProce = new FrCollectProce();
        // Looks for a higher-level collect in which this collector appears as a submitter; if one
        // exists, the return is refused with an exception.
        frProce.setSubmitAgyCode(collectProce.getCollectAgyCode());
        frProce.setGroupId(collectProce.getGroupId());
        frProce.setFiscal(collectProce.getFiscal());
        frProce.setReportType(collectProce.getReportType());
        frProce.setSubmitMofDivCode(collectProce.getMofDivCode());
        List<FrCollectProce> selectCollect = frCollectProceDao.select(frProce);
        if (!CollectionUtils.isEmpty(selectCollect)) {
            throw new RuntimeException("该单位已经被上级单位汇总，请先操作上级单位退回或者取消汇总");
        } else {
            //将该单位的汇总数据删除,然后将剩余可以汇总的数据重新加入
            List<String> stringList = new ArrayList<>();
            // Gathers the codes of the submitters being returned. The adm and mof-div codes are
            // set on the first entry on each pass, and the mof-div codes are then reset from that
            // entry's own mofDivCode.
            qo.getCollectList().stream().forEach(frCollectProce -> {
                collectProce.setCollectAdmCode(qo.getAdmCode());
                collectProce.setSubmitAdmCode(qo.getAdmCode());
                collectProce.setCollectMofDivCode(qo.getMofDivCode());
                collectProce.setSubmitMofDivCode(qo.getMofDivCode());
                stringList.add(frCollectProce.getSubmitAgyCode());
            });
            // 删除被退回的汇总信息
            collectProce.setAcbCodes(stringList);
            collectProce.setCollectMofDivCode(collectProce.getMofDivCode());
            collectProce.setSubmitMofDivCode(collectProce.getMofDivCode());
            // acbCodes carries the returned submitters to delCollectInfo. The submitter fields are
            // cleared afterwards, so the next select lists every remaining submitter of this
            // collector.
            frCollectProceDao.delCollectInfo(collectProce);
            collectProce.setSubmitAgyCode(null);
            collectProce.setSubmitAgyName(null);
            // 获取剩余的汇总信息
            collectProceList.addAll(frCollectProceDao.select(collectProce));

            //集合作判断且重新设置集合内元素，为进行重新汇总
            if (StringUtil.isNotEmpty(collectProceList)) {
                // Remaining submitters trigger a full collect over them, which deletes and
                // rebuilds the summary rows and the attachment zip. For example, returning B from
                // A, B and C recollects A and C.
                stringList.clear();
                collectProceList.stream().forEach(frCollectProce -> {
                    stringList.add(frCollectProce.getSubmitAgyCode());
                });
                collectProceList.get(0).setAcbCodes(stringList);
                qo.setCollectList(collectProceList);
                collect(qo);
            } else {
                //为空则删除汇总数据和汇总单位附件
                List<DataSourceQo> templateList = qo.getTemplateList();
                // With no submitter left, the summary rows in the existing tables of each
                // collectable template are deleted, and the collector's attachment under groupId
                // plus collector code is removed.
                templateList.forEach(template -> {
                    Boolean isCollect = templateIsCollect(template, collectProce);
                    if (isCollect) {
                        FrTables tables = template.getTables();
                        if (!StringUtil.isEmpty(tables)) {
                            FrTable mainTable = tables.getMainTable();
                            if (null != mainTable && isHaveTable(mainTable.getName())) {
                                deleteCollectData(mainTable, collectProce);
                            }
                            List<FrTable> childrenList = tables.getChildTables();
                            if (StringUtil.isNotEmpty(childrenList)) {
                                childrenList.stream().forEach(childTable -> {
                                    if (null != childTable && isHaveTable(childTable.getName())) {
                                        deleteCollectData(childTable, collectProce);
                                    }
                                });
                            }
                        }
                    }
                });
                // 删除汇总单位附件
                pubFileService.delByMadId(collectProce.getGroupId() + collectProce.getCollectAgyCode());
            }
        }
    }

    /**
     * 根据校验结果更新上报表
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void updateFrSubmit(FrSubmitProce frSubmitProce) {
        // Upsert keyed by selectWfSubmit: an existing record only gets its audit state updated;
        // otherwise the full record is inserted.
        List<FrSubmitProce> select = frSubmitProceDao.selectWfSubmit(frSubmitProce);
        if (StringUtil.isNotEmpty(select)) {
            frSubmitProceDao.updateAuditState(frSubmitProce);
        } else {
            frSubmitProceDao.insert(frSubmitProce);
        }
    }

    /**
     * 上报明细
     *
     * @param frSubmitProce
     * @return
     */
    public List<FrSubmitProce> submitDepList(FrSubmitProce frSubmitProce) {
        List<FrSubmitProce> result = frSubmitProceDao.select(frSubmitProce);
        return result;
    }

    /**
     * 添加数据获取来源trans_type和数据计算版本data_ver
     *
     * @param sb
     * @param frCollectProce
     */
    private void splicAddColum(StringBuffer sb, FrCollectProce frCollectProce) {
        //判断是否是pfs（可能为null）
        if (!StringUtil.isEmpty(frCollectProce.getTransType()) && "pfs".equals(frCollectProce.getTransType())) {
            // Each clause starts with a space but has no trailing one, so the GROUP BY appended
            // right after follows the closing quote. For 'pfs', rows with null trans_type also
            // match. For data_ver, a null value also matches, but only when the version is '0' and
            // the trans type is 'pfs'. Otherwise both are exact matches.
            sb.append(" and (trans_type is null or trans_type='").append(escapeSql(frCollectProce.getTransType())).append("')");
        } else {
            sb.append(" and trans_type = '").append(escapeSql(frCollectProce.getTransType())).append("'");
        }
        // pfs且版本为0时data_ver也可能为空
        if ("0".equals(frCollectProce.getDataVer()) && "pfs".equals(frCollectProce.getTransType())) {
            sb.append(" and (data_ver is null or data_ver= '").append(escapeSql(frCollectProce.getDataVer())).append("')");
        } else {
            sb.append(" and data_ver = '").append(escapeSql(frCollectProce.getDataVer())).append("'");
        }
    }

    /**
     * 判断单位是否存在汇总记录
     *
     * @param dataSourceQo
     * @return
     */
    public Boolean isCollectAgy(DataSourceQo dataSourceQo) {
        // True when any collect record names this agency as collector for the task, fiscal year
        // and period type. getData and computeValue skip getBetDataByValue for such agencies.
        FrCollectProce collectProce = new FrCollectProce();
        // 查询汇总的数据
        collectProce.setCollectAgyCode(dataSourceQo.getAgyCode());
        collectProce.setGroupId(dataSourceQo.getTaskId());
        collectProce.setFiscal(dataSourceQo.getFiscal());
        collectProce.setReportType(dataSourceQo.getPerdType());
        collectProce.setCollectAdmCode(dataSourceQo.getAdmCode());
        collectProce.setSubmitAdmCode(dataSourceQo.getAdmCode());
        collectProce.setCollectMofDivCode(dataSourceQo.getMofDivCode());
        collectProce.setSubmitMofDivCode(dataSourceQo.getMofDivCode());
        List<FrCollectProce> proceList = frCollectProceDao.select(collectProce);
        if (StringUtil.isNotEmpty(proceList)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取执行规则
     *
     * @param frReportTaskRule
     */
    @Override
    public List<String> getTemplateIds(FrReportTask frReportTaskRule) {
        // Returns one rule word from the agency record found by agyCodeZgh and fiscal year.
        // characterCode '0' with a leaf agency gives 'one' for orgLuType '3' and 'two' otherwise.
        // characterCode '0' with a non-leaf agency gives 'three', and any other characterCode
        // gives 'four'.
        List<String> ruleReportZgh = new ArrayList<>();
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        madAgencyExt.setOrgCode(frReportTaskRule.getAgyCodeZgh());
        madAgencyExt.setFiscal(frReportTaskRule.getFiscal());
        MadAgencyExt madAgencyExtZgh = madAgencyExtService.selectByCode(madAgencyExt);
        if ("0".equals(madAgencyExtZgh.getCharacterCode())) {
            if ("Y".equals(madAgencyExtZgh.getIsLeaf())) {
                if ("3".equals(madAgencyExtZgh.getOrgLuType())) {
                    ruleReportZgh.add("one");
                } else {
                    ruleReportZgh.add("two");
                }
            } else {
                // 非末级
                ruleReportZgh.add("three");
            }
        } else {
            ruleReportZgh.add("four");
        }
        return ruleReportZgh;
    }

}
