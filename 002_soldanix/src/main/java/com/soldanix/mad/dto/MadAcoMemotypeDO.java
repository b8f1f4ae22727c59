/*
 * JPA entity for rows of mad_aco_memotype, linking a memo type code and name to a fiscal, acs
 * code, aco code and name, with mad_id and TENANT_ID columns.
 */
package com.soldanix.mad.dto;

import com.soldanix.mad.entity.BaseEntity;
import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Data
@Table(name = "mad_aco_memotype")
@Entity
public class MadAcoMemotypeDO extends BaseEntity {


    @Column(name = "mad_id")
    protected String madId;
    @Column(name = "fiscal")
    protected Integer fiscal;
    @Column(name = "acs_code")
    protected String acsCode;
    @Column(name = "aco_code")
    protected String acoCode;
    @Column(name = "aco_name")
    protected String acoName;
    @Column(name = "memo_type_code")
    protected String memoTypeCode;

    @Column(name = "memo_type_name")
    protected String memoTypeName;

    @Column(name = "TENANT_ID")
    private String tenantId;


}
