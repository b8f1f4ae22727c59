/*
 * JPA entity for pty_org, keyed by orgId, describing an organisation with its codes, address,
 * contact details and fiscal and mof_div_code scope. The parent is referenced twice, by
 * parentOrgId and parentOrgCode, as plain strings with no JPA relationship, so both must be kept
 * in step by whoever writes them. nowOrgCode sits beside orgCode as an independent column.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_org")
@EqualsAndHashCode(callSuper = false)
public class PtyOrg extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "zip_code")
    private String zipCode;

    /**
     * The parent code is stored separately from parentOrgId; neither is derived from the other
     * here.
     */
    @Column(name = "parent_org_code")
    private String parentOrgCode;

    @Column(name = "parent_org_id")
    private String parentOrgId;

    @Column(name = "user_name")
    private String userName;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "org_name")
    private String orgName;

    @Column(name = "is_leaf")
    private String isLeaf;

    @Column(name = "bud_code")
    private String budCode;

    @Column(name = "org_addr")
    private String orgAddr;

    @Column(name = "create_time")
    private Timestamp createTime;

    @Column(name = "industry_type")
    private String industryType;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "duty_no")
    private String dutyNo;

    @Column(name = "email")
    private String email;

    @Column(name = "main")
    private String main;

    @Column(name = "org_code")
    private String orgCode;

    @Column(name = "user_code")
    private String userCode;

    /**
     * A Timestamp like createTime; the column is spelled lastest_time exactly as mapped.
     */
    @Column(name = "lastest_time")
    private Timestamp lastestTime;

    @Column(name = "org_type")
    private String orgType;

    @Column(name = "area")
    private String area;

    @Column(name = "now_org_code")
    private String nowOrgCode;

    @Id
    @Column(name = "org_id")
    private String orgId;

    @Column(name = "is_delete")
    private String isDelete;

    /**
     * An Integer, unlike the textual isLeaf and isDelete flags.
     */
    @Column(name = "unit_admin")
    private Integer unitAdmin;

    @Column(name = "operator")
    private String operator;
}
