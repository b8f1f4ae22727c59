/*
 * Holds one person record with identity, organisation, post, salary-flag, validity-date and audit
 * fields, mapped to upper-case key names so the same object can be read or written as JSON through
 * Jackson or as XML through JAXB. Every field is a nullable wrapper or String, so a key absent
 * from the input simply stays null. Lombok generates the accessors, equals, hashCode, toString and
 * both constructors. The start-of-work date is the one field whose names differ between the two
 * formats: JSON uses INDWORK_INIT_DATE_ID while XML uses WORK_INIT_DATE, so each format expects
 * its own key for that value.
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
 * Field access makes JAXB bind the private fields directly, so the XmlElement names on them apply
 * and the Lombok getters are not picked up as a second copy of each property. The all-arguments
 * constructor takes its parameters in field declaration order, from perId to rowid, so adding,
 * removing or reordering fields changes that constructor's signature for every caller.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BasPersonInfoDTO {

    //人员编号
    @JsonProperty("PER_ID")
    @XmlElement(name = "PER_ID")
    private String perId;
    //业务主键
    @JsonProperty("BIZ_KEY")
    @XmlElement(name = "BIZ_KEY")
    private String bizKey;
    //证件类型
    @JsonProperty("IDEN_TYPE_CODE")
    @XmlElement(name = "IDEN_TYPE_CODE")
    private String idenTypeCode;
    //身份证号码
    @JsonProperty("IDEN_NO")
    @XmlElement(name = "IDEN_NO")
    private String idenNo;
    //区划代码
    @JsonProperty("MOF_DIV_CODE")
    @XmlElement(name = "MOF_DIV_CODE")
    private String mofDivCode;
    //人员名称
    @JsonProperty("PER_NAME")
    @XmlElement(name = "PER_NAME")
    private String perName;
    //性别
    @JsonProperty("SEX_CODE")
    @XmlElement(name = "SEX_CODE")
    private String sexCode;
    //民族
    @JsonProperty("NATION")
    @XmlElement(name = "NATION")
    private String nation;
    //国籍
    @JsonProperty("NAT_CODE")
    @XmlElement(name = "NAT_CODE")
    private String natCode;
    //最高学历
    @JsonProperty("SCH_REC_CODE")
    @XmlElement(name = "SCH_REC_CODE")
    private String schRecCode;
    //人员来源
    @JsonProperty("PER_SOU_CODE")
    @XmlElement(name = "PER_SOU_CODE")
    private String perSouCode;
    // 人员状态
    @JsonProperty("PER_STA_CODE")
    @XmlElement(name = "PER_STA_CODE")
    private String perStaCode;
    //	隶属单位
    @JsonProperty("AGENCY_CODE")
    @XmlElement(name = "AGENCY_CODE")
    private String agencyCode;
    //参加工作初始日期 (年月日)
    @JsonProperty("INDWORK_INIT_DATE_ID")
    @XmlElement(name = "WORK_INIT_DATE")
    private Date workInitDate;
    //    进入本单位初始日期 (年月日)
    @JsonProperty("ENTER_AGENCY_DATE")
    @XmlElement(name = "ENTER_AGENCY_DATE")
    private Date enterAgencyDate;
    //	是否事业单位人员
    @JsonProperty("IS_AUTH")
    @XmlElement(name = "IS_AUTH")
    private Integer isAuth;
    //	人员身份
    @JsonProperty("PER_IDE_CODE")
    @XmlElement(name = "PER_IDE_CODE")
    private String perIdeCode;
    //	服务年限
    @JsonProperty("SERV_LEN")
    @XmlElement(name = "SERV_LEN")
    private Integer servLen;
    //	岗位类别
    @JsonProperty("POS_CODE")
    @XmlElement(name = "POS_CODE")
    private String posCode;
    //	行政职务等级
    @JsonProperty("GR_CODE")
    @XmlElement(name = "GR_CODE")
    private String grCode;
    //	专业技术岗位等级
    @JsonProperty("TEC_WORKER_GR_CODE")
    @XmlElement(name = "TEC_WORKER_GR_CODE")
    private String tecWorkerGrCode;
    //	是否统发工资
    @JsonProperty("IS_UNI_SALA")
    @XmlElement(name = "IS_UNI_SALA")
    private Integer isUniSala;
    //人员业务起用日期
    @JsonProperty("START_DATE")
    @XmlElement(name = "START_DATE")
    private Date startDate;
    //人员业务停用日期
    @JsonProperty("END_DATE")
    @XmlElement(name = "END_DATE")
    private Date endDate;
    //	状态
    @JsonProperty("STATE")
    @XmlElement(name = "STATE")
    private Integer state;
    //	停用原因
    @JsonProperty("REDUCE_REASON")
    @XmlElement(name = "REDUCE_REASON")
    private String reduceReason;
    //	更新时间
    @JsonProperty("UPDATE_TIME")
    @XmlElement(name = "UPDATE_TIME")
    private Date updateTime;
    //	是否删除
    @JsonProperty("IS_DELETED")
    @XmlElement(name = "IS_DELETED")
    private Integer isDeleted;
    //	创建时间
    @JsonProperty("CREATE_TIME")
    @XmlElement(name = "CREATE_TIME")
    private Date createTime;
    //	ROWID
    @JsonProperty("ROWID")
    @XmlElement(name = "ROWID")
    private String rowid;

}
