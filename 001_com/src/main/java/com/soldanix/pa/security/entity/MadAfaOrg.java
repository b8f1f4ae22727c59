/*
 * JPA entity for mad_afa_org, keyed by afaOrgId. It links an org by orgId and madId and a parent
 * by parentId and parentCode. These links are plain string columns with no JPA relationship
 * mapping, so nothing is joined or loaded automatically.
 */
package com.soldanix.pa.security.entity;

import com.soldanix.pub.common.entity.PtyEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Entity
@Table(name = "mad_afa_org")
@EqualsAndHashCode(callSuper = false)
public class MadAfaOrg extends PtyEntity {

    private static final long serialVersionUID = 1L;

    /**
     * A Boolean wrapper, so null is possible and must be handled apart from false.
     */
    @Column(name = "is_enabled")
    private Boolean isEnabled;

    @Column(name = "org_id")
    private String orgId;

    @Id
    @Column(name = "afa_org_id")
    private String afaOrgId;

    @Column(name = "mof_div_code")
    private String mofDivCode;

    @Column(name = "agency_type")
    private String agencyType;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "mad_id")
    private String madId;

    @Column(name = "agency_name")
    private String agencyName;

    @Column(name = "parent_id")
    private String parentId;

    @Column(name = "parent_code")
    private String parentCode;
}
