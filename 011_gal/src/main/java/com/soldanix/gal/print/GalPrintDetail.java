/*
 * Maps each row of the GAL_PRINT_DETAIL table to a JPA entity carrying code and name pairs, fiscal
 * and period numbers, scheme, page range, print count, audit fields and tenant scope, with Lombok
 * generating the accessors, equals, hashCode and toString.
 */
package com.soldanix.gal.print;

import java.io.Serializable;
import java.math.BigInteger;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "GAL_PRINT_DETAIL")
@Data
public class GalPrintDetail implements Serializable{

    private static final long serialVersionUID = 1L;
    /**
     * The key has no generated value, so the caller must assign detailId before persisting, and it
     * must be unique within the table.
     */
    @Id
    @Column(name = "detail_id")
    private String detailId;
    @Column(name = "acb_code")
    private String acbCode;
    @Column(name = "acb_name")
    private String acbName;
    @Column(name = "aco_code")
    private String acoCode;
    @Column(name = "aco_name")
    private String acoName;
    @Column(name = "agy_code")
    private String agyCode;
    @Column(name = "agy_name")
    private String agyName;
    /**
     * Times are stored as plain strings, so no date format is checked on write or read.
     */
    @Column(name = "created_time")
    private String createdTime;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    @Column(name = "fiscal")
    private Integer fiscal;
    @Column(name = "function_code")
    private String functionCode;
    @Column(name = "modified_time")
    private String modifiedTime;
    @Column(name = "modifier")
    private String modifier;
    @Column(name = "modifier_name")
    private String modifierName;
    @Column(name = "page_start")
    private Integer pageStart;
    @Column(name = "perd")
    private Integer perd;
    @Column(name = "print_count")
    private BigInteger printCount;
    @Column(name = "print_time")
    private String printTime;
    @Column(name = "printer")
    private String printer;
    @Column(name = "scheme_name")
    private String schemeName;
    @Column(name = "schm_id")
    private String schmId;
    @Column(name = "ver")
    private Integer ver;
    @Column(name = "page_count")
    private Integer pageCount;
    @Column(name = "acitem_group")
    private String acitemGroup;
    @Column(name = "start_time")
    private String startTime;
    @Column(name = "end_time")
    private String endTime;
    @Column(name = "acitem_name")
    private String acitemName;
    private String groupItem;
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
