/*
 * JPA entity for table gal_transac_aco_mapping, which its @Desc label calls the mapping of
 * accounting subjects between the new and old systems. Each row pairs an aco code and name with a
 * historical code and name, tagged by fiscal year, agency, acs, acb, tenant and MOF_DIV_CODE.
 * Lombok @Data builds equals and hashCode from this class's own fields only, not inherited
 * GalVouEntity ones.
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
@Table(name = "gal_transac_aco_mapping")
@Desc("新旧制度会计科目映射关系")
@Data
public class GalTransacAcoMappingDO extends GalVouEntity implements Serializable {

    private static final long serialVersionUID = 6601004816926566543L;

    /**
     * The field keeps the snake_case name mad_id, so Lombok generates getMad_id and setMad_id
     * rather than getMadId.
     */
    @Id
    @Column(name = "mad_id")
    private String mad_id;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "acs_code")
    private String acsCode;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "aco_code")
    private String acoCode;

    @Column(name = "aco_name")
    private String acoName;

    @Column(name = "his_aco_code")
    private String hisAcoCode;

    @Column(name = "his_aco_name")
    private String hisAcoName;

    @Column(name = "his_acs_code")
    private String hisAcsCode;

    @Column(name = "his_acs_name")
    private String hisAcsName;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "acb_name")
    private String acbName;

    @Column(name = "acs_name")
    private String acsName;

    @Column(name = "comments")
    private String comments;

    @Column(name = "agy_type_code")
    private String agyTypeCode;

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * Boxed Integer, so Lombok names the getter getIsPreset and the value can be null.
     */
    @Column(name = "is_preset")
    private Integer isPreset;

}
