/*
 * Maps one row of the MAD_ACA table to a JPA entity that holds an accounting system's codes and
 * names, its owning unit, fiscal year, status flags, tenant and region codes, and audit columns.
 * Lombok generates the accessors, toString, equals and hashCode, and the class adds no behavior of
 * its own. Timestamps are kept as strings and flags such as isDeleted and isEnabled as Integer, so
 * callers decide their format and range.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Entity
@Table(name = "MAD_ACA")
@Desc(value = "会计体系")
@Setter
@Getter
@ToString
@EqualsAndHashCode
public class MadAca extends PtyEntity implements Serializable {

    /**
     * Fixed serialization id: changing it makes Java deserialization reject instances serialized
     * under the old value.
     */
    private static final long serialVersionUID = 5197634212985548836L;

    /**
     * 会计体系编制单位
     */
    @Column(name = "AGY_CODE")
    private String agyCode;
    /**
     * 编制单位名称
     */
    @Column(name = "AGY_NAME")
    private String agyName;
    /**
     * 备注说明
     */
    @Column(name = "COMMENTS")
    private String comments;
    /**
     * 对照规则统计条数
     */
    @Column(name = "COUNTER_CNT")
    private Integer counterCnt;
    /**
     * 创建时间
     */
    @Column(name = "CREATED_TIME")
    private String createdTime;
    /**
     * 创建人
     */
    @Column(name = "CREATOR")
    private String creator;
    /**
     * 创建人名称
     */
    @Column(name = "CREATOR_NAME")
    private String creatorName;
    /**
     * 备用字段1
     */
    @Column(name = "FIELD01")
    private String field01;
    /**
     * 备用字段2
     */
    @Column(name = "FIELD02")
    private String field02;
    /**
     * 备用字段3
     */
    @Column(name = "FIELD03")
    private String field03;
    /**
     * 备用字段4
     */
    @Column(name = "FIELD04")
    private String field04;
    /**
     * 备用字段5
     */
    @Column(name = "FIELD05")
    private String field05;
    /**
     * 所属年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;
    /**
     * 是否删除
     */
    @Column(name = "IS_DELETED")
    private Integer isDeleted;
    /**
     * 是否启用
     */
    @Column(name = "IS_ENABLED")
    private Integer isEnabled;
    /**
     * 会计体系代码
     */
    @Column(name = "MAD_CODE")
    private String madCode;
    /**
     * 会计体系全称
     */
    @Column(name = "MAD_FNAME")
    private String madFname;
    /**
     * 主键
     */
    @Id
    @Column(name = "MAD_ID")
    private String madId;
    /**
     * 会计体系名称
     */
    @Column(name = "MAD_NAME")
    private String madName;
    /**
     * 最后修改时间
     */
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;
    /**
     * 最后修改人
     */
    @Column(name = "MODIFIER")
    private String modifier;
    /**
     * 最后修改人名字
     */
    @Column(name = "MODIFIER_NAME")
    private String modifierName;
    /**
     * 版本号
     */
    @Column(name = "VER")
    private Integer ver;
    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 业务数据区划代码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
