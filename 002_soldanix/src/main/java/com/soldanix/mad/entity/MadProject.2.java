package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * JPA entity mapped to table MAD_PROJECT. It declares project flags, 32 acitem code/name slots,
 * category, attachment, manager and audit fields. Many getters below read fields that this class
 * does not declare, so those fields come from MadCommon or its own supertypes. The class has
 * getters only; it defines no setters of its own.
 */
@Entity
@Table(name = "MAD_PROJECT")
@Desc("项目")
public class MadProject extends MadCommon {

    /**
     * 是否第一个项目
     */
    @Column(name = "first_project")
    private String firstProject;

    /**
     * 是否涉及采购
     */
    @Column(name = "involve_purchase")
    private String involvePurchase;

    /**
     * 是否涉及资产
     */
    @Column(name = "involve_assets")
    private String involveAssets;

    /**
     * Kept as BigDecimal so amounts are not rounded the way binary floating point would round
     * them. Compare values with compareTo rather than equals, because equals also checks scale:
     * 1.0 and 1.00 are not equal under equals but compare as 0.
     */
    @Column(name = "count_invest")
    private BigDecimal countInvest;

    @Column(name = "acitem01_code")
    private String acitem01Code;

    @Column(name = "acitem01_name")
    private String acitem01Name;

    @Column(name = "acitem02_code")
    private String acitem02Code;

    @Column(name = "acitem02_name")
    private String acitem02Name;

    @Column(name = "acitem03_code")
    private String acitem03Code;

    @Column(name = "acitem03_name")
    private String acitem03Name;

    @Column(name = "acitem04_code")
    private String acitem04Code;

    @Column(name = "acitem04_name")
    private String acitem04Name;

    @Column(name = "acitem05_code")
    private String acitem05Code;

    @Column(name = "acitem05_name")
    private String acitem05Name;

    @Column(name = "acitem06_code")
    private String acitem06Code;

    @Column(name = "acitem06_name")
    private String acitem06Name;

    @Column(name = "acitem07_code")
    private String acitem07Code;

    @Column(name = "acitem07_name")
    private String acitem07Name;

    @Column(name = "acitem08_code")
    private String acitem08Code;

    @Column(name = "acitem08_name")
    private String acitem08Name;

    @Column(name = "acitem09_code")
    private String acitem09Code;

    @Column(name = "acitem09_name")
    private String acitem09Name;

    @Column(name = "acitem10_code")
    private String acitem10Code;

    @Column(name = "acitem10_name")
    private String acitem10Name;

    @Column(name = "acitem11_code")
    private String acitem11Code;

    @Column(name = "acitem11_name")
    private String acitem11Name;

    @Column(name = "acitem12_code")
    private String acitem12Code;

    @Column(name = "acitem12_name")
    private String acitem12Name;

    @Column(name = "acitem13_code")
    private String acitem13Code;

    @Column(name = "acitem13_name")
    private String acitem13Name;

    @Column(name = "acitem14_code")
    private String acitem14Code;

    @Column(name = "acitem14_name")
    private String acitem14Name;

    @Column(name = "acitem15_code")
    private String acitem15Code;

    @Column(name = "acitem15_name")
    private String acitem15Name;

    @Column(name = "acitem16_code")
    private String acitem16Code;

    @Column(name = "acitem16_name")
    private String acitem16Name;

    @Column(name = "acitem17_code")
    private String acitem17Code;

    @Column(name = "acitem17_name")
    private String acitem17Name;

    /**
     * In this slot the name is declared before the code, and slot 28 does the same. The column
     * names are explicit, so declaration order has no effect on the mapping. When searching for a
     * pair, keep both suffixes in mind.
     */
    @Column(name = "acitem18_name")
    private String acitem18Name;

    @Column(name = "acitem18_code")
    private String acitem18Code;

    @Column(name = "acitem19_code")
    private String acitem19Code;

    @Column(name = "acitem19_name")
    private String acitem19Name;

    @Column(name = "acitem20_code")
    private String acitem20Code;

    @Column(name = "acitem20_name")
    private String acitem20Name;

    @Column(name = "acitem21_code")
    private String acitem21Code;

    @Column(name = "acitem21_name")
    private String acitem21Name;

    @Column(name = "acitem22_code")
    private String acitem22Code;

    @Column(name = "acitem22_name")
    private String acitem22Name;

    @Column(name = "acitem23_code")
    private String acitem23Code;

    @Column(name = "acitem23_name")
    private String acitem23Name;

    @Column(name = "acitem24_code")
    private String acitem24Code;

    @Column(name = "acitem24_name")
    private String acitem24Name;

    @Column(name = "acitem25_code")
    private String acitem25Code;

    @Column(name = "acitem25_name")
    private String acitem25Name;

    @Column(name = "acitem26_code")
    private String acitem26Code;

    @Column(name = "acitem26_name")
    private String acitem26Name;

    @Column(name = "acitem27_code")
    private String acitem27Code;

    @Column(name = "acitem27_name")
    private String acitem27Name;

    @Column(name = "acitem28_name")
    private String acitem28Name;

    @Column(name = "acitem28_code")
    private String acitem28Code;

    @Column(name = "acitem29_code")
    private String acitem29Code;

    @Column(name = "acitem29_name")
    private String acitem29Name;

    @Column(name = "acitem30_code")
    private String acitem30Code;

    @Column(name = "acitem30_name")
    private String acitem30Name;

    @Column(name = "acitem31_code")
    private String acitem31Code;

    @Column(name = "acitem31_name")
    private String acitem31Name;

    @Column(name = "acitem32_code")
    private String acitem32Code;

    /**
     * Slot 32 is the last one this class holds. Code that builds slot numbers, for example by
     * formatting an index as two digits, must stay between 01 and 32.
     */
    @Column(name = "acitem32_name")
    private String acitem32Name;

    /**
     * 分类编码
     */
    @Column(name = "category_code")
    private String categoryCode;

    /**
     * 分类名称
     */
    @Column(name = "category_name")
    private String categoryName;

    /**
     * 附件个数
     */
    @Column(name = "attach_cnt")
    private Integer attachCnt;

    /**
     * 项目负责人姓名
     */
    @Column(name = "pro_manager_name")
    private String proManagerName;

    private List<String> ids;

    /**
     * 是否确认
     */
    @Column(name = "is_confirm")
    private Integer isConfirm;

    /**
     * 审核状态
     */
    @Column(name = "audit_state")
    private String auditState;

    /**
     * The flag fields are Strings, and this getter returns them exactly as stored, with no
     * trimming or defaulting. A flag that was never set comes back as null.
     */
    public String getFirstProject() {
        return firstProject;
    }

    public String getInvolvePurchase() {
        return involvePurchase;
    }

    public String getInvolveAssets() {
        return involveAssets;
    }

    /**
     * This may be null. Calling add or compareTo on a null result throws NullPointerException, so
     * treat null as "not set" before doing any arithmetic.
     */
    public BigDecimal getCountInvest() {
        return countInvest;
    }

    /**
     * Each slot getter returns its field directly. A slot that was never filled returns null for
     * both its code and its name.
     */
    public String getAcitem01Code() {
        return acitem01Code;
    }

    public String getAcitem01Name() {
        return acitem01Name;
    }

    public String getAcitem02Code() {
        return acitem02Code;
    }

    public String getAcitem02Name() {
        return acitem02Name;
    }

    public String getAcitem03Code() {
        return acitem03Code;
    }

    public String getAcitem03Name() {
        return acitem03Name;
    }

    public String getAcitem04Code() {
        return acitem04Code;
    }

    public String getAcitem04Name() {
        return acitem04Name;
    }

    public String getAcitem05Code() {
        return acitem05Code;
    }

    public String getAcitem05Name() {
        return acitem05Name;
    }

    public String getAcitem06Code() {
        return acitem06Code;
    }

    public String getAcitem06Name() {
        return acitem06Name;
    }

    public String getAcitem07Code() {
        return acitem07Code;
    }

    public String getAcitem07Name() {
        return acitem07Name;
    }

    public String getAcitem08Code() {
        return acitem08Code;
    }

    public String getAcitem08Name() {
        return acitem08Name;
    }

    public String getAcitem09Code() {
        return acitem09Code;
    }

    public String getAcitem09Name() {
        return acitem09Name;
    }

    public String getAcitem10Code() {
        return acitem10Code;
    }

    public String getAcitem10Name() {
        return acitem10Name;
    }

    public String getAcitem11Code() {
        return acitem11Code;
    }

    public String getAcitem11Name() {
        return acitem11Name;
    }

    public String getAcitem12Code() {
        return acitem12Code;
    }

    public String getAcitem12Name() {
        return acitem12Name;
    }

    public String getAcitem13Code() {
        return acitem13Code;
    }

    public String getAcitem13Name() {
        return acitem13Name;
    }

    public String getAcitem14Code() {
        return acitem14Code;
    }

    public String getAcitem14Name() {
        return acitem14Name;
    }

    public String getAcitem15Code() {
        return acitem15Code;
    }

    public String getAcitem15Name() {
        return acitem15Name;
    }

    public String getAcitem16Code() {
        return acitem16Code;
    }

    public String getAcitem16Name() {
        return acitem16Name;
    }

    public String getAcitem17Code() {
        return acitem17Code;
    }

    public String getAcitem17Name() {
        return acitem17Name;
    }

    public String getAcitem18Name() {
        return acitem18Name;
    }

    public String getAcitem18Code() {
        return acitem18Code;
    }

    public String getAcitem19Code() {
        return acitem19Code;
    }

    public String getAcitem19Name() {
        return acitem19Name;
    }

    public String getAcitem20Code() {
        return acitem20Code;
    }

    public String getAcitem20Name() {
        return acitem20Name;
    }

    public String getAcitem21Code() {
        return acitem21Code;
    }

    public String getAcitem21Name() {
        return acitem21Name;
    }

    public String getAcitem22Code() {
        return acitem22Code;
    }

    public String getAcitem22Name() {
        return acitem22Name;
    }

    public String getAcitem23Code() {
        return acitem23Code;
    }

    public String getAcitem23Name() {
        return acitem23Name;
    }

    public String getAcitem24Code() {
        return acitem24Code;
    }

    public String getAcitem24Name() {
        return acitem24Name;
    }

    public String getAcitem25Code() {
        return acitem25Code;
    }

    public String getAcitem25Name() {
        return acitem25Name;
    }

    public String getAcitem26Code() {
        return acitem26Code;
    }

    public String getAcitem26Name() {
        return acitem26Name;
    }

    public String getAcitem27Code() {
        return acitem27Code;
    }

    public String getAcitem27Name() {
        return acitem27Name;
    }

    public String getAcitem28Name() {
        return acitem28Name;
    }

    public String getAcitem28Code() {
        return acitem28Code;
    }

    public String getAcitem29Code() {
        return acitem29Code;
    }

    public String getAcitem29Name() {
        return acitem29Name;
    }

    public String getAcitem30Code() {
        return acitem30Code;
    }

    public String getAcitem30Name() {
        return acitem30Name;
    }

    public String getAcitem31Code() {
        return acitem31Code;
    }

    public String getAcitem31Name() {
        return acitem31Name;
    }

    public String getAcitem32Code() {
        return acitem32Code;
    }

    public String getAcitem32Name() {
        return acitem32Name;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * This is an Integer, so null and 0 are different values. Unboxing a null result into an int,
     * including through arithmetic or a comparison with an int, throws NullPointerException.
     */
    public Integer getAttachCnt() {
        return attachCnt;
    }

    public String getProManagerName() {
        return proManagerName;
    }

    /**
     * This returns the list reference held by the entity, not a copy. Adding to or removing from
     * the result changes this entity's ids.
     */
    public List<String> getIds() {
        return ids;
    }

    /**
     * This flag is an Integer, while firstProject and the other flags above are Strings. An
     * Integer compared with a String through equals is always false, so compare each flag with a
     * value of its own type.
     */
    public Integer getIsConfirm() {
        return isConfirm;
    }

    /**
     * From here on, most getters read fields declared in a supertype. They compile only because
     * those fields are visible to this subclass. Making one of them private in the supertype stops
     * this class from compiling.
     */
    public String getToBalanceId() {
        return toBalanceId;
    }

    public String getAuditState() {
        return auditState;
    }

    public String getAuditor() {
        return auditor;
    }

    public String getAuditorName() {
        return auditorName;
    }

    public String getAuditeDate() {
        return auditeDate;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyDate() {
        return replyDate;
    }

    /**
     * This is a String, unlike the Integer flags such as getIsConfirm and getIsDeleted. Checks on
     * it must use String values.
     */
    public String getIsEnd() {
        return isEnd;
    }

    public BigDecimal getAuditAmt() {
        return auditAmt;
    }

    public BigDecimal getApprovalAmt() {
        return approvalAmt;
    }

    public String getProLink() {
        return proLink;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillFunc() {
        return billFunc;
    }

    public String getBeforeInvest() {
        return beforeInvest;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTempProId() {
        return tempProId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getStartYear() {
        return startYear;
    }

    public String getEndYear() {
        return endYear;
    }

    public String getStartMo() {
        return startMo;
    }

    public String getEndMo() {
        return endMo;
    }

    public String getPrjVer() {
        return prjVer;
    }

    public String getIsFillGoal() {
        return isFillGoal;
    }

    public String getAuthSql() {
        return authSql;
    }

    public String getMeetingType() {
        return meetingType;
    }

    public String getMeetingStartDate() {
        return meetingStartDate;
    }

    public String getMeetingEndDate() {
        return meetingEndDate;
    }

    public String getMeetingPeriod() {
        return meetingPeriod;
    }

    public String getMeetingDeputyCnt() {
        return meetingDeputyCnt;
    }

    public String getMeetingWorkingCnt() {
        return meetingWorkingCnt;
    }

    public String getMeetingReason() {
        return meetingReason;
    }

    public String getMeetingContent() {
        return meetingContent;
    }

    public String getMeetingPerson() {
        return meetingPerson;
    }

    public String getMeetingControAmount() {
        return meetingControAmount;
    }

    public String getMeetingConveneDate() {
        return meetingConveneDate;
    }

    public BigDecimal getMeetingTotalAmount() {
        return meetingTotalAmount;
    }

    public Integer getIsUpdateVersion() {
        return isUpdateVersion;
    }

    public String getMadName01() {
        return madName01;
    }

    public String getMadName02() {
        return madName02;
    }

    public String getMadName03() {
        return madName03;
    }

    public String getMadName04() {
        return madName04;
    }

    public String getMadName05() {
        return madName05;
    }

    public String getMadName06() {
        return madName06;
    }

    public String getMadName07() {
        return madName07;
    }

    public String getMadName08() {
        return madName08;
    }

    public String getMadCode01() {
        return madCode01;
    }

    public String getMadCode02() {
        return madCode02;
    }

    public String getMadCode03() {
        return madCode03;
    }

    public String getMadCode04() {
        return madCode04;
    }

    public String getMadCode05() {
        return madCode05;
    }

    public String getMadCode06() {
        return madCode06;
    }

    public String getMadCode07() {
        return madCode07;
    }

    public String getMadCode08() {
        return madCode08;
    }

    public String getMadCode09() {
        return madCode09;
    }

    public String getMadId01() {
        return madId01;
    }

    public String getMadId02() {
        return madId02;
    }

    public String getMadId03() {
        return madId03;
    }

    public String getMadId04() {
        return madId04;
    }

    public String getMadId05() {
        return madId05;
    }

    public String getMadId06() {
        return madId06;
    }

    public String getMadId07() {
        return madId07;
    }

    public String getMadId08() {
        return madId08;
    }

    public String getMadId09() {
        return madId09;
    }

    /**
     * This overrides the supertype accessor. Calls made through a MadCommon reference on this
     * entity run this body, so a change here affects every such caller, not only code that holds a
     * MadProject.
     */
    @Override
    public Integer getVer() {
        return ver;
    }

    public String getNodeIds() {
        return nodeIds;
    }

    public String getRecommendType() {
        return recommendType;
    }

    public BigDecimal getReviewScore() {
        return reviewScore;
    }

    public Integer getReviewConclusion() {
        return reviewConclusion;
    }

    public String getReviewComment() {
        return reviewComment;
    }

    public BigDecimal getExpertScore() {
        return expertScore;
    }

    public Integer getIsSplit() {
        return isSplit;
    }

    public Integer getSplitState() {
        return splitState;
    }

    public BigDecimal getSplitAmt() {
        return splitAmt;
    }

    public Integer getExpertCount() {
        return expertCount;
    }

    public Integer getYpExpertCount() {
        return ypExpertCount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getQueryType() {
        return queryType;
    }

    public Integer getSeq() {
        return seq;
    }

    public Integer getAfterSeq() {
        return afterSeq;
    }

    public String getAutoSeq() {
        return autoSeq;
    }

    public BigDecimal getControlAmt() {
        return controlAmt;
    }

    public String getMergeType() {
        return mergeType;
    }

    public Integer getMergeState() {
        return mergeState;
    }

    public String getMergedPrjId() {
        return mergedPrjId;
    }

    public String getMergedNodeId() {
        return mergedNodeId;
    }

    public Integer getIsSameMergeDept() {
        return isSameMergeDept;
    }

    public Integer getIsTobeImprove() {
        return isTobeImprove;
    }

    public Integer getIntoBudStatus() {
        return intoBudStatus;
    }

    public Integer getIsExpertReview() {
        return isExpertReview;
    }

    public Integer getIsEliminated() {
        return isEliminated;
    }

    public String getStorageTime() {
        return storageTime;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAdmCode() {
        return admCode;
    }

    /**
     * The enabled, level and leaf accessors also override the supertype, with the same effect on
     * callers that use the supertype type.
     */
    @Override
    public Integer getIsEnabled() {
        return isEnabled;
    }

    @Override
    public Integer getLevelNo() {
        return levelNo;
    }

    @Override
    public Integer getIsLeaf() {
        return isLeaf;
    }

    public Integer getIsAddsub() {
        return isAddsub;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    @Override
    public String getParentCode() {
        return parentCode;
    }

    public String getParentName() {
        return parentName;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public String getComments() {
        return comments;
    }

    public Integer getCounterCnt() {
        return counterCnt;
    }

    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getField01() {
        return field01;
    }

    public String getField02() {
        return field02;
    }

    public String getField03() {
        return field03;
    }

    public String getField04() {
        return field04;
    }

    public String getField05() {
        return field05;
    }

    public String getSrcMadId() {
        return srcMadId;
    }

    public String getPlanCode() {
        return planCode;
    }

    public String getPlanName() {
        return planName;
    }

    public String getFunctionsCode() {
        return functionsCode;
    }

    public String getFunctionsName() {
        return functionsName;
    }

    public String getHotSpotCode() {
        return hotSpotCode;
    }

    public String getHotSpotName() {
        return hotSpotName;
    }

    public String getIsResearchProject() {
        return isResearchProject;
    }

    public String getIsInformatizationProject() {
        return isInformatizationProject;
    }

    public String getPublicOptionsCode() {
        return publicOptionsCode;
    }

    public String getPublicOptionsName() {
        return publicOptionsName;
    }

    public String getProjectAddress() {
        return projectAddress;
    }

    public BigDecimal getReleaseAmt() {
        return releaseAmt;
    }

    public String getMnemCode() {
        return mnemCode;
    }

    public String getIsCarryForwardProject() {
        return isCarryForwardProject;
    }

    public String getLastYearProjectCode() {
        return lastYearProjectCode;
    }

    public String getLastYearProjectName() {
        return lastYearProjectName;
    }

    public BigDecimal getLastYearCarryForwardAmt() {
        return lastYearCarryForwardAmt;
    }

    public BigDecimal getThisYearBudgetAmt() {
        return thisYearBudgetAmt;
    }

    public Integer getIsLose() {
        return isLose;
    }

    public String getMarkCode() {
        return markCode;
    }

    public String getMarkName() {
        return markName;
    }

    public Integer getIsAdjust() {
        return isAdjust;
    }

    public Integer getMonth() {
        return month;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getModelType() {
        return modelType;
    }

    public Integer getTopTotal() {
        return topTotal;
    }

    public String getKeyword() {
        return keyword;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public String getAtomCode() {
        return atomCode;
    }

    public String getTable() {
        return table;
    }

    public String getAgyCtrlLevel() {
        return agyCtrlLevel;
    }

    public String getAcbCode() {
        return acbCode;
    }

    public String getAcsCode() {
        return acsCode;
    }

    public String getAcitemCode() {
        return acitemCode;
    }

    public String getAction() {
        return action;
    }

    public String getToAgyCode() {
        return toAgyCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getRemark() {
        return remark;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Like getIds, this and the following list getters return the entity's own list reference.
     * Changes made to the result show up on the entity.
     */
    public List<String> getMadIds() {
        return madIds;
    }

    public List<String> getMadCodes() {
        return madCodes;
    }

    public List<String> getMadNames() {
        return madNames;
    }

    public List<String> getProStatusList() {
        return proStatusList;
    }

    public List<String> getIntoBudStatusList() {
        return intoBudStatusList;
    }

    public String getSimilarity() {
        return similarity;
    }

    public String getBeforeId() {
        return beforeId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * This amount is an Integer, unlike the BigDecimal amounts above. Combining it with them needs
     * an explicit conversion such as BigDecimal.valueOf, and that conversion fails with
     * NullPointerException on a null Integer.
     */
    public Integer getMoneyOne() {
        return moneyOne;
    }
}
