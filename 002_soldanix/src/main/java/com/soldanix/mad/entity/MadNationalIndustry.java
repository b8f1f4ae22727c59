/*
 * Maps one row of the table mad_national_industry to a JPA entity, with the key in madId and a
 * parent link in parentId and parentCode. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString. The class inherits whatever PageVO declares, so the same object can also
 * carry those fields. The three @Transient fields at the end are never read from or written to the
 * table. They let instances be linked into an in-memory tree and flagged for display.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.vo.PageVO;
import com.soldanix.pub.common.anno.Desc;

import io.swagger.annotations.ApiModelProperty;

import java.util.LinkedList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.Data;

/**
 * 经济分类表
 */
@Entity
@Table(name = "mad_national_industry")
@Desc("经济分类表")
@Data
public class MadNationalIndustry extends PageVO {

    /**
     * Primary key is a String, so JPA never generates it and each row must get its id before it is
     * saved.
     */
    @ApiModelProperty("主键Id")
    @Id
    @Column(name = "mad_id")
    private String madId;

    /**
     * Holds the madId of the parent row, which is how rows form a hierarchy in storage.
     */
    @ApiModelProperty("父Id")
    @Column(name = "parent_id")
    private String parentId;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "mad_code")
    private String madCode;

    @Column(name = "mad_name")
    private String madName;

    @Column(name = "is_enabled")
    private Integer isEnabled;

    @Column(name = "is_addsub")
    private Integer isAddsub;

    @Column(name = "is_issued")
    private Integer isIssued;

    @Column(name = "is_leaf")
    private Integer isLeaf;

    @Column(name = "level_no")
    private Integer levelNo;

    @Column(name = "is_deleted")
    private Integer isDeleted;

    @Column(name = "parent_code")
    private String parentCode;

    @Column(name = "mad_fname")
    private String madFname;

    /**
     * Nine paired code and id columns, numbered 01 to 09, are mapped one to one with no logic in
     * this class.
     */
    @Column(name = "mad_code01")
    private String madCode01;

    @Column(name = "mad_id01")
    private String madId01;

    @Column(name = "mad_code02")
    private String madCode02;

    @Column(name = "mad_id02")
    private String madId02;

    @Column(name = "mad_code03")
    private String madCode03;

    @Column(name = "mad_id03")
    private String madId03;

    @Column(name = "mad_code04")
    private String madCode04;

    @Column(name = "mad_id04")
    private String madId04;

    @Column(name = "mad_code05")
    private String madCode05;

    @Column(name = "mad_id05")
    private String madId05;

    @Column(name = "mad_code06")
    private String madCode06;

    @Column(name = "mad_id06")
    private String madId06;

    @Column(name = "mad_code07")
    private String madCode07;

    @Column(name = "mad_id07")
    private String madId07;

    @Column(name = "mad_code08")
    private String madCode08;

    @Column(name = "mad_id08")
    private String madId08;

    @Column(name = "mad_code09")
    private String madCode09;

    @Column(name = "mad_id09")
    private String madId09;

    @Column(name = "field01")
    private String field01;

    @Column(name = "field02")
    private String field02;

    @Column(name = "field03")
    private String field03;

    @Column(name = "field04")
    private String field04;

    @Column(name = "field05")
    private String field05;

    @Column(name = "comments")
    private String comments;

    @Column(name = "counter_cnt")
    private Integer counterCnt;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "ADM_CODE")
    private String admCode;

    @Column(name = "ver")
    private Integer ver;

    @Column(name = "agy_name")
    private String agyName;

    @Column(name = "src_mad_id")
    private String srcMadId;

    @Column(name = "dtx_batch_id")
    private String dtxBatchId;

    private String startDate;

    private String endDate;

    @Transient
    private Boolean hasChecked;

    @Transient
    private Boolean hasChildren;

    @Transient
    private List<MadNationalIndustry> children = new LinkedList<>();

    @Column(name = "TENANT_ID")
    private String tenantId;

    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
