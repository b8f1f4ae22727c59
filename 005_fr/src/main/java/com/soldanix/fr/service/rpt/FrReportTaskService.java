/*
 * Maintains report task groups, the rows linking a task to its templates, and the grant records
 * that hand a task from a granting agyCode to receiving ones, with most queries scoped by fiscal,
 * agyCode, admCode and mofDivCode. Granting copies a task, its descendants found by
 * recurQueryReportTasks, their link rows and their templates to each new receiving unit, and
 * revoking deletes those copies again. Export writes one JSON text file per taskId into a work
 * directory and zips it. impTask reads every entry back into three lists through collectData; then
 * cover overwrites rows the unit already has, while noCover inserts clashing ones under fresh
 * UUIDs. A separate path turns each sheet of an uploaded Excel workbook into a template whose
 * reportClob holds cell values, sizes, merges and styles, and exportPdf renders templates into one
 * A4 PDF; on the grant and zip-import paths reportClob goes through GZIPUtil compression before
 * templates are written.
 */
package com.soldanix.fr.service.rpt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.RectangleReadOnly;
import com.itextpdf.text.pdf.PdfWriter;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.rpt.IFrReportTaskService;
import com.soldanix.fr.api.rpt.IFrToolService;
import com.soldanix.fr.common.FrBeanMap;
import com.soldanix.fr.common.FrExportTemPath;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.GZIPUtil;
import com.soldanix.fr.common.PDFBuilder;
import com.soldanix.fr.common.PdfExport;
import com.soldanix.fr.common.ReflectUtils;
import com.soldanix.fr.common.ReportExcleUtils;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.dao.rpt.FrReportTaskDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.dao.rpt.FrTaskAgyDao;
import com.soldanix.fr.dao.rpt.FrTaskTemplateDao;
import com.soldanix.fr.dao.rpt.FrTemplateDao;
import com.soldanix.fr.dao.rpt.FrUserTemplateDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.fr.entity.rpt.FrUserTemplate;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Color;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * A Spring service whose injected DAOs and services are shared by every call; methods keep
 * per-call state in locals and in the lists passed to them, and several helpers change the objects
 * they receive in place instead of building new ones.
 */
@Indexed
@Service
public class FrReportTaskService implements IFrReportTaskService {
    private static final Logger log = LoggerFactory.getLogger(FrReportTaskService.class);

    @Autowired
    FrReportTaskDao frReportTaskDao;

    @Autowired
    FrTaskTemplateDao frTaskTemplateDao;

    @Autowired
    FrTemplateDao frTemplateDao;

    @Autowired
    FrTaskAgyDao frTaskAgyDao;

    @Autowired
    FrDataSourceDao frDataSourceDao;

    @Autowired
    IFrDesignService frDesignService;

    @Autowired
    FrTableDao frTableDao;

    @Autowired
    FrUserTemplateDao frUserTemplateDao;

    @Autowired
    private IPubFileService pubFileService;

    @Autowired
    IFrToolService frToolService;

    /**
     * reportList compares its flag to this value ignoring case: a match returns only the templates
     * linked to the given taskId, while any other flag returns every template from selectAll.
     */
    private final static String CONTAIN = "contain";

    public CheckMsg save(FrReportTask frReportTask) {
        // A null task or a null isAddOrModify skips both branches and returns the same success
        // message as a real save.
        if (null != frReportTask && null != frReportTask.getIsAddOrModify()) {
            // Only the exact text "add" inserts; any other value, including a different letter
            // case, is treated as an update by id.
            if (frReportTask.getIsAddOrModify().equals("add")) {
                FrReportTask task = new FrReportTask();
                task.setAgyCode(frReportTask.getAgyCode());
                task.setFiscal(frReportTask.getFiscal());
                task.setAdmCode(frReportTask.getAdmCode());
                task.setMofDivCode(frReportTask.getMofDivCode());
                // The query is scoped by agyCode, fiscal, admCode and mofDivCode only, so
                // dispOrder counts across every task of that unit and year, not per parent task.
                List<FrReportTask> select = frReportTaskDao.select(task);
                //计算最大的dis_order
                int size = select.size();
                if (size == 0) {
                    frReportTask.setDispOrder(0);
                } else {
                    // The last returned row is taken as the largest dispOrder, so the result
                    // follows the order the DAO select returns: a last value of 4 gives 5, while
                    // an empty result or a null last value gives 0.
                    Integer maxDis = select.get(size - 1).getDispOrder();
                    frReportTask.setDispOrder(maxDis == null ? 0 : maxDis + 1);
                }
                frReportTaskDao.insert(setFrReportTaskDefaultValue(frReportTask));
            } else {
                // Before an update, grant records in which this unit is the granting agyCode are
                // fetched; getGrantOrAccreditRecord with type 0 keeps those whose grantState is
                // null or not 2, and any such record blocks the update.
                FrTaskAgy frTaskAgy = new FrTaskAgy();
                frTaskAgy.setFiscal(frReportTask.getFiscal());
                frTaskAgy.setGrantAgyCode(frReportTask.getAgyCode());
                frTaskAgy.setTaskId(frReportTask.getTaskId());
                frTaskAgy.setAdmCode(frReportTask.getAdmCode());
                frTaskAgy.setMofDivCode(frReportTask.getMofDivCode());
                List<FrTaskAgy> select = frTaskAgyDao.select(frTaskAgy);
                // A blocked update still returns success, carrying "isGrant" instead of the normal
                // message, so callers must inspect the message to learn that nothing was written.
                if (!CollectionUtils.isEmpty(getGrantOrAccreditRecord(select, 0))) return CheckMsg.success(new String[]{"isGrant"});
                frReportTaskDao.updateById(setFrReportTaskDefaultValue(frReportTask));
            }
        }
        return CheckMsg.success(new String[]{"保存成功！"});
    }

    /**
     * Deletes a task group with its link rows, the templates those links point to, its grant
     * records and its user-template rows inside one transaction, so a failure in any delete rolls
     * back the others. A null argument deletes nothing and still reports success.
     */
    @Transactional
    public CheckMsg remove(FrReportTask frReportTask) {
        if (null != frReportTask) {
            FrTaskAgy frTaskAgy = new FrTaskAgy();
            frTaskAgy.setFiscal(frReportTask.getFiscal());
            frTaskAgy.setGrantAgyCode(frReportTask.getAgyCode());
            frTaskAgy.setTaskId(frReportTask.getTaskId());
            frTaskAgy.setAdmCode(frReportTask.getAdmCode());
            frTaskAgy.setMofDivCode(frReportTask.getMofDivCode());
            List<FrTaskAgy> select = frTaskAgyDao.select(frTaskAgy);
            // Same guard as the update branch of save: a grant record with grantState null or not
            // 2 makes remove return success with "isGrant" and delete nothing.
            if (!CollectionUtils.isEmpty(getGrantOrAccreditRecord(select, 0))) return CheckMsg.success(new String[]{"isGrant"});


            //删除报表组关联模板的记录
            FrTaskTemplate frTaskTemplate = new FrTaskTemplate();
            frTaskTemplate.setFiscal(frReportTask.getFiscal());
            frTaskTemplate.setAgyCode(frReportTask.getAgyCode());
            frTaskTemplate.setTaskId(frReportTask.getTaskId());
            frTaskTemplate.setMofDivCode(frReportTask.getMofDivCode());
            // The task row is deleted before the link rows are read; that read is built only from
            // fiscal, agyCode, taskId and mofDivCode, so the task delete does not change which
            // templateIds are collected.
            frReportTaskDao.delete(frReportTask);
            //根据taskId 查询当前报表组下有哪些报表
            List<FrTaskTemplate> frTaskTemplates = frTaskTemplateDao.select(frTaskTemplate);
            if (frTaskTemplates.size() != 0){
                //将他们的templateId 放入map中 进行批量删除
                ArrayList<String> templateIds = new ArrayList<>();
                frTaskTemplates.forEach(taskTemplate -> {
                    templateIds.add(taskTemplate.getTemplateId());
                });
                //这里先删除ftaskTemplate 中关联的数据
                frTaskTemplateDao.del(frReportTask);
                Map<String, Object> map = new HashMap<>();
                map.put("fiscal", frReportTask.getFiscal());
                map.put("agyCode", frReportTask.getAgyCode());
                map.put("templateIds", templateIds);
                map.put("isGrant",1);
                map.put("admCode", frReportTask.getAdmCode());
                map.put("mofDivCode", frReportTask.getMofDivCode());
                frTemplateDao.delete(map);
            }
            //之后删除taskAgy表的数据
            FrTaskAgy conFta = new FrTaskAgy();
            conFta.setFiscal(frReportTask.getFiscal());
            conFta.setTaskId(frReportTask.getTaskId());
            conFta.setGrantAgyCode(frReportTask.getAgyCode());
            conFta.setGrantState(2);
            conFta.setReceiveAdmCode(frReportTask.getAdmCode());
            conFta.setGrantAdmCode(frReportTask.getAdmCode());
            conFta.setReceiveMofDivCode(frReportTask.getMofDivCode());
            conFta.setGrantMofDivCode(frReportTask.getMofDivCode());
            frTaskAgyDao.delete(conFta);
            //删除与用户相关的数据
            FrUserTemplate frUserTemplate = new FrUserTemplate();
            // User-template rows are matched with the literal agyCode "*" instead of the caller's
            // agyCode, together with fiscal, transType, taskId and mofDivCode.
            frUserTemplate.setAgyCode("*");
            frUserTemplate.setFiscal(frReportTask.getFiscal());
            frUserTemplate.setTransType(frReportTask.getTransType());
            frUserTemplate.setTaskId(frReportTask.getTaskId());
            frUserTemplate.setMofDivCode(frReportTask.getMofDivCode());
            frUserTemplateDao.delByTaskIdOrTemplateId(frUserTemplate);
        }
        return CheckMsg.success(new String[]{"删除成功！"});
    }

    public List<FrTaskAgy> grantAgyList(FrTaskAgy frTaskAgy) {
        // Copies admCode and mofDivCode into both the grant and the receive fields of the caller's
        // object before querying, so the argument is changed in place and must not be null.
        frTaskAgy.setGrantAdmCode(frTaskAgy.getAdmCode());
        frTaskAgy.setReceiveAdmCode(frTaskAgy.getAdmCode());
        frTaskAgy.setGrantMofDivCode(frTaskAgy.getMofDivCode());
        frTaskAgy.setReceiveMofDivCode(frTaskAgy.getMofDivCode());
        return frTaskAgyDao.select(frTaskAgy);
    }

    /**
     * Grants the task of the first list element and all its descendants to each receiveAgyCode in
     * the list. Only the first element supplies fiscal, grantAgyCode, taskId, admCode, transType,
     * mofDivCode and creator, so every element is expected to share them. Units that already hold
     * a live record get no new copies, yet every element is still written back as a grant record.
     */
    @Transactional
    public void grant(List<FrTaskAgy> list) {
        if (StringUtil.isNotEmpty(list)) {
            FrTaskAgy taskAgy = list.get(0);
            Integer fiscal = taskAgy.getFiscal();
            String grantAgyCode = taskAgy.getGrantAgyCode();
            String taskId = taskAgy.getTaskId();
            String admCode = taskAgy.getAdmCode();
            String transType = taskAgy.getTransType();
            String mofDivCode = taskAgy.getMofDivCode();

            // Only the receiving units named in the list are queried and deleted, so records of
            // other units under the same task stay untouched.
            List<String> receiveAgyCodeList = new ArrayList<>();
            list.stream().forEach(e -> {
                receiveAgyCodeList.add(e.getReceiveAgyCode());
            });

            FrTaskAgy frTaskAgy = new FrTaskAgy();
            frTaskAgy.setFiscal(fiscal);
            frTaskAgy.setGrantAgyCode(grantAgyCode);
            frTaskAgy.setTaskId(taskId);
            frTaskAgy.setAdmCode(admCode);
            frTaskAgy.setTransType(transType);
            frTaskAgy.setReceiveAgyCodeList(receiveAgyCodeList);
            frTaskAgy.setMofDivCode(mofDivCode);
            List<FrTaskAgy> frTaskAgys = frTaskAgyDao.select(frTaskAgy);

            // A unit counts as already granted when its existing record has a null grantState or
            // any state other than 2. Example: the list holds units A and B, only A has a record,
            // with state 1, so collect keeps only B; A gets no copies, but its record is still
            // replaced below.
            List<String> recAgyCodeList = new ArrayList<>();
            frTaskAgys.stream().forEach(e -> {
                if (StringUtil.isEmpty(e.getGrantState()) || e.getGrantState() != 2) recAgyCodeList.add(e.getReceiveAgyCode());
            });

            List<FrTaskAgy> collect = list.stream().filter(e -> !recAgyCodeList.contains(e.getReceiveAgyCode())).collect(Collectors.toList());

            // Existing records matched by frTaskAgy, including receiveAgyCodeList, are removed
            // before insertBatch writes the whole list back further down.
            frTaskAgyDao.deleteByList(frTaskAgy);

            FrReportTask frReportTask = new FrReportTask();
            frReportTask.setFiscal(fiscal);
            frReportTask.setTaskId(taskId);
            frReportTask.setAgyCode(grantAgyCode);
            frReportTask.setAdmCode(admCode);
            frReportTask.setTransType(transType);
            frReportTask.setMofDivCode(mofDivCode);
            List<FrReportTask> frReportTasks = frReportTaskDao.select(frReportTask);
            // frReportTasks starts with the rows for taskId and is grown in place by
            // recurQueryReportTasks, so the later steps work on the task together with its
            // descendants in one list.
            recurQueryReportTasks(frReportTasks);
            //根据taskIds 批量查询ftaskTemplate 表
            Map<String, Object> param = new HashMap<>();
            param.put("fiscal", fiscal);
            param.put("agyCode", grantAgyCode);
            // The whole FrReportTask list, not a list of id strings, is put under taskIds for the
            // mapper to use.
            param.put("taskIds", frReportTasks);
            param.put("admCode", admCode);
            param.put("mofDivCode", mofDivCode);
            List<FrTaskTemplate> frTaskTemplates = frTaskTemplateDao.selectByMap(param);
            //之后的 template查询与这个相关
            ArrayList<String> templateIds = new ArrayList<>();
            List<FrTaskTemplate> taskTemplateList = new ArrayList<>();
            //构造ftaskTemplate对象 用来批量插入
            frTaskTemplates.forEach(taskTemplate -> {
                templateIds.add(taskTemplate.getTemplateId());
                collect.forEach(taskAgyCode -> {
                    // collect holds the same objects as list, so stamping createdTime here also
                    // stamps the grant records that insertBatch writes after these loops; elements
                    // of already-granted units keep whatever createdTime the caller sent.
                    taskAgyCode.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                    FrTaskTemplate taskTemp = new FrTaskTemplate();
                    try {
                        // copyProperties copies every matching property, taskId and templateId
                        // included, so the copy keeps the source link and only the fields set
                        // after it differ.
                        BeanUtils.copyProperties(taskTemplate, taskTemp);
                        taskTemp.setId(StringUtil.getUUID());
                        taskTemp.setAgyCode(taskAgyCode.getReceiveAgyCode());
                        taskTemp.setCreator(taskAgy.getCreator());
                        taskTemp.setCreatorName(taskAgy.getCreatorName());
                        taskTemp.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                        taskTemp.setModifier("");
                        taskTemp.setModifierName("");
                        taskTemp.setModifiedTime("");
                        taskTemp.setVer(1);
                        taskTemp.setAdmCode(admCode);
                        taskTemp.setMofDivCode(mofDivCode);
                        taskTemplateList.add(taskTemp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
            //将构造好的ftaskAgy批量插入数据库进行保存
            frTaskAgyDao.insertBatch(list);
            List<FrReportTask> reportTaskList = new ArrayList<>();
            // Each new unit receives a copy of every task in the tree, with a new id, isGrant 0
            // and the request's transType; 2 units and a tree of 3 tasks give 6 rows, inserted
            // only when that list is not empty.
            collect.forEach(rec -> {
                frReportTasks.forEach(reportTaskArr -> {
                    FrReportTask reportTask = new FrReportTask();
                    try {
                        BeanUtils.copyProperties(reportTaskArr, reportTask);
                        reportTask.setId(StringUtil.getUUID());
                        reportTask.setAgyCode(rec.getReceiveAgyCode());
                        reportTask.setTransType(transType);
                        reportTask.setCreator(taskAgy.getCreator());
                        reportTask.setCreatorName(taskAgy.getCreatorName());
                        reportTask.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                        reportTask.setModifier("");
                        reportTask.setModifierName("");
                        reportTask.setModifiedTime("");
                        reportTask.setVer(1);
                        reportTask.setIsGrant(0);
                        reportTask.setAdmCode(admCode);
                        reportTask.setMofDivCode(mofDivCode);
                        reportTaskList.add(reportTask);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
            if (reportTaskList.size() != 0){
                frReportTaskDao.insertBatch(reportTaskList);
            }

            if (taskTemplateList.size() != 0){
                //将前面构造好的list插入数据表中
                frTaskTemplateDao.insertBatch(taskTemplateList);
            }
            //根据所有的taskTemplate获取对应的所有模板
            //构造查询条件查询所有的 template
            Map map = new HashMap();
            // Templates are read from the granting unit by the templateIds collected from its link
            // rows, then copied once per new unit with a new id, version 1 and isGrant 0, like the
            // task copies.
            map.put("templateIds", templateIds);
            map.put("agyCode", grantAgyCode);
            map.put("fiscal", fiscal);
            map.put("admCode", admCode);
            map.put("mofDivCode", mofDivCode);
            List<FrTemplate> frTemplates = frTemplateDao.selectByMap(map);
            List<FrTemplate> frTemplateList = new ArrayList<>();
            //构造ftemplate对象 一会要用来向数据库进行插入
            frTemplates.forEach(temp -> {
                collect.forEach(rec -> {
                    FrTemplate frTemplate = new FrTemplate();
                    try {
                        BeanUtils.copyProperties(temp, frTemplate);
                        frTemplate.setId(StringUtil.getUUID());
                        frTemplate.setAgyCode(rec.getReceiveAgyCode());
                        frTemplate.setCreator(taskAgy.getCreator());
                        frTemplate.setCreatorName(taskAgy.getCreatorName());
                        frTemplate.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                        frTemplate.setModifier("");
                        frTemplate.setModifierName("");
                        frTemplate.setModifiedTime("");
                        frTemplate.setVer(1);
                        frTemplate.setIsGrant(0);
                        frTemplate.setAdmCode(admCode);
                        frTemplate.setMofDivCode(mofDivCode);
                        frTemplateList.add(frTemplate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            });
            if (frTemplateList.size() != 0){
                //压缩reportClob后逐条插入
                List<FrTemplate> unCompressFrTemList = GZIPUtil.setCompressFiledList(frTemplateList, "reportClob");
                unCompressFrTemList.forEach(frTemplate -> {
                    frTemplateDao.insert(frTemplate);
                });

            }
        }
    }

    /**
     * Undoes a grant for each receiveAgyCode in the list: its grant record is deleted, then, for
     * the granted task and each descendant, the receiving unit's task row, link rows and isGrant-0
     * templates. As in grant, only the first element supplies fiscal, grantAgyCode, taskId,
     * admCode and mofDivCode.
     */
    @Transactional
    public void revoke(List<FrTaskAgy> list) {
        if (null != list && list.size() != 0) {
            FrTaskAgy taskAgy = list.get(0);
            Integer fiscal = taskAgy.getFiscal();
            String grantAgyCode = taskAgy.getGrantAgyCode();
            String taskId = taskAgy.getTaskId();
            String admCode = taskAgy.getAdmCode();
            String mofDivCode = taskAgy.getMofDivCode();
            //查询当前报表组及其子报表组
            FrReportTask frReportTask = new FrReportTask();
            frReportTask.setFiscal(fiscal);
            frReportTask.setTaskId(taskId);
            frReportTask.setAgyCode(grantAgyCode);
            frReportTask.setAdmCode(admCode);
            frReportTask.setMofDivCode(mofDivCode);
            List<FrReportTask> frReportTasks = frReportTaskDao.select(frReportTask);
            // The tree is collected from the granting unit before anything is deleted, so the
            // descendants to remove from receivers are known up front.
            recurQueryReportTasks(frReportTasks);

            // frReportTask is reused as the delete condition: after the tree query it is switched
            // to the receiving unit with isGrant 0, and its taskId is reset for each descendant
            // below.
            list.forEach(ta -> {
                String receiveAgyCode = ta.getReceiveAgyCode();
                // The grant record is deleted using the list element itself as the condition,
                // before the copies granted to that unit are removed.
                frTaskAgyDao.delete(ta);
                // 删除接收单位的reportTask reportTaskTemplate
                frReportTask.setIsGrant(0);
                frReportTask.setAgyCode(receiveAgyCode);
                Map map = new HashMap();
                map.put("fiscal", fiscal);
                map.put("agyCode", receiveAgyCode);
                map.put("admCode", admCode);
                map.put("mofDivCode", mofDivCode);

                frReportTasks.forEach(tasks -> {
                    frReportTask.setTaskId(tasks.getTaskId());
                    //删除对应的task
                    frReportTaskDao.delete(frReportTask);
                    //根据taskIds 批量查询ftaskTemplate 表
                    Map<String, Object> param = new HashMap<>();
                    param.put("fiscal", fiscal);
                    param.put("agyCode", ta.getReceiveAgyCode());
                    param.put("taskIds", frReportTasks);
                    param.put("admCode", admCode);
                    param.put("mofDivCode", mofDivCode);
                    List<FrTaskTemplate> frTaskTemplates = frTaskTemplateDao.selectByMap(param);
                    //之后的 template删除与这个相关
                    ArrayList<String> templateIds = new ArrayList<>();
                    frTaskTemplates.forEach(taskTemplate -> {
                        templateIds.add(taskTemplate.getTemplateId());
                    });
                    //删除对应的ftaskTemplate
                    map.put("taskId", tasks.getTaskId());
                    // The receiving unit's link rows for the current descendant are deleted
                    // through the shared map, after their templateIds were read above.
                    frTaskTemplateDao.delete(map);
                    // Templates are deleted only when linked templateIds were found, and with
                    // isGrant 0, the value grant gives to the copies it makes.
                    if (StringUtil.isNotEmpty(templateIds)) {
                        map.put("templateIds", templateIds);
                        map.put("isGrant", 0);
                        frTemplateDao.delete(map);
                    }
                });
            });
        }
    }

    /**
     * Replaces the accredit records selected by the first element's grantState, grantAgyCode,
     * taskId, fiscal, admCode, transType and mofDivCode. Spring reads the timeout in seconds, and
     * any exception rolls the delete back.
     */
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class}, timeout = 3000)
    public void accredit(List<FrTaskAgy> list) {
        if (null != list && list.size() != 0) {
            FrTaskAgy taskAgy = list.get(0);
            Integer fiscal = taskAgy.getFiscal();
            String grantAgyCode = taskAgy.getGrantAgyCode();
            String taskId = taskAgy.getTaskId();
            Integer grantState = taskAgy.getGrantState();
            String id = taskAgy.getId();
            String admCode = taskAgy.getAdmCode();
            String transType = taskAgy.getTransType();
            String mofDivCode = taskAgy.getMofDivCode();

            FrTaskAgy conFrTaskAgy = new FrTaskAgy();
            conFrTaskAgy.setGrantState(grantState);
            conFrTaskAgy.setGrantAgyCode(grantAgyCode);
            conFrTaskAgy.setTaskId(taskId);
            conFrTaskAgy.setFiscal(fiscal);
            conFrTaskAgy.setAdmCode(admCode);
            conFrTaskAgy.setReceiveAdmCode(admCode);
            conFrTaskAgy.setGrantAdmCode(admCode);
            conFrTaskAgy.setTransType(transType);
            conFrTaskAgy.setGrantMofDivCode(mofDivCode);
            conFrTaskAgy.setReceiveMofDivCode(mofDivCode);

            // The delete runs even when nothing is re-inserted, so a first element with a null id
            // only clears the matching records.
            frTaskAgyDao.del(conFrTaskAgy);
            if (id != null) {
                list.forEach(taskAgyCode -> {
                    // Each record is stamped with the current time and given the same admCode and
                    // mofDivCode on both the granting and the receiving side before the batch
                    // insert.
                    taskAgyCode.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                    taskAgyCode.setReceiveAdmCode(admCode);
                    taskAgyCode.setGrantAdmCode(admCode);
                    taskAgyCode.setGrantMofDivCode(mofDivCode);
                    taskAgyCode.setReceiveMofDivCode(mofDivCode);
                });
                if (list.size() != 0) frTaskAgyDao.insertBatch(list);
            }
        }
    }


    /**
     * 给定一个list数组 取出它的最后一个数据查询 子报表组 并加入数组 不断递归查询
     * @param frReportTasks
     */
    private void recurQueryReportTasks(List<FrReportTask> frReportTasks){
        // Each call passes the current last element to selectByParentId, appends the rows it
        // returns and recurses; it stops on an empty list or when a query returns no rows. The
        // caller's list is changed in place and is also the result.
        if (frReportTasks.size() != 0) {
            List<FrReportTask> reportTasks = frReportTaskDao.selectByParentId(frReportTasks.get(frReportTasks.size() - 1));
            if (reportTasks.size() != 0) {
                frReportTasks.addAll(reportTasks);
                recurQueryReportTasks(frReportTasks);
            }
        }
    }

    @Override
    public List<FrReportTask> selectByIds(List<String> taskIds) {
        return frReportTaskDao.selectByIds(taskIds);
    }

    /**
     * Deletes task rows by id within one fiscal only; unlike remove, link rows, templates and
     * grant records are not touched.
     */
    public void delByIds(List<String> taskIds, Integer fiscal) {
        frReportTaskDao.delByIds(taskIds, fiscal);
    }

    public List<FrReportTask> selectById(String taskId) {
        return frReportTaskDao.selectById(taskId);
    }

    public List<FrReportTask> select(FrReportTask frReportTask) {
        return frReportTaskDao.select(frReportTask);
    }

    public void insert(FrReportTask frReportTask) {
        frReportTaskDao.insert(frReportTask);
    }

    @Override
    public PageResult<FrReportTask> list(FrReportTask frReportTask) {
        // PageHelper pages the single select run inside the lambda using pageIndex and pageSize,
        // and getTotal is the count for the whole query, not just this page.
        PageInfo<FrReportTask> pageInfo = PageHelper.startPage(frReportTask.getPageIndex(), frReportTask.getPageSize()).doSelectPageInfo(() -> {
            frReportTaskDao.select(frReportTask);
        });
        for (FrReportTask frReportTask1 : pageInfo.getList()) {
            // Assigning to the loop variable does not replace the list entry; the page shows the
            // new reports text because buildReportsAndAgys changes the row object itself.
            frReportTask1 = buildReportsAndAgys(frReportTask1);
        }
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    public FrReportTask buildReportsAndAgys(FrReportTask frReportTask) {
        //根据taskId查询出关联的模板
        StringBuffer sb = new StringBuffer();
        // reports becomes "name code" pairs joined by commas, e.g. templates (Balance, 01) and
        // (Income, 02) give "Balance 01,Income 02"; agys is filled from a fresh empty buffer. With
        // an empty taskId neither field is set.
        if (StringUtil.isNotEmpty(frReportTask.getTaskId())) {
            List<FrTemplate> frTemplates = reportList(frReportTask.getTaskId(),CONTAIN);
            for (FrTemplate frTemplate : frTemplates) {
                sb.append(frTemplate.getReportName() + " " + frTemplate.getReportCode());
                sb.append(",");
            }
            frReportTask.setReports(removeComma(sb.toString()));

            sb = new StringBuffer();
            //单位信息暂时为空
            frReportTask.setAgys(removeComma(sb.toString()));
        }
        return frReportTask;
    }

    public String removeComma(String str) {
        // Drops at most one trailing comma: "a,b," becomes "a,b" and "a,b,," becomes "a,b,"; input
        // that StringUtil treats as empty is returned unchanged.
        if (StringUtil.isNotEmpty(str)) {
            char c = str.charAt(str.length() - 1);
            if (c == (',')) {
                str = str.substring(0, str.length() - 1);
            }
        }
        return str;
    }

    /**
     * With the contain flag, returns only templates linked to taskId, or an empty list when none
     * are linked; any other flag returns every template. Returned templates have reportClob
     * decompressed, and flag must not be null because equalsIgnoreCase is called on it.
     */
    @Override
    public List<FrTemplate> reportList(String taskId, String flag) {
        List<FrTaskTemplate> frTaskTemplates = frTaskTemplateDao.selectBytTaskId(taskId);
        List<String> templateIds = frTaskTemplates.stream().map(FrTaskTemplate::getTemplateId).collect(Collectors.toList());
        if (flag.equalsIgnoreCase(CONTAIN)) {
            if (templateIds != null && templateIds.size() != 0) {
                return GZIPUtil.setUnCompressFiledList(frTemplateDao.selectByIds(templateIds),"reportClob");
            }
        } else {
            return GZIPUtil.setUnCompressFiledList(frTemplateDao.selectAll(),"reportClob");
        }
        return new ArrayList<>();
    }

    /**
     * Replaces all link rows of one taskId in one transaction: the delete runs first, then one row
     * per templateIds entry is inserted with dispOrder equal to its position, so an empty
     * templateIds leaves the task with no links.
     */
    @Transactional
    public void saveTemplatesByTaskIds(FrTaskTemplate frTaskTemplate) {
        frTaskTemplateDao.deleteByTaskId(frTaskTemplate.getTaskId());
        List<FrTaskTemplate> frTaskTemplates = buildFrTaskTemplate(frTaskTemplate);
        if(frTaskTemplates != null && frTaskTemplates.size() > 0 ){
            frTaskTemplateDao.insertBatch(frTaskTemplates);
        }
    }

    /**
     * Rewrites every grant record of one taskId. New rows get version max(existing ver) + 1, e.g.
     * existing 0 and 2 give 3, or 0 when none exist, and grantState 1 when any existing row had
     * state 1, otherwise 0.
     */
    @Transactional
    public void saveAgyByTaskId(FrTaskAgy frTaskAgy) {
        FrTaskAgy cfrTaskAgy = new FrTaskAgy();
        cfrTaskAgy.setTaskId(frTaskAgy.getTaskId());
        Boolean isGrant =false;
        Integer maxVer = 0;
        // The condition carries only taskId, so version and grant state are computed over the
        // records of every unit for this task.
        List<FrTaskAgy> frTaskAgyList =  frTaskAgyDao.select(cfrTaskAgy);
        //获取当前最大版本
        if(frTaskAgyList.size()>0){
            // The size check above guarantees max finds a value for get(); a row with a null ver
            // would make compareTo throw a NullPointerException.
            maxVer = frTaskAgyList.stream().map(FrTaskAgy::getVer).max(Integer::compareTo).get()+1;
        }

        //判断以前的报表组是否已经发放 如果是 则在修改后允许自动加载
        List<Integer> grantStateList = frTaskAgyList.stream().map(FrTaskAgy::getGrantState).collect(Collectors.toList());
        if (grantStateList != null && grantStateList.size() > 0) {
           // A null grantState in the list is allowed here, since contains compares with equals
           // instead of unboxing.
           isGrant = grantStateList.contains(1);
        }
        //保存前先删除由taskId得到的agyCodeList
        if(StringUtil.isNotEmpty(frTaskAgy.getTaskId())){
            // Without a taskId the delete is skipped, so the condition never runs with taskId
            // unset; new rows are still inserted.
            frTaskAgyDao.del(cfrTaskAgy);
        }
        List<FrTaskAgy> frAgyList = frTaskAgy.getFrAgyList();
        if(frAgyList !=null && frAgyList.size()> 0 ){
            // addTime stamps the times, grantState and version on the caller's objects before they
            // are batch-inserted.
            frTaskAgyDao.insertBatch(addTime(frAgyList,isGrant,maxVer));
        }
    }

    /**
     * exportMap maps each taskId to the templateIds to export with it; one JSON file named
     * taskId.txt is written per key, then the directory is zipped and the zip returned. On any
     * exception the directory is deleted and null is returned.
     */
    public File exportTask(DataSourceQo dataSourceQo) {
        File file = null;
        // All files go into this one directory, which createZipFile packs and the catch block
        // deletes on failure.
        String basePath = FileUtil.BASE_PATH + File.separator + FrExportTemPath.exportTemPath.TASK.getPath();
        try {
            /*
                1.归集数据库中的报表组 更新 isGrant 字段为1
                2.归集数据库中的报表组模板表
                3.归集模板表
                4.保存报表组数据到文件中

            */
            Map<String, Object> exportMap = dataSourceQo.getExportMap();
            Set<String> taskIds = exportMap.keySet();
            //根据条件查询出对应的agy_report_task
            FrReportTask frReportTask = new FrReportTask();
            frReportTask.setAgyCode(dataSourceQo.getAgyCode());
            frReportTask.setFiscal(dataSourceQo.getFiscal());
            frReportTask.setPerdType(dataSourceQo.getPerdType());
            frReportTask.setAdmCode(dataSourceQo.getAdmCode());
            frReportTask.setMofDivCode(dataSourceQo.getMofDivCode());
            // The unit's tasks are narrowed by FrTool.filterTransType with the requested
            // transType, then matched to the exported taskIds inside the loop.
            List<FrReportTask> agyReportTaskList = FrTool.filterTransType(frReportTaskDao.select(frReportTask), dataSourceQo.getTransType());

            Map<String, Object> param = new HashMap<>();   //公用查询条件

            param.put("taskIds", taskIds);
            param.put("fiscal", dataSourceQo.getFiscal());
            param.put("agyCode", dataSourceQo.getAgyCode());
            param.put("admCode", dataSourceQo.getAdmCode());
            param.put("mofDivCode", dataSourceQo.getMofDivCode());
            // Link rows for all exported tasks are fetched once and filtered per task inside the
            // loop instead of querying per task.
            List<FrTaskTemplate> taskTemList = frTaskTemplateDao.selectByTaskIds(param);

            taskIds.forEach(taskId -> {
                new StringBuffer();
                Map<String, Object> taskMap = new HashMap<>();
                List<String> templateIds = (List<String>) exportMap.get(taskId);

                //获取对应的taskReport
                if (dataSourceQo.getExportType() == 0) {
                    List<FrReportTask> exportTask = agyReportTaskList.stream().filter(frReportTask1 -> taskId.equals(frReportTask1.getTaskId())).collect(Collectors.toList());
                    // collectData on import recognises only the keys FrReportTask, FrTaskTemplate
                    // and FrTemplate, so the className from ReflectUtils has to produce those for
                    // the file to import.
                    String frReportTaskDir = (String) ReflectUtils.getTableName(FrReportTask.class).get("className");
                    //报表组的 isGrant 设置为1
                    exportTask.stream().forEach(changeTask -> {
                        // isGrant 1 is set only on the exported objects in memory; the unit's rows
                        // in the database keep their stored value.
                        changeTask.setIsGrant(1);
                    });
                    taskMap.put(frReportTaskDir, exportTask);
                    //获取taskTemplate
                    List<FrTaskTemplate> curTaskTemList = taskTemList.stream().filter(frTaskTemplate -> {
                        // A link row is exported only when both its taskId and its templateId were
                        // selected, e.g. task T1 with templateIds [a] drops a link from T1 to b.
                        return taskId.equals(frTaskTemplate.getTaskId()) && templateIds.contains(frTaskTemplate.getTemplateId());
                    }).collect(Collectors.toList());
                    if (!curTaskTemList.isEmpty()) {
                        String frTaskTemDir = (String) ReflectUtils.getTableName(FrTaskTemplate.class).get("className");
                        taskMap.put(frTaskTemDir, curTaskTemList);
                    }
                }

                //获取template
                if (!templateIds.isEmpty()) {
                    // param is shared across loop passes, and templateIds is overwritten on each
                    // one; a task with an empty template list skips the query and keeps no
                    // template key.
                    param.put("templateIds", templateIds);
                    List<FrTemplate> templatesList = GZIPUtil.setUnCompressFiledList(frTemplateDao.selectByMap(param),"reportClob");
                    //模板的 isGrant 设置为1
                    templatesList.stream().forEach(templatesSetIsGrant -> templatesSetIsGrant.setIsGrant(1));
                    String frTemDir = (String) ReflectUtils.getTableName(FrTemplate.class).get("className");
                    taskMap.put(frTemDir, templatesList);
                }

                // With exportType 1 and an empty template list, taskMap stays empty and no file is
                // written for that task, so the zip can hold fewer entries than exportMap has
                // keys.
                if (!taskMap.isEmpty()) {
                    String fileName = taskId + ".txt";
                    // Written as UTF-8, the charset importData uses when reading entries back.
                    FileUtil.writeToFile(basePath, fileName, JSONObject.toJSONString(taskMap), true, "UTF-8");
                }
            });

            //判断选择的属于什么
            String zipName = dataSourceQo.getExportType() == 0 ? "报表组模板" : "报表模板";
            String zipFileName = StringUtil.isEmpty(zipName) ? "新建压缩文件" : zipName;
            //将文件进行压缩处理
            file = new FileUtil().createZipFile(basePath, zipFileName + ".zip");
        } catch (Exception e) {
            FileUtil.deleteFile(basePath);
            e.printStackTrace();
        }

        return file;
    }


    /**
     * Saves the upload under BASE_PATH using only the last part of its client-supplied name, opens
     * it as a zip, and hands it to importData within one transaction.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg impTask(DataSourceQo dataSourceQo, MultipartFile multipartFile) {
        // baseFileName keeps only the text after the last slash or backslash, so directory parts
        // in the uploaded name never reach the path built next.
        String originalFileName = baseFileName(multipartFile.getOriginalFilename());
        String basePath = FileUtil.BASE_PATH + File.separator +  originalFileName;
        ZipFile zipFile = null;
        try {
            //0 生成文件
            File f = FileUtil.createNewFile(basePath, originalFileName, true);
            //1 将源文件拷贝到当前对应地址中
            multipartFile.transferTo(f);

            // GBK decides only how entry names are decoded; entry contents are read as UTF-8 in
            // importData.
            zipFile = new ZipFile(f, Charset.forName("GBK"));
            CheckMsg checkMsg = importData(zipFile, dataSourceQo);
            return checkMsg;
            
        } catch (Exception e) {
            // Any failure, including one thrown from importData, becomes this RuntimeException and
            // rolls the transaction back; a fail CheckMsg returned by importData is passed back
            // without a rollback.
            e.printStackTrace();
            throw new RuntimeException("文件转换失败");
        }finally{
            if (zipFile != null){
                try {
                    zipFile.close();
                } catch (IOException e) {
                    FileUtil.delTemp(basePath);
                    log.error("zip文件关闭失败");
                    e.printStackTrace();
                }
            }
            // The saved upload is removed whether the import succeeded, failed or threw.
            FileUtil.delTemp(basePath);
        }
    }

    /**
     * 取文件名中最后一段 不含目录部分
     * @param name
     * @return
     */
    private static String baseFileName(String name) {
        if (name == null) {
            return null;
        }
        // Cuts after the last / or \, e.g. "dir\sub/a.zip" gives "a.zip"; a name with neither
        // separator is kept whole, because both lastIndexOf calls return -1 and max(-1, -1) + 1 is
        // 0.
        String base = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // A name that ends in a separator, or that reduces to "." or "..", throws
        // IllegalArgumentException; a null name returns null.
        if (base.isEmpty() || ".".equals(base) || "..".equals(base)) {
            throw new IllegalArgumentException("文件名不合法");
        }
        return base;
    }

    /**
     * 读取压缩包中的数据 封装完成后 开始执行实际的导入操作
     * @param zipFile
     * @param dataSourceQo
     * @return
     */
    private CheckMsg importData(ZipFile zipFile, DataSourceQo dataSourceQo) {
        // Reads every non-directory entry fully into one string and lets collectData append its
        // rows to the three shared lists, so all files are merged before any database work.
        // Afterwards cover runs when replaceId is 1 and noCover for any other value.
        Enumeration<? extends ZipEntry> zipFiles = zipFile.entries();
        /**
         * 所有的封装对象汇聚到下面的 list  三个分别对应
         */
        List<FrReportTask> allFrReortTask = new ArrayList<>();
        List<FrTaskTemplate> allFrTaskTemplate = new ArrayList<>();
        List<FrTemplate> allTemplate = new ArrayList<>();

        while (zipFiles.hasMoreElements()) {
            StringBuffer content = new StringBuffer();
            ZipEntry entry = zipFiles.nextElement();
            if (entry.isDirectory()) {
                continue;
            }
            // 文件的长度
            long size = entry.getSize();
            String line;
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(zipFile.getInputStream(entry), "UTF-8"));
                while ((line = br.readLine()) != null) {
                    // Lines are joined without separators, which keeps JSON written on one line by
                    // exportTask intact.
                    content.append(line);
                }
                br.close();
                //封装数据到固定的对象
                CheckMsg checkMsg = collectData(content.toString(), allFrReortTask, allFrTaskTemplate, allTemplate);
                if (checkMsg.isSuccess()){
                    continue;
                }else {
                    return checkMsg;
                }
            } catch (Exception e) {
                // Any read or parse failure becomes a RuntimeException, which rolls back the
                // transaction opened by impTask.
                e.printStackTrace();
                throw new RuntimeException("文件解析失败");
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        log.error("BufferReader关闭失败");
                        e.printStackTrace();
                        return CheckMsg.fail(new String[]{}).setMsgInfo("BufferReader关闭失败");
                    }
                }
            }
        }
        if (zipFile != null){
            try {
                zipFile.close();
            } catch (IOException e) {
                log.error("zip文件关闭失败！");
                e.printStackTrace();
                return CheckMsg.fail(new String[]{}).setMsgInfo("zip文件关闭失败！");
            }
        }

        // With exportType 0, an archive that yields no FrReportTask rows is rejected before any
        // insert; other export types proceed even with empty lists.
        if (dataSourceQo.getExportType() == 0 && !StringUtil.isNotEmpty(allFrReortTask)){
            return CheckMsg.fail(new String[]{"不存在报表组"});
        }

        CheckMsg checkData = null;
        // replaceId 1 overwrites rows the unit already has; any other value keeps stored rows and
        // inserts clashing imports under new ids.
        if (dataSourceQo.getReplaceId() == 1) {
            //覆盖的代码
            checkData = cover(dataSourceQo, allFrReortTask, allFrTaskTemplate, allTemplate);
        } else {
            //不覆盖的代码
            checkData = noCover(dataSourceQo, allFrReortTask, allFrTaskTemplate, allTemplate);
        }

        return checkData;
    }

    /**
     * 不进行内容覆盖的替换
     *
     * @param dataSourceQo
     */
    private CheckMsg noCheckImportData(DataSourceQo dataSourceQo, List<FrReportTask> allFrReortTask, List<FrTaskTemplate> allFrTaskTemplate, List<FrTemplate> allTemplate) {
        try {
            //获取每一个模板的新旧id
            Map<String, String> temIdsMap = oldAndNewIdMap(allTemplate, "templateId");
            //获取每一个任务组的新旧id
            Map<String, String> taskIdMap = oldAndNewIdMap(allFrReortTask, "taskId");

            //将所有的对象id 修改为指定的 id taskTemplate 模板 报表组
            if (dataSourceQo.getExportType() == 0 && !taskIdMap.isEmpty()) {
                allFrReortTask.forEach(frReportTask -> {
                    frReportTask.setId(StringUtil.getUUID());
                    if (dataSourceQo.getReplaceId() != 0) {
                        //修改当前获取到的 taskId为新id
                        frReportTask.setTaskId(taskIdMap.get(frReportTask.getTaskId()));
                    }
                    frReportTask.setAgyCode(dataSourceQo.getAgyCode());
                    frReportTask.setPerdType(dataSourceQo.getPerdType());
                    frReportTask.setFiscal(dataSourceQo.getFiscal());
                    frReportTask.setTransType(dataSourceQo.getTransType());
                    frReportTask.setAdmCode(dataSourceQo.getAdmCode());
                });
                allFrTaskTemplate.forEach(frTaskTemplate -> {
                    frTaskTemplate.setId(StringUtil.getUUID());
                    if (dataSourceQo.getReplaceId() != 0) {
                        frTaskTemplate.setTaskId(taskIdMap.get(frTaskTemplate.getTaskId()));
                        frTaskTemplate.setTemplateId(temIdsMap.get(frTaskTemplate.getTemplateId()));
                    }
                    // 需要设置的 agyCode fiscal admCode
                    frTaskTemplate.setAgyCode(dataSourceQo.getAgyCode());
                    frTaskTemplate.setFiscal(dataSourceQo.getFiscal());
                    frTaskTemplate.setAdmCode(dataSourceQo.getAdmCode());
                });
            }

            if (!temIdsMap.isEmpty()) {
                //对模板的重要字段进行替换 templateId fiscal reportClob
                Map<String, String> idMap = new HashMap<>();
                allTemplate.forEach(frTemplate -> {
                    frTemplate.setId(StringUtil.getUUID());
                    //修改为新id
                    String newTemplateId = temIdsMap.get(frTemplate.getTemplateId());
                    if (dataSourceQo.getReplaceId() != 0) {
                        frTemplate.setTemplateId(newTemplateId);
                        frTemplate.setReportId(newTemplateId);

                        Map<String, Object> reportColb = (Map) JSON.parse(frTemplate.getReportClob());
                        Map<String, Object> copyReportClob = new HashMap<>();
                        copyReportClob = reportColb;
                        if (StringUtil.isEmpty(copyReportClob))
                            return;

                        Object id = copyReportClob.get("id");
                        //给出所有的新的id
                        String uuid = StringUtil.getUUID();
                        idMap.put(id.toString(), uuid);
                        //修改里面的id
                        reportColb.put("templateId", newTemplateId);
                        reportColb.put("id", uuid);
                        //重新塞回
                        frTemplate.setReportClob(JSONObject.toJSONString(reportColb));
                    }
                    frTemplate.setAgyCode(dataSourceQo.getAgyCode());
                    frTemplate.setFiscal(dataSourceQo.getFiscal());
                    frTemplate.setAdmCode(dataSourceQo.getAdmCode());
                    frTemplate.setReportType(dataSourceQo.getPerdType());
                });

                //修改id
                if (dataSourceQo.getReplaceId() != 0) {
                    //将所有模板的id 用新的换掉
                    allTemplate.forEach(changTemId -> {
                        //将旧id替换成新id
                        changeOld2newId(changTemId, idMap);
                        changeOld2newId(changTemId, temIdsMap);
                        changeOld2newId(changTemId, taskIdMap);
                    });
                }

                if (dataSourceQo.getExportType() == 1){
                    allFrTaskTemplate = buildFrTaskTemplate(dataSourceQo, temIdsMap);
                }
            }

            CheckMsg checkMsg = nocheckImportInsertContent(dataSourceQo, allFrReortTask, allFrTaskTemplate, allTemplate);
            return checkMsg;
        }catch (Exception e){
            e.printStackTrace();
            return CheckMsg.fail(new String[]{}).setMsgInfo("数据拼装失败");
        }
    }

    /**
     * 创建ftaskTemplate 的对象 封装数据
     * @param dataSourceQo
     * @param temIdMap
     * @return
     */
    private List<FrTaskTemplate> buildFrTaskTemplate(DataSourceQo dataSourceQo ,Map<String, String> temIdMap) {
        // Builds one link row per entry of temIdMap, linking the map's value, the stored
        // templateId, to the request's reportTaskId; keys are not used. Rows come out in HashMap
        // order, all with dispOrder 0 and ver 0.
        List<FrTaskTemplate> buildFrTaskTemplate = new ArrayList<>();
        if (!temIdMap.isEmpty()){
            temIdMap.forEach((k,v) -> {
                FrTaskTemplate frTaskTemplate = new FrTaskTemplate();
                //使用对应的新id
                frTaskTemplate.setTemplateId(v);
                frTaskTemplate.setTaskId(dataSourceQo.getReportTaskId());
                frTaskTemplate.setId(StringUtil.getUUID());
                frTaskTemplate.setAdmCode(dataSourceQo.getAdmCode());
                frTaskTemplate.setFiscal(dataSourceQo.getFiscal());
                frTaskTemplate.setAgyCode(dataSourceQo.getAgyCode());
                frTaskTemplate.setVer(0);
                frTaskTemplate.setDispOrder(0);
                frTaskTemplate.setModifiedTime(StringUtil.dateToStrLong(new Date()));
                frTaskTemplate.setMofDivCode(dataSourceQo.getMofDivCode());
                //将封装完成的对象放入集合中
                buildFrTaskTemplate.add(frTaskTemplate);
            });
        }
        return buildFrTaskTemplate;

    }


    /**
     * 新加的东西全部不覆盖里面的数据
     * @param dataSourceQo
     * @param allFrReortTask
     * @param allFrTaskTemplate
     * @param allTemplate
     * @return
     */
    private CheckMsg noCover(DataSourceQo dataSourceQo,List<FrReportTask> allFrReortTask, List<FrTaskTemplate> allFrTaskTemplate, List<FrTemplate> allTemplate){
        //模板的新旧id
        Map<String, String> temIdsMap = oldAndNewIdMap(allTemplate, "templateId");
        //任务组的新旧id
        Map<String, String> taskIdMap = oldAndNewIdMap(allFrReortTask, "taskId");

        //只需要生成对应过的id 在插入代码之前只需 先根据当前的上下文 更新id 然后插入

        List<FrReportTask> curAgyTaskList = getCurAgyTaskList(dataSourceQo);

        // noCover keeps everything already stored: an imported taskId or templateId that the unit
        // already uses is swapped for the UUID prepared in taskIdMap or temIdsMap, while ids not
        // in use are kept as imported. The unit's current tasks, link rows and templates are read
        // first to find those clashes.
        List<FrTaskTemplate> curAgyTemplateList = getCurAgyTemplateList(dataSourceQo);

        // getCurAgyTemList reaches templates only through the unit's link rows, so a stored
        // template without a link row does not count as a clash.
        List<FrTemplate> curAgyTemList = getCurAgyTemList(dataSourceQo,curAgyTemplateList);

        //当前单位已有的所有任务组id
        List<String> curTaskIds = curAgyTaskList.stream().map(FrReportTask::getTaskId).collect(Collectors.toList());
        // useTaskIdMap maps each imported taskId to the id it is stored under: imported T1 already
        // present becomes T1 → new UUID, imported T2 absent stays T2 → T2.
        Map<String, String> useTaskIdMap = new HashMap<>();

        //收集所有的已经被使用过新的id 方便在模板处用于替换任务组  Map<前一个id,替换的新id>
        if(dataSourceQo.getExportType() == 0){
            allFrReortTask.forEach(frReportTask -> {
                String originalReportTaskId = frReportTask.getTaskId();
                String useTaskId = frReportTask.getTaskId();
                // A clashing taskId takes its UUID from taskIdMap and the task name gets a fixed
                // suffix so the copy can be told apart; a free taskId is kept.
                if (curTaskIds.contains(frReportTask.getTaskId())){
                    useTaskId = taskIdMap.get(frReportTask.getTaskId());

                    frReportTask.setTaskName(frReportTask.getTaskName() + "(复制)");
                    //使用旧的id作为key 将每个替换过的新id 和旧id 放入 map中封装
                    useTaskIdMap.put(frReportTask.getTaskId(),useTaskId);
                }
                // Every task gets a new row id and the request's scope fields whether or not its
                // taskId changed.
                frReportTask.setId(StringUtil.getUUID());
                frReportTask.setTaskId(useTaskId);
                frReportTask.setAgyCode(dataSourceQo.getAgyCode());
                frReportTask.setPerdType(dataSourceQo.getPerdType());
                frReportTask.setFiscal(dataSourceQo.getFiscal());
                frReportTask.setTransType(dataSourceQo.getTransType());
                frReportTask.setAdmCode(dataSourceQo.getAdmCode());
                frReportTask.setMofDivCode(dataSourceQo.getMofDivCode());
                //将新id替换过的任务组放入map中 以便于在模板用使用
                useTaskIdMap.put(originalReportTaskId,useTaskId);
            });
        }


        Map<String, String> useTemIdMap = new HashMap<>();
        Map<String, String> idMap = new HashMap<>();
        // Stored templateIds reachable through the unit's link rows; an imported template whose
        // templateId is in this list is a clash.
        List<String> curTemList = curAgyTemList.stream().map(FrTemplate::getTemplateId).collect(Collectors.toList());
        allTemplate.stream().forEach(frTemplate -> {
            String originalFrTemplateId = frTemplate.getTemplateId();

            Boolean changeId = false;

            String useTemplateId = frTemplate.getTemplateId();

            // A clashing templateId takes its UUID from temIdsMap, and the report name gets the
            // same fixed suffix as tasks.
            if (curTemList.contains(useTemplateId)){
                changeId = true;
                //生成的id 会将以前旧的id 放入到 map中 key就是以前的 旧 value是自己的 新
               useTemplateId = temIdsMap.get(frTemplate.getTemplateId());
               frTemplate.setReportName(frTemplate.getReportName() + "(复制)");
            }
            // Every imported template is stored with isGrant 1, a new row id and the request's
            // scope, and reportId is kept equal to the stored templateId.
            frTemplate.setIsGrant(1);
            frTemplate.setId(StringUtil.getUUID());
            frTemplate.setTemplateId(useTemplateId);
            frTemplate.setReportId(useTemplateId);
            frTemplate.setAgyCode(dataSourceQo.getAgyCode());
            frTemplate.setFiscal(dataSourceQo.getFiscal());
            frTemplate.setAdmCode(dataSourceQo.getAdmCode());
            frTemplate.setReportType(dataSourceQo.getPerdType());
            frTemplate.setMofDivCode(dataSourceQo.getMofDivCode());

            // Only clashing templates get their reportClob rewritten: its id becomes a new UUID
            // and its templateId the new templateId, then every old-to-new pair from idMap,
            // temIdsMap and taskIdMap is substituted in the clob text.
            if (changeId) {
                Map<String, Object> reportColb = (Map) JSON.parse(frTemplate.getReportClob());
                Map<String, Object> copyReportClob = new HashMap<>();
                copyReportClob = reportColb;
                // Returning here leaves the lambda for this template only, so the rest of its
                // iteration, including its useTemIdMap entry, is skipped.
                if (StringUtil.isEmpty(copyReportClob))
                    return;

                Object id = copyReportClob.get("id");
                //给出所有的新的id
                String uuid = StringUtil.getUUID();
                // idMap grows across templates, so each later changeOld2newId call applies every
                // clob id pair collected so far.
                idMap.put(id.toString(), uuid);
                //修改里面的id
                reportColb.put("templateId", useTemplateId);
                reportColb.put("id", uuid);
                //重新塞回
                frTemplate.setReportClob(JSONObject.toJSONString(reportColb));

                //模板中的id替换
                changeOld2newId(frTemplate, idMap);
                //将旧的模板id替换成新id
                changeOld2newId(frTemplate, temIdsMap);

                //将任务组的id 旧id 用生成的新id替换
                changeOld2newId(frTemplate, taskIdMap);

            }
            //生成新的templateId对应的map 方便在模板中替换templateId
            useTemIdMap.put(originalFrTemplateId,useTemplateId);

        });
        // exportType 0 rewrites the imported link rows through the two maps; exportType 1 files
        // carry no link rows, so one row per template is built that points at the request's
        // reportTaskId.
        if(dataSourceQo.getExportType() == 0){
            allFrTaskTemplate = buildTaskTemList(dataSourceQo, allFrTaskTemplate, useTaskIdMap, useTemIdMap);
        }else {
            allFrTaskTemplate = buildFrTaskTemplate(dataSourceQo, useTemIdMap);
        }

        CheckMsg checkMsg = nocheckImportInsertContent(dataSourceQo, allFrReortTask, allFrTaskTemplate, allTemplate);
        return checkMsg;

    }

    /**
     * 根据封装好的关联模板内容 将关联模板数据的所有id封装好
     * @param dataSourceQo
     * @param taskTemplates
     * @param useTaskMap
     * @param useTempMap
     * @return
     */
    private List<FrTaskTemplate> buildTaskTemList(DataSourceQo dataSourceQo, List<FrTaskTemplate> taskTemplates, Map<String, String> useTaskMap, Map<String, String> useTempMap) {
        List<FrTaskTemplate> res = new ArrayList<>();

        if (StringUtil.isNotEmpty(taskTemplates)){
            // Rewrites each link row in place with a new id, taskId and templateId looked up in
            // the two maps, the request's scope, ver 0 and dispOrder 0, and returns the input list
            // itself; an id absent from its map becomes null.
            taskTemplates.stream().forEach(taskTem -> {
                taskTem.setId(StringUtil.getUUID());
                taskTem.setTaskId(useTaskMap.get(taskTem.getTaskId()));
                taskTem.setTemplateId(useTempMap.get(taskTem.getTemplateId()));
                taskTem.setAdmCode(dataSourceQo.getAdmCode());
                taskTem.setFiscal(dataSourceQo.getFiscal());
                taskTem.setAgyCode(dataSourceQo.getAgyCode());
                taskTem.setVer(0);
                taskTem.setDispOrder(0);
                taskTem.setModifiedTime(StringUtil.dateToStrLong(new Date()));
                taskTem.setMofDivCode(dataSourceQo.getMofDivCode());
            });
        }
        return taskTemplates;
    }

    /**
     * 已存在的数据进行覆盖 不存在的数据新增
     * @param dataSourceQo
     * @param allFrReortTask
     * @param allFrTaskTemplate
     * @param allTemplate
     * @return
     */
    private CheckMsg cover(DataSourceQo dataSourceQo, List<FrReportTask> allFrReortTask, List<FrTaskTemplate> allFrTaskTemplate, List<FrTemplate> allTemplate) {

        // cover overwrites what the unit already has and inserts the rest without generating new
        // taskIds or templateIds. Rows are sorted into insert and update lists that
        // checkImportInsertContent writes at the end; one branch handles exportType 0 with tasks,
        // the other templates only.
        List<FrReportTask> insertTaskList = new ArrayList<>();
        List<FrReportTask> updateTaskList = new ArrayList<>();

        List<FrTaskTemplate> insertTaskTemList = new ArrayList<>();
        List<FrTaskTemplate> updateTaskTemList = new ArrayList<>();

        List<FrTemplate> insertTemList = new ArrayList<>();
        List<FrTemplate> updateTemList = new ArrayList<>();

        List<FrReportTask> curAgyTaskList = getCurAgyTaskList(dataSourceQo);

        List<FrTaskTemplate> curAgyTemplateList = getCurAgyTemplateList(dataSourceQo);

        List<FrTemplate> curAgyTemList = getCurAgyTemList(dataSourceQo,curAgyTemplateList);

        //当前单位已有的所有任务组id
        List<String> curTaskIds = curAgyTaskList.stream().map(FrReportTask::getTaskId).collect(Collectors.toList());

        CheckMsg checkMsg = null;
        Map<String,String> templateReplace = new HashMap<>();
        if(dataSourceQo.getExportType() == 0){
            allFrReortTask.stream().forEach(frReportTask -> {
                // useTaskId is the imported taskId itself, so an inserted task keeps the id it had
                // in the file.
                String useTaskId = frReportTask.getTaskId();
                //若当前单位所有任务中包含该taskId 就是更新 否则 就是插入
                if (curTaskIds.contains(frReportTask.getTaskId())){
                    //更新表中的 taskId等数据
                    FrReportTask updateTask =  getReportTaskByList(curAgyTaskList,frReportTask.getTaskId());
                    if (!StringUtil.isEmpty(updateTask)){
                        updateTaskList.add(updateTask);
                    }

                }else{
                    //需要插入的代码 直接替换对应的 属性就可以了
                    frReportTask.setTaskId(useTaskId);
                    // A new task keeps its imported taskId and row id and only takes the request's
                    // scope fields before being queued for insert.
                    frReportTask.setAgyCode(dataSourceQo.getAgyCode());
                    frReportTask.setPerdType(dataSourceQo.getPerdType());
                    frReportTask.setFiscal(dataSourceQo.getFiscal());
                    frReportTask.setTransType(dataSourceQo.getTransType());
                    frReportTask.setAdmCode(dataSourceQo.getAdmCode());
                    frReportTask.setMofDivCode(dataSourceQo.getMofDivCode());
                    insertTaskList.add(frReportTask);
                }
            });

            //先收集所有存在的 然后进行 模板覆盖
            if (!CollectionUtils.isEmpty(allTemplate)) {
                // Stored templateIds reachable through the unit's link rows; an imported template
                // with one of these ids is overwritten instead of inserted.
                List<String> templateIds = curAgyTemList.stream().map(FrTemplate::getTemplateId).collect(Collectors.toList());
                List<FrTemplate> exitTemTemplate = new ArrayList<>();
                List<FrTemplate> notExitTemTemplate = new ArrayList<>();

                Map<String,FrTemplate> frTemplateMap = new HashMap<>();

                // An imported template whose templateId is already stored goes to the overwrite
                // list; any other is stamped with the request's scope and isGrant 1 and queued for
                // insert with its imported row id and templateId.
                allTemplate.stream().forEach(frTemplate -> {
                    if (templateIds.contains(frTemplate.getTemplateId())){
                        frTemplate.setIsGrant(1);
                        exitTemTemplate.add(frTemplate);
                        frTemplateMap.put(frTemplate.getTemplateId(),frTemplate);
                    }else{
                        frTemplate.setFiscal(dataSourceQo.getFiscal());
                        frTemplate.setAgyCode(dataSourceQo.getAgyCode());
                        frTemplate.setTransType(dataSourceQo.getTransType());
                        frTemplate.setIsGrant(1);
                        frTemplate.setMofDivCode(dataSourceQo.getMofDivCode());
                        notExitTemTemplate.add(frTemplate);
                    }
                });

                //将所有新增的模板放入insertTemList 中 进行模板插入
                insertTemList.addAll(notExitTemTemplate);

                // For each stored template matching an imported templateId, reportClob is taken
                // from the import, isGrant set to 1 and mofDivCode to the request's; the
                // comparison is stored × imported pairs.
                if(!CollectionUtils.isEmpty(exitTemTemplate)){
                    //将已经存在的模板用导入的内容覆盖
                    curAgyTemList.stream().forEach(frTemplate -> {
                        exitTemTemplate.stream().forEach(frTemplateExit -> {
                            if (frTemplate.getTemplateId().equals(frTemplateExit.getTemplateId())){
                                frTemplate.setIsGrant(1);
                                frTemplate.setReportClob(frTemplateExit.getReportClob());
                                frTemplate.setMofDivCode(dataSourceQo.getMofDivCode());
                                updateTemList.add(frTemplate);
                            }
                        });
                    });
                }

                //生成相应的关联模板新增数据
                List<String> exitTemplateIds = exitTemTemplate.stream().map(FrTemplate::getTemplateId).collect(Collectors.toList());

                // Imported link rows that point at an already-stored template are dropped, since
                // that template keeps its existing links; the others take the request's agyCode,
                // fiscal and mofDivCode and are queued for insert.
                List<FrTaskTemplate> addRelation = new ArrayList<>();

                if(!CollectionUtils.isEmpty(allFrTaskTemplate)){
                    allFrTaskTemplate.stream().forEach(frTaskTemplate -> {
                        if (!exitTemplateIds.contains(frTaskTemplate.getTemplateId())){
                            frTaskTemplate.setAgyCode(dataSourceQo.getAgyCode());
                            frTaskTemplate.setFiscal(dataSourceQo.getFiscal());
                            frTaskTemplate.setMofDivCode(dataSourceQo.getMofDivCode());
                            addRelation.add(frTaskTemplate);
                        }
                    });
                    //需要插入的模板
                    insertTaskTemList.addAll(addRelation);
                }else{
                    //不存在关联数据就把现在所有的关联数据放入list里面
                    insertTaskTemList.addAll(allFrTaskTemplate);
                }

            }

            // In this branch the writes are tasks, updated tasks, link rows, inserted templates
            // and updated templates, in the order checkImportInsertContent uses.
            checkMsg = checkImportInsertContent(dataSourceQo,insertTaskList, insertTaskTemList, insertTemList,updateTemList,updateTaskList);

        }else {
            //报表的增量插入与覆盖代码
            FrTaskTemplate conditionTem = new FrTaskTemplate();
            conditionTem.setAdmCode(dataSourceQo.getAdmCode());
            conditionTem.setAgyCode(dataSourceQo.getAgyCode());
            conditionTem.setFiscal(dataSourceQo.getFiscal());
            conditionTem.setTaskId(dataSourceQo.getTaskId());
            conditionTem.setMofDivCode(dataSourceQo.getMofDivCode());

            //判断当前单位的 模板id集合中 是否已经存在 存在则覆盖 否则就是增量插入
            List<String> exitTemplateIds = curAgyTemList.stream().map(FrTemplate::getTemplateId).collect(Collectors.toList());
            List<FrTemplate> exitTemTemplate = new ArrayList<>();
            List<FrTemplate> notExitTemTemplate = new ArrayList<>();
            Map<String,FrTemplate> frTemplateMap = new HashMap<>();
            if(!CollectionUtils.isEmpty(allTemplate)){
                allTemplate.stream().forEach(frTemplate -> {
                    if (exitTemplateIds.contains(frTemplate.getTemplateId())){
                        frTemplate.setIsGrant(1);
                        exitTemTemplate.add(frTemplate);
                        frTemplateMap.put(frTemplate.getTemplateId(),frTemplate);
                    }else{
                        // A new template gets a fresh row id but keeps its imported templateId, so
                        // the link row built for it below refers to that same id.
                        frTemplate.setId(StringUtil.getUUID());
                        frTemplate.setFiscal(dataSourceQo.getFiscal());
                        frTemplate.setAgyCode(dataSourceQo.getAgyCode());
                        frTemplate.setTransType(dataSourceQo.getTransType());
                        frTemplate.setMofDivCode(dataSourceQo.getMofDivCode());
                        frTemplate.setIsGrant(1);
                        notExitTemTemplate.add(frTemplate);
                    }
                });
            }
            //构建不存在的关联数据
            if(!CollectionUtils.isEmpty(notExitTemTemplate)){
                // Each inserted template also gets a link row to the request's reportTaskId
                // through buildFrTaskTemplateIds.
                insertTemList.addAll(notExitTemTemplate);
                List<String> collect = notExitTemTemplate.stream().map(FrTemplate::getTemplateId).collect(Collectors.toList());
                List<FrTaskTemplate> frTaskTemplates = buildFrTaskTemplateIds(dataSourceQo, collect);
                insertTaskTemList.addAll(frTaskTemplates);
            }

            //将存在的数据放入到更新集合中
            if(!CollectionUtils.isEmpty(exitTemTemplate)){
                //更新
                curAgyTemList.stream().forEach(frTemplate -> {
                    // The unit's stored template takes the imported reportClob and isGrant 1; its
                    // other fields stay as stored.
                    FrTemplate imported = frTemplateMap.get(frTemplate.getTemplateId());
                    if (imported != null){
                        frTemplate.setIsGrant(1);
                        frTemplate.setReportClob(imported.getReportClob());
                        updateTemList.add(frTemplate);
                    }
                });
            }

            checkMsg = checkImportInsertContent(dataSourceQo,insertTaskList, insertTaskTemList, insertTemList,updateTemList,updateTaskList);

        }

        return checkMsg;
    }

    /**
     * 根据包装集合id 将集合id封装成对应的 关联数据的对象集合
     * @param dataSourceQo
     * @param collectIds
     * @return
     */
    private List<FrTaskTemplate> buildFrTaskTemplateIds(DataSourceQo dataSourceQo, List<String> collectIds) {
        List<FrTaskTemplate> buildFrTaskTemplate = new ArrayList<>();
        if (!CollectionUtils.isEmpty(collectIds)){
            // One link row per templateId, each pointing at reportTaskId with ver 0 and dispOrder
            // 0 and stamped with the current modified time.
            collectIds.stream().forEach(s -> {
                FrTaskTemplate frTaskTemplate = new FrTaskTemplate();
                frTaskTemplate.setId(StringUtil.getUUID());
                frTaskTemplate.setTemplateId(s);
                frTaskTemplate.setTaskId(dataSourceQo.getReportTaskId());
                frTaskTemplate.setId(StringUtil.getUUID());
                frTaskTemplate.setAdmCode(dataSourceQo.getAdmCode());
                frTaskTemplate.setFiscal(dataSourceQo.getFiscal());
                frTaskTemplate.setAgyCode(dataSourceQo.getAgyCode());
                frTaskTemplate.setVer(0);
                frTaskTemplate.setDispOrder(0);
                frTaskTemplate.setModifiedTime(StringUtil.dateToStrLong(new Date()));
                //将封装完成的对象放入集合中
                buildFrTaskTemplate.add(frTaskTemplate);
            });
        }
        return buildFrTaskTemplate;
    }

    /**
     * Returns the first row whose taskId equals the given one, or null when none matches or
     * FrTool.valuesNotEmpty rejects the arguments; a row with a null taskId makes equals throw.
     */
    private FrReportTask getReportTaskByList(List<FrReportTask> curReportTask, String taskId){
        if (FrTool.valuesNotEmpty(new Object[]{curReportTask, taskId})) {
            Optional<FrReportTask> first = curReportTask.stream().filter(frReportTask -> frReportTask.getTaskId().equals(taskId)).findFirst();
            if (first.isPresent()){
                return first.get();
            }
        }
        return null;
    }

    /**
     * The unit's current tasks in the request's scope, transType included; cover and noCover
     * compare imported taskIds against this list.
     */
    private List<FrReportTask> getCurAgyTaskList(DataSourceQo dataSourceQo) {
        FrReportTask conditionFrTask = new FrReportTask();
        conditionFrTask.setAdmCode(dataSourceQo.getAdmCode());
        conditionFrTask.setFiscal(dataSourceQo.getFiscal());
        conditionFrTask.setAgyCode(dataSourceQo.getAgyCode());
        conditionFrTask.setTransType(dataSourceQo.getTransType());
        conditionFrTask.setMofDivCode(dataSourceQo.getMofDivCode());
        List<FrReportTask> curAgyTaskList = frReportTaskDao.select(conditionFrTask);


        return curAgyTaskList;
    }
    /**
     * Adds each link row's templateId into the list held by conditionTem and queries templates
     * with it; with no link rows no query runs and an empty list is returned.
     * FrTemplate.getTemplateIds must give a non-null list that accepts additions.
     */
    private List<FrTemplate> getCurAgyTemList(DataSourceQo dataSourceQo,List<FrTaskTemplate> curAgyTemplateList) {
        FrTemplate conditionTem = new FrTemplate();
        conditionTem.setAdmCode(dataSourceQo.getAdmCode());
        conditionTem.setAgyCode(dataSourceQo.getAgyCode());
        conditionTem.setFiscal(dataSourceQo.getFiscal());
        conditionTem.setMofDivCode(dataSourceQo.getMofDivCode());
        List<String> templateIds = conditionTem.getTemplateIds();
        List<FrTemplate> curAgyTemList = new ArrayList<>();
        if(!CollectionUtils.isEmpty(curAgyTemplateList)){
            curAgyTemplateList.stream().forEach(frTaskTemplate -> {
                templateIds.add(frTaskTemplate.getTemplateId());
            });
            List<FrTemplate> frTemplates = frTemplateDao.selectTemplateBytemplateIdsAndFiscalAgyCode(conditionTem);
            curAgyTemList.addAll(frTemplates);
        }

        return curAgyTemList;
    }

    /**
     * Link rows of the unit in the request's scope; unlike getCurAgyTaskList, transType is not
     * part of this condition.
     */
    private List<FrTaskTemplate> getCurAgyTemplateList(DataSourceQo dataSourceQo){
        FrTaskTemplate conditionTem = new FrTaskTemplate();
        conditionTem.setAdmCode(dataSourceQo.getAdmCode());
        conditionTem.setAgyCode(dataSourceQo.getAgyCode());
        conditionTem.setFiscal(dataSourceQo.getFiscal());
        conditionTem.setMofDivCode(dataSourceQo.getMofDivCode());
        List<FrTaskTemplate> curAgyTemList = frTaskTemplateDao.select(conditionTem);

        return curAgyTemList;
    }



    /**
     * 将id的新旧值替换
     * @param frTemplate 传入的模板数据
     * @param oldAndNewIdMap  旧id key  新id value
     */
    private void changeOld2newId(FrTemplate frTemplate, Map<String, String> oldAndNewIdMap){
        //直接对reportClob字符串进行替换
        if (!StringUtil.isEmpty(frTemplate) && StringUtil.isNotEmpty(frTemplate.getReportClob()) && StringUtil.isNotEmpty(oldAndNewIdMap)) {
            // Pairs are applied one after another, each to the clob the previous pair produced, in
            // HashMap order; replaceAll reads k as a regular expression and v as a replacement in
            // which $ and backslash are special.
            oldAndNewIdMap.forEach((k,v) -> {
                String reportClob = frTemplate.getReportClob();
                String replace = reportClob.replaceAll(k, v);
                frTemplate.setReportClob(replace);
            });
        }
    }


    /**
     * 将收集好的数据直接插入数据库
     *
     * @param dataSourceQo      包含fiscal agyCode
     * @param allFrReortTask    所有的报表组
     * @param allFrTaskTemplate 所有的报表组关联模板数据
     * @param allTemplate       所有将要插入的模板数据
     * @return
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg nocheckImportInsertContent(DataSourceQo dataSourceQo, List<FrReportTask> allFrReortTask, List<FrTaskTemplate> allFrTaskTemplate, List<FrTemplate> allTemplate) {
        // Inserts tasks (exportType 0 only), then link rows, then templates one by one after
        // compressing reportClob. Any failure is rethrown as a RuntimeException so the surrounding
        // transaction rolls back; when called from noCover in this class, Spring's proxy does not
        // apply this method's own annotation.
        try {
            //报表组只在导出类型为报表组时插入
            if (!allFrReortTask.isEmpty() && dataSourceQo.getExportType() == 0)
                frReportTaskDao.insertBatch(allFrReortTask);

            if (!allFrTaskTemplate.isEmpty())
                frTaskTemplateDao.insertBatch(allFrTaskTemplate);

            if (!allTemplate.isEmpty()) {
                // The list is replaced by the compressed result before the inserts, so the
                // inserted rows carry compressed reportClob text.
                allTemplate = GZIPUtil.setCompressFiledList(allTemplate, "reportClob");
                allTemplate.forEach(frTemplate -> frTemplateDao.insert(frTemplate));
            }

            return CheckMsg.success(new String[]{}).setMsgInfo("导入成功");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("导入失败");
        }
    }

    /**
     * 插入新增的数据 并更新已存在的数据
     *
     * @param dataSourceQo         包含fiscal agyCode
     * @param allFrReortTask       所有将要插入的报表组
     * @param allFrTaskTemplate    所有的报表组关联模板数据
     * @param allTemplate          所有将要插入的模板数据
     * @param updateFrTemplateList 所有将要更新的模板数据
     * @param updateFrReportTask   所有将要更新的报表组
     * @return
     */
    public CheckMsg checkImportInsertContent(DataSourceQo dataSourceQo,
                                             List<FrReportTask> allFrReortTask,
                                             List<FrTaskTemplate> allFrTaskTemplate,
                                             List<FrTemplate> allTemplate,
                                             List<FrTemplate> updateFrTemplateList,
                                             List<FrReportTask> updateFrReportTask) {
        // Same inserts and order as nocheckImportInsertContent, plus batchUpdate for existing
        // tasks (exportType 0 only) and updateById for each existing template after compressing
        // its reportClob.
        try {
            //报表组只在导出类型为报表组时插入
            if (!allFrReortTask.isEmpty() && dataSourceQo.getExportType() == 0)
                frReportTaskDao.insertBatch(allFrReortTask);

            if (!updateFrReportTask.isEmpty()&& dataSourceQo.getExportType() == 0)
                frReportTaskDao.batchUpdate(updateFrReportTask);

            if (!allFrTaskTemplate.isEmpty())
                frTaskTemplateDao.insertBatch(allFrTaskTemplate);

            if (!allTemplate.isEmpty()) {
                allTemplate = GZIPUtil.setCompressFiledList(allTemplate, "reportClob");
                allTemplate.forEach(frTemplate -> frTemplateDao.insert(frTemplate));
            }

            if (!updateFrTemplateList.isEmpty()){
                // allTemplate is reused to hold the compressed update list; the template inserts
                // above have already run.
                allTemplate = GZIPUtil.setCompressFiledList(updateFrTemplateList, "reportClob");
                allTemplate.forEach(template -> frTemplateDao.updateById(template));
            }

            return CheckMsg.success(new String[]{}).setMsgInfo("导入成功");
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("导入失败");
        }
    }

    /**
     * 获取老id和新id的对应关系 每个对象按指定字段取出旧id 并生成新id
     *
     * @param sourList 源list 需要任何对象
     * @param key      对象的字段名称
     * @return
     */
    public Map<String, String> oldAndNewIdMap(List<? extends Object> sourList, String key) {
        // Reads the named field from each object through ReportExcleUtils.getValueFromObject and
        // maps it to a new UUID; a null value becomes a key through StringUtil.nvl, and a
        // duplicate old id keeps only the last UUID generated for it.
        Map<String, String> oldAndNewIdMap = new HashMap<>();
        sourList.forEach(obj -> {
            oldAndNewIdMap.put(
                    StringUtil.nvl(ReportExcleUtils.getValueFromObject(obj, key), ""),
                    StringUtil.getUUID());
        });
        return oldAndNewIdMap;
    }

    /**
     * 数据清洗 封装
     * 最终的对象都是封装在了 那三个list后面 allFrReortTask allFrTaskTemplate  allTemplate
     *
     * @param content           文件中数据内容
     * @param allFrReortTask    所有的报表组
     * @param allFrTaskTemplate 所有的报表组关联模板数据
     * @param allTemplate       所有将要插入的模板数据
     * @return 返回一个info信息
     */
    public CheckMsg collectData(String content, List<FrReportTask> allFrReortTask, List<FrTaskTemplate> allFrTaskTemplate, List<FrTemplate> allTemplate) {
        try {
            // Parses one entry's JSON object and appends the arrays under the keys FrReportTask,
            // FrTaskTemplate and FrTemplate to the matching shared list; other keys are ignored.
            // It either returns success or throws a RuntimeException.
            Map<String, Object> contentMap = JSONObject.parseObject(content);
            StringBuffer sb = new StringBuffer();

            //字段值封装
            List<FrReportTask> repTaskList = new ArrayList<>();

            List<FrTaskTemplate> temTaskList = new ArrayList<>();

            List<FrTemplate> temList = new ArrayList<>();

            for (String key : contentMap.keySet()) {
                // Each value is serialised back to text and parsed again as an array of the entity
                // class, which is how the loose JSON map becomes typed rows.
                String val = JSONObject.toJSONString(contentMap.get(key));
                if ("FrReportTask".equals(key)) {
                    repTaskList = JSONArray.parseArray(val, FrReportTask.class);
                    allFrReortTask.addAll(repTaskList);
                } else if ("FrTaskTemplate".equals(key)) {
                    temTaskList = JSONArray.parseArray(val, FrTaskTemplate.class);
                    allFrTaskTemplate.addAll(temTaskList);
                } else if ("FrTemplate".equals(key)) {
                    temList = JSONArray.parseArray(val, FrTemplate.class);
                    allTemplate.addAll(temList);
                }
            }
        } catch (Exception e) {
            log.error("文件内容解析失败" + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException("文件内容解析失败");
        }

        return CheckMsg.success(new String[]{}).setMsgInfo("文件数据收集成功");
    }

    /**
     * 同步表名对象于单元格的map对象  由于表对象名与 后面相关单元格对象名对不上 所以单独封装一个函数进行更换
     *
     * @param reportColb
     */
    public void changeTableName(Map<String, Object> reportColb) {
        //获取单元格匹配对象
        if (StringUtil.isNotEmpty(reportColb) && !StringUtil.isEmpty(reportColb.get("cellStyles"))) {
            // Gives the main table and every child table a new name, records each old → new pair
            // in one map, then applies that map to each cell's inner cellStyle. Table names must
            // be collected first, since the cell pass looks them up in the same map.
            Map<String, Object> cellStyles = (Map<String, Object>) reportColb.get("cellStyles");

            Map<String, String> oldAndNewTableName = new HashMap<>();
            //1.获取cellStyle 对象中表名内容 进行替换map对象写入
            if (StringUtil.isNotEmpty(cellStyles) && !StringUtil.isEmpty(cellStyles.get("tables"))) {
                //获取 tables内容 然后送到changeNewTableName 方法进行表名的替换值
                Map<String, Object> tables = (Map<String, Object>) cellStyles.get("tables");
                // tables must hold a mainTable map with a name, otherwise toString on a missing
                // value throws a NullPointerException.
                Map<String, Object> mainTable = (Map<String, Object>) tables.get("mainTable");

                //mainTable 进行数据替换 fr_ + 时间戳 + 随机串
                long curTime = System.currentTimeMillis();
                // New names have the form "fr_" + current milliseconds +
                // FrTool.generateSecretToken().
                String randomValue = "fr_" + curTime + FrTool.generateSecretToken();
                oldAndNewTableName.put(mainTable.get("name").toString(), randomValue);
                changeNewTableName(mainTable, oldAndNewTableName);

                //子表的数据替换  子表可能有多个 名称相对于主表采用一样的 fr_ + 时间戳 + 随机串
                if (!StringUtil.isEmpty(tables.get("childTables"))) {
                    List<Map<String, Object>> childTables = (List<Map<String, Object>>) tables.get("childTables");
                    childTables.forEach(childMap -> {
                        // Tables renamed in the same millisecond share the time part and differ
                        // only in their token.
                        long cCurTime = System.currentTimeMillis();
                        String key = "fr_" + cCurTime + FrTool.generateSecretToken();
                        //将子表的key value 值放入进行放置
                        oldAndNewTableName.put(childMap.get("name").toString(), key);
                        changeNewTableName(childMap, oldAndNewTableName);
                    });
                }
            }

            //table 对象中每个单元格对象进行参照替换
            if (StringUtil.isNotEmpty(cellStyles) && !StringUtil.isEmpty(cellStyles.get("cellStyle"))) {
                // cellStyles.cellStyle maps a cell key to an object whose own cellStyle carries
                // the table names to rewrite.
                Map<String, Map<String, Object>> cellStyle = (Map<String, Map<String, Object>>) cellStyles.get("cellStyle");
                if (StringUtil.isNotEmpty(cellStyle)) {
                    cellStyle.forEach((k, v) -> {
                        if (StringUtil.isNotEmpty(v) && !StringUtil.isEmpty(v.get("cellStyle"))) {
                            Map<String, Object> inCellStyle = (Map<String, Object>) v.get("cellStyle");
                            changeNewTableName(inCellStyle, oldAndNewTableName);
                        }
                    });
                }
            }
        }
    }

    /**
     * 表对象的替换 新旧名称更换
     * 1.传入的sourceMap 是 mainTable table name tableName mainTableName childTables
     * 2.传入的 oldAndNewTableName 需要包含相关表名的key
     * 放置在最后的  cellStyles.cellStyle 的map中 {key:{key:value,key:value}} 的格式
     *
     * @param sourceMap
     * @param oldAndNewTableName
     */
    public void changeNewTableName(Map<String, Object> sourceMap, Map<String, String> oldAndNewTableName) {
        // Replaces name, tableName, childTableName and mainTableName with their mapped values; a
        // key present in sourceMap whose old name is absent from the map is overwritten with null,
        // so every old name must be recorded first.
        if (StringUtil.isNotEmpty(sourceMap) && StringUtil.isNotEmpty(oldAndNewTableName)) {
            Set<String> keys = sourceMap.keySet();

            if (keys.contains("name")) {
                sourceMap.put("name", oldAndNewTableName.get(sourceMap.get("name")));
            }
            if (keys.contains("tableName")) {
                sourceMap.put("tableName", oldAndNewTableName.get(sourceMap.get("tableName")));
            }
            if (keys.contains("childTableName")) {
                sourceMap.put("childTableName", oldAndNewTableName.get(sourceMap.get("childTableName")));
            }

            //单元格对象替换 mainTableName 对象名
            if (keys.contains("mainTableName")) {
                sourceMap.put("mainTableName", oldAndNewTableName.get(sourceMap.get("mainTableName")));
            }
        }
    }

    //将所有的对象都注入时间 已发放是1 未发放是0
    public List<FrTaskAgy> addTime(List<FrTaskAgy> list, Boolean isGrant,Integer maxVer) {
        // Stamps created and modified time, grantState 1 when isGrant is true and 0 otherwise, and
        // ver maxVer on each record in place, then returns the same list; isGrant must not be null
        // because it is unboxed.
        if (list != null && list.size() > 0)
            list.forEach(frTaskAgy -> {
                frTaskAgy.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                frTaskAgy.setModifiedTime(StringUtil.dateToStrLong(new Date()));
                if(isGrant){
                    frTaskAgy.setGrantState(1);
                }else {
                    frTaskAgy.setGrantState(0);
                }
                frTaskAgy.setVer(maxVer);
            });
        return list;
    }

    //去除单引号
    public String removeSingleQuotes(Object obj) {
        // Removes every ' character from the value's string form, e.g. "a'b'c" gives "abc"; null
        // returns null.
        if (obj == null) {
            return null;
        }
        return obj.toString().replace("'", "");
    }

    //将模板id封装
    public List<FrTaskTemplate> buildFrTaskTemplate(FrTaskTemplate frTaskTemplate) {
        List<FrTaskTemplate> result = new ArrayList<>();
        // One new link row per templateIds entry, with dispOrder equal to its position (0, 1, 2,
        // ...), so the order of templateIds becomes the display order; creatorName also fills
        // modifierName.
        if(frTaskTemplate.getTemplateIds() != null && frTaskTemplate.getTemplateIds().size() > 0 ){
            for(int i = 0;i<frTaskTemplate.getTemplateIds().size();i++){
                FrTaskTemplate frTaskTemp = new FrTaskTemplate();
                frTaskTemp.setId(StringUtil.getUUID());
                frTaskTemp.setTemplateId(frTaskTemplate.getTemplateIds().get(i));
                frTaskTemp.setTaskId(frTaskTemplate.getTaskId());
                frTaskTemp.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                frTaskTemp.setCreator(frTaskTemplate.getCreator());
                frTaskTemp.setCreatorName(frTaskTemplate.getCreatorName());
                frTaskTemp.setDispOrder(i);
                frTaskTemp.setVer(0);
                frTaskTemp.setModifiedTime(StringUtil.dateToStrLong(new Date()));
                frTaskTemp.setModifierName(frTaskTemplate.getCreatorName());
                result.add(frTaskTemp);
            }
        }
        return result;
    }

    /*
     * @desc 设置报表组默认值
     * */
    public FrReportTask setFrReportTaskDefaultValue(FrReportTask frReportTask) {
        // Sets created and modified time to now, copies creator into modifier and resets ver to 0;
        // save applies it on both insert and update, so an update also rewrites createdTime.
        frReportTask.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        frReportTask.setModifiedTime(StringUtil.dateToStrLong(new Date()));
        frReportTask.setModifier(frReportTask.getCreator());
        frReportTask.setModifierName(frReportTask.getCreatorName());
        frReportTask.setVer(0);
        return frReportTask;
    }

    //传入一个集合返回一个委托或者代理授权记录集合
    public List<FrTaskAgy> getGrantOrAccreditRecord(List<FrTaskAgy> allFrTaskAgy, int type) {
        // Type 2 keeps records whose grantState is 2; any other type keeps records whose
        // grantState is null or not 2. Example: states [null, 1, 2] give [2] for type 2 and [null,
        // 1] for type 0; with type 2 a null grantState throws when unboxed.
        if (CollectionUtils.isEmpty(allFrTaskAgy)) return new ArrayList<>();
        if (type == 2) {
            return allFrTaskAgy.stream().filter(e -> e.getGrantState() == type).collect(Collectors.toList());
        }
        return allFrTaskAgy.stream().filter(e -> !(!StringUtil.isEmpty(e.getGrantState()) && e.getGrantState() == 2)).collect(Collectors.toList());
    }

    //导出pdf
    public File exportPdf(DataSourceQo dataSourceQo, List<FrTemplate> frTemplates) {
        // Builds one A4 PDF under BASE_PATH from all templates in order. The page-number handler
        // is chosen before the document opens, from the templates' PDF settings read by
        // PdfExport.getPdfSettingsValue.
        String filePath = FileUtil.BASE_PATH;
        String fileName =null;
        //创建文件名称
        if(StringUtil.isEmpty(dataSourceQo.getFileTaskName())){
            // With no fileTaskName the first template's reportName is used, so the template list
            // must not be empty in that case.
            fileName = frTemplates.get(0).getReportName() + ".pdf";
        }else {
            fileName = dataSourceQo.getFileTaskName() +".pdf";
        }
        // baseFileName strips any directory part; a name that reduces to empty, "." or ".." throws
        // before the file is created.
        fileName = baseFileName(fileName);
        FileUtil.createNewFile(filePath,fileName,true);
        //创建pdf
        Document document = new Document(new RectangleReadOnly(PageSize.A4));
        OutputStream out = null;
        File pdfFile = new File(filePath + File.separator + fileName);

        try {
            out = new FileOutputStream(pdfFile);
            //创建一个PdfWriter
            PdfWriter pdfWriter = PdfWriter.getInstance(document, out);
            //设置页码的字体与大小
            PDFBuilder pdfBuilder = new PDFBuilder();
            //根据模板中的页码设置 返回新的pdfbuilder
            for (FrTemplate frTemplate : frTemplates) {
                // marginRight stays 1.5 unless the template's right setting is present and parses
                // as a float.
                float marginRight = 1.5f;
                Map<String, Object> reportClobMap = (Map<String, Object>) JSONObject.parse(frTemplate.getReportClob());
                Object isPageNumber = PdfExport.getPdfSettingsValue(reportClobMap, "isPageNumber");
                Object isPagePosition = PdfExport.getPdfSettingsValue(reportClobMap, "isPagePosition");
                Object isPageFontSize = PdfExport.getPdfSettingsValue(reportClobMap, "isPageFontSize");
                if(!StringUtil.isEmpty(PdfExport.getPdfSettingsValue(reportClobMap,"right"))){
                    marginRight = Float.parseFloat(PdfExport.getPdfSettingsValue(reportClobMap, "right").toString());
                }
                // A template with isPageNumber true but no position or font size registers the
                // default PDFBuilder and the loop goes on; the first one with both settings
                // registers a configured builder and ends the loop.
                if (!StringUtil.isEmpty(isPageNumber) && (Boolean) isPageNumber) {
                    if (StringUtil.isEmpty(isPagePosition) || StringUtil.isEmpty(isPageFontSize)) {
                        //未设置页码位置与大小时使用默认的页码设置
                        pdfWriter.setPageEvent(pdfBuilder);
                        continue;
                    } else {
                        //使用第一个设置了页码位置与大小的模板的设置
                        pdfBuilder = new PDFBuilder(null, Integer.parseInt(isPageFontSize.toString()), isPagePosition.toString(),marginRight);
                        pdfWriter.setPageEvent(pdfBuilder);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Setup failures are only printed; the method still goes on to open and fill the
            // document.
            e.printStackTrace();
        }
        //打开pdf
        document.open();

        // Each template is rendered by PdfExport.exportPDF in list order; one that fails is logged
        // and skipped while the others are still written.
        frTemplates.forEach(frTemplate -> {
            try {
                PdfExport.exportPDF(frTemplate, document);
            } catch (Exception e) {
                log.error(e.getMessage());
                e.printStackTrace();
            }
        });

        //关闭生成的pdf
        document.close();
        return pdfFile;
    }


    /**
     * @desc 生产环境导入excel数据
     * @param frReportTask
     * @return
     * */
    @Transactional(rollbackFor = Exception.class,timeout = 3000)
    public CheckMsg importData(FrReportTask frReportTask) {
        //根据上传的Id获取到文件名称
        PaAttach paAttach = pubFileService.selectAttachById(frReportTask.getAttachId());
        // Imports an uploaded Excel attachment: optionally deletes the unit's existing task
        // groups, inserts one new task, and turns each sheet into a template with a link row. Any
        // failure is rethrown, rolling back the database work, and the attachment is deleted in
        // finally either way.
        if(StringUtil.isEmpty(paAttach)){
           return CheckMsg.fail(new String[]{}).setMsgInfo("获取上传文件失败,请重新上传");
        }
        try {
            String path = paAttach.getRelPath();
            //判断相关内容是否为excel
            Workbook workbook = readExcel(path);
            if(StringUtil.isEmpty(workbook)){
                return CheckMsg.fail(new String[]{}).setMsgInfo("文件类型不符,不是Excel文件");
            }
            //判断是否需要覆盖报表数据  把agyCode fiscal 对应的代码删除
            if(!StringUtil.isEmpty(frReportTask.getIsCover()) && frReportTask.getIsCover()){
                // Old data is deleted before the new task is inserted, and the task exists before
                // parsing starts so each template and link row can carry its taskId.
                deleteCoverReportData(frReportTask);
            }

            //根据上面的数据新建报表组
            FrReportTask reportTask = inserFrReportTask(frReportTask);

            //开始解析Excel文件
            analyzeExcel(workbook,reportTask);

        }catch (Exception e){
            log.error(e.getMessage());
            e.printStackTrace();
            throw new RuntimeException("导入失败", e);
        }finally{
            if(paAttach!=null){
                // The uploaded attachment is deleted after success and after failure alike.
                pubFileService.deleteUploadFile(paAttach.getAttachId());
            }
        }

        return CheckMsg.success(new String[]{}).setData("导入成功");
    }



    /**
     * @desc 读取Excel 文件数据
     * @param filePath
     * @return
     * */
    public static Workbook readExcel(String filePath){
        Workbook wb = null;
        if (filePath == null) {
            return null;
        }
        // The extension is everything from the last dot and is compared case-sensitively, so
        // "a.XLSX" is rejected; a path without a dot makes substring throw
        // StringIndexOutOfBoundsException, which these catches do not handle.
        String extString = filePath.substring(filePath.lastIndexOf("."));
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
            // The stream is closed in finally after the workbook has been built from it, whichever
            // branch returns.
            if(".xls".equals(extString)){
                return wb = new HSSFWorkbook(is);
            }else if(".xlsx".equals(extString)){
                return wb = new XSSFWorkbook(is);
            }else{
                wb = null;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


    /**
     * @desc 解析Excel 文件
     * @param workbook
     *
     * */
    public void analyzeExcel(Workbook workbook,FrReportTask reportTask){
        //获取sheet的数量
        int sheetCount = workbook.getNumberOfSheets();
        //循环遍历sheet
        for (int count = 0; count < sheetCount; count ++){
            // Each sheet becomes one template: cell text goes to sourceData row by row, row
            // heights and column widths are gathered during the same scan, and merged regions and
            // per-cell styles are captured. count is the sheet index and becomes the dispOrder of
            // both the template and its link row.
            Map<String,Object> result = new HashMap<>();
            Sheet sheet = workbook.getSheetAt(count);
            if (!StringUtil.isEmpty(sheet)){
                String sheetName = sheet.getSheetName();
                // rowCount is the last row index + 1, so absent rows inside that range still
                // count: rows 0 and 4 present give 5, with three empty rows at the default height.
                int rowCount = sheet.getLastRowNum()+1;
                int cellCount = 0;
                List<List<Object>> sourceData = new ArrayList<List<Object>>();
                // 表格行高
                List<Integer> rowHeights = new ArrayList<>();
                // 表格列宽
                List<Integer> colWidths = new ArrayList<>();

                List<Map<String,Object>> mergeCells = new ArrayList<>();
                Map<String,Object> cellStyles = new HashMap<>();
                Map<String,Object> cellStyleMap = new HashMap<>();
                getMergeCells(sheet,mergeCells);

                //循环遍历row
                for (int i = 0; i < rowCount; i++){
                    Row row = sheet.getRow(i);
                    if (!StringUtil.isEmpty(row)){
                        // getLastCellNum is one past the last cell index, e.g. cells up to column
                        // D give 4, and a row without cells gives -1, so the cell loop does not
                        // run; colCount later takes the value of the last non-null row scanned.
                        cellCount = row.getLastCellNum();
                        //收集表格的值
                        List<Object> rowData = new ArrayList<Object>();
                        //收集表格的行高
                        int rowHeight = (int) row.getHeightInPoints();
                        rowHeights.add(rowHeight);
                        //循环遍历cell
                        for(int j =0; j < cellCount; j++){
                            Cell cell = row.getCell(j);
                            // Absent cells inside a row add an empty value to keep columns aligned
                            // but record no style.
                            CellStyle cellStyle = cell != null ? cell.getCellStyle() : null;
                            String value = "";
                            if (cell != null){
                                value = getCellValue(cell);
                            }else{
                                value = "";
                            }
                            rowData.add(value);
                            //收集列宽
                            if (j >= colWidths.size()) {
                                int colWidth = (int) sheet.getColumnWidthInPixels(j);
                                colWidths.add(colWidth);
                            }
                            if (cell != null) {
                                //判断单元格是否为数字格式
                                String cellType = (cell.getCellType() == CellType.NUMERIC) ? "numeric" : "text";
                                //收集单元格样式
                                getCellStyle(workbook,cellStyle,cellStyleMap,cellType,i,j);
                            }
                        }
                        sourceData.add(rowData);
                    }else{
                        // An absent row still adds an empty list so sourceData stays aligned with
                        // rowHeights and the sheet's row indexes.
                        sourceData.add(new ArrayList<Object>());
                        rowHeights.add((int) sheet.getDefaultRowHeightInPoints());
                    }
                }
                // The same UUID is the clob's id, the clob's templateId and the template row's
                // templateId, keeping the stored clob and row in step.
                String templateId = StringUtil.getUUID();
                int tableHeight = 0;
                for (Integer height : rowHeights){
                    tableHeight += height;
                }
                //封装数据
                cellStyles.put("cellStyle",cellStyleMap);
                result.put("id",templateId);
                result.put("templateId",templateId);
                result.put("taskId",reportTask.getTaskId());
                result.put("name",sheetName);
                result.put("isVisible",true);
                result.put("sourceData",sourceData);
                result.put("fixedRowsTop",0);
                result.put("fixedColumnsLeft",0);
                result.put("colWidths",colWidths);
                result.put("rowHeights",rowHeights);
                result.put("cellStyles",cellStyles);
                result.put("mergeCells",mergeCells);
                result.put("tableHeight",tableHeight);
                result.put("unit",1);
                result.put("floatRowList",null);
                result.put("formulaColList",null);
                // colCount is the cell count of the last non-null row, and rowCount the sheet's
                // last row index + 1.
                result.put("colCount",cellCount);
                result.put("rowCount",rowCount);
                result.put("struc",null);

                //插入模板表
                insertFrTemplate(reportTask,result,templateId,sheetName,count);
                //插入报表组模板表
                insertFrTaskTemplate(reportTask,templateId,count);

            }
        }
    }

    /**
     * @desc 获取 Cell 数据
     * @param cell
     * @return
     * */
    private static String getCellValue(Cell cell) {
        CellType cellType = cell.getCellType();
        String cellValue = null;
        // Numeric cells use Java's double text, e.g. 12 becomes "12.0" and a date stays its serial
        // number; formula and error cells become empty text instead of their cached result.
        switch (cellType) {
            case NUMERIC: // 数字
                cellValue = String.valueOf(cell.getNumericCellValue());
                break;
            case STRING: // 字符串
                cellValue = cell.getStringCellValue();
                break;
            case BOOLEAN: // Boolean
                cellValue = String.valueOf(cell.getBooleanCellValue());
                break;
            case FORMULA: // 公式
                cellValue = "";
                break;
            case BLANK: // 空值
                // POI gives an empty string for a blank cell here.
                cellValue = cell.getStringCellValue();
                break;
            case ERROR: // 故障
                cellValue = "";
                break;
            default:
                cellValue = "";
                break;
        }
        return cellValue;
    }

    /**
     * @desc 获取表格合并项
     * @param sheet
     * @param mergeCells
     * */
    public void getMergeCells(Sheet sheet,List<Map<String,Object>> mergeCells){
        //获取表格合并项
        List<CellRangeAddress> cellRangeAddressList = sheet.getMergedRegions();
        for (CellRangeAddress cellRangeAddress : cellRangeAddressList){
            // 获取合并单元格的跨行数和跨列数
            int rowspan = cellRangeAddress.getLastRow() - cellRangeAddress.getFirstRow() + 1;
            int colspan = cellRangeAddress.getLastColumn() - cellRangeAddress.getFirstColumn() + 1;
            Map<String,Object> mergeCell = new HashMap<>();
            mergeCell.put("removed",false);
            mergeCell.put("row",cellRangeAddress.getFirstRow());
            mergeCell.put("col",cellRangeAddress.getFirstColumn());
            mergeCell.put("rowspan",rowspan);
            mergeCell.put("colspan",colspan);
            mergeCells.add(mergeCell);
        }
    }

    /**
     * @desc 获取表格样式
     * @param cellStyle
     * @param cellStyleMap
     * @param cellType
     * */
    public void getCellStyle(Workbook workbook,CellStyle cellStyle,Map<String,Object> cellStyleMap, String cellType,int row,int col){
        //获取单元格样式
        //获取文字水平的对齐方向
        String horizontalAlignment = cellStyle.getAlignmentEnum().toString();
        //获取文字垂直的对齐方向
        String verticalAlignment = cellStyle.getVerticalAlignmentEnum().toString();
        // className joins "ht" plus each alignment with only its first letter upper-case, with
        // vertical CENTER mapped to Middle: LEFT with CENTER gives "htLeft htMiddle".
        if ("CENTER".equals(verticalAlignment)){
            verticalAlignment =  "Middle";
        }
        String className = "ht"+ capsLock(horizontalAlignment)+" ht"+ capsLock(verticalAlignment);

        // The font comes from the workbook by the style's font index, and its height in points
        // becomes fontSize.
        Font font = workbook.getFontAt(cellStyle.getFontIndex());

        Map<String, Object> cellPropMap = new HashMap<>();
        Map<String, Object> cellStylePropMap = new HashMap<>();
        Map<String,Object> borderMap = new HashMap<>();
        setBorderStyle(cellStyle,borderMap);
        //边框颜色
        borderMap.put("color","black");
        cellStylePropMap.put("border",borderMap);
        // Background colour comes from the style's fill foreground colour through excelColor2UOF,
        // which yields null when there is none.
        cellStylePropMap.put("backgroundColor",excelColor2UOF(cellStyle.getFillForegroundColorColor()));
        cellStylePropMap.put("fontFamily","宋体");
        cellStylePropMap.put("readOnly",true);
        //字体大小
        cellStylePropMap.put("fontSize",font.getFontHeightInPoints());
        if (font.getBold()) {
            cellStylePropMap.put("bold","on");
        }
        if (font.getItalic()) {
            cellStylePropMap.put("italic","on");
        }
        // Any underline type other than none is recorded as on.
        if (font.getUnderline() > 0) {
            cellStylePropMap.put("underline","on");
        }
        //单元格数据类型
        if (!StringUtil.isEmpty(cellType))
            cellStylePropMap.put("cellType",cellType);
        cellPropMap.put("cellStyle",cellStylePropMap);
        cellPropMap.put("className",className);
        //表格列坐标
        cellPropMap.put("col",col);
        //表格行
        cellPropMap.put("row",row);
        //表格列
        cellPropMap.put("visualCol",col);
        cellPropMap.put("visualRow",row);

        // Each cell's entry is keyed "row#col", e.g. "3#1" for row 3, column 1, with a fixed font
        // family and readOnly true.
        cellStyleMap.put(row+"#"+col,cellPropMap);
    }

    /**
     * @desc 设置边框样式
     * @param cellStyle
     * @param border
     * */
    public void setBorderStyle(CellStyle cellStyle,Map<String,Object> border){
        // A side gets an entry only when its border style is not NONE, and every drawn side is
        // written as black with width 1 under the key whidth.
        if (!"NONE".equals(cellStyle.getBorderBottomEnum().toString())){
            Map<String,Object> bottomBorderStyle = new HashMap<>();
            bottomBorderStyle.put("color","black");
            bottomBorderStyle.put("whidth",1);
            border.put("bottom",bottomBorderStyle);
        }
        if (!"NONE".equals(cellStyle.getBorderTopEnum().toString())){
            Map<String,Object> topBorderStyle = new HashMap<>();
            topBorderStyle.put("color","black");
            topBorderStyle.put("whidth",1);
            border.put("top",topBorderStyle);
        }
        if (!"NONE".equals(cellStyle.getBorderLeftEnum().toString())){
            Map<String,Object> leftBorderStyle = new HashMap<>();
            leftBorderStyle.put("color","black");
            leftBorderStyle.put("whidth",1);
            border.put("left",leftBorderStyle);
        }
        if (!"NONE".equals(cellStyle.getBorderRightEnum().toString())){
            Map<String,Object> rightBorderStyle = new HashMap<>();
            rightBorderStyle.put("color","black");
            rightBorderStyle.put("whidth",1);
            border.put("right",rightBorderStyle);
        }
    }

    /**
     * @desc 获取单元格颜色
     * @param color
     * @return
     * */
    private String excelColor2UOF(Color color) {
        if(color == null) return null;
        String bgColor = null;
        if(color instanceof XSSFColor) {
            XSSFColor xc = (XSSFColor)color;
            // XSSF colours drop the alpha pair of the ARGB hex, e.g. FF336699 gives #336699.
            bgColor = "#" + xc.getARGBHex().substring(2);
        }else if (color instanceof HSSFColor) {
            HSSFColor hc = (HSSFColor)color;
            // HSSF hex strings hold colon-separated channels; the first character of each is kept
            // and doubled, so 3333:6666:9999 gives #336699, and a result of 000000 becomes FFFFFF.
            String[] colors = hc.getHexString().split(":");
            String s = "";
            for (String c : colors) {
                s += c.substring(0, 1);
                s += c.substring(0, 1);
            }
            if ("000000".equals(s)) s = "FFFFFF";
            if (! StringUtil.isEmpty(s))
                bgColor = "#" + s;
        }
        return bgColor;
    }


    /**
     * @desc 生产数据保存到 FrReportTask 表
     * @param frReportTask
     * */
    public FrReportTask inserFrReportTask(FrReportTask frReportTask){
         // Fills a fresh taskId, the fixed task code, a name of the fiscal plus a fixed suffix,
         // perdType 2, parentId "0" and isGrant 0 on the caller's object, inserts it, and returns
         // that object so later steps reuse its taskId.
         frReportTask.setTaskId(StringUtil.getUUID());
         frReportTask.setTaskCode("JSPFB");
         frReportTask.setTaskName(frReportTask.getFiscal()+"年决算批复表");
         frReportTask.setPerdType(2);
         frReportTask.setParentId("0");
         frReportTask.setIsGrant(0);
         frReportTask.setCreatedTime(DateUtil.formatTime(new Date()));
         frReportTask.setModifiedTime(DateUtil.formatTime(new Date()));
         frReportTaskDao.insert(frReportTask);
         return frReportTask;
    }

    /**
     * @desc 生产数据保存到 FrTemplate 表
     * @param frReportTask
     * @param result
     * @param templateId
     * @param sheetName
     * @param count
     * */
    public void insertFrTemplate(FrReportTask frReportTask,Map<String,Object> result,String templateId,String sheetName,int count){
        FrTemplate frTemplate = new FrTemplate();
        frTemplate.setTemplateId(templateId);
        frTemplate.setReportId(frTemplate.getTemplateId());
        // A sheet name with a space after its first character is split at its last space into code
        // and name: "B02 Income" gives code "B02" and name "Income".
        int spacePosition = sheetName.lastIndexOf(" ");
        if (spacePosition > 0) {
            frTemplate.setReportCode(sheetName.substring(0,spacePosition));
            frTemplate.setReportName(sheetName.substring(spacePosition + 1 ,sheetName.length()));
        }else{
            // Without such a space the code is "0" plus the one-based sheet number: the third
            // sheet gives "03" and the tenth "010".
            frTemplate.setReportCode("0"+(count+1));
            frTemplate.setReportName(sheetName);
        }
        frTemplate.setReportClob(JSONObject.toJSONString(result));
        frTemplate.setAgyCode(frReportTask.getAgyCode());
        frTemplate.setFiscal(frReportTask.getFiscal());
        frTemplate.setIsGrant(0);
        frTemplate.setIsCollect(0);
        frTemplate.setUnit(1);
        // The sheet index becomes dispOrder, so templates keep the workbook's sheet order.
        frTemplate.setDispOrder(count);
        frTemplate.setCreator(frReportTask.getCreator());
        frTemplate.setCreatorName(frReportTask.getCreatorName());
        frTemplate.setCreatedTime(DateUtil.formatTime(new Date()));
        frTemplate.setModifier(frReportTask.getModifier());
        frTemplate.setModifierName(frReportTask.getModifierName());
        frTemplate.setModifiedTime(DateUtil.formatTime(new Date()));

        frTemplateDao.insert(frTemplate);
    }

    /**
     * @desc 生产数据保存到 FrTaskTemplate 表
     * @param frReportTask
     * @param templateId
     * @param count
     * */
    public void insertFrTaskTemplate(FrReportTask frReportTask,String templateId,int count){
        FrTaskTemplate frTaskTemplate = new FrTaskTemplate();
        // The link row copies the task's created and modified time, set when inserFrReportTask
        // ran, and uses the sheet index as dispOrder so link order matches template order.
        frTaskTemplate.setId(StringUtil.getUUID());
        frTaskTemplate.setTaskId(frReportTask.getTaskId());
        frTaskTemplate.setTemplateId(templateId);
        frTaskTemplate.setAgyCode(frReportTask.getAgyCode());
        frTaskTemplate.setFiscal(frReportTask.getFiscal());
        frTaskTemplate.setDispOrder(count);
        frTaskTemplate.setCreator(frReportTask.getCreator());
        frTaskTemplate.setCreatorName(frReportTask.getCreatorName());
        frTaskTemplate.setCreatedTime(frReportTask.getCreatedTime());
        frTaskTemplate.setModifier(frReportTask.getModifier());
        frTaskTemplate.setModifierName(frReportTask.getModifierName());
        frTaskTemplate.setModifiedTime(frReportTask.getModifiedTime());
        frTaskTemplate.setVer(0);

        frTaskTemplateDao.insert(frTaskTemplate);
    }

    /**
     * @desc 根据条件删除报表信息
     * @param frReportTask
     * */
    public void deleteCoverReportData(FrReportTask frReportTask){
        // Deletes tasks matching the caller's FrReportTask as a condition, in three steps: their
        // linked templates with isGrant 0, the link rows for those templateIds, then the tasks by
        // id within the fiscal; with no linked templateIds only the tasks are deleted.
        List<FrReportTask> frReportTasks = frReportTaskDao.select(frReportTask);

        if(StringUtil.isNotEmpty(frReportTasks)){
            List<String> taskIds = new ArrayList();
            for (FrReportTask reportTask : frReportTasks){
                taskIds.add(reportTask.getTaskId());
            }
            //查询相关联的templateId
            List<String> templateIds = frTaskTemplateDao.queryTemplateIdsByTaskIds(taskIds);
            if(StringUtil.isNotEmpty(templateIds)){
                FrTemplate frTemplate = new FrTemplate();
                frTemplate.setAgyCode(frReportTask.getAgyCode());
                frTemplate.setFiscal(frReportTask.getFiscal());
                frTemplate.setTemplateIds(templateIds);
                frTemplate.setIsGrant(0);

                // FrBeanMap.bean2Map turns the condition object into the map form that
                // frTemplateDao.delete takes.
                Map<String, Object> frTemplateMap = FrBeanMap.bean2Map(frTemplate);
                frTemplateDao.delete(frTemplateMap);
                frTaskTemplateDao.deleteTemplateId(frTemplate);
            }
            frReportTaskDao.delByIds(taskIds,frReportTask.getFiscal());
        }
    }

    /**
     * @desc 首字母大写 其余字母小写
     * @param value
     * @return
     * */
    public String capsLock(String value){
        String result = null;
        // Upper-cases the first character and lower-cases the rest, e.g. "CENTER" gives "Center"
        // and "Middle" stays "Middle"; input StringUtil treats as empty returns null.
        if (StringUtil.isNotEmpty(value)){
            String first = value.substring(0,1);
            String after = value.substring(1);
            first = first.toUpperCase();
            after = after.toLowerCase();
            result = first + after;
        }
        return result;
    }

}
