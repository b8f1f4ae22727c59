/*
 * JPA entity for table fr_system_task linking a system to a task for one unit, region and fiscal
 * year, with accessors generated by Lombok @Data.
 */
package com.soldanix.fr.entity.host;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Desc("体系任务关系表")
@Entity
@Table(name = "fr_system_task")
@Data
public class FrSystemTask implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "id")
    private String id;
    // 体系ID
    @Column(name = "system_id")
    private String systemId;
    // 任务ID
    @Column(name = "task_id")
    private String taskId;
    // 单位编码
    @Column(name = "agy_code")
    private String agyCode;
    // 区划编码
    @Column(name = "adm_code")
    private String admCode;
    // 会计年度
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "ver")
    private Integer ver;
}
