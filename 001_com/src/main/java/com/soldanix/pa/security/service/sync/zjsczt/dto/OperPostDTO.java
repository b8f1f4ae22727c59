package com.soldanix.pa.security.service.sync.zjsczt.dto;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 操作员用户职位表
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@XmlAccessorType(XmlAccessType.FIELD)
public class OperPostDTO {

    /**
     * 区划名称
     */
    private String admdivName;

    /**
     * 用户guId
     */
    private Long operatorGuId;

    /**
     * 职位guId
     */
    private Long postGuId;
    /**
     * 区划代码
     */
    private String admdivCode;

    /**
     * 删除标记
     */
    private String flag;

    /**
     * 转储接口特有字段
     */
    @JsonProperty("ROWID")
    @XmlElement(name = "ROWID")
    private String rowid;

}
