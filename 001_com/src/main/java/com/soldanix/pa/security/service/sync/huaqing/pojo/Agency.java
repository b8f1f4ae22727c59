package com.soldanix.pa.security.service.sync.huaqing.pojo;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

import java.util.Date;

/**
 * 文件 {@code Agency}
 * <pre>
 * 单位信息对象
 * </pre>
 *
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agency {

    /**
     * 是否删除
     */
    @JsonProperty("is_deleted")
    private Integer isDeleted;

    /**
     * 统一代码证
     */
    @JsonProperty("unifsoc_cred_code")
    private String unifsocCredCode;

    /**
     * 单位名称
     */
    @JsonProperty("ele_name")
    private String eleName;

    /**
     * 级次
     */
    @JsonProperty("level_no")
    private Integer levelNo;

    /**
     * 单位类型
     */
    @JsonProperty("agencytype")
    private String agencyType;

    /**
     * 是否启用
     */
    @JsonProperty("is_enabled")
    private Integer isEnabled;

    /**
     * 结束时间
     */
    @JsonProperty("end_date")
    @JsonFormat(pattern = "yyyyMMddHHmmss")
    private Date endDate;

    /**
     * 开始时间
     */
    @JsonProperty("start_date")
    @JsonFormat(pattern = "yyyyMMddHHmmss")
    private Date startDate;

    /**
     * 要素目录
     */
    @JsonProperty("ele_catalog_id")
    private String eleCatalogId;

    /**
     * 更新时间
     */
    @JsonProperty("update_time")
    @JsonFormat(pattern = "yyyyMMddHHmmss")
    private Date updateTime;

    /**
     * 单位代码
     */
    @JsonProperty("ele_code")
    private String eleCode;

    /**
     * 父节点
     */
    @JsonProperty("parent_id")
    private String parentId;

    /**
     * 行ID
     */
    @JsonProperty("row_id")
    private Integer rowId;

    /**
     * 要素ID
     */
    @JsonProperty("ele_id")
    private String eleId;

    /**
     * 末级
     */
    @JsonProperty("is_leaf")
    private Integer isLeaf;

    /**
     * 金融机构
     */
    @JsonProperty("finintorg")
    private String finintOrg;

    /**
     * 机构属性
     */
    @JsonProperty("agencyattrib")
    private String agencyAttrib;

    /**
     * 地区代码
     */
    @JsonProperty("mof_div_code")
    private String mofDivCode;

    /**
     * 创建时间
     */
    @JsonProperty("create_time")
    @JsonFormat(pattern = "yyyyMMddHHmmss")
    private Date createTime;

    /**
     * 是否标准
     */
    @JsonProperty("is_standard")
    private Integer isStandard;

    /**
     * 财政年度
     */
    @JsonProperty("fiscal_year")
    private String fiscalYear;

}
