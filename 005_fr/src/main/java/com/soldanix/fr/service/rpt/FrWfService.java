package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrDesignService;
import com.soldanix.fr.api.rpt.IFrWfService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ReflectUtils;
import com.soldanix.fr.dao.host.FrSubmitProceDao;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.FrWfQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.api.IDataRightService;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.workflow.api.DefaultEventCallback;
import com.soldanix.workflow.api.IPtyWfDefinitionService;
import com.soldanix.workflow.api.IPtyWfRuntimeService;
import com.soldanix.workflow.api.IPtyWfTaskService;
import com.soldanix.workflow.api.PtyWfEvent;
import com.soldanix.workflow.api.RollbackPosition;
import com.soldanix.workflow.entity.WfProcess;
import com.soldanix.workflow.entity.WfTask;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service("frWfService")
public class FrWfService implements IFrWfService {

    private static final Logger log = LoggerFactory.getLogger(FrWfService.class);
    @Autowired
    private IPtyWfDefinitionService ptyWfDefinitionService;
    @Autowired
    private IPtyWfRuntimeService wfRuntimeService;
    @Autowired
    private IPtyWfTaskService wfTaskService;
    @Autowired
    private IFrDesignService frDesignService;
    @Autowired
    private FrSubmitProceDao frSubmitProceDao;
    @Autowired
    private IDataRightService dataRightService;
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * The definition service takes mofDivCode before agyCode, which is the reverse of this
     * method's parameter order.
     */
    public List<WfProcess> getdefinition(String systemCoded, String agyCode, String mofDivCode, Integer fiscal) {
        return ptyWfDefinitionService.listDefinition(systemCoded, mofDivCode, agyCode, fiscal);
    }

    /**
     * Opens an instance under system code "fr" with the template id and the composite business id.
     * In processStart the same id is copied onto the query object, so the row saved through
     * frDesignService with state FrTool.AUDIT carries the key the engine knows. Spring measures
     * the timeout in seconds.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public WfTask startProcess(FrWfQo frWfQo) {
        return wfRuntimeService.startProcess("fr", frWfQo.getWftemplateId(), this.onlyBussinessId(frWfQo), frWfQo.getSubmiter(), frWfQo.getVars(),
                new DefaultEventCallback(frWfQo) {

                    public void processStart(PtyWfEvent event) {
                        frWfQo.setBussinesId(onlyBussinessId(frWfQo));
                        FrSubmitProce frSubmitProcess = getFrSubmitProcess(frWfQo, FrTool.AUDIT);
                        frDesignService.updateFrSubmit(frSubmitProcess);
                    }

                }
        );
    }

    /**
     * With no task id, the process is started first and its returned task is submitted at once,
     * inside the same transaction. The flag passed on is false in that case and true when a task
     * id was supplied.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void startAndSubmit(FrWfQo frWfQo) {
        Boolean startReturn = true;
        if (StringUtil.isEmpty(frWfQo.getTaskId())) {
            frWfQo.setFiscal2Year();
            WfTask wfTask = this.startProcess(frWfQo);
            frWfQo.setTaskId(wfTask.getTaskId());
            startReturn = false;
        }
        this.submitTask(frWfQo, startReturn);
    }

    /**
     * The workflow variables are always rebuilt by gainFlowParamsVers, so any vars already set on
     * the query object are replaced. processCompleted marks the row FrTool.PASS. taskCompleted
     * looks up the task now current for the business id and marks the row FrTool.AUDIT unless the
     * engine reports that task at its end node.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void submitTask(FrWfQo frWfQo, Boolean startReturn) {
        frWfQo.setFiscal2Year();
        this.gainFlowParamsVers(frWfQo);
        wfRuntimeService.submitTask(frWfQo.getTaskId(), frWfQo.getSubmiter(), frWfQo.getComment(), frWfQo.getVars(),
                new DefaultEventCallback(frWfQo) {
                    public void processCompleted(PtyWfEvent event) {
                        FrSubmitProce frSubmitProcess = getFrSubmitProcess(frWfQo, FrTool.PASS);
                        frSubmitProceDao.updateAuditState(frSubmitProcess);
                    }

                    public void taskCompleted(PtyWfEvent event) {
                        String taskId = wfTaskService.getTaskId(onlyBussinessId(frWfQo));
                        Integer endTask = wfTaskService.taskInEndNode(taskId);
                        if (!FrTool.END_TASK.equals(endTask)) {
                            FrSubmitProce frSubmitProcess = getFrSubmitProcess(frWfQo, FrTool.AUDIT);
                            frSubmitProceDao.updateAuditState(frSubmitProcess);
                        }
                    }
                }
        );
    }

    @Override
    public CheckMsg todo(FrWfQo frWfQo) {
        // The log entry is created before the try so that the finally block records it on both
        // success and failure, with the remark set on each path.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "todo", "查询代办", "查询代办", "报表汇总页面", null);
        try {
            // The table name comes from the FrSubmitProce mapping, read from the map ReflectUtils
            // returns under the key "tableName".
            frWfQo.setTableName((String) ReflectUtils.getTableName(FrSubmitProce.class).get("tableName"));
            frWfQo.setFiscal2Year();
            String sql = "";
            if (StringUtil.isNotEmpty(sql) && sql.contains("department_code")) {
                int start = sql.lastIndexOf("and");
                sql = sql.substring(0, start);
                sql = sql + "))";
            }
            sql = sql.replaceAll("agy_code", "receive_agy_code");
            sql = sql + this.getConditionSql(frWfQo);
            // If the agency code is empty, getConditionSql adds nothing and only this audit_state
            // filter applies.
            sql = sql + " and audit_state in ('0','1','3','4') ";
            //根据是否属于同一个组别，年份过滤
            frWfQo.setSql(sql);
            List<Map<String, Object>> todoList = frSubmitProceDao.frWfTodo(frWfQo);
            // Keeps rows whose groupId and fiscal, read through FrTool.getKeyByUpOrLower, equal
            // the query's values. A null group id or fiscal on the query throws here, and the
            // catch block then returns the failure message.
            List<Map<String, Object>> filterList = todoList.stream().filter(map-> StringUtil.isNotEmpty(map) && frWfQo.getGroupId().equals(FrTool.getKeyByUpOrLower(map,"groupId")) && frWfQo.getFiscal().equals(FrTool.getKeyByUpOrLower(map,"fiscal")))
                    .collect(Collectors.toList());
            ptyUserOperLog.setRemark("查询代办成功");
            return CheckMsg.success().setData(filterList);
        } catch (Exception e) {
            log.error("查询代办失败：" + e.getMessage());
            ptyUserOperLog.setRemark("查询代办失败："+ e.getMessage());
            e.printStackTrace();
        } finally {
            this.operLogService.inserOperLog(ptyUserOperLog);
        }
        return CheckMsg.fail().setMsgInfo("查询代办失败");
    }

    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void pass(List<FrWfQo> frWfQoList) {
        if (StringUtil.isNotEmpty(frWfQoList))
            frWfQoList.stream().forEach(frWfQo -> {
                frWfQo.setFiscal2Year();
                this.submitTask(frWfQo, false);
            });
    }

    public CheckMsg done(FrWfQo frWfQo) {
        // 记录日志
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "done", "查询终审", "查询终审", "报表汇总页面", null);
        try {
            frWfQo.setTableName((String) ReflectUtils.getTableName(FrSubmitProce.class).get("tableName"));
            frWfQo.setFiscal2Year();
            String sql = this.getConditionSql(frWfQo);
            sql = sql + " and audit_state in ('2')";
            frWfQo.setSql(sql);
            //获取终审列表
            List<Map<String, Object>> doneList = frSubmitProceDao.frWfDone(frWfQo, frWfQo.getCreator());
            // Keeps one row per business id, the one with the latest endTime. Example: two rows
            // for the same id ending at 10:00:00.000 and 11:30:00.000 leave only the 11:30 row.
            // Rows without a business id never enter maxTimeVal and are dropped.
            if (FrTool.listMapIsNotEmpty(doneList)) {
                List<String> bussinessRecord = new ArrayList<>();
                Map<String, Map<String, Object>> maxTimeVal = new HashMap<>();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                doneList.stream().forEach(map -> {
                    Object bussinesId = FrTool.getKeyByUpOrLower(map, "bussinesId");
                    if (FrTool.valuesNotEmpty(bussinesId))
                        if (bussinessRecord.contains(bussinesId)) {
                            Map<String, Object> beforMap = maxTimeVal.get(bussinesId);
                            try {
                                Date beforTime = sdf.parse(String.valueOf(FrTool.getKeyByUpOrLower(beforMap, "endTime")));
                                Date curTime = sdf.parse(String.valueOf(FrTool.getKeyByUpOrLower(map, "endTime")));
                                // Equal times keep the earlier row, and a time that fails to parse
                                // also leaves the stored row in place.
                                if (curTime.after(beforTime)) {
                                    maxTimeVal.put(bussinesId.toString(), map);
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                        } else {
                            bussinessRecord.add(bussinesId.toString());
                            maxTimeVal.put(bussinesId.toString(), map);
                        }
                });
                // The result order follows HashMap iteration, not the order the DAO returned.
                doneList = new ArrayList<>(maxTimeVal.values());
            }
            ptyUserOperLog.setRemark("终审查询成功");
            return CheckMsg.success().setData(doneList);
        } catch (Exception e) {
            log.error("终审查询失败：" + e.getMessage());
            ptyUserOperLog.setRemark("终审查询失败：" + e.getMessage());
            e.printStackTrace();
        } finally {
            this.operLogService.inserOperLog(ptyUserOperLog);
        }
        return CheckMsg.fail().setMsgInfo("查询终审失败");
    }

    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void rollBack(List<FrWfQo> frWfQoList) {

        // First pass: moves each task back to the previous node, and the callback marks its row
        // FrTool.ROLLBACK.
        frWfQoList.stream().forEach(frWfQo -> {
            frWfQo.setFiscal2Year();
            wfRuntimeService.rollBack(frWfQo.getTaskId(), frWfQo.getSubmiter(), frWfQo.getComment(),
                    RollbackPosition.PREVIOUS, null, null, new DefaultEventCallback(frWfQo) {
                        public void taskCompleted(PtyWfEvent event) {
                            FrSubmitProce frSubmitProcess = getFrSubmitProcess(frWfQo, FrTool.ROLLBACK);
                            frSubmitProceDao.updateAuditState(frSubmitProcess);
                        }
                    }
            );
        });

        // Second pass, run after all rollbacks: a submission whose current task is now the first
        // node is re-marked FrTool.SUBMIT, overriding the ROLLBACK state written above.
        frWfQoList.stream().forEach(frWfQo -> {
            String taskId = wfTaskService.getTaskId(onlyBussinessId(frWfQo));
            if (wfTaskService.taskInfirstNode(taskId)) {
                FrSubmitProce frSubmitProcess = getFrSubmitProcess(frWfQo, FrTool.SUBMIT);
                frSubmitProceDao.updateAuditState(frSubmitProcess);
            }
        });

    }

    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void revoke(FrWfQo frWfQo) {
        frWfQo.setFiscal2Year();
        // The row is written directly rather than from a callback, so it is saved only after the
        // revoke call returns without throwing.
        wfRuntimeService.revoke(frWfQo.getTaskId(), frWfQo.getNextTaskId(), frWfQo.getSubmiter(), frWfQo.getComment());
        FrSubmitProce frSubmitProcess = getFrSubmitProcess(frWfQo, FrTool.REVOKE);
        frSubmitProceDao.updateAuditState(frSubmitProcess);
    }

    /**
     * Only the process instance id and definition id are set on the returned object, both looked
     * up by business id.
     */
    public FrWfQo getProcessParam(String bussinessId) {
        FrWfQo frWfQo = new FrWfQo();
        String processInstanceId = wfTaskService.getProcessInstanceIdByBillId(bussinessId);
        String procDefId = wfTaskService.getProcDefId(bussinessId);
        frWfQo.setProcessInstanceId(processInstanceId);
        frWfQo.setProcessDefinitionId(procDefId);
        return frWfQo;
    }

    /**
     * The returned object carries only the current task id for the business id.
     */
    public FrWfQo getCurTaskId(String bussinessId) {
        FrWfQo frWfQo = new FrWfQo();
        String taskId = wfTaskService.getTaskId(bussinessId);
        frWfQo.setTaskId(taskId);
        return frWfQo;
    }

    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void terminate(FrWfQo frWfQo) {
        frWfQo.setFiscal2Year();
        String bussinessId = onlyBussinessId(frWfQo);
        String submiter = frWfQo.getSubmiter();
        String comment = frWfQo.getComment();
        // The workflow is ended before the submission row is deleted, so if terminate throws,
        // nothing is removed and the transaction rolls back.
        wfRuntimeService.terminate(bussinessId, submiter, comment);
        frSubmitProceDao.deleteByOnlyKey(this.getFrSubmitProcess(frWfQo, 0));
    }

    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void finshRevoke(List<FrWfQo> frWfQoList) {
        if (StringUtil.isNotEmpty(frWfQoList)) {
            frWfQoList.stream().forEach(frWfQo -> {
                frWfQo.setFiscal2Year();
                // Each row is set back to FrTool.AUDIT before the engine call, so a failure in
                // finishedRevoke rolls back this update and the updates for earlier items.
                frSubmitProceDao.updateAuditState(this.getFrSubmitProcess(frWfQo, FrTool.AUDIT));
                wfRuntimeService.finishedRevoke(frWfQo.getTaskId(), frWfQo.getProcessInstanceId());
            });
        }
    }

    /**
     * The parts are concatenated with no separator. Example: group "G1", unit "101@02", fiscal
     * 2024 and data version 1 give "G1101@0220241". The same string is used to start, look up and
     * terminate the workflow.
     */
    private String onlyBussinessId(FrWfQo frWfQo) {

        return StringUtil.nvl(frWfQo.getGroupId(), "")
                + StringUtil.nvl(frWfQo.getAgyAndDepCode(), "")
                + StringUtil.nvl(frWfQo.getFiscal(), "")
                + StringUtil.nvl(frWfQo.getDataVer(), "");
    }

    private String getConditionSql(FrWfQo frWfQo) {
        StringBuffer sb = new StringBuffer();
        if (StringUtil.isEmpty(frWfQo.getAgyCode()))
            return "";
        sb.append(" AND (( receive_agy_code = '").append(escapeSqlLiteral(frWfQo.getAgyCode())).append("')) ");
        sb.append(" AND perd_type = ").append(sqlNumber(frWfQo.getPerdType()));
        sb.append(" AND perd = ").append(sqlNumber(frWfQo.getPerd()));
        sb.append(" AND fiscal = ").append(sqlNumber(frWfQo.getFiscal()));
        sb.append(" AND data_ver = ").append(sqlNumber(frWfQo.getDataVer()));
        sb.append(" AND group_id = '").append(escapeSqlLiteral(frWfQo.getGroupId())).append("' ");
        sb.append(" AND trans_type = '").append(escapeSqlLiteral(frWfQo.getTransType())).append("' ");
        return sb.toString();
    }

    // 单引号转义，避免拼接进 SQL 字符串字面量时被注入
    private String escapeSqlLiteral(Object value) {
        // Example: O'Brien becomes O''Brien inside the quotes.
        return String.valueOf(value).replace("'", "''");
    }

    // 数值条件按数字格式输出，非数字时抛出 NumberFormatException
    private String sqlNumber(Object value) {
        if (value == null) {
            return "null";
        }
        return new BigDecimal(String.valueOf(value)).toPlainString();
    }

    /**
     * Copies same-named properties first, then sets the fields below explicitly: the submit side
     * comes from the combined unit-and-department fields and the receive side from the agency
     * fields. Every call gets a new UUID and the current time as its creation time, with
     * returnState reset to 0.
     */
    private FrSubmitProce getFrSubmitProcess(FrWfQo frWfQo, Integer auditState) {
        FrSubmitProce frSubmitProce = new FrSubmitProce();
        BeanUtils.copyProperties(frWfQo, frSubmitProce);  // 基本信息拷贝
        frSubmitProce.setSubmitAgyCode(frWfQo.getAgyAndDepCode());
        frSubmitProce.setSubmitAgyName(frWfQo.getAgyAndDepName());
        frSubmitProce.setReceiveAgyCode(frWfQo.getAgyCode());
        frSubmitProce.setReceiveAgyName(frWfQo.getAgyName());
        frSubmitProce.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        frSubmitProce.setBussinesId(frWfQo.getBussinesId());
        frSubmitProce.setId(StringUtil.getUUID());
        frSubmitProce.setAuditState(auditState);
        frSubmitProce.setReturnState(0);

        return frSubmitProce;
    }

    /**
     * Builds the variable map that submitTask hands to the engine.
     */
    public void gainFlowParamsVers(FrWfQo frWfQo) {
        HashMap<String, Object> vars = new HashMap<String, Object>();
        vars.put("groupId", frWfQo.getGroupId());
        vars.put("fiscal", frWfQo.getFiscal());
        vars.put("year", frWfQo.getYear());
        vars.put("dataVer", frWfQo.getDataVer());
        vars.put("transType", frWfQo.getTransType());
        vars.put("agyCode", frWfQo.getAgyCode());   // 单位代码
        vars.put("agyName", frWfQo.getAgyName());   // 单位名称
        String agyAndDepCode = frWfQo.getAgyAndDepCode();
        String depCode = "";
        // The department code is the text after the first '@'. For example, "101@02" gives "02",
        // and a value without '@' gives an empty code.
        if (StringUtil.isNotEmpty(agyAndDepCode) && agyAndDepCode.contains("@")) {
            depCode = agyAndDepCode.substring(agyAndDepCode.indexOf("@") + 1);
        }
        String depName = "";
        // The department name is taken from the combined name only when a department code was
        // derived.
        if (StringUtil.isNotEmpty(depCode)) {
            depName = frWfQo.getAgyAndDepName();
        }
        vars.put("agyAndDepCode", agyAndDepCode);   // 部门汇总单位代码且部门代码（部门汇总）
        String agyAndDepName = frWfQo.getAgyAndDepName();
        vars.put("agyAndDepName", agyAndDepName);
        vars.put("perd", frWfQo.getPerd());
        vars.put("perdType", frWfQo.getPerdType());
        vars.put("creator", frWfQo.getCreator());
        vars.put("submiter", frWfQo.getSubmiter());
        // The query's own depCode and depName go through StringUtil.nvl, with the derived values
        // as the fallback.
        vars.put("depCode", StringUtil.nvl(frWfQo.getDepCode(), depCode));
        vars.put("depName", StringUtil.nvl(frWfQo.getDepName(), depName));
        frWfQo.setVars(vars);
    }
}
