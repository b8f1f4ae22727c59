/*
 * JPA entity for fmis_department, keyed by madId. Lombok @Data generates accessors, and
 * callSuper=false makes equals and hashCode compare only the five fields declared here.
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
@Table(name = "fmis_department")
@EqualsAndHashCode(callSuper = false)
public class FmisDepartment extends PtyEntity {

    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "mad_id")
    private String madId;

    /**
     * Boxed Integer, so an unset fiscal stays null rather than 0.
     */
    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "mad_code")
    private String madCode;

    @Column(name = "adm_code")
    private String admCode;

    @Column(name = "mad_name")
    private String madName;
}
