package com.soldanix.pa.security.service.sync.zjsczt.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 操作员用户机构表
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
public class OperEnterpriseDTO {

    /**
     * 区划名称
     */
    private String admdivName;

    /**
     * 企业guid
     */
    private Long enterpriseGuId;

    /**
     * 操作员guid
     */
    private Long operatorGuId;

    /**
     * 业务系统guId
     */
    private Long appGuId;

    /**
     * 区划代码
     */
    private String admdivCode;

    /**
     * 序号
     */
    private Integer setId;

    /**
     * 所选机构的所属年度
     */
    private Integer year;

    /**
     * 转储接口特有字段
     */
    @JsonProperty("ROWID")
    @XmlElement(name = "ROWID")
    private String rowid;

}
