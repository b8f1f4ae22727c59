/*
 * JPA entity for table MAD_AGENCY_MAPPING, pairing an agency code with a mapping agency code for a
 * fiscal year, tenant and division code; Lombok generates its accessors, equals, hashCode and
 * toString.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Data
@Entity
@Table(name = "MAD_AGENCY_MAPPING")
@Desc("单位")
public class MadAgencyMapping extends PtyEntity implements Serializable {

    /**
     * Boxed Integer, so an unset year stays null rather than defaulting to zero.
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "AGY_CODE")
    private String agyCode;

    @Column(name = "MAPPING_AGY_CODE")
    private String mappingAgyCode;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
