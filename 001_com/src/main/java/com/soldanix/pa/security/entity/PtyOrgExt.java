/*
 * JPA entity for pty_org_ext, adding agency name and type to an org code within a mof_div_code and
 * fiscal year. It declares no @Id field of its own.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "pty_org_ext")
@EqualsAndHashCode(callSuper = false)
public class PtyOrgExt extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "agency_type")
    private String agencyType;

    @Column(name = "agency_name")
    private String agencyName;

    @Column(name = "org_code")
    private String orgCode;
}
