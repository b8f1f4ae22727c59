/*
 * JPA entity for MAD_FATYPE_TABLE rows, each linking a fiscal year, supervising budget unit and
 * account set to a fixed-asset type code and its split table name, with an enabled flag, display
 * names, audit columns, tenant and division codes. Lombok @Data generates accessors, equals,
 * hashCode and toString.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.entity.PtyEntity;
import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 固定资产分表与主管预算单位设置表
 *
 */
@Table(name = "MAD_FATYPE_TABLE")
@Entity
@Data
public class MadFatypeTableDO extends PtyEntity {

    /**
     * The only key, with no generation strategy, so callers must assign it before persisting.
     */
    @Id
    @Column(name = "TAB_ID")
    protected String tabId;

    /**
     * 年度
     */
    @Column(name = "FISCAL")
    protected Integer fiscal;

    /**
     * 主管预算单位
     */
    @Column(name = "AGY_CODE")
    protected String agyCode;

    /**
     * 单位内账套
     */
    @Column(name = "ACB_CODE")
    protected String acbCode;

    /**
     * 固定资产类型代码
     */
    @Column(name = "FA_TYPE_CODE")
    protected String faTypeCode;

    /**
     * 固定资产分表名称
     */
    @Column(name = "TABLE_NAME")
    protected String tableName;

    /**
     * 是否启用
     */
    @Column(name = "IS_ENABLED")
    protected Integer isEnabled;

    /**
     * 预算单位名称
     */
    @Column(name = "AGY_NAME")
    protected String agyName;

    /**
     * 账套名称
     */
    @Column(name = "ACB_NAME")
    protected String acbName;

    /**
     * 核算主体名称
     */
    @Column(name = "ACS_NAME")
    protected String acsName;

    /**
     * 核算单元名称
     */
    @Column(name = "ACO_NAME")
    protected String acoName;

    /**
     * 备注
     */
    @Column(name = "COMMENTS")
    protected String comments;

    @Column(name = "INPUTOR")
    protected String inputor;

    @Column(name = "INPUTOR_NAME")
    protected String inputorName;

    /**
     * Times here and at MODIFIED_TIME are plain Strings, so their format is whatever writers
     * supply.
     */
    @Column(name = "INPUT_TIME")
    protected String inputTime;

    @Column(name = "MODIFIER")
    protected String modifier;

    @Column(name = "MODIFIER_NAME")
    protected String modifierName;

    @Column(name = "MODIFIED_TIME")
    protected String modifiedTime;

    @Column(name = "VER")
    protected Integer ver;

    /**
     * Private, unlike the protected fields above, so subclasses reach it only through the
     * generated accessors.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * 财政机构编码
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
