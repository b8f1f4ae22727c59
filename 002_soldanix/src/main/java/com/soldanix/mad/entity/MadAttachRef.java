/*
 * Maps one row of MAD_ATTACH_REF, which links an attachment (attachId, fileName) to a basic-data
 * record (madId), along with audit, fiscal-year and region columns. The two @Id fields, attachId
 * and madId, together identify a row. Fields marked WRITE_ONLY are read from incoming JSON but
 * left out of JSON responses, so clients see only agyCode, attachId, creator, fileName, madId,
 * remark, ver, mofDivCode and count. The Lombok equals/hashCode compares only the fields declared
 * here, not those inherited from PtyEntity.
 */
package com.soldanix.mad.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.entity.PtyEntity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 基础数据附件数据对应关系表
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
@Entity
@Desc("基础资料附件对应关系")
@Table(name = "MAD_ATTACH_REF")
public class MadAttachRef extends PtyEntity implements Serializable {

    // 行政区划
    @Column(name = "ADM_CODE")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String admCode;
    // 预算单位
    @Column(name = "AGY_CODE")
    private String agyCode;
    // 预算单位名称
    @Column(name = "AGY_NAME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String agyName;
    // 原子编码
    @Column(name = "ATOM_CODE")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String atomCode;
    // 附件
    @Id
    @Column(name = "ATTACH_ID")
    private String attachId;
    // 创建时间
    @Column(name = "CREATED_TIME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String createdTime;
    // 创建人
    @Column(name = "CREATOR")
    private String creator;
    // 创建人名称
    @Column(name = "CREATOR_NAME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String creatorName;
    // 附件名称
    @Column(name = "FILE_NAME")
    private String fileName;
    // 预算年度
    @Column(name = "FISCAL")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Integer fiscal;
    // 资料
    @Id
    @Column(name = "MAD_ID")
    private String madId;
    // 最后修改时间
    @Column(name = "MODIFIED_TIME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String modifiedTime;
    // 最后修改人
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String modifier;
    // 最后修改人名称
    @Column(name = "MODIFIER_NAME")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String modifierName;
    // 发起单编码
    @Column(name = "REF_ID")
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String refId;
    // 备注
    @Column(name = "REMARK")
    private String remark;
    // 版本
    @Column(name = "VER")
    private Integer ver;
    // 财政机关代码
    private String mofDivCode;

    private Integer count;
}
