/*
 * JPA entity for table GAL_TRANSAC_ACS, which its @Desc label calls the old system's subject
 * scheme. Each row holds an id, fiscal year, code, name, comments, tenant and MOF_DIV_CODE value.
 * Lombok @Data builds equals and hashCode from these fields only, not inherited GalVouEntity ones.
 */
package com.soldanix.gal.entity.transac;

import com.soldanix.gal.entity.GalVouEntity;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "GAL_TRANSAC_ACS")
@Desc("旧制度的科目体系")
@Data
public class GalTransacAcsDO extends GalVouEntity implements Serializable {

    private static final long serialVersionUID = 6601004816926266543L;

    /**
     * This key field is camelCase, so its accessors are getMadId and setMadId.
     */
    @Id
    @Column(name = "MAD_ID")
    private String madId;

    @Column(name = "FISCAL")
    private Integer fiscal;

    @Column(name = "MAD_CODE")
    private String madCode;

    @Column(name = "MAD_NAME")
    private String madName;

    @Column(name = "COMMENTS")
    private String comments;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
