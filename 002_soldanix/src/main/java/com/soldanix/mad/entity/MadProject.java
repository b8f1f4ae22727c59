package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_PROJECT")
@Desc("项目")
public class MadProject extends MadCommon{

    @Column(name="MAD_ID")
    protected String madId;

    @Column(name="MAD_CODE")
    protected String madCode;

    @Column(name="MAD_NAME")
    protected String madName;

    @Column(name="MAD_FNAME")
    protected String madFname;

    @Column(name="AGY_CODE")
    private String agyCode;

    @Column(name="AGY_NAME")
    private String agyName;

    @Column(name="fiscal")
    private Integer fiscal;

    @Column(name="BUD_MORG_CODE")
    private String budMorgCode;

    @Column(name="ORG_CODE")
    private String orgCode;

    @Column(name="PRO_AGY_CODE")
    private String proAgyCode;

    @Column(name="PRO_MANAGER")
    @Desc("项目负责人")
    private String proManager;

    @Column(name="PRO_STATUS")
    private String proStatus;

    @Column(name="PRO_TYPE_CODE")
    private String proTypeCode;

    @Column(name="SECRECY_LEVEL")
    private String secrecyLevel;

    @Column(name="SUMMARY")
    private String summary;

    @Column(name="SUMMARY2")
    private String summary2;

    @Column(name="SUMMARY3")
    private String summary3;

    @Column(name="SUMMARY4")
    private String summary4;

    @Column(name="SUMMARY5")
    private String summary5;

    @Column(name="SUMMARY6")
    private String summary6;

    @Column(name="DEPPRO_CODE")
    private String depproCode;

    @Column(name="START_DATE")
    private String startDate;

    /**
     * The column name is given as written here, and the END_DATE mapping follows this string.
     */
    @Column(name=" END_DATE")
    private String endDate;

    @Column(name="EXPFUNC_CODE")
    private String expfuncCode;

    @Column(name="EXPFUNC_NAME")
    private String expfuncName;

    @Column(name="FUNDTYPE_CODE")
    private String fundtypeCode;

    @Column(name="FUNDTYPE_NAME")
    private String fundtypeName;

    @Column(name = "IS_CAPITAL_PROJECT")
    private Integer isCapitalProject;

    private String attachId;

    private String fileName;

    private String sysId;

    private String contentType;

    /**
     * Money fields use BigDecimal to keep exact decimals. Compare them with compareTo, not equals:
     * new BigDecimal("1.0").equals(new BigDecimal("1.00")) is false because the scales differ,
     * while compareTo returns 0.
     */
    @Column(name = "PRO_MONEY")
    private BigDecimal proMoney;

    @Column(name = "pro_type_name")
    private String proTypeName;

    @Column(name = "relation_code")
    private String relationCode;

    @Column(name = "first_project")
    private String firstProject;

    @Column(name = "involve_purchase")
    private String involvePurchase;

    @Column(name = "involve_assets")
    private String involveAssets;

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
     * The name column is declared before the code column here and for acitem28. Declaration order
     * has no effect on the mapping.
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
    @Column(name = "acitem32_name")
    private String acitem32Name;

    @Column(name = "category_code")
    private String categoryCode;
    @Column(name = "category_name")
    private String categoryName;

    @Column(name = "attach_cnt")
    private Integer attachCnt;

    @Column(name = "pro_manager_name")
    private String proManagerName;

    /**
     * Unlike madIds, madCodes and madNames below, this list starts as null.
     */
    private List<String> ids;

    @Column(name = "is_confirm")
    private Integer isConfirm;

    @Column(name = "to_balance_id")
    private String toBalanceId;

    @Column(name = "audit_state")
    private String auditState;  // 审核状态

    @Column(name = "auditor")
    private String auditor;     // 审核人Code

    @Column(name = "auditor_name")
    private String auditorName;  // 审核人名称

    @Column(name = "audite_date")
    private String auditeDate;   // 审核日期

    @Column(name = "reply")
    private String reply;       // 复议

    @Column(name = "reply_name")
    private String replyName;     // 复议人名称

    @Column(name = "reply_date")
    private String replyDate;     // 复议日期

    @Column(name = "is_end")
    private String isEnd;        // 办结是否

    @Column(name = "audit_amt")
    private BigDecimal auditAmt;  // 审核金额

    @Column(name = "approval_amt")
    private BigDecimal approvalAmt;  // 批复金额

    @Column(name = "pro_link")
    private String proLink;      // 所属环节

    @Column(name = "bill_no")
    private String billNo;      //关联签报

    @Column(name = "bill_func")
    private String billFunc;    //操作关联签报标记

    private String beforeInvest;  // 申报前投资额

    private String taskId;      // 项目预设阶段审批下一步用的参数

    private String tempProId; // 滚动结转项目关联上年结转项目ID

    @Column(name = "department_code")
    private String departmentCode;

    @Column(name = "department_name")
    private String departmentName;

    @Column(name = "start_year")
    private String startYear;

    @Column(name = "end_year")
    private String endYear;

    @Column(name = "start_mo")
    private String startMo;

    @Column(name = "end_mo")
    private String endMo;

    @Column(name = "prj_ver")
    private String prjVer;  // 项目信息版本

    @Column(name = "is_fill_goal")
    private String isFillGoal;

    private String authSql;  // 业务权限

    @Column(name = "meeting_type")
    private String meetingType; // 置换或调整类型

    @Column(name = "meeting_start_date")
    private String meetingStartDate; // 申请变更起始日期

    @Column(name = "meeting_end_date")
    private String meetingEndDate;  // 申请变更结束日期

    @Column(name = "meeting_period")
    private String meetingPeriod;  // 审定期间

    @Column(name = "meeting_deputy_cnt")
    private String meetingDeputyCnt;  // 提交人大代表建议数

    @Column(name = "meeting_working_cnt")
    private String meetingWorkingCnt;  // 提交政协委员提案数

    @Column(name = "meeting_reason")
    private String meetingReason;  // 申请调整置换原因

    @Column(name = "meeting_content")
    private String meetingContent; // 申请调整置换内容

    @Column(name = "meeting_person")
    private String meetingPerson;  // 会议列席人员

    @Column(name = "meeting_contro_amount")
    private String meetingControAmount;  // 项目控制数

    @Column(name = "meeting_convene_date")
    protected String meetingConveneDate;          //预算安排会议时间

    @Column(name = "meeting_total_amount")
    protected BigDecimal meetingTotalAmount;        //预算安排会议合计金额

    private Integer isUpdateVersion;  // 是否变更版本

    @Column(name="MAD_NAME01")
    protected String madName01;

    @Column(name="MAD_NAME02")
    protected String madName02;

    @Column(name="MAD_NAME03")
    protected String madName03;

    @Column(name="MAD_NAME04")
    protected String madName04;

    @Column(name="MAD_NAME05")
    protected String madName05;

    @Column(name="MAD_NAME06")
    protected String madName06;

    @Column(name="MAD_NAME07")
    protected String madName07;

    @Column(name="MAD_NAME08")
    protected String madName08;

    @Column(name="MAD_CODE01")
    protected String madCode01;

    @Column(name="MAD_CODE02")
    protected String madCode02;

    @Column(name="MAD_CODE03")
    protected String madCode03;

    @Column(name="MAD_CODE04")
    protected String madCode04;

    @Column(name="MAD_CODE05")
    protected String madCode05;

    @Column(name="MAD_CODE06")
    protected String madCode06;

    @Column(name="MAD_CODE07")
    protected String madCode07;

    @Column(name="MAD_CODE08")
    protected String madCode08;

    @Column(name="MAD_CODE09")
    protected String madCode09;

    @Column(name="MAD_ID01")
    protected String madId01;

    @Column(name="MAD_ID02")
    protected String madId02;

    @Column(name="MAD_ID03")
    protected String madId03;

    @Column(name="MAD_ID04")
    protected String madId04;

    @Column(name="MAD_ID05")
    protected String madId05;

    @Column(name="MAD_ID06")
    protected String madId06;

    @Column(name="MAD_ID07")
    protected String madId07;

    @Column(name="MAD_ID08")
    protected String madId08;

    @Column(name="MAD_ID09")
    protected String madId09;

    @Column(name="ver")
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
    private  Integer isEliminated;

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

    @Column(name = "PARENT_CODE")
    protected String parentCode;

    @Column(name = "PARENT_NAME")
    protected String parentName;

    @Column(name = "PARENT_ID")
    protected String parentId;

    @Column(name = "COMMENTS")
    protected String comments;

    @Column(name = "counter_cnt")
    private Integer counterCnt;

    @Column(name="creator")
    private String creator;

    @Column(name="creator_name")
    private String creatorName;

    @Column(name="created_time")
    private String createdTime;

    @Column(name="modifier")
    private String modifier;

    @Column(name="modifier_name")
    private String modifierName;

    @Column(name="modified_time")
    private String modifiedTime;

    @Column(name = "field01")
    private String field01;

    @Column(name = "field02")
    private String field02;

    @Column(name = "field03")
    private String field03;

    @Column(name = "field04")
    private String field04;

    @Column(name = "field05")
    private String field05;


    @Column(name = "src_mad_id")
    private String srcMadId;

    @Column(name="plan_code")
    private String planCode;

    @Column(name="plan_name")
    private String planName;

    @Column(name="functions_code")
    private String functionsCode;

    @Column(name="functions_name")
    private String functionsName;


    @Column(name="hot_spot_code")
    private String hotSpotCode;

    @Column(name="hot_spot_name")
    private String hotSpotName;

    @Column(name="is_research_project")
    private String isResearchProject;

    @Column(name = "is_informatization_project")
    private String isInformatizationProject;

    @Column(name="public_options_code")
    private String publicOptionsCode;

    @Column(name="public_options_name")
    private String publicOptionsName;

    @Column(name="project_address")
    private String projectAddress;


    @Column(name="release_amt")
    private BigDecimal releaseAmt;

    @Column(name = "MNEM_CODE")
    protected String mnemCode;

    @Column(name = "is_carry_forward_project")
    private String isCarryForwardProject;

    @Column(name = "last_year_project_code")
    private String lastYearProjectCode;

    @Column(name = "last_year_project_name")
    private String lastYearProjectName;

    @Column(name = "last_year_carry_forward_amt")
    private BigDecimal lastYearCarryForwardAmt;


    @Column(name = "this_year_budget_amt")
    private BigDecimal thisYearBudgetAmt;

    @Column(name = "is_lose")
    private Integer isLose;

    @Column(name = "mark_code")
    private String markCode;

    @Column(name = "mark_name")
    private String markName;

    /**
     * Being a nullable Integer, "not adjusted" covers null as well as any value other than 1. Test
     * it with Integer.valueOf(1).equals(isAdjust) so a null does not throw.
     */
    private Integer isAdjust;   //是否经过预算调整   1：是，其他/空：否
    private Integer month;
    private String url;
    private  String modelType;
    private Integer topTotal;
    private String keyword;

    /**
     * Paging defaults used when the caller sets nothing: pageIndex 1 and pageSize 10.
     */
    private Integer pageIndex = 1;
    private Integer pageSize = 10;

    private String atomCode;
    private String table;
    private String agyCtrlLevel;

    private String acbCode;
    private String acsCode;
    private String acitemCode;

    private String action;
    private String toAgyCode;



    private String userId;
    private String remark;
    private String projectCode;
    private String projectName;
    /**
     * These three lists start empty rather than null, so code can add to them or loop over them on
     * a new instance without a null check.
     */
    private List<String> madIds = new ArrayList<>();
    private List<String> madCodes = new ArrayList<>();
    private List<String> madNames = new ArrayList<>();

    /**
     * proStatusList and intoBudStatusList start as null, unlike madIds, so check them before
     * iterating.
     */
    private List<String> proStatusList;

    private List<String> intoBudStatusList;

    private String similarity;

    private String beforeId;

    private String mofDivCode;

    private String tenantId;

    private Integer moneyOne;

    private Integer moneyTwo;

    private String operator;

    private String enterprise;

    private String sortCode;

    private String sectionCode;

    private String expecoCode;

    private String expecoName;

    private String govexpecoCode;

    private String govexpecoName;

    private String exptypeCode;

    private String exptypeName;

    private String budsourceCode;

    private String budsourceName;

    private String depproName;

    @Column(name = "is_key_project")
    private Integer isKeyProject;

    @Column(name = "is_relkey_asso_budsource")
    private Integer isRelkeyAssoBudsource;

    private String originCode;

    private List<Map<String,Object>> budsourceAndRelationList;


    // Map of the project's main attributes kept in the cache
    @Override
    public Map toCache(){
        // HashMap accepts null values, so a field that is unset is stored as a key mapped to null
        // rather than left out. containsKey is true for every key put below.
        Map cache = new HashMap<>();
        // Several keys differ from the field names: "id" holds madId, "pid" holds parentId,
        // "pcode" holds parentCode. Renaming a key changes what a lookup under the old name
        // returns.
        cache.put("id",getMadId());
        cache.put("code",getMadCode());
        cache.put("name",getMadName());
        cache.put("fname",getMadFname());
        cache.put("isEnabled",getIsEnabled());
        cache.put("isLeaf",getIsLeaf());
        cache.put("levelNo",getLevelNo());
        cache.put("pid",getParentId());
        cache.put("comments",getComments());
        cache.put("pcode",getParentCode());
        cache.put("ver",getVer());
        // url has no @Column, so the cached value is whatever was set on this instance before
        // toCache ran.
        cache.put("url", getUrl());
        cache.put("expfuncCode",getExpfuncCode());
        cache.put("expfuncName",getExpfuncName());
        cache.put("fundtypeCode",getFundtypeCode());
        cache.put("fundtypeName",getFundtypeName());
        cache.put("isCapitalProject", getIsCapitalProject());
        cache.put("relationCode",getRelationCode());
        cache.put("isKeyProject",getIsKeyProject());
        cache.put("proTypeName",getProTypeName());
        cache.put("proTypeCode",getProTypeCode());
        cache.put("mnemCode",getMnemCode());
        return cache;
    }

    /**
     * These four getters override MadCommon, so any MadCommon code that calls them reads the
     * fields declared in this class.
     */
    @Override
    public String getMadId() {
        return madId;
    }

    @Override
    public String getMadCode() {
        return madCode;
    }

    @Override
    public String getMadName() {
        return madName;
    }

    @Override
    public String getMadFname() {
        return madFname;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    /**
     * fiscal is a nullable Integer. Assigning the result to an int throws NullPointerException
     * when no value was set.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    public String getBudMorgCode() {
        return budMorgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getProAgyCode() {
        return proAgyCode;
    }

    public String getProManager() {
        return proManager;
    }

    public String getProStatus() {
        return proStatus;
    }

    public String getProTypeCode() {
        return proTypeCode;
    }

    public String getSecrecyLevel() {
        return secrecyLevel;
    }

    public String getSummary() {
        return summary;
    }

    public String getSummary2() {
        return summary2;
    }

    public String getSummary3() {
        return summary3;
    }

    public String getSummary4() {
        return summary4;
    }

    public String getSummary5() {
        return summary5;
    }

    public String getSummary6() {
        return summary6;
    }

    public String getDepproCode() {
        return depproCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getExpfuncCode() {
        return expfuncCode;
    }

    public String getExpfuncName() {
        return expfuncName;
    }

    public String getFundtypeCode() {
        return fundtypeCode;
    }

    public String getFundtypeName() {
        return fundtypeName;
    }

    /**
     * Returns null when no value was set, so unboxing to int throws. Compare it with
     * Integer.valueOf(...).equals(...) rather than ==. Integer == only matches reliably for cached
     * small values, roughly -128 to 127.
     */
    public Integer getIsCapitalProject() {
        return isCapitalProject;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getSysId() {
        return sysId;
    }

    public String getContentType() {
        return contentType;
    }

    /**
     * May be null when no amount was set. Add to it only after a null check, for example treating
     * null as BigDecimal.ZERO.
     */
    public BigDecimal getProMoney() {
        return proMoney;
    }

    public String getProTypeName(){
        return proTypeName;
    }

    public String getRelationCode(){
        return relationCode;
    }
}
