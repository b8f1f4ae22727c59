/*
 * JPA entity mapped to table GAL_VOU_TMPL_CUSTOM, one row per custom record keyed by customId and
 * linked to a voucher template through tmplId. Each row copies the template's name, summary, share
 * level and voucher number, scopes it by fiscal year, account set, agency, accounting body,
 * voucher type, tenant and division, and records who created it and when. Lombok @Data supplies
 * the accessors, equals, hashCode and toString.
 */
package com.soldanix.gal.bean.voucher.template;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;

import lombok.Data;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * createdTime is kept as a String, not a date type. tenantId and mofDivCode are private, unlike
 * the other fields, so subclasses must reach them through the generated getters and setters.
 */
@Entity
@Table(name = "GAL_VOU_TMPL_CUSTOM")
@Desc("凭证模板自定义停用启用表")
@Data
public class VouTmplCustomDO extends GalVO {

    /**
     * The fixed serialVersionUID keeps serialized instances readable after recompiling. Changing
     * it breaks deserialization of copies that were already stored.
     */
    private static final long serialVersionUID = -1077788552082402819L;

    /**
     * 自定义ID
     */
    @Id
    @Column(name = "CUSTOM_ID")
    protected String customId;

    /**
     * 模板ID
     */
    @Column(name = "TMPL_ID")
    protected String tmplId;

    /**
     * 模板名称
     */
    @Column(name = "TMPL_NAME")
    protected String tmplName;

    /**
     * 模板摘要
     */
    @Column(name = "TMPL_SUMMARY")
    protected String tmplSummary;

    /**
     * 共享等级
     */
    @Column(name = "SHARE_LEVEL")
    protected String shareLevel;

    /**
     * 年度
     */
    @Column(name = "FISCAL")
    protected Integer fiscal;

    /**
     * 凭证编号
     */
    @Column(name = "VOU_NO")
    protected String vouNo;

    /**
     * 账套代码
     */
    @Column(name = "ACS_CODE")
    protected String acsCode;

    /**
     * 单位代码
     */
    @Column(name = "AGY_CODE")
    protected String agyCode;

    /**
     * 核算主体代码
     */
    @Column(name = "ACB_CODE")
    protected String acbCode;

    /**
     * 凭证类型代码
     */
    @Column(name = "VOU_TYPE_CODE")
    protected String vouTypeCode;

    /**
     * 备注
     */
    @Column(name = "REMARK")
    protected String remark;

    /**
     * 创建人
     */
    @Column(name = "CREATOR")
    protected String creator;

    /**
     * 创建人姓名
     */
    @Column(name = "CREATOR_NAME")
    protected String creatorName;

    /**
     * 创建时间
     */
    @Column(name = "CREATED_TIME")
    protected String createdTime;
    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 区划
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
