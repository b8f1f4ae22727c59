/*
 * Maps each row of MAD_PROJECT_RELKEY to a JPA entity linking a project and one of its budget
 * sources to a relation code, scoped by year, unit, tenant and fiscal division; Lombok's @Data
 * supplies accessors, equals, hashCode and toString.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;
import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 项目中预算来源和关联码对应关系
 */
@Entity
@Table(name = "MAD_PROJECT_RELKEY")
@Data
@Desc("项目中预算来源与关联码对应关系表")
public class MadProjectRelkey extends PtyEntity{

    @Id
    @Column(name = "relkey_id")
    private String relkeyId;; // 主键ID

    @Column(name = "fiscal")
    private Integer fiscal; // 年度

    @Column(name = "agy_code")
    private String agyCode; // 单位代码

    @Column(name = "project_code")
    private String projectCode; // 项目代码

    @Column(name = "project_name")
    private String projectName; // 项目名称

    @Column(name = "budsource_code")
    private String budsourceCode; // 预算来源代码

    @Column(name = "budsource_name")
    private String budsourceName; // 预算来源名称

    @Column(name = "relkey_code")
    private String relkeyCode; // 关联码

    @Column(name = "TENANT_ID")
    private String tenantId; // 租户ID

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode; // 财政区划

}
