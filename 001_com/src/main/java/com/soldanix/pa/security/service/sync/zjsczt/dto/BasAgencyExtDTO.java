/*
 * Holds one agency's extended record: staff counts, student and supervisor counts, validity and
 * audit dates, and enable/delete flags, each field carrying the same upper-case key for Jackson
 * JSON and JAXB XML binding. Lombok supplies accessors, equals/hashCode/toString and both
 * constructors, so the class holds only field declarations.
 */
package com.soldanix.pa.security.service.sync.zjsczt.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * JAXB binds fields directly here, so the Lombok getters add no extra XML elements. The all-args
 * constructor takes parameters in field declaration order, so reordering, adding or removing a
 * field changes its signature for every caller. Accessors follow the Java names, so IS_ENABLED is
 * reached through getIdEnabled/setIdEnabled.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@NoArgsConstructor
@AllArgsConstructor
public class BasAgencyExtDTO {

    /**
     * Each key appears in both annotations; renaming one alters only that format, so JSON and XML
     * would then disagree on the same field.
     */
    @JsonProperty("AGENCY_ID")
    @XmlElement(name = "AGENCY_ID")
    private String agencyId;

    /**
     * Wrapper types throughout mean a key missing from the input leaves the field null rather than
     * zero, which callers must handle.
     */
    @JsonProperty("GUID")
    @XmlElement(name = "GUID")
    private Long guid;

    /**
     * Several count fields further down are String rather than Integer, so those values are stored
     * as text and not parsed as numbers.
     */
    @JsonProperty("BIZ_KEY")
    @XmlElement(name = "BIZ_KEY")
    private String bizKey;

    /** 事业单位-管理人员数 */
    @JsonProperty("ADMIN_STAF_NUM")
    @XmlElement(name = "ADMIN_STAF_NUM")
    private Integer adminStafNum;

    /** 事业单位-专业技术人员数 */
    @JsonProperty("INST_STAF_NUM")
    @XmlElement(name = "INST_STAF_NUM")
    private Integer instStafNum;

    /** 事业单位-工勤人员数 */
    @JsonProperty("WORKER_STAF_NUM")
    @XmlElement(name = "WORKER_STAF_NUM")
    private Integer workerStafNum;

    /** 编制数 */
    @JsonProperty("ACTU_STAF_NUM")
    @XmlElement(name = "ACTU_STAF_NUM")
    private Integer actuStafNum;

    /** 现有人数 */
    @JsonProperty("ACTUNOW_STAF_NUM")
    @XmlElement(name = "ACTUNOW_STAF_NUM")
    private String actunowStafNum;

    /** 开始日期 */
    @JsonProperty("START_DATE")
    @XmlElement(name = "START_DATE")
    private Date startDate;

    /** 结束日期 */
    @JsonProperty("END_DATE")
    @XmlElement(name = "END_DATE")
    private Date endDate;

    /** 是否启用 */
    @JsonProperty("IS_ENABLED")
    @XmlElement(name = "IS_ENABLED")
    private Integer idEnabled;

    /** 更新时间 */
    @JsonProperty("UPDATE_TIME")
    @XmlElement(name = "UPDATE_TIME")
    private Date updateTime;

    /** 是否删除 */
    @JsonProperty("IS_DELETED")
    @XmlElement(name = "IS_DELETED")
    private Integer isDeleted;

    /** 博士生导师数量 */
    @JsonProperty("DR_NUM")
    @XmlElement(name = "DR_NUM")
    private String drNum;

    /** 硕士生导师数量 */
    @JsonProperty("MASTER_NUM")
    @XmlElement(name = "MASTER_NUM")
    private String masterNum;

    /** 本科生导师数量 */
    @JsonProperty("UNDERGR_NUM")
    @XmlElement(name = "UNDERGR_NUM")
    private String undergrNum;

    /** 学历教育在校生 */
    @JsonProperty("ACADEMY_NUM")
    @XmlElement(name = "ACADEMY_NUM")
    private String academyNum;

    /** 普通高中学生数 */
    @JsonProperty("ORDINARY_HIGH_SCH_STUD_NUM")
    @XmlElement(name = "ORDINARY_HIGH_SCH_STUD_NUM")
    private String ordinaryHighSchStudNum;

    /** 初中学生数 */
    @JsonProperty("JUNIOR_HIGH_SCH_STUD_NUM")
    @XmlElement(name = "JUNIOR_HIGH_SCH_STUD_NUM")
    private String juniorHighSchStudNum;

    /** 小学学生数 */
    @JsonProperty("PRIARY_SCH_STUD_NUM")
    @XmlElement(name = "PRIARY_SCH_STUD_NUM")
    private String priarySchStudNum;

    /** 学前教育（幼儿园）学生数 */
    @JsonProperty("KINDERGARTEN_CHILDREN_NUM")
    @XmlElement(name = "KINDERGARTEN_CHILDREN_NUM")
    private String kindergartenChildrenNum;

    /** 其他在校生 */
    @JsonProperty("OTHER_STUD_NUM")
    @XmlElement(name = "OTHER_STUD_NUM")
    private String otherStudNum;

    /** 记录创建日期 */
    @JsonProperty("CREATE_TIME")
    @XmlElement(name = "CREATE_TIME")
    private Date createTime;

    /**
     * Declared last, so it is the final all-args constructor parameter.
     */
    @JsonProperty("ROWID")
    @XmlElement(name = "ROWID")
    private String rowid;
}
