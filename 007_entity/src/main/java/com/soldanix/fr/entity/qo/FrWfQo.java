/*
 * Workflow query object carrying template, department, submitter, process and task identifiers
 * plus filter values, each labelled through @Desc. Lombok @Data generates the accessors, and
 * callSuper = false keeps equals and hashCode to the fields declared here, leaving out those
 * inherited from FrBaseQo.
 */
package com.soldanix.fr.entity.qo;

import com.soldanix.pub.common.anno.Desc;

import java.util.HashMap;
import java.util.List;

import javax.persistence.Entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@EqualsAndHashCode(callSuper = false)
@Data
public class FrWfQo extends FrBaseQo {

    /**
     * 模板Id
     */
    @Desc("模板Id")
    private String wftemplateId;
    /**
     * 模板名称
     */
    @Desc("模板名称")
    private String wftemplateName;
    /**
     * 当前提交人，既是当前的用户名
     */
    @Desc("当前提交人，既是当前的用户名")
    private String submiter;


    /**
     * 部门编码
     */
    @Desc("部门编码")
    private String depCode;
    /**
     * 部门名称
     */
    @Desc("部门名称")
    private String depName;
    /**
     * 流程参数配置
     */
    @Desc("流程参数配置")
    private HashMap<String, Object> vars = new HashMap<>();
    /**
     * 提交说明comment
     */
    @Desc("提交说明comment")
    private String comment;

    /**
     * 业务标识Id
     */
    @Desc("业务标识Id")
    private String bussinesId;
    /**
     * 表名
     */
    @Desc("表名")
    private String tableName;
    /**
     * 用户角色
     */
    @Desc("角色, 查询用")
    protected List<String> roles;
    /**
     * 查询用
     */
    // 当前任务节点
    @Desc("当前任务数据所在的节点")
    protected String exeNodeId = "0";
    /**
     * Task id at the next post, separate from taskId below, which may name a pending or a
     * completed task depending on the query.
     */
    @Desc("下一岗的任务id")
    protected String nextTaskId;
    /**
     * 是否可以回收
     */
    @Desc("是否可以回收")
    protected Integer canRecovery;
    /**
     * 代办是否已经被回退
     */
    @Desc("是否回退")
    protected String isReturn;

    /**
     * 流程实例id
     */
    @Desc("流程实例id")
    protected String processInstanceId;
    /**
     * Definition id, kept beside processInstanceId, which holds the id of one process instance.
     */
    @Desc("流程定义id")
    protected String processDefinitionId;
    /**
     * 是否可以提交
     */
    @Desc("是否可以提交")
    protected Integer canSubmit;

    /**
     * 是否终审完数据
     */
    @Desc("是否终审完数据")
    protected Integer finalCanReturn;

    /**
     * Task handler, held apart from submiter (the current user) and submitter (the approver).
     */
    @Desc("任务办理人")
    protected String assignee;

    /**
     * 进程的id
     */
    @Desc("进程实例id")
    protected String executionId;

    /**
     * 流程id
     */
    @Desc("工作流id")
    private String wfId;
    /**
     * 流程实例的任务id, 根据查询不一样，这个taskId可能是代办也可能是已办
     */
    @Desc("流程实例的任务id, 根据查询不一样，这个taskId可能是代办也可能是已办")
    private String taskId;

    /**
     * 审批人
     */
    @Desc("审批人")
    private String submitter;

    /**
     * 过滤sql
     */
    @Desc("过滤sql")
    private String sql;

    /**
     * 查询关键字
     */
    @Desc("查询关键字")
    private String keyword;

    /**
     * 过滤单位
     */
    @Desc("过滤单位")
    private String filterAgyCode;
    /**
     * 是否包含现金和内转
     */
    @Desc("包含现金和内转")
    private String isInclude;
    /**
     * 是否已送审
     */
    @Desc("已送审和未送审")
    private String isAudit;

    /**
     * Has no initializer, so it stays null until set, unlike vars, which starts as an empty map.
     */
    @Desc("导出资金日记账时传入的报账单id")
    private List<String> exportIds;
    /**
     * Plural counterpart to the single depCode field.
     */
    @Desc("所有的部门编码集合")
    private List<String> depCodes;
}
