/*
 * Carries one position record for the sync interface. Jackson and JAXB both bind it field by
 * field, with update_time, is_deleted, create_time and ROWID renamed on the wire. Lombok's @Data
 * and constructor annotations supply accessors, equality, and the empty and all-field
 * constructors.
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
 * 职位表
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
public class PostDTO {

    /**
     * 主键
     */
    private Long guId;
    /**
     * 业务系统 guid
     */
    private Long appGuId;
    /**
     * 职位名称
     */
    private String name;
    /**
     * These two fields have no mapping annotations, so JSON and XML use the names remark and
     * dorder unchanged.
     */
    private String remark;
    private Integer dorder;
    /**
     * 是否业务执法队伍
     */
    private String isyw;
    /**
     * 备注
     */
    private String description;
    /**
     * 区划代码
     */
    private String admdivCode;
    /**
     * 区划名称
     */
    private String admdivName;
    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    @XmlElement(name = "update_time")
    private Date updateTime;
    /**
     * 删除标记
     */
    @JsonProperty("is_deleted")
    @XmlElement(name = "is_deleted")
    private Integer isDeleted;
    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    @XmlElement(name = "create_time")
    private Date createTime;

    /**
     * 转储接口特有字段
     */
    @JsonProperty("ROWID")
    @XmlElement(name = "ROWID")
    private String rowid;

}
