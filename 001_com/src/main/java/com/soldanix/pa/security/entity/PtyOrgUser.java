/*
 * JPA entity for pty_org_user, keyed by relatId, linking a user to an org with isMain, fiscal,
 * mof_div_code and creator details. Four @Transient fields (userCodes, orgIds, pageSize and
 * pageIndex) carry query inputs in memory only. orgCode and orgName are copied columns beside
 * orgId, not loaded from the org table.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_org_user")
@EqualsAndHashCode(callSuper = false)
public class PtyOrgUser extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "org_id")
    private String orgId;

    @Transient
    private Integer pageSize;

    @Id
    @Column(name = "relat_id")
    private String relatId;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "org_code")
    private String orgCode;

    @Column(name = "user_code")
    private String userCode;

    @Transient
    private List<String> userCodes;

    @Transient
    private Integer pageIndex;

    @Column(name = "create_user_code")
    private String createUserCode;

    /**
     * isMain is text, so its value encoding is set by the writers.
     */
    @Column(name = "is_main")
    private String isMain;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "org_name")
    private String orgName;

    @Transient
    private List<String> orgIds;

    @Column(name = "create_user_name")
    private String createUserName;

    @Column(name = "last_modify_time")
    private String lastModifyTime;
}
