package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Maps rows of MAD_PROJECT. Every setter stores its argument exactly as given, with no null check,
 * trimming or range check, so any rule on these values has to be enforced by callers or by the
 * database.
 */
@Entity
@Table(name = "MAD_PROJECT")
@Desc("项目")
public class MadProject extends MadCommon {
    @Column(name = "meeting_working_cnt")
    private String meetingWorkingCnt;
    @Column(name = "meeting_reason")
    private String meetingReason;
    @Column(name = "meeting_content")
    private String meetingContent;
    @Column(name = "meeting_person")
    private String meetingPerson;
    /**
     * Held as a String, although meetingTotalAmount beside it is a BigDecimal. Any sum or
     * comparison with it needs parsing first, and a non-numeric value is not rejected here.
     */
    @Column(name = "meeting_contro_amount")
    private String meetingControAmount;
    /**
     * The date is held as text, and no format is checked when it is set.
     */
    @Column(name = "meeting_convene_date")
    protected String meetingConveneDate;
    /**
     * BigDecimal.equals also compares scale, so 1.0 and 1.00 are unequal; use compareTo when
     * testing this or the other BigDecimal amounts for equality.
     */
    @Column(name = "meeting_total_amount")
    protected BigDecimal meetingTotalAmount;
    private Integer isUpdateVersion;
    /**
     * Names run from 01 to 08, while the codes and ids below run from 01 to 09. Code that walks
     * all three sets by index must stop at 08 for names.
     */
    @Column(name = "MAD_NAME01")
    protected String madName01;
    @Column(name = "MAD_NAME02")
    protected String madName02;
    @Column(name = "MAD_NAME03")
    protected String madName03;
    @Column(name = "MAD_NAME04")
    protected String madName04;
    @Column(name = "MAD_NAME05")
    protected String madName05;
    @Column(name = "MAD_NAME06")
    protected String madName06;
    @Column(name = "MAD_NAME07")
    protected String madName07;
    @Column(name = "MAD_NAME08")
    protected String madName08;
    @Column(name = "MAD_CODE01")
    protected String madCode01;
    @Column(name = "MAD_CODE02")
    protected String madCode02;
    @Column(name = "MAD_CODE03")
    protected String madCode03;
    @Column(name = "MAD_CODE04")
    protected String madCode04;
    @Column(name = "MAD_CODE05")
    protected String madCode05;
    @Column(name = "MAD_CODE06")
    protected String madCode06;
    @Column(name = "MAD_CODE07")
    protected String madCode07;
    @Column(name = "MAD_CODE08")
    protected String madCode08;
    @Column(name = "MAD_CODE09")
    protected String madCode09;
    @Column(name = "MAD_ID01")
    protected String madId01;
    @Column(name = "MAD_ID02")
    protected String madId02;
    @Column(name = "MAD_ID03")
    protected String madId03;
    @Column(name = "MAD_ID04")
    protected String madId04;
    @Column(name = "MAD_ID05")
    protected String madId05;
    @Column(name = "MAD_ID06")
    protected String madId06;
    @Column(name = "MAD_ID07")
    protected String madId07;
    @Column(name = "MAD_ID08")
    protected String madId08;
    @Column(name = "MAD_ID09")
    protected String madId09;
    @Column(name = "ver")
    private Integer ver;
    private String nodeIds;
    private String recommendType;
    @Column(name = "review_score")
    private BigDecimal reviewScore;
    @Column(name = "review_conclusion")
    private Integer reviewConclusion;
    @Column(name = "review_comment")
    private String reviewComment;
    @Column(name = "expert_score")
    private BigDecimal expertScore;
    /**
     * The flag and state fields are Integer rather than int, so they can hold null as well as any
     * number. Unboxing a null into an int throws NullPointerException, so check for null before
     * using them in arithmetic or switch.
     */
    @Column(name = "is_split")
    private Integer isSplit;
    @Column(name = "split_state")
    private Integer splitState;
    @Column(name = "split_amt")
    private BigDecimal splitAmt;
    private Integer expertCount;
    private Integer ypExpertCount;
    private String groupId;
    private String queryType;
    private Integer seq;
    private Integer afterSeq;
    private String autoSeq;
    @Column(name = "control_amt")
    private BigDecimal controlAmt;
    private String mergeType;
    @Column(name = "merge_state")
    private Integer mergeState;
    /**
     * The merge target is kept as plain id strings with no relation mapping. JPA does not check
     * that the referenced project or node exists and does not fetch or cascade anything through
     * it.
     */
    @Column(name = "merged_prj_id")
    private String mergedPrjId;
    @Column(name = "merged_node_id")
    private String mergedNodeId;
    @Column(name = "is_same_merge_dept")
    private Integer isSameMergeDept;
    @Column(name = "is_tobe_improve")
    private Integer isTobeImprove;
    @Column(name = "into_bud_status")
    private Integer intoBudStatus;
    @Column(name = "is_expert_review")
    private Integer isExpertReview;
    @Column(name = "is_eliminated")
    private Integer isEliminated;
    /**
     * storageTime, createdTime and modifiedTime are Strings. Sorting or comparing them orders them
     * as text, which matches time order only if every value has the same fixed-width layout.
     */
    @Column(name = "storage_time")
    private String storageTime;
    @Column(name = "area_name")
    private String areaName;
    @Column(name = "area_code")
    private String areaCode;
    @Column(name = "adm_code")
    private String admCode;
    @Column(name = "is_enabled")
    private Integer isEnabled;
    @Column(name = "level_no")
    private Integer levelNo;
    @Column(name = "is_leaf")
    private Integer isLeaf;
    @Column(name = "is_addsub")
    private Integer isAddsub;
    @Column(name = "is_deleted")
    private Integer isDeleted;
    /**
     * parentCode, parentName and parentId are independent columns, and nothing in this class keeps
     * them consistent with each other. Setting one does not update the others, and the same holds
     * for levelNo and isLeaf.
     */
    @Column(name = "PARENT_CODE")
    protected String parentCode;
    @Column(name = "PARENT_NAME")
    protected String parentName;
    @Column(name = "PARENT_ID")
    protected String parentId;
    @Column(name = "COMMENTS")
    protected String comments;
    /**
     * counterCnt is a nullable Integer, and nothing here increments it. A caller that adds to it
     * must handle the null case first.
     */
    @Column(name = "counter_cnt")
    private Integer counterCnt;
    @Column(name = "creator")
    private String creator;
    @Column(name = "creator_name")
    private String creatorName;
    @Column(name = "created_time")
    private String createdTime;
    @Column(name = "modifier")
    private String modifier;
    @Column(name = "modifier_name")
    private String modifierName;
    @Column(name = "modified_time")
    private String modifiedTime;
    private String url;

    public void setMeetingWorkingCnt(final String meetingWorkingCnt) {
        this.meetingWorkingCnt = meetingWorkingCnt;
    }

    public void setMeetingReason(final String meetingReason) {
        this.meetingReason = meetingReason;
    }

    public void setMeetingContent(final String meetingContent) {
        this.meetingContent = meetingContent;
    }

    public void setMeetingPerson(final String meetingPerson) {
        this.meetingPerson = meetingPerson;
    }

    public void setMeetingControAmount(final String meetingControAmount) {
        this.meetingControAmount = meetingControAmount;
    }

    public void setMeetingConveneDate(final String meetingConveneDate) {
        this.meetingConveneDate = meetingConveneDate;
    }

    public void setMeetingTotalAmount(final BigDecimal meetingTotalAmount) {
        this.meetingTotalAmount = meetingTotalAmount;
    }

    public void setIsUpdateVersion(final Integer isUpdateVersion) {
        this.isUpdateVersion = isUpdateVersion;
    }

    public void setMadName01(final String madName01) {
        this.madName01 = madName01;
    }

    public void setMadName02(final String madName02) {
        this.madName02 = madName02;
    }

    public void setMadName03(final String madName03) {
        this.madName03 = madName03;
    }

    public void setMadName04(final String madName04) {
        this.madName04 = madName04;
    }

    public void setMadName05(final String madName05) {
        this.madName05 = madName05;
    }

    public void setMadName06(final String madName06) {
        this.madName06 = madName06;
    }

    public void setMadName07(final String madName07) {
        this.madName07 = madName07;
    }

    public void setMadName08(final String madName08) {
        this.madName08 = madName08;
    }

    public void setMadCode01(final String madCode01) {
        this.madCode01 = madCode01;
    }

    public void setMadCode02(final String madCode02) {
        this.madCode02 = madCode02;
    }

    public void setMadCode03(final String madCode03) {
        this.madCode03 = madCode03;
    }

    public void setMadCode04(final String madCode04) {
        this.madCode04 = madCode04;
    }

    public void setMadCode05(final String madCode05) {
        this.madCode05 = madCode05;
    }

    public void setMadCode06(final String madCode06) {
        this.madCode06 = madCode06;
    }

    public void setMadCode07(final String madCode07) {
        this.madCode07 = madCode07;
    }

    public void setMadCode08(final String madCode08) {
        this.madCode08 = madCode08;
    }

    public void setMadCode09(final String madCode09) {
        this.madCode09 = madCode09;
    }

    public void setMadId01(final String madId01) {
        this.madId01 = madId01;
    }

    public void setMadId02(final String madId02) {
        this.madId02 = madId02;
    }

    public void setMadId03(final String madId03) {
        this.madId03 = madId03;
    }

    public void setMadId04(final String madId04) {
        this.madId04 = madId04;
    }

    public void setMadId05(final String madId05) {
        this.madId05 = madId05;
    }

    public void setMadId06(final String madId06) {
        this.madId06 = madId06;
    }

    public void setMadId07(final String madId07) {
        this.madId07 = madId07;
    }

    public void setMadId08(final String madId08) {
        this.madId08 = madId08;
    }

    public void setMadId09(final String madId09) {
        this.madId09 = madId09;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setNodeIds(final String nodeIds) {
        this.nodeIds = nodeIds;
    }

    public void setRecommendType(final String recommendType) {
        this.recommendType = recommendType;
    }

    public void setReviewScore(final BigDecimal reviewScore) {
        this.reviewScore = reviewScore;
    }

    public void setReviewConclusion(final Integer reviewConclusion) {
        this.reviewConclusion = reviewConclusion;
    }

    public void setReviewComment(final String reviewComment) {
        this.reviewComment = reviewComment;
    }

    public void setExpertScore(final BigDecimal expertScore) {
        this.expertScore = expertScore;
    }

    public void setIsSplit(final Integer isSplit) {
        this.isSplit = isSplit;
    }

    public void setSplitState(final Integer splitState) {
        this.splitState = splitState;
    }

    public void setSplitAmt(final BigDecimal splitAmt) {
        this.splitAmt = splitAmt;
    }

    public void setExpertCount(final Integer expertCount) {
        this.expertCount = expertCount;
    }

    public void setYpExpertCount(final Integer ypExpertCount) {
        this.ypExpertCount = ypExpertCount;
    }

    public void setGroupId(final String groupId) {
        this.groupId = groupId;
    }

    public void setQueryType(final String queryType) {
        this.queryType = queryType;
    }

    public void setSeq(final Integer seq) {
        this.seq = seq;
    }

    public void setAfterSeq(final Integer afterSeq) {
        this.afterSeq = afterSeq;
    }

    public void setAutoSeq(final String autoSeq) {
        this.autoSeq = autoSeq;
    }

    public void setControlAmt(final BigDecimal controlAmt) {
        this.controlAmt = controlAmt;
    }

    public void setMergeType(final String mergeType) {
        this.mergeType = mergeType;
    }

    public void setMergeState(final Integer mergeState) {
        this.mergeState = mergeState;
    }

    public void setMergedPrjId(final String mergedPrjId) {
        this.mergedPrjId = mergedPrjId;
    }

    public void setMergedNodeId(final String mergedNodeId) {
        this.mergedNodeId = mergedNodeId;
    }

    public void setIsSameMergeDept(final Integer isSameMergeDept) {
        this.isSameMergeDept = isSameMergeDept;
    }

    public void setIsTobeImprove(final Integer isTobeImprove) {
        this.isTobeImprove = isTobeImprove;
    }

    public void setIntoBudStatus(final Integer intoBudStatus) {
        this.intoBudStatus = intoBudStatus;
    }

    public void setIsExpertReview(final Integer isExpertReview) {
        this.isExpertReview = isExpertReview;
    }

    public void setIsEliminated(final Integer isEliminated) {
        this.isEliminated = isEliminated;
    }

    public void setStorageTime(final String storageTime) {
        this.storageTime = storageTime;
    }

    public void setAreaName(final String areaName) {
        this.areaName = areaName;
    }

    public void setAreaCode(final String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
    }

    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setLevelNo(final Integer levelNo) {
        this.levelNo = levelNo;
    }

    public void setIsLeaf(final Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setIsAddsub(final Integer isAddsub) {
        this.isAddsub = isAddsub;
    }

    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setParentCode(final String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentName(final String parentName) {
        this.parentName = parentName;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

    public void setCounterCnt(final Integer counterCnt) {
        this.counterCnt = counterCnt;
    }

    public void setCreator(final String creator) {
        this.creator = creator;
    }

    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }

    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * From here down, the assigned fields have no declaration in this class and are inherited from
     * MadCommon. Renaming or retyping one of them there breaks the matching setter here.
     */
    public void setField01(final String field01) {
        this.field01 = field01;
    }

    public void setField02(final String field02) {
        this.field02 = field02;
    }

    public void setField03(final String field03) {
        this.field03 = field03;
    }

    public void setField04(final String field04) {
        this.field04 = field04;
    }

    public void setField05(final String field05) {
        this.field05 = field05;
    }

    public void setSrcMadId(final String srcMadId) {
        this.srcMadId = srcMadId;
    }

    public void setPlanCode(final String planCode) {
        this.planCode = planCode;
    }

    public void setPlanName(final String planName) {
        this.planName = planName;
    }

    public void setFunctionsCode(final String functionsCode) {
        this.functionsCode = functionsCode;
    }

    public void setFunctionsName(final String functionsName) {
        this.functionsName = functionsName;
    }

    public void setHotSpotCode(final String hotSpotCode) {
        this.hotSpotCode = hotSpotCode;
    }

    public void setHotSpotName(final String hotSpotName) {
        this.hotSpotName = hotSpotName;
    }

    public void setIsResearchProject(final String isResearchProject) {
        this.isResearchProject = isResearchProject;
    }

    public void setIsInformatizationProject(final String isInformatizationProject) {
        this.isInformatizationProject = isInformatizationProject;
    }

    public void setPublicOptionsCode(final String publicOptionsCode) {
        this.publicOptionsCode = publicOptionsCode;
    }

    public void setPublicOptionsName(final String publicOptionsName) {
        this.publicOptionsName = publicOptionsName;
    }

    public void setProjectAddress(final String projectAddress) {
        this.projectAddress = projectAddress;
    }

    public void setReleaseAmt(final BigDecimal releaseAmt) {
        this.releaseAmt = releaseAmt;
    }

    public void setMnemCode(final String mnemCode) {
        this.mnemCode = mnemCode;
    }

    public void setIsCarryForwardProject(final String isCarryForwardProject) {
        this.isCarryForwardProject = isCarryForwardProject;
    }

    public void setLastYearProjectCode(final String lastYearProjectCode) {
        this.lastYearProjectCode = lastYearProjectCode;
    }

    public void setLastYearProjectName(final String lastYearProjectName) {
        this.lastYearProjectName = lastYearProjectName;
    }

    public void setLastYearCarryForwardAmt(final BigDecimal lastYearCarryForwardAmt) {
        this.lastYearCarryForwardAmt = lastYearCarryForwardAmt;
    }

    public void setThisYearBudgetAmt(final BigDecimal thisYearBudgetAmt) {
        this.thisYearBudgetAmt = thisYearBudgetAmt;
    }

    public void setIsLose(final Integer isLose) {
        this.isLose = isLose;
    }

    public void setMarkCode(final String markCode) {
        this.markCode = markCode;
    }

    public void setMarkName(final String markName) {
        this.markName = markName;
    }

    public void setIsAdjust(final Integer isAdjust) {
        this.isAdjust = isAdjust;
    }

    public void setMonth(final Integer month) {
        this.month = month;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setModelType(final String modelType) {
        this.modelType = modelType;
    }

    public void setTopTotal(final Integer topTotal) {
        this.topTotal = topTotal;
    }

    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    /**
     * pageIndex and pageSize accept zero, negative values and null; whatever builds a query from
     * them must check the range.
     */
    public void setPageIndex(final Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setAtomCode(final String atomCode) {
        this.atomCode = atomCode;
    }

    public void setTable(final String table) {
        this.table = table;
    }

    public void setAgyCtrlLevel(final String agyCtrlLevel) {
        this.agyCtrlLevel = agyCtrlLevel;
    }

    public void setAcbCode(final String acbCode) {
        this.acbCode = acbCode;
    }

    public void setAcsCode(final String acsCode) {
        this.acsCode = acsCode;
    }

    public void setAcitemCode(final String acitemCode) {
        this.acitemCode = acitemCode;
    }

    public void setAction(final String action) {
        this.action = action;
    }

    public void setToAgyCode(final String toAgyCode) {
        this.toAgyCode = toAgyCode;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setProjectCode(final String projectCode) {
        this.projectCode = projectCode;
    }

    public void setProjectName(final String projectName) {
        this.projectName = projectName;
    }

    /**
     * The list is stored by reference, not copied. Later changes to the caller's list appear in
     * this object and the reverse, and a null argument stays null.
     */
    public void setMadIds(final List<String> madIds) {
        this.madIds = madIds;
    }

    public void setMadCodes(final List<String> madCodes) {
        this.madCodes = madCodes;
    }

    public void setMadNames(final List<String> madNames) {
        this.madNames = madNames;
    }

    public void setProStatusList(final List<String> proStatusList) {
        this.proStatusList = proStatusList;
    }

    public void setIntoBudStatusList(final List<String> intoBudStatusList) {
        this.intoBudStatusList = intoBudStatusList;
    }

    public void setSimilarity(final String similarity) {
        this.similarity = similarity;
    }

    public void setBeforeId(final String beforeId) {
        this.beforeId = beforeId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMoneyOne(final Integer moneyOne) {
        this.moneyOne = moneyOne;
    }

    public void setMoneyTwo(final Integer moneyTwo) {
        this.moneyTwo = moneyTwo;
    }

    public void setOperator(final String operator) {
        this.operator = operator;
    }

    public void setEnterprise(final String enterprise) {
        this.enterprise = enterprise;
    }

    public void setSortCode(final String sortCode) {
        this.sortCode = sortCode;
    }

    public void setSectionCode(final String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public void setExpecoCode(final String expecoCode) {
        this.expecoCode = expecoCode;
    }

    public void setExpecoName(final String expecoName) {
        this.expecoName = expecoName;
    }

    public void setGovexpecoCode(final String govexpecoCode) {
        this.govexpecoCode = govexpecoCode;
    }

    public void setGovexpecoName(final String govexpecoName) {
        this.govexpecoName = govexpecoName;
    }

    public void setExptypeCode(final String exptypeCode) {
        this.exptypeCode = exptypeCode;
    }

    public void setExptypeName(final String exptypeName) {
        this.exptypeName = exptypeName;
    }

    public void setBudsourceCode(final String budsourceCode) {
        this.budsourceCode = budsourceCode;
    }

    public void setBudsourceName(final String budsourceName) {
        this.budsourceName = budsourceName;
    }

    public void setDepproName(final String depproName) {
        this.depproName = depproName;
    }

    public void setIsKeyProject(final Integer isKeyProject) {
        this.isKeyProject = isKeyProject;
    }

    public void setIsRelkeyAssoBudsource(final Integer isRelkeyAssoBudsource) {
        this.isRelkeyAssoBudsource = isRelkeyAssoBudsource;
    }

    public void setOriginCode(final String originCode) {
        this.originCode = originCode;
    }

    /**
     * This list is stored by reference in the same way. Map values are typed as Object, so readers
     * must cast each entry and handle missing keys themselves.
     */
    public void setBudsourceAndRelationList(final List<Map<String, Object>> budsourceAndRelationList) {
        this.budsourceAndRelationList = budsourceAndRelationList;
    }
}
