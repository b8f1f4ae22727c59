/*
 * JPA entity mapped to fr_log; each row records one report method call with agency, task, fiscal
 * year, time taken and parameters.
 */
package com.soldanix.fr.entity.rpt;

import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("报表日志表")
@Entity
@Table(name = "fr_log")
@Data
public class FrLog {
    /**
     * No generation strategy is declared, so the String id must be assigned before insert.
     */
    @Id
    @Column(name = "id")
    private String id;
    // 单位编码
    @Column(name = "agy_code")
    private String agyCode;
    // 任务或模板ID
    @Column(name = "task_id")
    private String taskId;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    // 方法名
    @Column(name = "method_name")
    private String methodName;
    // 创建时间
    @Column(name = "created_time")
    private String createdTime;
    // 执行时间（毫秒）
    @Column(name = "run_time")
    private String runTime;
    // 参数信息
    @Column(name = "message")
    private String message;
    // 版本
    @Column(name = "ver")
    private String ver;
}
