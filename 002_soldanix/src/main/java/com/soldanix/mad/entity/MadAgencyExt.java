/*
 * Row of MAD_AGENCY_EXT holding a unit's extended profile. It covers identity and hierarchy,
 * classification codes paired with names, office holders, an address broken down from province to
 * street, registration and capital figures, flags and audit columns. Exactly ten fields carry
 * @Desc: orgCode, orgName, typeCode, characterCode, the four office holders, mobilePhone and
 * businessAddress. The class has @Table but no @Entity, unlike MadAgency. The trailing fields
 * without @Column carry the current operator, an import attachment id and paging values.
 */
package com.soldanix.mad.entity;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 单位扩展信息（工会/被预算单位基础信息）。
 * 带 @Desc 的字段为资料项，按中文名称参与导入、变更日志与资料完整性校验。
 */
@Data
@Table(name = "MAD_AGENCY_EXT")
public class MadAgencyExt implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ID")
    private String id;
    @Column(name = "ORG_ID")
    private String orgId;
    @Column(name = "ORG_CODE")
    @Desc("单位编码")
    private String orgCode;
    @Column(name = "ORG_NAME")
    @Desc("单位名称")
    private String orgName;
    @Column(name = "CHINESE_OGR_NAME")
    private String chineseOgrName;
    @Column(name = "PARENT_ID")
    private String parentId;
    /**
     * The parent is stored as id, code and name, so a renamed parent leaves a stale copy here
     * until this row is rewritten.
     */
    @Column(name = "PARENT_CODE")
    private String parentCode;
    @Column(name = "PARENT_NAME")
    private String parentName;      // 上级工会
    @Column(name = "UNDER_CODE")
    private String underCode;       // 隶属工会
    @Column(name = "UNDER_NAME")
    private String underName;
    @Column(name = "IS_LEAF")
    private String isLeaf;          // 是否末级 Y/N
    @Column(name = "FISCAL")
    private Integer fiscal;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

    @Column(name = "TYPE_CODE")
    @Desc("单位类别")
    private String typeCode;
    @Column(name = "TYPE_NAME")
    private String typeName;
    @Column(name = "CHARACTER_CODE")
    @Desc("工会性质")
    private String characterCode;
    @Column(name = "CHARACTER_NAME")
    private String characterName;
    @Column(name = "CHAIRMAN")
    @Desc("工会主席")
    private String chairman;
    @Column(name = "AUDIT_COMMISSIONER")
    @Desc("经审委员")
    private String auditCommissioner;
    @Column(name = "UNIT_MANAGER")
    @Desc("单位负责人")
    private String unitManager;
    @Column(name = "FINANCIAL_MANAGER")
    @Desc("财务负责人")
    private String financialManager;
    @Column(name = "MOBILE_PHONE")
    @Desc("联系电话")
    private String mobilePhone;
    @Column(name = "BUSINESS_ADDRESS")
    @Desc("单位地址")
    private String businessAddress;
    @Column(name = "REGISTER_MOBILE")
    private String registerMobile;  // 注册手机号

    @Column(name = "PROVINCE_CODE")
    private String provinceCode;
    @Column(name = "PROVINCE_NAME")
    private String provinceName;
    @Column(name = "CITY_CODE")
    private String cityCode;
    @Column(name = "CITY_NAME")
    private String cityName;
    @Column(name = "COUNTY_CODE")
    private String countyCode;
    @Column(name = "COUNTY_NAME")
    private String countyName;
    @Column(name = "STREET_CODE")
    private String streetCode;
    @Column(name = "STREET_NAME")
    private String streetName;
    @Column(name = "DETAIL_ADDRESS")
    private String detailAddress;
    @Column(name = "BUSINESS_AREA")
    private String businessArea;
    @Column(name = "ZIP_CODE")
    private String zipCode;
    @Column(name = "CREDIT_CODE")
    private String creditCode;
    @Column(name = "ORGANIZATION_CODE")
    private String organizationCode;
    @Column(name = "NATIONAL_INDUSTRY_CODE")
    private String nationalIndustryCode;
    @Column(name = "NATIONAL_INDUSTRY_NAME")
    private String nationalIndustryName;
    @Column(name = "EXEC_ACCOUNT_CODE")
    private String execAccountCode; // 单位执行会计制度
    @Column(name = "EXEC_ACCOUNT_NAME")
    private String execAccountName;
    @Column(name = "BUDGET_LEVEL")
    private String budgetLevel;
    @Column(name = "AVERAGE_NUM")
    private String averageNum;
    /**
     * The money amounts use BigDecimal to keep an exact decimal scale, while the headcount-style
     * fields nearby such as averageNum are strings.
     */
    @Column(name = "SAL_AMT")
    private BigDecimal salAmt;
    @Column(name = "REGISTERED_CAPITAL")
    private BigDecimal registeredCapital;
    @Column(name = "PAID_CAPITAL")
    private BigDecimal paidCapital;
    @Column(name = "TAXPAYER_ID_NUM")
    private String taxpayerIdNum;
    @Column(name = "BUSINESS_REGISTER_NO")
    private String businessRegisterNo;
    @Column(name = "PERSONNEL_SIZE")
    private String personnelSize;
    @Column(name = "USED_NAME")
    private String usedName;
    @Column(name = "INSURED_NUM")
    private String insuredNum;
    @Column(name = "ENGLISH_NAME")
    private String englishName;
    @Column(name = "BUSINESS_SCOPE")
    private String businessScope;
    @Column(name = "BUSINESS_STATUS")
    private String businessStatus;
    @Column(name = "IMPORT_EXPORT_CODE")
    private String importExportCode;
    @Column(name = "BUSINESS_TERM")
    private String businessTerm;
    /**
     * The dates here are plain strings, so their format is whatever the writer supplied.
     */
    @Column(name = "ESTABLISH_DATE")
    private String establishDate;
    @Column(name = "APPROVAL_DATE")
    private String approvalDate;
    @Column(name = "REGISTRATION_AUTHORITY")
    private String registrationAuthority;
    @Column(name = "IS_DGXJ")
    private String isDgxj;          // 是否代管下级单位
    /**
     * Unlike the other is-flags, which are strings, isDwbj is an Integer and must be compared as a
     * number.
     */
    @Column(name = "IS_DWBJ")
    private Integer isDwbj;         // 是否本级
    @Column(name = "IS_ONLINE_BANK")
    private String isOnlineBank;    // 是否开通网银
    @Column(name = "IS_DT")
    private String isDt;            // 是否导入
    @Column(name = "ORG_LU_TYPE")
    private String orgLuType;

    /**
     * The creator and modifier columns record stored authorship, separate from the request-scoped
     * operator fields below.
     */
    @Column(name = "CREATOR")
    private String creator;
    @Column(name = "CREATOR_NAME")
    private String creatorName;
    @Column(name = "MODIFIER")
    private String modifier;
    @Column(name = "MODIFIER_NAME")
    private String modifierName;
    @Column(name = "MODIFIED_TIME")
    private String modifiedTime;

    /** 当前操作人 */
    private String userCode;
    private String userName;
    /** 导入文件 */
    private String attachId;
    /** 分页 */
    private Integer pageIndex = 1;
    /**
     * Paging defaults to page 1 with 10 rows when a request leaves these unset.
     */
    private Integer pageSize = 10;
}
