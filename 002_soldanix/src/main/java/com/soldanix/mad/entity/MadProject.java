/*
 * Holds one row of the MAD_PROJECT table as a JPA entity that extends MadCommon, and also carries
 * many request-style values such as paging numbers, id and code lists and query options that have
 * no @Column annotation. Values move in and out through plain getters and setters that never
 * validate, copy or derive anything, so whatever a caller sets is exactly what equals, hashCode,
 * toString and toCache later see. toCache builds a fresh map of 22 selected attributes under short
 * keys. equals and hashCode work field by field over this class's own fields through their getters
 * and never call the MadCommon versions, so state held only in the superclass does not count.
 * Because both depend on mutable fields, an instance whose fields change after it is placed in a
 * hash-based set or map may no longer be found there.
 */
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

    /**
     * Published by toCache under the generic key "id" and returned through the overriding
     * getMadId. It is protected, so subclasses and classes in the same package can write it
     * directly without going through setMadId. equals gives it no special weight: two objects with
     * the same madId but a different madName are not equal, because every other field is compared
     * too.
     */
    @Column(name="MAD_ID")
    protected String madId;

    /**
     * Published by toCache under the key "code". Like madId it is protected, so a direct write
     * from a subclass skips setMadCode, which does nothing beyond assignment anyway.
     */
    @Column(name="MAD_CODE")
    protected String madCode;

    /**
     * Published by toCache under the key "name"; madFname goes out separately as "fname", and
     * nothing in this class fills one from the other.
     */
    @Column(name="MAD_NAME")
    protected String madName;

    /**
     * Sent out by toCache as "fname" and read through an overriding getter. Because madName and
     * madFname are set independently, the two can hold unrelated text and both still take part in
     * equals and hashCode.
     */
    @Column(name="MAD_FNAME")
    protected String madFname;

    /**
     * agyCode and agyName are separate columns that no method here keeps in step; calling
     * setAgyCode leaves agyName unchanged. Both are compared in equals, so two records with the
     * same agyCode but differently spelt agyName values are different values.
     */
    @Column(name="AGY_CODE")
    private String agyCode;

    @Column(name="AGY_NAME")
    private String agyName;

    /**
     * Declared as Integer, unlike most columns around it. In equals and in hashCode it is the
     * first field handled, so a difference in fiscal is the first thing equals can detect and its
     * hash is the first one mixed into the result.
     */
    @Column(name="fiscal")
    private Integer fiscal;

    /**
     * budMorgCode, orgCode and proAgyCode are independent strings; no lookup or cross-check
     * between them happens in this class, and each is compared and hashed on its own.
     */
    @Column(name="BUD_MORG_CODE")
    private String budMorgCode;

    @Column(name="ORG_CODE")
    private String orgCode;

    @Column(name="PRO_AGY_CODE")
    private String proAgyCode;

    @Column(name="PRO_MANAGER")
    @Desc("项目负责人")
    private String proManager;

    /**
     * A single String; the list-valued proStatusList declared further down is a different field,
     * and nothing here keeps the two consistent or makes one filter the other.
     */
    @Column(name="PRO_STATUS")
    private String proStatus;

    /**
     * Published by toCache as "proTypeCode", next to "proTypeName", which comes from a separate
     * column that is set on its own; setting one never updates the other.
     */
    @Column(name="PRO_TYPE_CODE")
    private String proTypeCode;

    /**
     * Kept as free text. Like every String field here it is compared in equals by exact content,
     * so differences in case or surrounding spaces make two objects unequal.
     */
    @Column(name="SECRECY_LEVEL")
    private String secrecyLevel;

    /**
     * summary through summary6 are six independent String columns; none is built from another, and
     * each is compared, hashed and printed separately.
     */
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

    /**
     * startDate and endDate are Strings, so no parsing, format check or ordering check happens
     * here. equals compares the raw text, so two spellings of the same day are different values,
     * and an endDate before startDate is stored without complaint.
     */
    @Column(name="START_DATE")
    private String startDate;

    @Column(name="END_DATE")
    private String endDate;

    /**
     * Published by toCache under "expfuncCode", with expfuncName under "expfuncName"; from this
     * pair on, the cache keys repeat the field names, unlike the short keys "id", "pid" and
     * "pcode".
     */
    @Column(name="EXPFUNC_CODE")
    private String expfuncCode;

    @Column(name="EXPFUNC_NAME")
    private String expfuncName;

    /**
     * Published by toCache under "fundtypeCode" and "fundtypeName"; the two are set independently
     * and can disagree.
     */
    @Column(name="FUNDTYPE_CODE")
    private String fundtypeCode;

    @Column(name="FUNDTYPE_NAME")
    private String fundtypeName;

    /**
     * Integer flag published by toCache under "isCapitalProject". When it is unset the map still
     * gets the key, with a null value, because HashMap accepts null values.
     */
    @Column(name = "IS_CAPITAL_PROJECT")
    private Integer isCapitalProject;

    private String attachId;

    private String fileName;

    private String sysId;

    private String contentType;

    /**
     * BigDecimal amount. equals relies on BigDecimal.equals, which also compares scale, so a
     * proMoney of 100.0 and one of 100.00 make two otherwise identical projects unequal; hashCode
     * follows the same rule, so such values also hash differently.
     */
    @Column(name = "PRO_MONEY")
    private BigDecimal proMoney;

    /**
     * Published by toCache as "proTypeName"; it is not looked up from proTypeCode here, so both
     * must be set by the caller.
     */
    @Column(name = "pro_type_name")
    private String proTypeName;

    /**
     * Published by toCache under "relationCode".
     */
    @Column(name = "relation_code")
    private String relationCode;

    /**
     * firstProject, involvePurchase and involveAssets are String columns rather than Integer
     * flags, so whatever markers callers store are compared as text; a value of "1" and one of "
     * 1" are different.
     */
    @Column(name = "first_project")
    private String firstProject;

    @Column(name = "involve_purchase")
    private String involvePurchase;

    @Column(name = "involve_assets")
    private String involveAssets;

    /**
     * BigDecimal like proMoney, with the same scale-sensitive equality in equals and hashCode.
     */
    @Column(name = "count_invest")
    private BigDecimal countInvest;

    /**
     * First of 32 numbered code and name pairs, acitem01 to acitem32, each mapped to its own
     * column with plain accessors. No method here loops over them by number; each pair appears by
     * hand in the getters, setters, equals, hashCode and toString, so adding a pair means touching
     * all of those places.
     */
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
     * For pair 18 the name field is declared before the code field, and that order is kept in the
     * getters, setters, equals, hashCode and toString. The column mapping is unaffected, because
     * each field names its column explicitly.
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

    /**
     * Pair 28 repeats the name-before-code order seen at pair 18, with the same lack of effect on
     * the mapping.
     */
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

    /**
     * categoryCode and categoryName are set independently; nothing resolves one from the other.
     */
    @Column(name = "category_code")
    private String categoryCode;
    @Column(name = "category_name")
    private String categoryName;

    /**
     * Integer column held as stored; it is not computed from attachId or from any list in this
     * class.
     */
    @Column(name = "attach_cnt")
    private Integer attachCnt;

    /**
     * Separate column from proManager; setting proManager does not fill this name.
     */
    @Column(name = "pro_manager_name")
    private String proManagerName;

    private List<String> ids;

    /**
     * Integer flag compared with Integer.equals, so null and 0 are different values.
     */
    @Column(name = "is_confirm")
    private Integer isConfirm;

    @Column(name = "to_balance_id")
    private String toBalanceId;

    /**
     * auditState and the fields that follow through proLink are each set separately; this class
     * enforces no order between states and does not stamp auditor, auditorName or auditeDate when
     * auditState changes.
     */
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

    /**
     * Compared through BigDecimal.equals like the other amounts, so scale counts: 5 and 5.00 make
     * two records unequal.
     */
    @Column(name = "audit_amt")
    private BigDecimal auditAmt;  // 审核金额

    @Column(name = "approval_amt")
    private BigDecimal approvalAmt;  // 批复金额

    @Column(name = "pro_link")
    private String proLink;      // 所属环节

    /**
     * billNo and billFunc are separate strings; nothing here links a change of billNo to billFunc.
     */
    @Column(name = "bill_no")
    private String billNo;      //关联签报

    @Column(name = "bill_func")
    private String billFunc;    //操作关联签报标记

    private String beforeInvest;  // 申报前投资额

    private String taskId;      // 项目预设阶段审批下一步用的参数

    private String tempProId; // 滚动结转项目关联上年结转项目ID

    /**
     * departmentCode and departmentName are set independently and can disagree.
     */
    @Column(name = "department_code")
    private String departmentCode;

    @Column(name = "department_name")
    private String departmentName;

    /**
     * startYear, endYear, startMo and endMo are Strings held apart from startDate and endDate;
     * nothing here derives one set from the other or checks ranges.
     */
    @Column(name = "start_year")
    private String startYear;

    @Column(name = "end_year")
    private String endYear;

    @Column(name = "start_mo")
    private String startMo;

    @Column(name = "end_mo")
    private String endMo;

    /**
     * String version held apart from the Integer ver field; only ver is published by toCache and
     * read through an overriding getter.
     */
    @Column(name = "prj_ver")
    private String prjVer;  // 项目信息版本

    /**
     * String flag, compared as text in equals.
     */
    @Column(name = "is_fill_goal")
    private String isFillGoal;

    private String authSql;  // 业务权限

    /**
     * meetingType through meetingPerson are String columns. The counts meetingDeputyCnt and
     * meetingWorkingCnt and the amount meetingControAmount are Strings as well, so they are
     * compared as text rather than as numbers.
     */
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

    /**
     * meetingConveneDate and meetingTotalAmount are protected while the other meeting fields are
     * private, so subclasses can reach these two directly.
     */
    @Column(name = "meeting_convene_date")
    protected String meetingConveneDate;          //预算安排会议时间

    /**
     * BigDecimal, so its scale takes part in equals and hashCode, unlike the String-typed
     * meetingControAmount above.
     */
    @Column(name = "meeting_total_amount")
    protected BigDecimal meetingTotalAmount;        //预算安排会议合计金额

    private Integer isUpdateVersion;  // 是否变更版本

    /**
     * Eight numbered name columns, madName01 to madName08, while the code and id series below run
     * to nine; this class has no madName09. All of them are protected and independent of madName.
     */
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

    /**
     * madCode01 to madCode09 are protected, set one by one, and never derived from madCode.
     */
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

    /**
     * madId01 to madId09 are protected, set one by one, and never derived from madId.
     */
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

    /**
     * Published by toCache under "ver" and returned through the overriding getVer; it is a plain
     * column value that nothing here increments.
     */
    @Column(name="ver")
    private Integer ver;

    private String nodeIds;

    private String recommendType;

    /**
     * reviewScore and expertScore are BigDecimal, reviewConclusion is Integer and reviewComment is
     * free text; each is set on its own and no score is computed here.
     */
    @Column(name = "review_score")
    private BigDecimal reviewScore;

    @Column(name = "review_conclusion")
    private Integer reviewConclusion;

    @Column(name = "review_comment")
    private String reviewComment;

    @Column(name = "expert_score")
    private BigDecimal expertScore;

    /**
     * isSplit, splitState and splitAmt are independent columns; setting splitAmt does not change
     * isSplit or splitState.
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

    /**
     * BigDecimal compared with scale, as with the other amounts.
     */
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

    /**
     * isTobeImprove, intoBudStatus, isExpertReview and isEliminated are Integer columns;
     * intoBudStatusList further down is a separate list that nothing here keeps in line with
     * intoBudStatus.
     */
    @Column(name = "is_tobe_improve")
    private Integer isTobeImprove;

    @Column(name = "into_bud_status")
    private Integer intoBudStatus;

    @Column(name = "is_expert_review")
    private Integer isExpertReview;

    @Column(name = "is_eliminated")
    private  Integer isEliminated;

    /**
     * Held as a String, so no time parsing happens and equals compares text.
     */
    @Column(name = "storage_time")
    private String storageTime;

    /**
     * areaName and areaCode are set independently.
     */
    @Column(name = "area_name")
    private String areaName;

    @Column(name = "area_code")
    private String areaCode;

    @Column(name = "adm_code")
    private String admCode;

    /**
     * Published by toCache as "isEnabled" and returned through an overriding getter. It stays null
     * until set, and the cache map then carries the key with a null value.
     */
    @Column(name = "is_enabled")
    private Integer isEnabled;

    /**
     * Published by toCache as "levelNo"; this class does not derive it from parentId or
     * parentCode.
     */
    @Column(name = "level_no")
    private Integer levelNo;

    /**
     * Published by toCache as "isLeaf"; no method here sets it from any other field.
     */
    @Column(name = "is_leaf")
    private Integer isLeaf;

    @Column(name = "is_addsub")
    private Integer isAddsub;

    /**
     * A plain Integer column; nothing in this class filters on it or treats any value specially,
     * and null and 0 differ in equals.
     */
    @Column(name = "is_deleted")
    private Integer isDeleted;

    /**
     * parentCode is published by toCache under the short key "pcode" and parentId under "pid",
     * while parentName has no cache key. All three are protected.
     */
    @Column(name = "PARENT_CODE")
    protected String parentCode;

    @Column(name = "PARENT_NAME")
    protected String parentName;

    @Column(name = "PARENT_ID")
    protected String parentId;

    /**
     * Published by toCache under "comments" and read through an overriding getter.
     */
    @Column(name = "COMMENTS")
    protected String comments;

    @Column(name = "counter_cnt")
    private Integer counterCnt;

    /**
     * creator, creatorName, createdTime, modifier, modifierName and modifiedTime are plain
     * columns; nothing here stamps them when an object is created or changed, and the times are
     * Strings compared as text.
     */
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

    /**
     * Five numbered String columns, field01 to field05, with no meaning attached to them in this
     * class.
     */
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


    /**
     * A String column; nothing here resolves it against madId.
     */
    @Column(name = "src_mad_id")
    private String srcMadId;

    /**
     * planCode, planName, functionsCode, functionsName, hotSpotCode and hotSpotName form three
     * code and name pairs, each half set on its own.
     */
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

    /**
     * isResearchProject and isInformatizationProject are String flags, unlike the Integer
     * isCapitalProject and isKeyProject, so their values are compared as text.
     */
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


    /**
     * BigDecimal compared with scale in equals and hashCode.
     */
    @Column(name="release_amt")
    private BigDecimal releaseAmt;

    /**
     * Protected and published by toCache under "mnemCode".
     */
    @Column(name = "MNEM_CODE")
    protected String mnemCode;

    /**
     * isCarryForwardProject is a String flag; the lastYear code, name and amount and
     * thisYearBudgetAmt that follow are independent columns, none computed from another.
     */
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

    /**
     * Integer column compared with Integer.equals; null and 0 differ.
     */
    @Column(name = "is_lose")
    private Integer isLose;

    /**
     * markCode and markName are set independently.
     */
    @Column(name = "mark_code")
    private String markCode;

    @Column(name = "mark_name")
    private String markName;

    /**
     * Its note reads any value other than 1 as no, but equals does not follow that reading: 0, 2
     * and null are still different values when two objects are compared.
     */
    private Integer isAdjust;   //是否经过预算调整   1：是，其他/空：否
    /**
     * Integer without range check; 0, 13 or null are all stored as given.
     */
    private Integer month;
    private String url;
    private  String modelType;
    private Integer topTotal;
    private String keyword;

    /**
     * Every new instance starts with pageIndex 1 and pageSize 10, and those defaults take part in
     * equals and hashCode. Setting either to null replaces the default with null rather than
     * restoring it, and no bound is checked, so 0 or negative values are kept.
     */
    private Integer pageIndex = 1;
    private Integer pageSize = 10;

    private String atomCode;
    private String table;
    private String agyCtrlLevel;

    /**
     * acbCode, acsCode and acitemCode are single values, separate from the numbered acitem pairs
     * above.
     */
    private String acbCode;
    private String acsCode;
    private String acitemCode;

    private String action;
    private String toAgyCode;



    private String userId;
    private String remark;
    /**
     * projectCode and projectName are separate from madCode and madName; nothing here copies
     * between them.
     */
    private String projectCode;
    private String projectName;
    /**
     * madIds, madCodes and madNames each start as their own empty ArrayList, so their getters
     * return a list ready for add without a null check, until a setter replaces it. The three
     * lists are independent; nothing keeps them the same length or index-aligned.
     */
    private List<String> madIds = new ArrayList<>();
    private List<String> madCodes = new ArrayList<>();
    private List<String> madNames = new ArrayList<>();

    /**
     * proStatusList and intoBudStatusList start null, unlike madIds; a caller reading them must
     * allow for null.
     */
    private List<String> proStatusList;

    private List<String> intoBudStatusList;

    /**
     * Held as a String, so any number in it is compared as text.
     */
    private String similarity;

    private String beforeId;

    private String mofDivCode;

    private String tenantId;

    /**
     * moneyOne and moneyTwo are Integers rather than BigDecimal like the other amounts, so they
     * hold whole numbers only.
     */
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

    /**
     * Integer column published by toCache under "isKeyProject".
     */
    @Column(name = "is_key_project")
    private Integer isKeyProject;

    /**
     * Integer column compared with Integer.equals; null and 0 differ.
     */
    @Column(name = "is_relkey_asso_budsource")
    private Integer isRelkeyAssoBudsource;

    private String originCode;

    /**
     * List of maps with no initial value, so it starts null. equals compares it through
     * List.equals and Map.equals: the order of the list entries matters, but the order of keys
     * inside each map does not.
     */
    private List<Map<String,Object>> budsourceAndRelationList;


    // Map of the project's main attributes kept in the cache
    @Override
    public Map toCache(){
        // A new HashMap is built on each call, so callers can change the returned map without
        // affecting this object or maps returned earlier. The raw Map type gives callers no
        // compile-time check on keys or values.
        Map cache = new HashMap<>();
        // madId goes out under the generic key "id", so readers of the map must look for "id", not
        // "madId".
        cache.put("id",getMadId());
        cache.put("code",getMadCode());
        cache.put("name",getMadName());
        // Each value is read through its getter rather than the field, so a subclass that
        // overrides a getter changes what goes into the map.
        cache.put("fname",getMadFname());
        // isEnabled, isLeaf and levelNo come out as Integer values, or null when unset, because
        // HashMap keeps null values.
        cache.put("isEnabled",getIsEnabled());
        cache.put("isLeaf",getIsLeaf());
        cache.put("levelNo",getLevelNo());
        // parentId goes out under "pid" and parentCode under "pcode" two lines down; renaming
        // either key changes what every reader of this map finds.
        cache.put("pid",getParentId());
        cache.put("comments",getComments());
        cache.put("pcode",getParentCode());
        // ver is the Integer field, not the String prjVer.
        cache.put("ver",getVer());
        // url has no @Column annotation but is still published here through the overriding getUrl.
        cache.put("url", getUrl());
        // From this entry to the end the keys repeat the getter names, unlike the short keys
        // above.
        cache.put("expfuncCode",getExpfuncCode());
        cache.put("expfuncName",getExpfuncName());
        cache.put("fundtypeCode",getFundtypeCode());
        cache.put("fundtypeName",getFundtypeName());
        cache.put("isCapitalProject", getIsCapitalProject());
        cache.put("relationCode",getRelationCode());
        // isKeyProject comes out as an Integer, or null when unset.
        cache.put("isKeyProject",getIsKeyProject());
        cache.put("proTypeName",getProTypeName());
        cache.put("proTypeCode",getProTypeCode());
        // mnemCode is the last of the 22 entries.
        cache.put("mnemCode",getMnemCode());
        // Each key is present even when its value is null, so containsKey cannot tell a set field
        // from an unset one; a caller has to check the value. Later setter calls do not change a
        // map already returned, because the map holds the values read at call time.
        return cache;
    }

    /**
     * Overrides a supertype accessor, so code holding a supertype reference reads this class's
     * madId; toCache and equals read it through this method too.
     */
    @Override
    public String getMadId() {
        return madId;
    }

    /**
     * Overriding getter; toCache and equals reach madCode through it.
     */
    @Override
    public String getMadCode() {
        return madCode;
    }

    /**
     * Overriding getter used by toCache for the "name" entry.
     */
    @Override
    public String getMadName() {
        return madName;
    }

    /**
     * Overriding getter used by toCache for the "fname" entry.
     */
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

    public BigDecimal getProMoney() {
        return proMoney;
    }

    public String getProTypeName(){
        return proTypeName;
    }

    public String getRelationCode(){
        return relationCode;
    }


    public String getFirstProject() {
        return firstProject;
    }


    public String getInvolvePurchase() {
        return involvePurchase;
    }


    public String getInvolveAssets() {
        return involveAssets;
    }


    public BigDecimal getCountInvest() {
        return countInvest;
    }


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


    public Integer getAttachCnt() {
        return attachCnt;
    }


    public String getProManagerName() {
        return proManagerName;
    }


    /**
     * Returns the stored list itself, not a copy, and may return null. Adding to the returned list
     * changes this object and therefore its equals result and hash code.
     */
    public List<String> getIds() {
        return ids;
    }


    public Integer getIsConfirm() {
        return isConfirm;
    }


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
     * Overriding getter; toCache publishes its result as "ver".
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
     * Overriding getter; toCache publishes its result as "isEnabled".
     */
    @Override
    public Integer getIsEnabled() {
        return isEnabled;
    }


    /**
     * Overriding getter; toCache publishes its result as "levelNo".
     */
    @Override
    public Integer getLevelNo() {
        return levelNo;
    }


    /**
     * Overriding getter; toCache publishes its result as "isLeaf".
     */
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


    /**
     * Overriding getter; toCache publishes its result under the short key "pcode".
     */
    @Override
    public String getParentCode() {
        return parentCode;
    }


    public String getParentName() {
        return parentName;
    }


    /**
     * Overriding getter; toCache publishes its result under the short key "pid".
     */
    @Override
    public String getParentId() {
        return parentId;
    }


    /**
     * Overriding getter; toCache publishes its result as "comments".
     */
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


    /**
     * Returns 1 on a new instance, and may return null after setPageIndex(null).
     */
    public Integer getPageIndex() {
        return pageIndex;
    }


    /**
     * Returns 10 on a new instance, and may return null after setPageSize(null).
     */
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
     * Returns the live list, which is an empty ArrayList on a new instance; adding ids through it
     * changes this object's equals result and hash code without any setter call.
     */
    public List<String> getMadIds() {
        return madIds;
    }


    /**
     * Returns the live madCodes list; changes made through it are not reflected in madIds or
     * madNames.
     */
    public List<String> getMadCodes() {
        return madCodes;
    }


    /**
     * Returns the live madNames list, with the same sharing as getMadIds.
     */
    public List<String> getMadNames() {
        return madNames;
    }


    /**
     * Returns the stored list or null; nothing here relates it to proStatus.
     */
    public List<String> getProStatusList() {
        return proStatusList;
    }


    /**
     * Returns the stored list or null; nothing here relates it to intoBudStatus.
     */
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


    public Integer getMoneyOne() {
        return moneyOne;
    }


	public Integer getMoneyTwo() {
		return moneyTwo;
	}


	public String getOperator() {
		return operator;
	}


	public String getEnterprise() {
		return enterprise;
	}


	public String getSortCode() {
		return sortCode;
	}


	public String getSectionCode() {
		return sectionCode;
	}


	public String getExpecoCode() {
		return expecoCode;
	}


	public String getExpecoName() {
		return expecoName;
	}


	public String getGovexpecoCode() {
		return govexpecoCode;
	}


	public String getGovexpecoName() {
		return govexpecoName;
	}


	public String getExptypeCode() {
		return exptypeCode;
	}


	public String getExptypeName() {
		return exptypeName;
	}


	public String getBudsourceCode() {
		return budsourceCode;
	}


	public String getBudsourceName() {
		return budsourceName;
	}


	public String getDepproName() {
		return depproName;
	}

	
	public Integer getIsKeyProject() {
		return isKeyProject;
	}


	public Integer getIsRelkeyAssoBudsource() {
		return isRelkeyAssoBudsource;
	}


	public String getOriginCode(){
		return originCode;
	}


	/**
	 * Returns the stored list of maps itself, or null; changes to any inner map also change this
	 * object's equals result and hash code.
	 */
	public List<Map<String, Object>> getBudsourceAndRelationList() {
		return budsourceAndRelationList;
	}

	
	public void setMadId(String madId) {
		this.madId = madId;
	}

	/**
	 * Accepts null and empty text alike; the new value reaches toCache only on its next call.
	 */
	public void setMadCode(String madCode) {
		this.madCode = madCode;
	}


	/**
	 * Changes the value toCache will publish as "name"; madFname is left as it was.
	 */
	public void setMadName(String madName) {
		this.madName = madName;
	}


	/**
	 * Changes the "fname" entry of later toCache maps only.
	 */
	public void setMadFname(String madFname) {
		this.madFname = madFname;
	}


	/**
	 * Does not touch agyName, so callers that change the code must set the name themselves.
	 */
	public void setAgyCode(String agyCode) {
		this.agyCode = agyCode;
	}

	public void setAgyName(String agyName) {
		this.agyName = agyName;
	}


	public void setFiscal(Integer fiscal) {
		this.fiscal = fiscal;
	}

	public void setBudMorgCode(String budMorgCode) {
		this.budMorgCode = budMorgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}


	public void setProAgyCode(String proAgyCode) {
		this.proAgyCode = proAgyCode;
	}

	public void setProManager(String proManager) {
		this.proManager = proManager;
	}


	public void setProStatus(String proStatus) {
		this.proStatus = proStatus;
	}


	public void setProTypeCode(String proTypeCode) {
		this.proTypeCode = proTypeCode;
	}


	public void setSecrecyLevel(String secrecyLevel) {
		this.secrecyLevel = secrecyLevel;
	}


	public void setSummary(String summary) {
		this.summary = summary;
	}


	public void setSummary2(String summary2) {
		this.summary2 = summary2;
	}


	public void setSummary3(String summary3) {
		this.summary3 = summary3;
	}

	
	public void setSummary4(String summary4) {
		this.summary4 = summary4;
	}


	public void setSummary5(String summary5) {
		this.summary5 = summary5;
	}


	public void setSummary6(String summary6) {
		this.summary6 = summary6;
	}

	
	public void setDepproCode(String depproCode) {
		this.depproCode = depproCode;
	}


	/**
	 * No format or ordering check against endDate; the text is stored as given.
	 */
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}


	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}


	/**
	 * Changes the "expfuncCode" cache entry; expfuncName is not updated with it.
	 */
	public void setExpfuncCode(String expfuncCode) {
		this.expfuncCode = expfuncCode;
	}


	public void setExpfuncName(String expfuncName) {
		this.expfuncName = expfuncName;
	}


	/**
	 * Changes the "fundtypeCode" cache entry; fundtypeName is not updated with it.
	 */
	public void setFundtypeCode(String fundtypeCode) {
		this.fundtypeCode = fundtypeCode;
	}

	public void setFundtypeName(String fundtypeName) {
		this.fundtypeName = fundtypeName;
	}


	/**
	 * Any Integer or null is stored; toCache later publishes it as is.
	 */
	public void setIsCapitalProject(Integer isCapitalProject) {
		this.isCapitalProject = isCapitalProject;
	}


	public void setAttachId(String attachId) {
		this.attachId = attachId;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}


	public void setSysId(String sysId) {
		this.sysId = sysId;
	}


	public void setContentType(String contentType) {
		this.contentType = contentType;
	}


	/**
	 * Stores the BigDecimal as given, keeping its scale; no rounding or setScale happens here, so
	 * the scale the caller chose later affects equals and hashCode.
	 */
	public void setProMoney(BigDecimal proMoney) {this.proMoney = proMoney;}


	/**
	 * Changes the "proTypeName" cache entry; proTypeCode is not touched.
	 */
	public void setProTypeName(String proTypeName) {this.proTypeName = proTypeName;}


	/**
	 * Changes the "relationCode" cache entry.
	 */
	public void setRelationCode(String relationCode) {this.relationCode = relationCode;}


	public void setFirstProject(String firstProject) {this.firstProject = firstProject;}


	public void setInvolvePurchase(String involvePurchase) {this.involvePurchase = involvePurchase;}


	public void setInvolveAssets(String involveAssets) {this.involveAssets = involveAssets;}


	public void setCountInvest(BigDecimal countInvest) {this.countInvest = countInvest;}


	public void setAcitem01Code(String acitem01Code) {this.acitem01Code = acitem01Code;}


	public void setAcitem01Name(String acitem01Name) {this.acitem01Name = acitem01Name;}


	public void setAcitem02Code(String acitem02Code) {this.acitem02Code = acitem02Code;}


	public void setAcitem02Name(String acitem02Name) {this.acitem02Name = acitem02Name;}


	public void setAcitem03Code(String acitem03Code) {this.acitem03Code = acitem03Code;}


	public void setAcitem03Name(String acitem03Name) {this.acitem03Name = acitem03Name;}


	public void setAcitem04Code(String acitem04Code) {this.acitem04Code = acitem04Code;}


	public void setAcitem04Name(String acitem04Name) {this.acitem04Name = acitem04Name;}


	public void setAcitem05Code(String acitem05Code) {this.acitem05Code = acitem05Code;}


	public void setAcitem05Name(String acitem05Name) {this.acitem05Name = acitem05Name;}


	public void setAcitem06Code(String acitem06Code) {this.acitem06Code = acitem06Code;}


	public void setAcitem06Name(String acitem06Name) {this.acitem06Name = acitem06Name;}


	public void setAcitem07Code(String acitem07Code) {this.acitem07Code = acitem07Code;}


	public void setAcitem07Name(String acitem07Name) {this.acitem07Name = acitem07Name;}


	public void setAcitem08Code(String acitem08Code) {this.acitem08Code = acitem08Code;}


	public void setAcitem08Name(String acitem08Name) {this.acitem08Name = acitem08Name;}


	public void setAcitem09Code(String acitem09Code) {this.acitem09Code = acitem09Code;}


	public void setAcitem09Name(String acitem09Name) {this.acitem09Name = acitem09Name;}


	public void setAcitem10Code(String acitem10Code) {this.acitem10Code = acitem10Code;}


	public void setAcitem10Name(String acitem10Name) {this.acitem10Name = acitem10Name;}


	public void setAcitem11Code(String acitem11Code) {this.acitem11Code = acitem11Code;}


	public void setAcitem11Name(String acitem11Name) {this.acitem11Name = acitem11Name;}


	public void setAcitem12Code(String acitem12Code) {this.acitem12Code = acitem12Code;}


	public void setAcitem12Name(String acitem12Name) {this.acitem12Name = acitem12Name;}


	public void setAcitem13Code(String acitem13Code) {this.acitem13Code = acitem13Code;}


	public void setAcitem13Name(String acitem13Name) {this.acitem13Name = acitem13Name;}


	public void setAcitem14Code(String acitem14Code) {this.acitem14Code = acitem14Code;}


	public void setAcitem14Name(String acitem14Name) {this.acitem14Name = acitem14Name;}


	public void setAcitem15Code(String acitem15Code) {this.acitem15Code = acitem15Code;}


	public void setAcitem15Name(String acitem15Name) {this.acitem15Name = acitem15Name;}


	public void setAcitem16Code(String acitem16Code) {this.acitem16Code = acitem16Code;}


	public void setAcitem16Name(String acitem16Name) {this.acitem16Name = acitem16Name;}


	public void setAcitem17Code(String acitem17Code) {this.acitem17Code = acitem17Code;}


	public void setAcitem17Name(String acitem17Name) {this.acitem17Name = acitem17Name;}


	public void setAcitem18Name(String acitem18Name) {this.acitem18Name = acitem18Name;}


	public void setAcitem18Code(String acitem18Code) {this.acitem18Code = acitem18Code;}


	public void setAcitem19Code(String acitem19Code) {this.acitem19Code = acitem19Code;}


	public void setAcitem19Name(String acitem19Name) {this.acitem19Name = acitem19Name;}


	public void setAcitem20Code(String acitem20Code) {this.acitem20Code = acitem20Code;}


	public void setAcitem20Name(String acitem20Name) {this.acitem20Name = acitem20Name;}


	public void setAcitem21Code(String acitem21Code) {this.acitem21Code = acitem21Code;}


	public void setAcitem21Name(String acitem21Name) {this.acitem21Name = acitem21Name;}


	public void setAcitem22Code(String acitem22Code) {this.acitem22Code = acitem22Code;}


	public void setAcitem22Name(String acitem22Name) {this.acitem22Name = acitem22Name;}


	public void setAcitem23Code(String acitem23Code) {this.acitem23Code = acitem23Code;}


	public void setAcitem23Name(String acitem23Name) {this.acitem23Name = acitem23Name;}


	public void setAcitem24Code(String acitem24Code) {this.acitem24Code = acitem24Code;}


	public void setAcitem24Name(String acitem24Name) {this.acitem24Name = acitem24Name;}


	public void setAcitem25Code(String acitem25Code) {this.acitem25Code = acitem25Code;}


	public void setAcitem25Name(String acitem25Name) {this.acitem25Name = acitem25Name;}


	public void setAcitem26Code(String acitem26Code) {this.acitem26Code = acitem26Code;}


	public void setAcitem26Name(String acitem26Name) {this.acitem26Name = acitem26Name;}


	public void setAcitem27Code(String acitem27Code) {this.acitem27Code = acitem27Code;}


	public void setAcitem27Name(String acitem27Name) {this.acitem27Name = acitem27Name;}


	public void setAcitem28Name(String acitem28Name) {this.acitem28Name = acitem28Name;}


	public void setAcitem28Code(String acitem28Code) {this.acitem28Code = acitem28Code;}


	public void setAcitem29Code(String acitem29Code) {this.acitem29Code = acitem29Code;}


	public void setAcitem29Name(String acitem29Name) {this.acitem29Name = acitem29Name;}


	public void setAcitem30Code(String acitem30Code) {this.acitem30Code = acitem30Code;}


	public void setAcitem30Name(String acitem30Name) {this.acitem30Name = acitem30Name;}


	public void setAcitem31Code(String acitem31Code) {this.acitem31Code = acitem31Code;}


	public void setAcitem31Name(String acitem31Name) {this.acitem31Name = acitem31Name;}


	public void setAcitem32Code(String acitem32Code) {this.acitem32Code = acitem32Code;}


	public void setAcitem32Name(String acitem32Name) {this.acitem32Name = acitem32Name;}


	public void setCategoryCode(String categoryCode) {this.categoryCode = categoryCode;}


	public void setCategoryName(String categoryName) {this.categoryName = categoryName;}


	public void setAttachCnt(Integer attachCnt) {this.attachCnt = attachCnt;}


	public void setProManagerName(String proManagerName) {this.proManagerName = proManagerName;}


	/**
	 * Stores the caller's list reference without copying, so later changes the caller makes to
	 * that list show through getIds, equals and hashCode. Passing null is allowed.
	 */
	public void setIds(List<String> ids) {this.ids = ids;}


	public void setIsConfirm(Integer isConfirm) {this.isConfirm = isConfirm;}


	public void setToBalanceId(String toBalanceId) {this.toBalanceId = toBalanceId;}


	public void setAuditState(String auditState) {this.auditState = auditState;}


	public void setAuditor(String auditor) {this.auditor = auditor;}


	public void setAuditorName(String auditorName) {this.auditorName = auditorName;}


	public void setAuditeDate(String auditeDate) {this.auditeDate = auditeDate;}


	public void setReply(String reply) {this.reply = reply;}


	public void setReplyName(String replyName) {this.replyName = replyName;}


	public void setReplyDate(String replyDate) {this.replyDate = replyDate;}


	public void setIsEnd(String isEnd) {this.isEnd = isEnd;}


	/**
	 * Keeps the scale of the BigDecimal passed in, which matters to equals.
	 */
	public void setAuditAmt(BigDecimal auditAmt) {this.auditAmt = auditAmt;}


	public void setApprovalAmt(BigDecimal approvalAmt) {this.approvalAmt = approvalAmt;}


	public void setProLink(String proLink) {this.proLink = proLink;}


	public void setBillNo(String billNo) {this.billNo = billNo;}


	public void setBillFunc(String billFunc) {this.billFunc = billFunc;}


	public void setBeforeInvest(String beforeInvest) {this.beforeInvest = beforeInvest;}


	public void setTaskId(String taskId) {this.taskId = taskId;}


	public void setTempProId(String tempProId) {this.tempProId = tempProId;}


	public void setDepartmentCode(String departmentCode) {this.departmentCode = departmentCode;}


	public void setDepartmentName(String departmentName) {this.departmentName = departmentName;}


	public void setStartYear(String startYear) {this.startYear = startYear;}


	public void setEndYear(String endYear) {this.endYear = endYear;}


	public void setStartMo(String startMo) {this.startMo = startMo;}


	public void setEndMo(String endMo) {this.endMo = endMo;}


	public void setPrjVer(String prjVer) {this.prjVer = prjVer;}


	public void setIsFillGoal(String isFillGoal) {this.isFillGoal = isFillGoal;}


	public void setAuthSql(String authSql) {this.authSql = authSql;}


	public void setMeetingType(String meetingType) {this.meetingType = meetingType;}


	public void setMeetingStartDate(String meetingStartDate) {this.meetingStartDate = meetingStartDate;}


	public void setMeetingEndDate(String meetingEndDate) {this.meetingEndDate = meetingEndDate;}


	public void setMeetingPeriod(String meetingPeriod) {this.meetingPeriod = meetingPeriod;}


	public void setMeetingDeputyCnt(String meetingDeputyCnt) {this.meetingDeputyCnt = meetingDeputyCnt;}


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


    /**
     * Keeps the scale of the value passed in; no comparison with other amounts is made.
     */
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


    /**
     * Changes the "isEnabled" entry of later toCache maps; null is accepted.
     */
    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }


    /**
     * Changes the "levelNo" entry of later toCache maps; the parent fields are not checked against
     * it.
     */
    public void setLevelNo(final Integer levelNo) {
        this.levelNo = levelNo;
    }


    /**
     * Changes the "isLeaf" entry of later toCache maps.
     */
    public void setIsLeaf(final Integer isLeaf) {
        this.isLeaf = isLeaf;
    }


    public void setIsAddsub(final Integer isAddsub) {
        this.isAddsub = isAddsub;
    }


    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
    }


    /**
     * Changes the "pcode" entry of later toCache maps; parentId and parentName are not touched.
     */
    public void setParentCode(final String parentCode) {
        this.parentCode = parentCode;
    }


    public void setParentName(final String parentName) {
        this.parentName = parentName;
    }


    /**
     * Changes the "pid" entry of later toCache maps.
     */
    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }


    /**
     * Changes the "comments" entry of later toCache maps.
     */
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


    /**
     * Changes the "mnemCode" entry of later toCache maps.
     */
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


    /**
     * Stores any Integer; the reading of 1 as yes lives only in the field's note and is applied
     * nowhere in this class.
     */
    public void setIsAdjust(final Integer isAdjust) {
        this.isAdjust = isAdjust;
    }


    /**
     * No range check; 0, 13 or null are stored as given.
     */
    public void setMonth(final Integer month) {
        this.month = month;
    }


    /**
     * Changes the "url" entry of later toCache maps.
     */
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
     * No lower bound: 0, negative values and null are all stored, and null replaces the default of
     * 1.
     */
    public void setPageIndex(final Integer pageIndex) {
        this.pageIndex = pageIndex;
    }


    /**
     * No bound: 0, negative values and null are stored, and null replaces the default of 10.
     */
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
     * Replaces the initial empty list with the caller's reference, which may be null; getMadIds
     * then returns null, so callers that relied on the default empty list need a null check after
     * this call.
     */
    public void setMadIds(final List<String> madIds) {
        this.madIds = madIds;
    }


    /**
     * Same replacement rule as setMadIds; the three lists are not resized or checked against each
     * other.
     */
    public void setMadCodes(final List<String> madCodes) {
        this.madCodes = madCodes;
    }


    /**
     * Same replacement rule as setMadIds.
     */
    public void setMadNames(final List<String> madNames) {
        this.madNames = madNames;
    }


    /**
     * Stores the caller's list reference as given, including null.
     */
    public void setProStatusList(final List<String> proStatusList) {
        this.proStatusList = proStatusList;
    }


    /**
     * Stores the caller's list reference as given, including null.
     */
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


    /**
     * Integer only, so fractional amounts cannot be passed in.
     */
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


    /**
     * Changes the "isKeyProject" entry of later toCache maps.
     */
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
     * Stores the caller's list of maps by reference; later edits to those maps show through this
     * object.
     */
    public void setBudsourceAndRelationList(final List<Map<String, Object>> budsourceAndRelationList) {
        this.budsourceAndRelationList = budsourceAndRelationList;
    }


	/**
	 * Value equality over the fields declared in this class, each read through its getter and
	 * compared null-safely. The first mismatch returns false, so field order only decides how soon
	 * a difference is found, not the outcome.
	 */
	@Override
	public boolean equals(final Object o) {
		// The same reference is equal to itself without comparing any field.
		if (o == this) return true;
		// instanceof is false for null, so equals(null) returns false here without a separate null
		// check; objects of other types also stop here.
		if (!(o instanceof MadProject)) return false;
		final MadProject other = (MadProject) o;
		// Asks the other object whether it accepts this one. A subclass that overrides canEqual to
		// require its own type can refuse a plain MadProject, which keeps equals symmetric between
		// parent and subclass instances.
		if (!other.canEqual(this)) return false;
		// Integer fields come first. Integer.equals compares values, so two separately boxed
		// values of 1000 still match, which a reference comparison would not guarantee.
		final Object this$fiscal = this.getFiscal();
		final Object other$fiscal = other.getFiscal();
		// The pattern used for each field: both null counts as equal, exactly one null counts as
		// different, otherwise the value's own equals decides. For fiscal, null against 0 returns
		// false.
		if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
		final Object this$isCapitalProject = this.getIsCapitalProject();
		final Object other$isCapitalProject = other.getIsCapitalProject();
		if (this$isCapitalProject == null ? other$isCapitalProject != null : !this$isCapitalProject.equals(other$isCapitalProject))
			return false;
		final Object this$attachCnt = this.getAttachCnt();
		final Object other$attachCnt = other.getAttachCnt();
		if (this$attachCnt == null ? other$attachCnt != null : !this$attachCnt.equals(other$attachCnt)) return false;
		final Object this$isConfirm = this.getIsConfirm();
		final Object other$isConfirm = other.getIsConfirm();
		if (this$isConfirm == null ? other$isConfirm != null : !this$isConfirm.equals(other$isConfirm)) return false;
		final Object this$isUpdateVersion = this.getIsUpdateVersion();
		final Object other$isUpdateVersion = other.getIsUpdateVersion();
		if (this$isUpdateVersion == null ? other$isUpdateVersion != null : !this$isUpdateVersion.equals(other$isUpdateVersion))
			return false;
		// ver is compared like any other Integer here; it gives no version-based short cut.
		final Object this$ver = this.getVer();
		final Object other$ver = other.getVer();
		if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) return false;
		final Object this$reviewConclusion = this.getReviewConclusion();
		final Object other$reviewConclusion = other.getReviewConclusion();
		if (this$reviewConclusion == null ? other$reviewConclusion != null : !this$reviewConclusion.equals(other$reviewConclusion))
			return false;
		final Object this$isSplit = this.getIsSplit();
		final Object other$isSplit = other.getIsSplit();
		if (this$isSplit == null ? other$isSplit != null : !this$isSplit.equals(other$isSplit)) return false;
		final Object this$splitState = this.getSplitState();
		final Object other$splitState = other.getSplitState();
		if (this$splitState == null ? other$splitState != null : !this$splitState.equals(other$splitState)) return false;
		final Object this$expertCount = this.getExpertCount();
		final Object other$expertCount = other.getExpertCount();
		if (this$expertCount == null ? other$expertCount != null : !this$expertCount.equals(other$expertCount))
			return false;
		final Object this$ypExpertCount = this.getYpExpertCount();
		final Object other$ypExpertCount = other.getYpExpertCount();
		if (this$ypExpertCount == null ? other$ypExpertCount != null : !this$ypExpertCount.equals(other$ypExpertCount))
			return false;
		final Object this$seq = this.getSeq();
		final Object other$seq = other.getSeq();
		if (this$seq == null ? other$seq != null : !this$seq.equals(other$seq)) return false;
		final Object this$afterSeq = this.getAfterSeq();
		final Object other$afterSeq = other.getAfterSeq();
		if (this$afterSeq == null ? other$afterSeq != null : !this$afterSeq.equals(other$afterSeq)) return false;
		final Object this$mergeState = this.getMergeState();
		final Object other$mergeState = other.getMergeState();
		if (this$mergeState == null ? other$mergeState != null : !this$mergeState.equals(other$mergeState))
			return false;
		final Object this$isSameMergeDept = this.getIsSameMergeDept();
		final Object other$isSameMergeDept = other.getIsSameMergeDept();
		if (this$isSameMergeDept == null ? other$isSameMergeDept != null : !this$isSameMergeDept.equals(other$isSameMergeDept))
			return false;
		final Object this$isTobeImprove = this.getIsTobeImprove();
		final Object other$isTobeImprove = other.getIsTobeImprove();
		if (this$isTobeImprove == null ? other$isTobeImprove != null : !this$isTobeImprove.equals(other$isTobeImprove))
			return false;
		final Object this$intoBudStatus = this.getIntoBudStatus();
		final Object other$intoBudStatus = other.getIntoBudStatus();
		if (this$intoBudStatus == null ? other$intoBudStatus != null : !this$intoBudStatus.equals(other$intoBudStatus))
			return false;
		final Object this$isExpertReview = this.getIsExpertReview();
		final Object other$isExpertReview = other.getIsExpertReview();
		if (this$isExpertReview == null ? other$isExpertReview != null : !this$isExpertReview.equals(other$isExpertReview))
			return false;
		final Object this$isEliminated = this.getIsEliminated();
		final Object other$isEliminated = other.getIsEliminated();
		if (this$isEliminated == null ? other$isEliminated != null : !this$isEliminated.equals(other$isEliminated))
			return false;
		final Object this$isEnabled = this.getIsEnabled();
		final Object other$isEnabled = other.getIsEnabled();
		if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
		final Object this$levelNo = this.getLevelNo();
		final Object other$levelNo = other.getLevelNo();
		if (this$levelNo == null ? other$levelNo != null : !this$levelNo.equals(other$levelNo)) return false;
		final Object this$isLeaf = this.getIsLeaf();
		final Object other$isLeaf = other.getIsLeaf();
		if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) return false;
		final Object this$isAddsub = this.getIsAddsub();
		final Object other$isAddsub = other.getIsAddsub();
		if (this$isAddsub == null ? other$isAddsub != null : !this$isAddsub.equals(other$isAddsub)) return false;
		final Object this$isDeleted = this.getIsDeleted();
		final Object other$isDeleted = other.getIsDeleted();
		if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) return false;
		final Object this$counterCnt = this.getCounterCnt();
		final Object other$counterCnt = other.getCounterCnt();
		if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt))
			return false;
		final Object this$isLose = this.getIsLose();
		final Object other$isLose = other.getIsLose();
		if (this$isLose == null ? other$isLose != null : !this$isLose.equals(other$isLose)) return false;
		final Object this$isAdjust = this.getIsAdjust();
		final Object other$isAdjust = other.getIsAdjust();
		// isAdjust is compared as a raw Integer, so a null and a 0 differ even though both mean no
		// in the field's note.
		if (this$isAdjust == null ? other$isAdjust != null : !this$isAdjust.equals(other$isAdjust)) return false;
		final Object this$month = this.getMonth();
		final Object other$month = other.getMonth();
		if (this$month == null ? other$month != null : !this$month.equals(other$month)) return false;
		final Object this$topTotal = this.getTopTotal();
		final Object other$topTotal = other.getTopTotal();
		if (this$topTotal == null ? other$topTotal != null : !this$topTotal.equals(other$topTotal)) return false;
		// Two new instances both hold 1 and 10 here, so the paging defaults never make fresh
		// objects unequal.
		final Object this$pageIndex = this.getPageIndex();
		final Object other$pageIndex = other.getPageIndex();
		if (this$pageIndex == null ? other$pageIndex != null : !this$pageIndex.equals(other$pageIndex)) return false;
		final Object this$pageSize = this.getPageSize();
		final Object other$pageSize = other.getPageSize();
		if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize)) return false;
		final Object this$moneyOne = this.getMoneyOne();
		final Object other$moneyOne = other.getMoneyOne();
		if (this$moneyOne == null ? other$moneyOne != null : !this$moneyOne.equals(other$moneyOne)) return false;
		final Object this$moneyTwo = this.getMoneyTwo();
		final Object other$moneyTwo = other.getMoneyTwo();
		if (this$moneyTwo == null ? other$moneyTwo != null : !this$moneyTwo.equals(other$moneyTwo)) return false;
		final Object this$isKeyProject = this.getIsKeyProject();
		final Object other$isKeyProject = other.getIsKeyProject();
		if (this$isKeyProject == null ? other$isKeyProject != null : !this$isKeyProject.equals(other$isKeyProject))
			return false;
		final Object this$isRelkeyAssoBudsource = this.getIsRelkeyAssoBudsource();
		final Object other$isRelkeyAssoBudsource = other.getIsRelkeyAssoBudsource();
		if (this$isRelkeyAssoBudsource == null ? other$isRelkeyAssoBudsource != null : !this$isRelkeyAssoBudsource.equals(other$isRelkeyAssoBudsource))
			return false;
		// String, BigDecimal and list fields follow, starting with madId, which gets no special
		// role: matching ids alone do not make two objects equal.
		final Object this$madId = this.getMadId();
		final Object other$madId = other.getMadId();
		if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
		final Object this$madCode = this.getMadCode();
		final Object other$madCode = other.getMadCode();
		if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
		final Object this$madName = this.getMadName();
		final Object other$madName = other.getMadName();
		if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
		final Object this$madFname = this.getMadFname();
		final Object other$madFname = other.getMadFname();
		if (this$madFname == null ? other$madFname != null : !this$madFname.equals(other$madFname)) return false;
		final Object this$agyCode = this.getAgyCode();
		final Object other$agyCode = other.getAgyCode();
		if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
		final Object this$agyName = this.getAgyName();
		final Object other$agyName = other.getAgyName();
		if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
		final Object this$budMorgCode = this.getBudMorgCode();
		final Object other$budMorgCode = other.getBudMorgCode();
		if (this$budMorgCode == null ? other$budMorgCode != null : !this$budMorgCode.equals(other$budMorgCode))
			return false;
		final Object this$orgCode = this.getOrgCode();
		final Object other$orgCode = other.getOrgCode();
		if (this$orgCode == null ? other$orgCode != null : !this$orgCode.equals(other$orgCode)) return false;
		final Object this$proAgyCode = this.getProAgyCode();
		final Object other$proAgyCode = other.getProAgyCode();
		if (this$proAgyCode == null ? other$proAgyCode != null : !this$proAgyCode.equals(other$proAgyCode))
			return false;
		final Object this$proManager = this.getProManager();
		final Object other$proManager = other.getProManager();
		if (this$proManager == null ? other$proManager != null : !this$proManager.equals(other$proManager))
			return false;
		final Object this$proStatus = this.getProStatus();
		final Object other$proStatus = other.getProStatus();
		if (this$proStatus == null ? other$proStatus != null : !this$proStatus.equals(other$proStatus)) return false;
		final Object this$proTypeCode = this.getProTypeCode();
		final Object other$proTypeCode = other.getProTypeCode();
		if (this$proTypeCode == null ? other$proTypeCode != null : !this$proTypeCode.equals(other$proTypeCode))
			return false;
		final Object this$secrecyLevel = this.getSecrecyLevel();
		final Object other$secrecyLevel = other.getSecrecyLevel();
		if (this$secrecyLevel == null ? other$secrecyLevel != null : !this$secrecyLevel.equals(other$secrecyLevel))
			return false;
		final Object this$summary = this.getSummary();
		final Object other$summary = other.getSummary();
		if (this$summary == null ? other$summary != null : !this$summary.equals(other$summary)) return false;
		final Object this$summary2 = this.getSummary2();
		final Object other$summary2 = other.getSummary2();
		if (this$summary2 == null ? other$summary2 != null : !this$summary2.equals(other$summary2)) return false;
		final Object this$summary3 = this.getSummary3();
		final Object other$summary3 = other.getSummary3();
		if (this$summary3 == null ? other$summary3 != null : !this$summary3.equals(other$summary3)) return false;
		final Object this$summary4 = this.getSummary4();
		final Object other$summary4 = other.getSummary4();
		if (this$summary4 == null ? other$summary4 != null : !this$summary4.equals(other$summary4)) return false;
		final Object this$summary5 = this.getSummary5();
		final Object other$summary5 = other.getSummary5();
		if (this$summary5 == null ? other$summary5 != null : !this$summary5.equals(other$summary5)) return false;
		final Object this$summary6 = this.getSummary6();
		final Object other$summary6 = other.getSummary6();
		if (this$summary6 == null ? other$summary6 != null : !this$summary6.equals(other$summary6)) return false;
		final Object this$depproCode = this.getDepproCode();
		final Object other$depproCode = other.getDepproCode();
		if (this$depproCode == null ? other$depproCode != null : !this$depproCode.equals(other$depproCode))
			return false;
		// Compared as raw text; two spellings of the same day make the objects unequal.
		final Object this$startDate = this.getStartDate();
		final Object other$startDate = other.getStartDate();
		if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) return false;
		final Object this$endDate = this.getEndDate();
		final Object other$endDate = other.getEndDate();
		if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) return false;
		final Object this$expfuncCode = this.getExpfuncCode();
		final Object other$expfuncCode = other.getExpfuncCode();
		if (this$expfuncCode == null ? other$expfuncCode != null : !this$expfuncCode.equals(other$expfuncCode))
			return false;
		final Object this$expfuncName = this.getExpfuncName();
		final Object other$expfuncName = other.getExpfuncName();
		if (this$expfuncName == null ? other$expfuncName != null : !this$expfuncName.equals(other$expfuncName))
			return false;
		final Object this$fundtypeCode = this.getFundtypeCode();
		final Object other$fundtypeCode = other.getFundtypeCode();
		if (this$fundtypeCode == null ? other$fundtypeCode != null : !this$fundtypeCode.equals(other$fundtypeCode))
			return false;
		final Object this$fundtypeName = this.getFundtypeName();
		final Object other$fundtypeName = other.getFundtypeName();
		if (this$fundtypeName == null ? other$fundtypeName != null : !this$fundtypeName.equals(other$fundtypeName))
			return false;
		final Object this$attachId = this.getAttachId();
		final Object other$attachId = other.getAttachId();
		if (this$attachId == null ? other$attachId != null : !this$attachId.equals(other$attachId)) return false;
		final Object this$fileName = this.getFileName();
		final Object other$fileName = other.getFileName();
		if (this$fileName == null ? other$fileName != null : !this$fileName.equals(other$fileName)) return false;
		final Object this$sysId = this.getSysId();
		final Object other$sysId = other.getSysId();
		if (this$sysId == null ? other$sysId != null : !this$sysId.equals(other$sysId)) return false;
		final Object this$contentType = this.getContentType();
		final Object other$contentType = other.getContentType();
		if (this$contentType == null ? other$contentType != null : !this$contentType.equals(other$contentType))
			return false;
		// BigDecimal.equals compares value and scale, so 100.0 against 100.00 returns false at
		// this step.
		final Object this$proMoney = this.getProMoney();
		final Object other$proMoney = other.getProMoney();
		if (this$proMoney == null ? other$proMoney != null : !this$proMoney.equals(other$proMoney)) return false;
		final Object this$proTypeName = this.getProTypeName();
		final Object other$proTypeName = other.getProTypeName();
		if (this$proTypeName == null ? other$proTypeName != null : !this$proTypeName.equals(other$proTypeName))
			return false;
		final Object this$relationCode = this.getRelationCode();
		final Object other$relationCode = other.getRelationCode();
		if (this$relationCode == null ? other$relationCode != null : !this$relationCode.equals(other$relationCode))
			return false;
		final Object this$firstProject = this.getFirstProject();
		final Object other$firstProject = other.getFirstProject();
		if (this$firstProject == null ? other$firstProject != null : !this$firstProject.equals(other$firstProject))
			return false;
		final Object this$involvePurchase = this.getInvolvePurchase();
		final Object other$involvePurchase = other.getInvolvePurchase();
		if (this$involvePurchase == null ? other$involvePurchase != null : !this$involvePurchase.equals(other$involvePurchase))
			return false;
		final Object this$involveAssets = this.getInvolveAssets();
		final Object other$involveAssets = other.getInvolveAssets();
		if (this$involveAssets == null ? other$involveAssets != null : !this$involveAssets.equals(other$involveAssets))
			return false;
		final Object this$countInvest = this.getCountInvest();
		final Object other$countInvest = other.getCountInvest();
		if (this$countInvest == null ? other$countInvest != null : !this$countInvest.equals(other$countInvest))
			return false;
		// The 32 acitem pairs are compared one field at a time in declaration order, code before
		// name except for pairs 18 and 28.
		final Object this$acitem01Code = this.getAcitem01Code();
		final Object other$acitem01Code = other.getAcitem01Code();
		if (this$acitem01Code == null ? other$acitem01Code != null : !this$acitem01Code.equals(other$acitem01Code))
			return false;
		final Object this$acitem01Name = this.getAcitem01Name();
		final Object other$acitem01Name = other.getAcitem01Name();
		if (this$acitem01Name == null ? other$acitem01Name != null : !this$acitem01Name.equals(other$acitem01Name))
			return false;
		final Object this$acitem02Code = this.getAcitem02Code();
		final Object other$acitem02Code = other.getAcitem02Code();
		if (this$acitem02Code == null ? other$acitem02Code != null : !this$acitem02Code.equals(other$acitem02Code))
			return false;
		final Object this$acitem02Name = this.getAcitem02Name();
		final Object other$acitem02Name = other.getAcitem02Name();
		if (this$acitem02Name == null ? other$acitem02Name != null : !this$acitem02Name.equals(other$acitem02Name))
			return false;
		final Object this$acitem03Code = this.getAcitem03Code();
		final Object other$acitem03Code = other.getAcitem03Code();
		if (this$acitem03Code == null ? other$acitem03Code != null : !this$acitem03Code.equals(other$acitem03Code))
			return false;
		final Object this$acitem03Name = this.getAcitem03Name();
		final Object other$acitem03Name = other.getAcitem03Name();
		if (this$acitem03Name == null ? other$acitem03Name != null : !this$acitem03Name.equals(other$acitem03Name))
			return false;
		final Object this$acitem04Code = this.getAcitem04Code();
		final Object other$acitem04Code = other.getAcitem04Code();
		if (this$acitem04Code == null ? other$acitem04Code != null : !this$acitem04Code.equals(other$acitem04Code))
			return false;
		final Object this$acitem04Name = this.getAcitem04Name();
		final Object other$acitem04Name = other.getAcitem04Name();
		if (this$acitem04Name == null ? other$acitem04Name != null : !this$acitem04Name.equals(other$acitem04Name))
			return false;
		final Object this$acitem05Code = this.getAcitem05Code();
		final Object other$acitem05Code = other.getAcitem05Code();
		if (this$acitem05Code == null ? other$acitem05Code != null : !this$acitem05Code.equals(other$acitem05Code))
			return false;
		final Object this$acitem05Name = this.getAcitem05Name();
		final Object other$acitem05Name = other.getAcitem05Name();
		if (this$acitem05Name == null ? other$acitem05Name != null : !this$acitem05Name.equals(other$acitem05Name))
			return false;
		final Object this$acitem06Code = this.getAcitem06Code();
		final Object other$acitem06Code = other.getAcitem06Code();
		if (this$acitem06Code == null ? other$acitem06Code != null : !this$acitem06Code.equals(other$acitem06Code))
			return false;
		final Object this$acitem06Name = this.getAcitem06Name();
		final Object other$acitem06Name = other.getAcitem06Name();
		if (this$acitem06Name == null ? other$acitem06Name != null : !this$acitem06Name.equals(other$acitem06Name))
			return false;
		final Object this$acitem07Code = this.getAcitem07Code();
		final Object other$acitem07Code = other.getAcitem07Code();
		if (this$acitem07Code == null ? other$acitem07Code != null : !this$acitem07Code.equals(other$acitem07Code))
			return false;
		final Object this$acitem07Name = this.getAcitem07Name();
		final Object other$acitem07Name = other.getAcitem07Name();
		if (this$acitem07Name == null ? other$acitem07Name != null : !this$acitem07Name.equals(other$acitem07Name))
			return false;
		final Object this$acitem08Code = this.getAcitem08Code();
		final Object other$acitem08Code = other.getAcitem08Code();
		if (this$acitem08Code == null ? other$acitem08Code != null : !this$acitem08Code.equals(other$acitem08Code))
			return false;
		final Object this$acitem08Name = this.getAcitem08Name();
		final Object other$acitem08Name = other.getAcitem08Name();
		if (this$acitem08Name == null ? other$acitem08Name != null : !this$acitem08Name.equals(other$acitem08Name))
			return false;
		final Object this$acitem09Code = this.getAcitem09Code();
		final Object other$acitem09Code = other.getAcitem09Code();
		if (this$acitem09Code == null ? other$acitem09Code != null : !this$acitem09Code.equals(other$acitem09Code))
			return false;
		final Object this$acitem09Name = this.getAcitem09Name();
		final Object other$acitem09Name = other.getAcitem09Name();
		if (this$acitem09Name == null ? other$acitem09Name != null : !this$acitem09Name.equals(other$acitem09Name))
			return false;
		final Object this$acitem10Code = this.getAcitem10Code();
		final Object other$acitem10Code = other.getAcitem10Code();
		if (this$acitem10Code == null ? other$acitem10Code != null : !this$acitem10Code.equals(other$acitem10Code))
			return false;
		final Object this$acitem10Name = this.getAcitem10Name();
		final Object other$acitem10Name = other.getAcitem10Name();
		if (this$acitem10Name == null ? other$acitem10Name != null : !this$acitem10Name.equals(other$acitem10Name))
			return false;
		final Object this$acitem11Code = this.getAcitem11Code();
		final Object other$acitem11Code = other.getAcitem11Code();
		if (this$acitem11Code == null ? other$acitem11Code != null : !this$acitem11Code.equals(other$acitem11Code))
			return false;
		final Object this$acitem11Name = this.getAcitem11Name();
		final Object other$acitem11Name = other.getAcitem11Name();
		if (this$acitem11Name == null ? other$acitem11Name != null : !this$acitem11Name.equals(other$acitem11Name))
			return false;
		final Object this$acitem12Code = this.getAcitem12Code();
		final Object other$acitem12Code = other.getAcitem12Code();
		if (this$acitem12Code == null ? other$acitem12Code != null : !this$acitem12Code.equals(other$acitem12Code))
			return false;
		final Object this$acitem12Name = this.getAcitem12Name();
		final Object other$acitem12Name = other.getAcitem12Name();
		if (this$acitem12Name == null ? other$acitem12Name != null : !this$acitem12Name.equals(other$acitem12Name))
			return false;
		final Object this$acitem13Code = this.getAcitem13Code();
		final Object other$acitem13Code = other.getAcitem13Code();
		if (this$acitem13Code == null ? other$acitem13Code != null : !this$acitem13Code.equals(other$acitem13Code))
			return false;
		final Object this$acitem13Name = this.getAcitem13Name();
		final Object other$acitem13Name = other.getAcitem13Name();
		if (this$acitem13Name == null ? other$acitem13Name != null : !this$acitem13Name.equals(other$acitem13Name))
			return false;
		final Object this$acitem14Code = this.getAcitem14Code();
		final Object other$acitem14Code = other.getAcitem14Code();
		if (this$acitem14Code == null ? other$acitem14Code != null : !this$acitem14Code.equals(other$acitem14Code))
			return false;
		final Object this$acitem14Name = this.getAcitem14Name();
		final Object other$acitem14Name = other.getAcitem14Name();
		if (this$acitem14Name == null ? other$acitem14Name != null : !this$acitem14Name.equals(other$acitem14Name))
			return false;
		final Object this$acitem15Code = this.getAcitem15Code();
		final Object other$acitem15Code = other.getAcitem15Code();
		if (this$acitem15Code == null ? other$acitem15Code != null : !this$acitem15Code.equals(other$acitem15Code))
			return false;
		final Object this$acitem15Name = this.getAcitem15Name();
		final Object other$acitem15Name = other.getAcitem15Name();
		if (this$acitem15Name == null ? other$acitem15Name != null : !this$acitem15Name.equals(other$acitem15Name))
			return false;
		final Object this$acitem16Code = this.getAcitem16Code();
		final Object other$acitem16Code = other.getAcitem16Code();
		if (this$acitem16Code == null ? other$acitem16Code != null : !this$acitem16Code.equals(other$acitem16Code))
			return false;
		final Object this$acitem16Name = this.getAcitem16Name();
		final Object other$acitem16Name = other.getAcitem16Name();
		if (this$acitem16Name == null ? other$acitem16Name != null : !this$acitem16Name.equals(other$acitem16Name))
			return false;
		final Object this$acitem17Code = this.getAcitem17Code();
		final Object other$acitem17Code = other.getAcitem17Code();
		if (this$acitem17Code == null ? other$acitem17Code != null : !this$acitem17Code.equals(other$acitem17Code))
			return false;
		final Object this$acitem17Name = this.getAcitem17Name();
		final Object other$acitem17Name = other.getAcitem17Name();
		if (this$acitem17Name == null ? other$acitem17Name != null : !this$acitem17Name.equals(other$acitem17Name))
			return false;
		final Object this$acitem18Name = this.getAcitem18Name();
		final Object other$acitem18Name = other.getAcitem18Name();
		if (this$acitem18Name == null ? other$acitem18Name != null : !this$acitem18Name.equals(other$acitem18Name))
			return false;
		final Object this$acitem18Code = this.getAcitem18Code();
		final Object other$acitem18Code = other.getAcitem18Code();
		if (this$acitem18Code == null ? other$acitem18Code != null : !this$acitem18Code.equals(other$acitem18Code))
			return false;
		final Object this$acitem19Code = this.getAcitem19Code();
		final Object other$acitem19Code = other.getAcitem19Code();
		if (this$acitem19Code == null ? other$acitem19Code != null : !this$acitem19Code.equals(other$acitem19Code))
			return false;
		final Object this$acitem19Name = this.getAcitem19Name();
		final Object other$acitem19Name = other.getAcitem19Name();
		if (this$acitem19Name == null ? other$acitem19Name != null : !this$acitem19Name.equals(other$acitem19Name))
			return false;
		final Object this$acitem20Code = this.getAcitem20Code();
		final Object other$acitem20Code = other.getAcitem20Code();
		if (this$acitem20Code == null ? other$acitem20Code != null : !this$acitem20Code.equals(other$acitem20Code))
			return false;
		final Object this$acitem20Name = this.getAcitem20Name();
		final Object other$acitem20Name = other.getAcitem20Name();
		if (this$acitem20Name == null ? other$acitem20Name != null : !this$acitem20Name.equals(other$acitem20Name))
			return false;
		final Object this$acitem21Code = this.getAcitem21Code();
		final Object other$acitem21Code = other.getAcitem21Code();
		if (this$acitem21Code == null ? other$acitem21Code != null : !this$acitem21Code.equals(other$acitem21Code))
			return false;
		final Object this$acitem21Name = this.getAcitem21Name();
		final Object other$acitem21Name = other.getAcitem21Name();
		if (this$acitem21Name == null ? other$acitem21Name != null : !this$acitem21Name.equals(other$acitem21Name))
			return false;
		final Object this$acitem22Code = this.getAcitem22Code();
		final Object other$acitem22Code = other.getAcitem22Code();
		if (this$acitem22Code == null ? other$acitem22Code != null : !this$acitem22Code.equals(other$acitem22Code))
			return false;
		final Object this$acitem22Name = this.getAcitem22Name();
		final Object other$acitem22Name = other.getAcitem22Name();
		if (this$acitem22Name == null ? other$acitem22Name != null : !this$acitem22Name.equals(other$acitem22Name))
			return false;
		final Object this$acitem23Code = this.getAcitem23Code();
		final Object other$acitem23Code = other.getAcitem23Code();
		if (this$acitem23Code == null ? other$acitem23Code != null : !this$acitem23Code.equals(other$acitem23Code))
			return false;
		final Object this$acitem23Name = this.getAcitem23Name();
		final Object other$acitem23Name = other.getAcitem23Name();
		if (this$acitem23Name == null ? other$acitem23Name != null : !this$acitem23Name.equals(other$acitem23Name))
			return false;
		final Object this$acitem24Code = this.getAcitem24Code();
		final Object other$acitem24Code = other.getAcitem24Code();
		if (this$acitem24Code == null ? other$acitem24Code != null : !this$acitem24Code.equals(other$acitem24Code))
			return false;
		final Object this$acitem24Name = this.getAcitem24Name();
		final Object other$acitem24Name = other.getAcitem24Name();
		if (this$acitem24Name == null ? other$acitem24Name != null : !this$acitem24Name.equals(other$acitem24Name))
			return false;
		final Object this$acitem25Code = this.getAcitem25Code();
		final Object other$acitem25Code = other.getAcitem25Code();
		if (this$acitem25Code == null ? other$acitem25Code != null : !this$acitem25Code.equals(other$acitem25Code))
			return false;
		final Object this$acitem25Name = this.getAcitem25Name();
		final Object other$acitem25Name = other.getAcitem25Name();
		if (this$acitem25Name == null ? other$acitem25Name != null : !this$acitem25Name.equals(other$acitem25Name))
			return false;
		final Object this$acitem26Code = this.getAcitem26Code();
		final Object other$acitem26Code = other.getAcitem26Code();
		if (this$acitem26Code == null ? other$acitem26Code != null : !this$acitem26Code.equals(other$acitem26Code))
			return false;
		final Object this$acitem26Name = this.getAcitem26Name();
		final Object other$acitem26Name = other.getAcitem26Name();
		if (this$acitem26Name == null ? other$acitem26Name != null : !this$acitem26Name.equals(other$acitem26Name))
			return false;
		final Object this$acitem27Code = this.getAcitem27Code();
		final Object other$acitem27Code = other.getAcitem27Code();
		if (this$acitem27Code == null ? other$acitem27Code != null : !this$acitem27Code.equals(other$acitem27Code))
			return false;
		final Object this$acitem27Name = this.getAcitem27Name();
		final Object other$acitem27Name = other.getAcitem27Name();
		if (this$acitem27Name == null ? other$acitem27Name != null : !this$acitem27Name.equals(other$acitem27Name))
			return false;
		final Object this$acitem28Name = this.getAcitem28Name();
		final Object other$acitem28Name = other.getAcitem28Name();
		if (this$acitem28Name == null ? other$acitem28Name != null : !this$acitem28Name.equals(other$acitem28Name))
			return false;
		final Object this$acitem28Code = this.getAcitem28Code();
		final Object other$acitem28Code = other.getAcitem28Code();
		if (this$acitem28Code == null ? other$acitem28Code != null : !this$acitem28Code.equals(other$acitem28Code))
			return false;
		final Object this$acitem29Code = this.getAcitem29Code();
		final Object other$acitem29Code = other.getAcitem29Code();
		if (this$acitem29Code == null ? other$acitem29Code != null : !this$acitem29Code.equals(other$acitem29Code))
			return false;
		final Object this$acitem29Name = this.getAcitem29Name();
		final Object other$acitem29Name = other.getAcitem29Name();
		if (this$acitem29Name == null ? other$acitem29Name != null : !this$acitem29Name.equals(other$acitem29Name))
			return false;
		final Object this$acitem30Code = this.getAcitem30Code();
		final Object other$acitem30Code = other.getAcitem30Code();
		if (this$acitem30Code == null ? other$acitem30Code != null : !this$acitem30Code.equals(other$acitem30Code))
			return false;
		final Object this$acitem30Name = this.getAcitem30Name();
		final Object other$acitem30Name = other.getAcitem30Name();
		if (this$acitem30Name == null ? other$acitem30Name != null : !this$acitem30Name.equals(other$acitem30Name))
			return false;
		final Object this$acitem31Code = this.getAcitem31Code();
		final Object other$acitem31Code = other.getAcitem31Code();
		if (this$acitem31Code == null ? other$acitem31Code != null : !this$acitem31Code.equals(other$acitem31Code))
			return false;
		final Object this$acitem31Name = this.getAcitem31Name();
		final Object other$acitem31Name = other.getAcitem31Name();
		if (this$acitem31Name == null ? other$acitem31Name != null : !this$acitem31Name.equals(other$acitem31Name))
			return false;
		final Object this$acitem32Code = this.getAcitem32Code();
		final Object other$acitem32Code = other.getAcitem32Code();
		if (this$acitem32Code == null ? other$acitem32Code != null : !this$acitem32Code.equals(other$acitem32Code))
			return false;
		final Object this$acitem32Name = this.getAcitem32Name();
		final Object other$acitem32Name = other.getAcitem32Name();
		if (this$acitem32Name == null ? other$acitem32Name != null : !this$acitem32Name.equals(other$acitem32Name))
			return false;
		final Object this$categoryCode = this.getCategoryCode();
		final Object other$categoryCode = other.getCategoryCode();
		if (this$categoryCode == null ? other$categoryCode != null : !this$categoryCode.equals(other$categoryCode))
			return false;
		final Object this$categoryName = this.getCategoryName();
		final Object other$categoryName = other.getCategoryName();
		if (this$categoryName == null ? other$categoryName != null : !this$categoryName.equals(other$categoryName))
			return false;
		final Object this$proManagerName = this.getProManagerName();
		final Object other$proManagerName = other.getProManagerName();
		if (this$proManagerName == null ? other$proManagerName != null : !this$proManagerName.equals(other$proManagerName))
			return false;
		// List.equals compares size and then elements in order, so ["a","b"] and ["b","a"] differ,
		// and so do null and an empty list.
		final Object this$ids = this.getIds();
		final Object other$ids = other.getIds();
		if (this$ids == null ? other$ids != null : !this$ids.equals(other$ids)) return false;
		final Object this$toBalanceId = this.getToBalanceId();
		final Object other$toBalanceId = other.getToBalanceId();
		if (this$toBalanceId == null ? other$toBalanceId != null : !this$toBalanceId.equals(other$toBalanceId))
			return false;
		final Object this$auditState = this.getAuditState();
		final Object other$auditState = other.getAuditState();
		if (this$auditState == null ? other$auditState != null : !this$auditState.equals(other$auditState))
			return false;
		final Object this$auditor = this.getAuditor();
		final Object other$auditor = other.getAuditor();
		if (this$auditor == null ? other$auditor != null : !this$auditor.equals(other$auditor)) return false;
		final Object this$auditorName = this.getAuditorName();
		final Object other$auditorName = other.getAuditorName();
		if (this$auditorName == null ? other$auditorName != null : !this$auditorName.equals(other$auditorName))
			return false;
		final Object this$auditeDate = this.getAuditeDate();
		final Object other$auditeDate = other.getAuditeDate();
		if (this$auditeDate == null ? other$auditeDate != null : !this$auditeDate.equals(other$auditeDate))
			return false;
		final Object this$reply = this.getReply();
		final Object other$reply = other.getReply();
		if (this$reply == null ? other$reply != null : !this$reply.equals(other$reply)) return false;
		final Object this$replyName = this.getReplyName();
		final Object other$replyName = other.getReplyName();
		if (this$replyName == null ? other$replyName != null : !this$replyName.equals(other$replyName)) return false;
		final Object this$replyDate = this.getReplyDate();
		final Object other$replyDate = other.getReplyDate();
		if (this$replyDate == null ? other$replyDate != null : !this$replyDate.equals(other$replyDate)) return false;
		final Object this$isEnd = this.getIsEnd();
		final Object other$isEnd = other.getIsEnd();
		if (this$isEnd == null ? other$isEnd != null : !this$isEnd.equals(other$isEnd)) return false;
		// Scale-sensitive like proMoney.
		final Object this$auditAmt = this.getAuditAmt();
		final Object other$auditAmt = other.getAuditAmt();
		if (this$auditAmt == null ? other$auditAmt != null : !this$auditAmt.equals(other$auditAmt)) return false;
		final Object this$approvalAmt = this.getApprovalAmt();
		final Object other$approvalAmt = other.getApprovalAmt();
		if (this$approvalAmt == null ? other$approvalAmt != null : !this$approvalAmt.equals(other$approvalAmt))
			return false;
		final Object this$proLink = this.getProLink();
		final Object other$proLink = other.getProLink();
		if (this$proLink == null ? other$proLink != null : !this$proLink.equals(other$proLink)) return false;
		final Object this$billNo = this.getBillNo();
		final Object other$billNo = other.getBillNo();
		if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
		final Object this$billFunc = this.getBillFunc();
		final Object other$billFunc = other.getBillFunc();
		if (this$billFunc == null ? other$billFunc != null : !this$billFunc.equals(other$billFunc)) return false;
		// beforeInvest is a String, so "10" and "10.00" fail this check even though they read as
		// the same amount.
		final Object this$beforeInvest = this.getBeforeInvest();
		final Object other$beforeInvest = other.getBeforeInvest();
		if (this$beforeInvest == null ? other$beforeInvest != null : !this$beforeInvest.equals(other$beforeInvest))
			return false;
		final Object this$taskId = this.getTaskId();
		final Object other$taskId = other.getTaskId();
		if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
		final Object this$tempProId = this.getTempProId();
		final Object other$tempProId = other.getTempProId();
		if (this$tempProId == null ? other$tempProId != null : !this$tempProId.equals(other$tempProId)) return false;
		final Object this$departmentCode = this.getDepartmentCode();
		final Object other$departmentCode = other.getDepartmentCode();
		if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode))
			return false;
		final Object this$departmentName = this.getDepartmentName();
		final Object other$departmentName = other.getDepartmentName();
		if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName))
			return false;
		final Object this$startYear = this.getStartYear();
		final Object other$startYear = other.getStartYear();
		if (this$startYear == null ? other$startYear != null : !this$startYear.equals(other$startYear)) return false;
		final Object this$endYear = this.getEndYear();
		final Object other$endYear = other.getEndYear();
		if (this$endYear == null ? other$endYear != null : !this$endYear.equals(other$endYear)) return false;
		final Object this$startMo = this.getStartMo();
		final Object other$startMo = other.getStartMo();
		if (this$startMo == null ? other$startMo != null : !this$startMo.equals(other$startMo)) return false;
		final Object this$endMo = this.getEndMo();
		final Object other$endMo = other.getEndMo();
		if (this$endMo == null ? other$endMo != null : !this$endMo.equals(other$endMo)) return false;
		final Object this$prjVer = this.getPrjVer();
		final Object other$prjVer = other.getPrjVer();
		if (this$prjVer == null ? other$prjVer != null : !this$prjVer.equals(other$prjVer)) return false;
		final Object this$isFillGoal = this.getIsFillGoal();
		final Object other$isFillGoal = other.getIsFillGoal();
		if (this$isFillGoal == null ? other$isFillGoal != null : !this$isFillGoal.equals(other$isFillGoal))
			return false;
		// authSql is compared as text like any other field.
		final Object this$authSql = this.getAuthSql();
		final Object other$authSql = other.getAuthSql();
		if (this$authSql == null ? other$authSql != null : !this$authSql.equals(other$authSql)) return false;
		final Object this$meetingType = this.getMeetingType();
		final Object other$meetingType = other.getMeetingType();
		if (this$meetingType == null ? other$meetingType != null : !this$meetingType.equals(other$meetingType))
			return false;
		final Object this$meetingStartDate = this.getMeetingStartDate();
		final Object other$meetingStartDate = other.getMeetingStartDate();
		if (this$meetingStartDate == null ? other$meetingStartDate != null : !this$meetingStartDate.equals(other$meetingStartDate))
			return false;
		final Object this$meetingEndDate = this.getMeetingEndDate();
		final Object other$meetingEndDate = other.getMeetingEndDate();
		if (this$meetingEndDate == null ? other$meetingEndDate != null : !this$meetingEndDate.equals(other$meetingEndDate))
			return false;
		final Object this$meetingPeriod = this.getMeetingPeriod();
		final Object other$meetingPeriod = other.getMeetingPeriod();
		if (this$meetingPeriod == null ? other$meetingPeriod != null : !this$meetingPeriod.equals(other$meetingPeriod))
			return false;
		final Object this$meetingDeputyCnt = this.getMeetingDeputyCnt();
		final Object other$meetingDeputyCnt = other.getMeetingDeputyCnt();
		if (this$meetingDeputyCnt == null ? other$meetingDeputyCnt != null : !this$meetingDeputyCnt.equals(other$meetingDeputyCnt))
			return false;
		final Object this$meetingWorkingCnt = this.getMeetingWorkingCnt();
		final Object other$meetingWorkingCnt = other.getMeetingWorkingCnt();
		if (this$meetingWorkingCnt == null ? other$meetingWorkingCnt != null : !this$meetingWorkingCnt.equals(other$meetingWorkingCnt))
			return false;
		final Object this$meetingReason = this.getMeetingReason();
		final Object other$meetingReason = other.getMeetingReason();
		if (this$meetingReason == null ? other$meetingReason != null : !this$meetingReason.equals(other$meetingReason))
			return false;
		final Object this$meetingContent = this.getMeetingContent();
		final Object other$meetingContent = other.getMeetingContent();
		if (this$meetingContent == null ? other$meetingContent != null : !this$meetingContent.equals(other$meetingContent))
			return false;
		final Object this$meetingPerson = this.getMeetingPerson();
		final Object other$meetingPerson = other.getMeetingPerson();
		if (this$meetingPerson == null ? other$meetingPerson != null : !this$meetingPerson.equals(other$meetingPerson))
			return false;
		final Object this$meetingControAmount = this.getMeetingControAmount();
		final Object other$meetingControAmount = other.getMeetingControAmount();
		if (this$meetingControAmount == null ? other$meetingControAmount != null : !this$meetingControAmount.equals(other$meetingControAmount))
			return false;
		final Object this$meetingConveneDate = this.getMeetingConveneDate();
		final Object other$meetingConveneDate = other.getMeetingConveneDate();
		if (this$meetingConveneDate == null ? other$meetingConveneDate != null : !this$meetingConveneDate.equals(other$meetingConveneDate))
			return false;
		final Object this$meetingTotalAmount = this.getMeetingTotalAmount();
		final Object other$meetingTotalAmount = other.getMeetingTotalAmount();
		if (this$meetingTotalAmount == null ? other$meetingTotalAmount != null : !this$meetingTotalAmount.equals(other$meetingTotalAmount))
			return false;
		final Object this$madName01 = this.getMadName01();
		final Object other$madName01 = other.getMadName01();
		if (this$madName01 == null ? other$madName01 != null : !this$madName01.equals(other$madName01)) return false;
		final Object this$madName02 = this.getMadName02();
		final Object other$madName02 = other.getMadName02();
		if (this$madName02 == null ? other$madName02 != null : !this$madName02.equals(other$madName02)) return false;
		final Object this$madName03 = this.getMadName03();
		final Object other$madName03 = other.getMadName03();
		if (this$madName03 == null ? other$madName03 != null : !this$madName03.equals(other$madName03)) return false;
		final Object this$madName04 = this.getMadName04();
		final Object other$madName04 = other.getMadName04();
		if (this$madName04 == null ? other$madName04 != null : !this$madName04.equals(other$madName04)) return false;
		final Object this$madName05 = this.getMadName05();
		final Object other$madName05 = other.getMadName05();
		if (this$madName05 == null ? other$madName05 != null : !this$madName05.equals(other$madName05)) return false;
		final Object this$madName06 = this.getMadName06();
		final Object other$madName06 = other.getMadName06();
		if (this$madName06 == null ? other$madName06 != null : !this$madName06.equals(other$madName06)) return false;
		final Object this$madName07 = this.getMadName07();
		final Object other$madName07 = other.getMadName07();
		if (this$madName07 == null ? other$madName07 != null : !this$madName07.equals(other$madName07)) return false;
		final Object this$madName08 = this.getMadName08();
		final Object other$madName08 = other.getMadName08();
		if (this$madName08 == null ? other$madName08 != null : !this$madName08.equals(other$madName08)) return false;
		final Object this$madCode01 = this.getMadCode01();
		final Object other$madCode01 = other.getMadCode01();
		if (this$madCode01 == null ? other$madCode01 != null : !this$madCode01.equals(other$madCode01)) return false;
		final Object this$madCode02 = this.getMadCode02();
		final Object other$madCode02 = other.getMadCode02();
		if (this$madCode02 == null ? other$madCode02 != null : !this$madCode02.equals(other$madCode02)) return false;
		final Object this$madCode03 = this.getMadCode03();
		final Object other$madCode03 = other.getMadCode03();
		if (this$madCode03 == null ? other$madCode03 != null : !this$madCode03.equals(other$madCode03)) return false;
		final Object this$madCode04 = this.getMadCode04();
		final Object other$madCode04 = other.getMadCode04();
		if (this$madCode04 == null ? other$madCode04 != null : !this$madCode04.equals(other$madCode04)) return false;
		final Object this$madCode05 = this.getMadCode05();
		final Object other$madCode05 = other.getMadCode05();
		if (this$madCode05 == null ? other$madCode05 != null : !this$madCode05.equals(other$madCode05)) return false;
		final Object this$madCode06 = this.getMadCode06();
		final Object other$madCode06 = other.getMadCode06();
		if (this$madCode06 == null ? other$madCode06 != null : !this$madCode06.equals(other$madCode06)) return false;
		final Object this$madCode07 = this.getMadCode07();
		final Object other$madCode07 = other.getMadCode07();
		if (this$madCode07 == null ? other$madCode07 != null : !this$madCode07.equals(other$madCode07)) return false;
		final Object this$madCode08 = this.getMadCode08();
		final Object other$madCode08 = other.getMadCode08();
		if (this$madCode08 == null ? other$madCode08 != null : !this$madCode08.equals(other$madCode08)) return false;
		final Object this$madCode09 = this.getMadCode09();
		final Object other$madCode09 = other.getMadCode09();
		if (this$madCode09 == null ? other$madCode09 != null : !this$madCode09.equals(other$madCode09)) return false;
		final Object this$madId01 = this.getMadId01();
		final Object other$madId01 = other.getMadId01();
		if (this$madId01 == null ? other$madId01 != null : !this$madId01.equals(other$madId01)) return false;
		final Object this$madId02 = this.getMadId02();
		final Object other$madId02 = other.getMadId02();
		if (this$madId02 == null ? other$madId02 != null : !this$madId02.equals(other$madId02)) return false;
		final Object this$madId03 = this.getMadId03();
		final Object other$madId03 = other.getMadId03();
		if (this$madId03 == null ? other$madId03 != null : !this$madId03.equals(other$madId03)) return false;
		final Object this$madId04 = this.getMadId04();
		final Object other$madId04 = other.getMadId04();
		if (this$madId04 == null ? other$madId04 != null : !this$madId04.equals(other$madId04)) return false;
		final Object this$madId05 = this.getMadId05();
		final Object other$madId05 = other.getMadId05();
		if (this$madId05 == null ? other$madId05 != null : !this$madId05.equals(other$madId05)) return false;
		final Object this$madId06 = this.getMadId06();
		final Object other$madId06 = other.getMadId06();
		if (this$madId06 == null ? other$madId06 != null : !this$madId06.equals(other$madId06)) return false;
		final Object this$madId07 = this.getMadId07();
		final Object other$madId07 = other.getMadId07();
		if (this$madId07 == null ? other$madId07 != null : !this$madId07.equals(other$madId07)) return false;
		final Object this$madId08 = this.getMadId08();
		final Object other$madId08 = other.getMadId08();
		if (this$madId08 == null ? other$madId08 != null : !this$madId08.equals(other$madId08)) return false;
		final Object this$madId09 = this.getMadId09();
		final Object other$madId09 = other.getMadId09();
		if (this$madId09 == null ? other$madId09 != null : !this$madId09.equals(other$madId09)) return false;
		final Object this$nodeIds = this.getNodeIds();
		final Object other$nodeIds = other.getNodeIds();
		if (this$nodeIds == null ? other$nodeIds != null : !this$nodeIds.equals(other$nodeIds)) return false;
		final Object this$recommendType = this.getRecommendType();
		final Object other$recommendType = other.getRecommendType();
		if (this$recommendType == null ? other$recommendType != null : !this$recommendType.equals(other$recommendType))
			return false;
		final Object this$reviewScore = this.getReviewScore();
		final Object other$reviewScore = other.getReviewScore();
		if (this$reviewScore == null ? other$reviewScore != null : !this$reviewScore.equals(other$reviewScore))
			return false;
		final Object this$reviewComment = this.getReviewComment();
		final Object other$reviewComment = other.getReviewComment();
		if (this$reviewComment == null ? other$reviewComment != null : !this$reviewComment.equals(other$reviewComment))
			return false;
		final Object this$expertScore = this.getExpertScore();
		final Object other$expertScore = other.getExpertScore();
		if (this$expertScore == null ? other$expertScore != null : !this$expertScore.equals(other$expertScore))
			return false;
		final Object this$splitAmt = this.getSplitAmt();
		final Object other$splitAmt = other.getSplitAmt();
		if (this$splitAmt == null ? other$splitAmt != null : !this$splitAmt.equals(other$splitAmt)) return false;
		final Object this$groupId = this.getGroupId();
		final Object other$groupId = other.getGroupId();
		if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
		final Object this$queryType = this.getQueryType();
		final Object other$queryType = other.getQueryType();
		if (this$queryType == null ? other$queryType != null : !this$queryType.equals(other$queryType)) return false;
		final Object this$autoSeq = this.getAutoSeq();
		final Object other$autoSeq = other.getAutoSeq();
		if (this$autoSeq == null ? other$autoSeq != null : !this$autoSeq.equals(other$autoSeq)) return false;
		final Object this$controlAmt = this.getControlAmt();
		final Object other$controlAmt = other.getControlAmt();
		if (this$controlAmt == null ? other$controlAmt != null : !this$controlAmt.equals(other$controlAmt))
			return false;
		final Object this$mergeType = this.getMergeType();
		final Object other$mergeType = other.getMergeType();
		if (this$mergeType == null ? other$mergeType != null : !this$mergeType.equals(other$mergeType)) return false;
		final Object this$mergedPrjId = this.getMergedPrjId();
		final Object other$mergedPrjId = other.getMergedPrjId();
		if (this$mergedPrjId == null ? other$mergedPrjId != null : !this$mergedPrjId.equals(other$mergedPrjId))
			return false;
		final Object this$mergedNodeId = this.getMergedNodeId();
		final Object other$mergedNodeId = other.getMergedNodeId();
		if (this$mergedNodeId == null ? other$mergedNodeId != null : !this$mergedNodeId.equals(other$mergedNodeId))
			return false;
		final Object this$storageTime = this.getStorageTime();
		final Object other$storageTime = other.getStorageTime();
		if (this$storageTime == null ? other$storageTime != null : !this$storageTime.equals(other$storageTime))
			return false;
		final Object this$areaName = this.getAreaName();
		final Object other$areaName = other.getAreaName();
		if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
		final Object this$areaCode = this.getAreaCode();
		final Object other$areaCode = other.getAreaCode();
		if (this$areaCode == null ? other$areaCode != null : !this$areaCode.equals(other$areaCode)) return false;
		final Object this$admCode = this.getAdmCode();
		final Object other$admCode = other.getAdmCode();
		if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) return false;
		final Object this$parentCode = this.getParentCode();
		final Object other$parentCode = other.getParentCode();
		if (this$parentCode == null ? other$parentCode != null : !this$parentCode.equals(other$parentCode))
			return false;
		final Object this$parentName = this.getParentName();
		final Object other$parentName = other.getParentName();
		if (this$parentName == null ? other$parentName != null : !this$parentName.equals(other$parentName)) return false;
		final Object this$parentId = this.getParentId();
		final Object other$parentId = other.getParentId();
		if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) return false;
		final Object this$comments = this.getComments();
		final Object other$comments = other.getComments();
		if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
		final Object this$creator = this.getCreator();
		final Object other$creator = other.getCreator();
		if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
		final Object this$creatorName = this.getCreatorName();
		final Object other$creatorName = other.getCreatorName();
		if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName))
			return false;
		final Object this$createdTime = this.getCreatedTime();
		final Object other$createdTime = other.getCreatedTime();
		if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime))
			return false;
		final Object this$modifier = this.getModifier();
		final Object other$modifier = other.getModifier();
		if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
		final Object this$modifierName = this.getModifierName();
		final Object other$modifierName = other.getModifierName();
		if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName))
			return false;
		final Object this$modifiedTime = this.getModifiedTime();
		final Object other$modifiedTime = other.getModifiedTime();
		if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime))
			return false;
		final Object this$field01 = this.getField01();
		final Object other$field01 = other.getField01();
		if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) return false;
		final Object this$field02 = this.getField02();
		final Object other$field02 = other.getField02();
		if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) return false;
		final Object this$field03 = this.getField03();
		final Object other$field03 = other.getField03();
		if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) return false;
		final Object this$field04 = this.getField04();
		final Object other$field04 = other.getField04();
		if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) return false;
		final Object this$field05 = this.getField05();
		final Object other$field05 = other.getField05();
		if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) return false;
		final Object this$srcMadId = this.getSrcMadId();
		final Object other$srcMadId = other.getSrcMadId();
		if (this$srcMadId == null ? other$srcMadId != null : !this$srcMadId.equals(other$srcMadId)) return false;
		final Object this$planCode = this.getPlanCode();
		final Object other$planCode = other.getPlanCode();
		if (this$planCode == null ? other$planCode != null : !this$planCode.equals(other$planCode)) return false;
		final Object this$planName = this.getPlanName();
		final Object other$planName = other.getPlanName();
		if (this$planName == null ? other$planName != null : !this$planName.equals(other$planName)) return false;
		final Object this$functionsCode = this.getFunctionsCode();
		final Object other$functionsCode = other.getFunctionsCode();
		if (this$functionsCode == null ? other$functionsCode != null : !this$functionsCode.equals(other$functionsCode))
			return false;
		final Object this$functionsName = this.getFunctionsName();
		final Object other$functionsName = other.getFunctionsName();
		if (this$functionsName == null ? other$functionsName != null : !this$functionsName.equals(other$functionsName))
			return false;
		final Object this$hotSpotCode = this.getHotSpotCode();
		final Object other$hotSpotCode = other.getHotSpotCode();
		if (this$hotSpotCode == null ? other$hotSpotCode != null : !this$hotSpotCode.equals(other$hotSpotCode))
			return false;
		final Object this$hotSpotName = this.getHotSpotName();
		final Object other$hotSpotName = other.getHotSpotName();
		if (this$hotSpotName == null ? other$hotSpotName != null : !this$hotSpotName.equals(other$hotSpotName))
			return false;
		final Object this$isResearchProject = this.getIsResearchProject();
		final Object other$isResearchProject = other.getIsResearchProject();
		if (this$isResearchProject == null ? other$isResearchProject != null : !this$isResearchProject.equals(other$isResearchProject))
			return false;
		final Object this$isInformatizationProject = this.getIsInformatizationProject();
		final Object other$isInformatizationProject = other.getIsInformatizationProject();
		if (this$isInformatizationProject == null ? other$isInformatizationProject != null : !this$isInformatizationProject.equals(other$isInformatizationProject))
			return false;
		final Object this$publicOptionsCode = this.getPublicOptionsCode();
		final Object other$publicOptionsCode = other.getPublicOptionsCode();
		if (this$publicOptionsCode == null ? other$publicOptionsCode != null : !this$publicOptionsCode.equals(other$publicOptionsCode))
			return false;
		final Object this$publicOptionsName = this.getPublicOptionsName();
		final Object other$publicOptionsName = other.getPublicOptionsName();
		if (this$publicOptionsName == null ? other$publicOptionsName != null : !this$publicOptionsName.equals(other$publicOptionsName))
			return false;
		final Object this$projectAddress = this.getProjectAddress();
		final Object other$projectAddress = other.getProjectAddress();
		if (this$projectAddress == null ? other$projectAddress != null : !this$projectAddress.equals(other$projectAddress))
			return false;
		final Object this$releaseAmt = this.getReleaseAmt();
		final Object other$releaseAmt = other.getReleaseAmt();
		if (this$releaseAmt == null ? other$releaseAmt != null : !this$releaseAmt.equals(other$releaseAmt))
			return false;
		final Object this$mnemCode = this.getMnemCode();
		final Object other$mnemCode = other.getMnemCode();
		if (this$mnemCode == null ? other$mnemCode != null : !this$mnemCode.equals(other$mnemCode)) return false;
		final Object this$isCarryForwardProject = this.getIsCarryForwardProject();
		final Object other$isCarryForwardProject = other.getIsCarryForwardProject();
		if (this$isCarryForwardProject == null ? other$isCarryForwardProject != null : !this$isCarryForwardProject.equals(other$isCarryForwardProject))
			return false;
		final Object this$lastYearProjectCode = this.getLastYearProjectCode();
		final Object other$lastYearProjectCode = other.getLastYearProjectCode();
		if (this$lastYearProjectCode == null ? other$lastYearProjectCode != null : !this$lastYearProjectCode.equals(other$lastYearProjectCode))
			return false;
		final Object this$lastYearProjectName = this.getLastYearProjectName();
		final Object other$lastYearProjectName = other.getLastYearProjectName();
		if (this$lastYearProjectName == null ? other$lastYearProjectName != null : !this$lastYearProjectName.equals(other$lastYearProjectName))
			return false;
		final Object this$lastYearCarryForwardAmt = this.getLastYearCarryForwardAmt();
		final Object other$lastYearCarryForwardAmt = other.getLastYearCarryForwardAmt();
		if (this$lastYearCarryForwardAmt == null ? other$lastYearCarryForwardAmt != null : !this$lastYearCarryForwardAmt.equals(other$lastYearCarryForwardAmt))
			return false;
		final Object this$thisYearBudgetAmt = this.getThisYearBudgetAmt();
		final Object other$thisYearBudgetAmt = other.getThisYearBudgetAmt();
		if (this$thisYearBudgetAmt == null ? other$thisYearBudgetAmt != null : !this$thisYearBudgetAmt.equals(other$thisYearBudgetAmt))
			return false;
		final Object this$markCode = this.getMarkCode();
		final Object other$markCode = other.getMarkCode();
		if (this$markCode == null ? other$markCode != null : !this$markCode.equals(other$markCode)) return false;
		final Object this$markName = this.getMarkName();
		final Object other$markName = other.getMarkName();
		if (this$markName == null ? other$markName != null : !this$markName.equals(other$markName)) return false;
		final Object this$url = this.getUrl();
		final Object other$url = other.getUrl();
		if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
		final Object this$modelType = this.getModelType();
		final Object other$modelType = other.getModelType();
		if (this$modelType == null ? other$modelType != null : !this$modelType.equals(other$modelType)) return false;
		final Object this$keyword = this.getKeyword();
		final Object other$keyword = other.getKeyword();
		if (this$keyword == null ? other$keyword != null : !this$keyword.equals(other$keyword)) return false;
		final Object this$atomCode = this.getAtomCode();
		final Object other$atomCode = other.getAtomCode();
		if (this$atomCode == null ? other$atomCode != null : !this$atomCode.equals(other$atomCode)) return false;
		final Object this$table = this.getTable();
		final Object other$table = other.getTable();
		if (this$table == null ? other$table != null : !this$table.equals(other$table)) return false;
		final Object this$agyCtrlLevel = this.getAgyCtrlLevel();
		final Object other$agyCtrlLevel = other.getAgyCtrlLevel();
		if (this$agyCtrlLevel == null ? other$agyCtrlLevel != null : !this$agyCtrlLevel.equals(other$agyCtrlLevel))
			return false;
		final Object this$acbCode = this.getAcbCode();
		final Object other$acbCode = other.getAcbCode();
		if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) return false;
		final Object this$acsCode = this.getAcsCode();
		final Object other$acsCode = other.getAcsCode();
		if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) return false;
		final Object this$acitemCode = this.getAcitemCode();
		final Object other$acitemCode = other.getAcitemCode();
		if (this$acitemCode == null ? other$acitemCode != null : !this$acitemCode.equals(other$acitemCode))
			return false;
		final Object this$action = this.getAction();
		final Object other$action = other.getAction();
		if (this$action == null ? other$action != null : !this$action.equals(other$action)) return false;
		final Object this$toAgyCode = this.getToAgyCode();
		final Object other$toAgyCode = other.getToAgyCode();
		if (this$toAgyCode == null ? other$toAgyCode != null : !this$toAgyCode.equals(other$toAgyCode)) return false;
		final Object this$userId = this.getUserId();
		final Object other$userId = other.getUserId();
		if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
		final Object this$remark = this.getRemark();
		final Object other$remark = other.getRemark();
		if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
		final Object this$projectCode = this.getProjectCode();
		final Object other$projectCode = other.getProjectCode();
		if (this$projectCode == null ? other$projectCode != null : !this$projectCode.equals(other$projectCode))
			return false;
		final Object this$projectName = this.getProjectName();
		final Object other$projectName = other.getProjectName();
		if (this$projectName == null ? other$projectName != null : !this$projectName.equals(other$projectName))
			return false;
		// Two new instances both hold empty lists here and pass; after setMadIds(null) on only one
		// side they no longer match.
		final Object this$madIds = this.getMadIds();
		final Object other$madIds = other.getMadIds();
		if (this$madIds == null ? other$madIds != null : !this$madIds.equals(other$madIds)) return false;
		final Object this$madCodes = this.getMadCodes();
		final Object other$madCodes = other.getMadCodes();
		if (this$madCodes == null ? other$madCodes != null : !this$madCodes.equals(other$madCodes)) return false;
		final Object this$madNames = this.getMadNames();
		final Object other$madNames = other.getMadNames();
		if (this$madNames == null ? other$madNames != null : !this$madNames.equals(other$madNames)) return false;
		final Object this$proStatusList = this.getProStatusList();
		final Object other$proStatusList = other.getProStatusList();
		if (this$proStatusList == null ? other$proStatusList != null : !this$proStatusList.equals(other$proStatusList))
			return false;
		final Object this$intoBudStatusList = this.getIntoBudStatusList();
		final Object other$intoBudStatusList = other.getIntoBudStatusList();
		if (this$intoBudStatusList == null ? other$intoBudStatusList != null : !this$intoBudStatusList.equals(other$intoBudStatusList))
			return false;
		final Object this$similarity = this.getSimilarity();
		final Object other$similarity = other.getSimilarity();
		if (this$similarity == null ? other$similarity != null : !this$similarity.equals(other$similarity))
			return false;
		final Object this$beforeId = this.getBeforeId();
		final Object other$beforeId = other.getBeforeId();
		if (this$beforeId == null ? other$beforeId != null : !this$beforeId.equals(other$beforeId)) return false;
		final Object this$mofDivCode = this.getMofDivCode();
		final Object other$mofDivCode = other.getMofDivCode();
		if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode))
			return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		final Object this$operator = this.getOperator();
		final Object other$operator = other.getOperator();
		if (this$operator == null ? other$operator != null : !this$operator.equals(other$operator)) return false;
		final Object this$enterprise = this.getEnterprise();
		final Object other$enterprise = other.getEnterprise();
		if (this$enterprise == null ? other$enterprise != null : !this$enterprise.equals(other$enterprise))
			return false;
		final Object this$sortCode = this.getSortCode();
		final Object other$sortCode = other.getSortCode();
		if (this$sortCode == null ? other$sortCode != null : !this$sortCode.equals(other$sortCode)) return false;
		final Object this$sectionCode = this.getSectionCode();
		final Object other$sectionCode = other.getSectionCode();
		if (this$sectionCode == null ? other$sectionCode != null : !this$sectionCode.equals(other$sectionCode))
			return false;
		final Object this$expecoCode = this.getExpecoCode();
		final Object other$expecoCode = other.getExpecoCode();
		if (this$expecoCode == null ? other$expecoCode != null : !this$expecoCode.equals(other$expecoCode))
			return false;
		final Object this$expecoName = this.getExpecoName();
		final Object other$expecoName = other.getExpecoName();
		if (this$expecoName == null ? other$expecoName != null : !this$expecoName.equals(other$expecoName))
			return false;
		final Object this$govexpecoCode = this.getGovexpecoCode();
		final Object other$govexpecoCode = other.getGovexpecoCode();
		if (this$govexpecoCode == null ? other$govexpecoCode != null : !this$govexpecoCode.equals(other$govexpecoCode))
			return false;
		final Object this$govexpecoName = this.getGovexpecoName();
		final Object other$govexpecoName = other.getGovexpecoName();
		if (this$govexpecoName == null ? other$govexpecoName != null : !this$govexpecoName.equals(other$govexpecoName))
			return false;
		final Object this$exptypeCode = this.getExptypeCode();
		final Object other$exptypeCode = other.getExptypeCode();
		if (this$exptypeCode == null ? other$exptypeCode != null : !this$exptypeCode.equals(other$exptypeCode))
			return false;
		final Object this$exptypeName = this.getExptypeName();
		final Object other$exptypeName = other.getExptypeName();
		if (this$exptypeName == null ? other$exptypeName != null : !this$exptypeName.equals(other$exptypeName))
			return false;
		final Object this$budsourceCode = this.getBudsourceCode();
		final Object other$budsourceCode = other.getBudsourceCode();
		if (this$budsourceCode == null ? other$budsourceCode != null : !this$budsourceCode.equals(other$budsourceCode))
			return false;
		final Object this$budsourceName = this.getBudsourceName();
		final Object other$budsourceName = other.getBudsourceName();
		if (this$budsourceName == null ? other$budsourceName != null : !this$budsourceName.equals(other$budsourceName))
			return false;
		final Object this$depproName = this.getDepproName();
		final Object other$depproName = other.getDepproName();
		if (this$depproName == null ? other$depproName != null : !this$depproName.equals(other$depproName))
			return false;
		final Object this$originCode = this.getOriginCode();
		final Object other$originCode = other.getOriginCode();
		if (this$originCode == null ? other$originCode != null : !this$originCode.equals(other$originCode))
			return false;
		// List.equals walks the maps in order and compares each pair with Map.equals, so key order
		// inside a map does not matter but map order in the list does.
		final Object this$budsourceAndRelationList = this.getBudsourceAndRelationList();
		final Object other$budsourceAndRelationList = other.getBudsourceAndRelationList();
		if (this$budsourceAndRelationList == null ? other$budsourceAndRelationList != null : !this$budsourceAndRelationList.equals(other$budsourceAndRelationList))
			return false;
		// Reached only when each compared field matched. State held only in MadCommon was never
		// looked at, since super.equals is not called.
		return true;
	}


	/**
	 * Returns true for any MadProject, including subclass instances. Because equals calls it on
	 * the other object, a subclass overriding it to test for its own type makes comparisons
	 * between it and a plain MadProject fail in both directions.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof MadProject;
	}


    /**
     * Mixes the same fields that equals compares, so objects equal under equals get equal hashes.
     * A field added to equals but not here, or the other way round, breaks that contract for
     * hash-based collections.
     */
    @Override
    public int hashCode() {
        // The running result is multiplied by 59 before each field is added, so a field's position
        // changes its weight; overflow wraps around without error, as Java int arithmetic does.
        final int PRIME = 59;
        // Starting from 1 rather than 0 keeps the first multiplication from discarding anything.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // With fiscal null this step gives 1*59+43 = 102; with fiscal 5 it gives 59+5 = 64,
        // because Integer.hashCode returns the value itself.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isCapitalProject = this.getIsCapitalProject();
        // Continuing from fiscal null with isCapitalProject null gives 102*59+43 = 6061. A null
        // field and an Integer holding 43 add the same amount, so such objects can collide, though
        // equals still tells them apart.
        result = result * PRIME + ($isCapitalProject == null ? 43 : $isCapitalProject.hashCode());
        final Object $attachCnt = this.getAttachCnt();
        result = result * PRIME + ($attachCnt == null ? 43 : $attachCnt.hashCode());
        final Object $isConfirm = this.getIsConfirm();
        result = result * PRIME + ($isConfirm == null ? 43 : $isConfirm.hashCode());
        final Object $isUpdateVersion = this.getIsUpdateVersion();
        result = result * PRIME + ($isUpdateVersion == null ? 43 : $isUpdateVersion.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $reviewConclusion = this.getReviewConclusion();
        result = result * PRIME + ($reviewConclusion == null ? 43 : $reviewConclusion.hashCode());
        final Object $isSplit = this.getIsSplit();
        result = result * PRIME + ($isSplit == null ? 43 : $isSplit.hashCode());
        final Object $splitState = this.getSplitState();
        result = result * PRIME + ($splitState == null ? 43 : $splitState.hashCode());
        final Object $expertCount = this.getExpertCount();
        result = result * PRIME + ($expertCount == null ? 43 : $expertCount.hashCode());
        final Object $ypExpertCount = this.getYpExpertCount();
        result = result * PRIME + ($ypExpertCount == null ? 43 : $ypExpertCount.hashCode());
        final Object $seq = this.getSeq();
        result = result * PRIME + ($seq == null ? 43 : $seq.hashCode());
        final Object $afterSeq = this.getAfterSeq();
        result = result * PRIME + ($afterSeq == null ? 43 : $afterSeq.hashCode());
        final Object $mergeState = this.getMergeState();
        result = result * PRIME + ($mergeState == null ? 43 : $mergeState.hashCode());
        final Object $isSameMergeDept = this.getIsSameMergeDept();
        result = result * PRIME + ($isSameMergeDept == null ? 43 : $isSameMergeDept.hashCode());
        final Object $isTobeImprove = this.getIsTobeImprove();
        result = result * PRIME + ($isTobeImprove == null ? 43 : $isTobeImprove.hashCode());
        final Object $intoBudStatus = this.getIntoBudStatus();
        result = result * PRIME + ($intoBudStatus == null ? 43 : $intoBudStatus.hashCode());
        final Object $isExpertReview = this.getIsExpertReview();
        result = result * PRIME + ($isExpertReview == null ? 43 : $isExpertReview.hashCode());
        final Object $isEliminated = this.getIsEliminated();
        result = result * PRIME + ($isEliminated == null ? 43 : $isEliminated.hashCode());
        final Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        final Object $levelNo = this.getLevelNo();
        result = result * PRIME + ($levelNo == null ? 43 : $levelNo.hashCode());
        final Object $isLeaf = this.getIsLeaf();
        result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
        final Object $isAddsub = this.getIsAddsub();
        result = result * PRIME + ($isAddsub == null ? 43 : $isAddsub.hashCode());
        final Object $isDeleted = this.getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        final Object $counterCnt = this.getCounterCnt();
        result = result * PRIME + ($counterCnt == null ? 43 : $counterCnt.hashCode());
        final Object $isLose = this.getIsLose();
        result = result * PRIME + ($isLose == null ? 43 : $isLose.hashCode());
        final Object $isAdjust = this.getIsAdjust();
        result = result * PRIME + ($isAdjust == null ? 43 : $isAdjust.hashCode());
        final Object $month = this.getMonth();
        result = result * PRIME + ($month == null ? 43 : $month.hashCode());
        final Object $topTotal = this.getTopTotal();
        result = result * PRIME + ($topTotal == null ? 43 : $topTotal.hashCode());
        final Object $pageIndex = this.getPageIndex();
        // On a new instance pageIndex adds 1 and pageSize adds 10 at their steps, so the defaults
        // shape the hash of every fresh object.
        result = result * PRIME + ($pageIndex == null ? 43 : $pageIndex.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $moneyOne = this.getMoneyOne();
        result = result * PRIME + ($moneyOne == null ? 43 : $moneyOne.hashCode());
        final Object $moneyTwo = this.getMoneyTwo();
        result = result * PRIME + ($moneyTwo == null ? 43 : $moneyTwo.hashCode());
        final Object $isKeyProject = this.getIsKeyProject();
        result = result * PRIME + ($isKeyProject == null ? 43 : $isKeyProject.hashCode());
        final Object $isRelkeyAssoBudsource = this.getIsRelkeyAssoBudsource();
        result = result * PRIME + ($isRelkeyAssoBudsource == null ? 43 : $isRelkeyAssoBudsource.hashCode());
        // String hashes depend only on content, so equal text in different objects adds the same
        // amount.
        final Object $madId = this.getMadId();
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        final Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        final Object $madFname = this.getMadFname();
        result = result * PRIME + ($madFname == null ? 43 : $madFname.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $budMorgCode = this.getBudMorgCode();
        result = result * PRIME + ($budMorgCode == null ? 43 : $budMorgCode.hashCode());
        final Object $orgCode = this.getOrgCode();
        result = result * PRIME + ($orgCode == null ? 43 : $orgCode.hashCode());
        final Object $proAgyCode = this.getProAgyCode();
        result = result * PRIME + ($proAgyCode == null ? 43 : $proAgyCode.hashCode());
        final Object $proManager = this.getProManager();
        result = result * PRIME + ($proManager == null ? 43 : $proManager.hashCode());
        final Object $proStatus = this.getProStatus();
        result = result * PRIME + ($proStatus == null ? 43 : $proStatus.hashCode());
        final Object $proTypeCode = this.getProTypeCode();
        result = result * PRIME + ($proTypeCode == null ? 43 : $proTypeCode.hashCode());
        final Object $secrecyLevel = this.getSecrecyLevel();
        result = result * PRIME + ($secrecyLevel == null ? 43 : $secrecyLevel.hashCode());
        final Object $summary = this.getSummary();
        result = result * PRIME + ($summary == null ? 43 : $summary.hashCode());
        final Object $summary2 = this.getSummary2();
        result = result * PRIME + ($summary2 == null ? 43 : $summary2.hashCode());
        final Object $summary3 = this.getSummary3();
        result = result * PRIME + ($summary3 == null ? 43 : $summary3.hashCode());
        final Object $summary4 = this.getSummary4();
        result = result * PRIME + ($summary4 == null ? 43 : $summary4.hashCode());
        final Object $summary5 = this.getSummary5();
        result = result * PRIME + ($summary5 == null ? 43 : $summary5.hashCode());
        final Object $summary6 = this.getSummary6();
        result = result * PRIME + ($summary6 == null ? 43 : $summary6.hashCode());
        final Object $depproCode = this.getDepproCode();
        result = result * PRIME + ($depproCode == null ? 43 : $depproCode.hashCode());
        final Object $startDate = this.getStartDate();
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $expfuncCode = this.getExpfuncCode();
        result = result * PRIME + ($expfuncCode == null ? 43 : $expfuncCode.hashCode());
        final Object $expfuncName = this.getExpfuncName();
        result = result * PRIME + ($expfuncName == null ? 43 : $expfuncName.hashCode());
        final Object $fundtypeCode = this.getFundtypeCode();
        result = result * PRIME + ($fundtypeCode == null ? 43 : $fundtypeCode.hashCode());
        final Object $fundtypeName = this.getFundtypeName();
        result = result * PRIME + ($fundtypeName == null ? 43 : $fundtypeName.hashCode());
        final Object $attachId = this.getAttachId();
        result = result * PRIME + ($attachId == null ? 43 : $attachId.hashCode());
        final Object $fileName = this.getFileName();
        result = result * PRIME + ($fileName == null ? 43 : $fileName.hashCode());
        final Object $sysId = this.getSysId();
        result = result * PRIME + ($sysId == null ? 43 : $sysId.hashCode());
        final Object $contentType = this.getContentType();
        result = result * PRIME + ($contentType == null ? 43 : $contentType.hashCode());
        // BigDecimal.hashCode reflects scale as well as value, matching BigDecimal.equals: 1.0 and
        // 1.00 hash differently.
        final Object $proMoney = this.getProMoney();
        result = result * PRIME + ($proMoney == null ? 43 : $proMoney.hashCode());
        final Object $proTypeName = this.getProTypeName();
        result = result * PRIME + ($proTypeName == null ? 43 : $proTypeName.hashCode());
        final Object $relationCode = this.getRelationCode();
        result = result * PRIME + ($relationCode == null ? 43 : $relationCode.hashCode());
        final Object $firstProject = this.getFirstProject();
        result = result * PRIME + ($firstProject == null ? 43 : $firstProject.hashCode());
        final Object $involvePurchase = this.getInvolvePurchase();
        result = result * PRIME + ($involvePurchase == null ? 43 : $involvePurchase.hashCode());
        final Object $involveAssets = this.getInvolveAssets();
        result = result * PRIME + ($involveAssets == null ? 43 : $involveAssets.hashCode());
        final Object $countInvest = this.getCountInvest();
        result = result * PRIME + ($countInvest == null ? 43 : $countInvest.hashCode());
        final Object $acitem01Code = this.getAcitem01Code();
        result = result * PRIME + ($acitem01Code == null ? 43 : $acitem01Code.hashCode());
        final Object $acitem01Name = this.getAcitem01Name();
        result = result * PRIME + ($acitem01Name == null ? 43 : $acitem01Name.hashCode());
        final Object $acitem02Code = this.getAcitem02Code();
        result = result * PRIME + ($acitem02Code == null ? 43 : $acitem02Code.hashCode());
        final Object $acitem02Name = this.getAcitem02Name();
        result = result * PRIME + ($acitem02Name == null ? 43 : $acitem02Name.hashCode());
        final Object $acitem03Code = this.getAcitem03Code();
        result = result * PRIME + ($acitem03Code == null ? 43 : $acitem03Code.hashCode());
        final Object $acitem03Name = this.getAcitem03Name();
        result = result * PRIME + ($acitem03Name == null ? 43 : $acitem03Name.hashCode());
        final Object $acitem04Code = this.getAcitem04Code();
        result = result * PRIME + ($acitem04Code == null ? 43 : $acitem04Code.hashCode());
        final Object $acitem04Name = this.getAcitem04Name();
        result = result * PRIME + ($acitem04Name == null ? 43 : $acitem04Name.hashCode());
        final Object $acitem05Code = this.getAcitem05Code();
        result = result * PRIME + ($acitem05Code == null ? 43 : $acitem05Code.hashCode());
        final Object $acitem05Name = this.getAcitem05Name();
        result = result * PRIME + ($acitem05Name == null ? 43 : $acitem05Name.hashCode());
        final Object $acitem06Code = this.getAcitem06Code();
        result = result * PRIME + ($acitem06Code == null ? 43 : $acitem06Code.hashCode());
        final Object $acitem06Name = this.getAcitem06Name();
        result = result * PRIME + ($acitem06Name == null ? 43 : $acitem06Name.hashCode());
        final Object $acitem07Code = this.getAcitem07Code();
        result = result * PRIME + ($acitem07Code == null ? 43 : $acitem07Code.hashCode());
        final Object $acitem07Name = this.getAcitem07Name();
        result = result * PRIME + ($acitem07Name == null ? 43 : $acitem07Name.hashCode());
        final Object $acitem08Code = this.getAcitem08Code();
        result = result * PRIME + ($acitem08Code == null ? 43 : $acitem08Code.hashCode());
        final Object $acitem08Name = this.getAcitem08Name();
        result = result * PRIME + ($acitem08Name == null ? 43 : $acitem08Name.hashCode());
        final Object $acitem09Code = this.getAcitem09Code();
        result = result * PRIME + ($acitem09Code == null ? 43 : $acitem09Code.hashCode());
        final Object $acitem09Name = this.getAcitem09Name();
        result = result * PRIME + ($acitem09Name == null ? 43 : $acitem09Name.hashCode());
        final Object $acitem10Code = this.getAcitem10Code();
        result = result * PRIME + ($acitem10Code == null ? 43 : $acitem10Code.hashCode());
        final Object $acitem10Name = this.getAcitem10Name();
        result = result * PRIME + ($acitem10Name == null ? 43 : $acitem10Name.hashCode());
        final Object $acitem11Code = this.getAcitem11Code();
        result = result * PRIME + ($acitem11Code == null ? 43 : $acitem11Code.hashCode());
        final Object $acitem11Name = this.getAcitem11Name();
        result = result * PRIME + ($acitem11Name == null ? 43 : $acitem11Name.hashCode());
        final Object $acitem12Code = this.getAcitem12Code();
        result = result * PRIME + ($acitem12Code == null ? 43 : $acitem12Code.hashCode());
        final Object $acitem12Name = this.getAcitem12Name();
        result = result * PRIME + ($acitem12Name == null ? 43 : $acitem12Name.hashCode());
        final Object $acitem13Code = this.getAcitem13Code();
        result = result * PRIME + ($acitem13Code == null ? 43 : $acitem13Code.hashCode());
        final Object $acitem13Name = this.getAcitem13Name();
        result = result * PRIME + ($acitem13Name == null ? 43 : $acitem13Name.hashCode());
        final Object $acitem14Code = this.getAcitem14Code();
        result = result * PRIME + ($acitem14Code == null ? 43 : $acitem14Code.hashCode());
        final Object $acitem14Name = this.getAcitem14Name();
        result = result * PRIME + ($acitem14Name == null ? 43 : $acitem14Name.hashCode());
        final Object $acitem15Code = this.getAcitem15Code();
        result = result * PRIME + ($acitem15Code == null ? 43 : $acitem15Code.hashCode());
        final Object $acitem15Name = this.getAcitem15Name();
        result = result * PRIME + ($acitem15Name == null ? 43 : $acitem15Name.hashCode());
        final Object $acitem16Code = this.getAcitem16Code();
        result = result * PRIME + ($acitem16Code == null ? 43 : $acitem16Code.hashCode());
        final Object $acitem16Name = this.getAcitem16Name();
        result = result * PRIME + ($acitem16Name == null ? 43 : $acitem16Name.hashCode());
        final Object $acitem17Code = this.getAcitem17Code();
        result = result * PRIME + ($acitem17Code == null ? 43 : $acitem17Code.hashCode());
        final Object $acitem17Name = this.getAcitem17Name();
        result = result * PRIME + ($acitem17Name == null ? 43 : $acitem17Name.hashCode());
        final Object $acitem18Name = this.getAcitem18Name();
        result = result * PRIME + ($acitem18Name == null ? 43 : $acitem18Name.hashCode());
        final Object $acitem18Code = this.getAcitem18Code();
        result = result * PRIME + ($acitem18Code == null ? 43 : $acitem18Code.hashCode());
        final Object $acitem19Code = this.getAcitem19Code();
        result = result * PRIME + ($acitem19Code == null ? 43 : $acitem19Code.hashCode());
        final Object $acitem19Name = this.getAcitem19Name();
        result = result * PRIME + ($acitem19Name == null ? 43 : $acitem19Name.hashCode());
        final Object $acitem20Code = this.getAcitem20Code();
        result = result * PRIME + ($acitem20Code == null ? 43 : $acitem20Code.hashCode());
        final Object $acitem20Name = this.getAcitem20Name();
        result = result * PRIME + ($acitem20Name == null ? 43 : $acitem20Name.hashCode());
        final Object $acitem21Code = this.getAcitem21Code();
        result = result * PRIME + ($acitem21Code == null ? 43 : $acitem21Code.hashCode());
        final Object $acitem21Name = this.getAcitem21Name();
        result = result * PRIME + ($acitem21Name == null ? 43 : $acitem21Name.hashCode());
        final Object $acitem22Code = this.getAcitem22Code();
        result = result * PRIME + ($acitem22Code == null ? 43 : $acitem22Code.hashCode());
        final Object $acitem22Name = this.getAcitem22Name();
        result = result * PRIME + ($acitem22Name == null ? 43 : $acitem22Name.hashCode());
        final Object $acitem23Code = this.getAcitem23Code();
        result = result * PRIME + ($acitem23Code == null ? 43 : $acitem23Code.hashCode());
        final Object $acitem23Name = this.getAcitem23Name();
        result = result * PRIME + ($acitem23Name == null ? 43 : $acitem23Name.hashCode());
        final Object $acitem24Code = this.getAcitem24Code();
        result = result * PRIME + ($acitem24Code == null ? 43 : $acitem24Code.hashCode());
        final Object $acitem24Name = this.getAcitem24Name();
        result = result * PRIME + ($acitem24Name == null ? 43 : $acitem24Name.hashCode());
        final Object $acitem25Code = this.getAcitem25Code();
        result = result * PRIME + ($acitem25Code == null ? 43 : $acitem25Code.hashCode());
        final Object $acitem25Name = this.getAcitem25Name();
        result = result * PRIME + ($acitem25Name == null ? 43 : $acitem25Name.hashCode());
        final Object $acitem26Code = this.getAcitem26Code();
        result = result * PRIME + ($acitem26Code == null ? 43 : $acitem26Code.hashCode());
        final Object $acitem26Name = this.getAcitem26Name();
        result = result * PRIME + ($acitem26Name == null ? 43 : $acitem26Name.hashCode());
        final Object $acitem27Code = this.getAcitem27Code();
        result = result * PRIME + ($acitem27Code == null ? 43 : $acitem27Code.hashCode());
        final Object $acitem27Name = this.getAcitem27Name();
        result = result * PRIME + ($acitem27Name == null ? 43 : $acitem27Name.hashCode());
        final Object $acitem28Name = this.getAcitem28Name();
        result = result * PRIME + ($acitem28Name == null ? 43 : $acitem28Name.hashCode());
        final Object $acitem28Code = this.getAcitem28Code();
        result = result * PRIME + ($acitem28Code == null ? 43 : $acitem28Code.hashCode());
        final Object $acitem29Code = this.getAcitem29Code();
        result = result * PRIME + ($acitem29Code == null ? 43 : $acitem29Code.hashCode());
        final Object $acitem29Name = this.getAcitem29Name();
        result = result * PRIME + ($acitem29Name == null ? 43 : $acitem29Name.hashCode());
        final Object $acitem30Code = this.getAcitem30Code();
        result = result * PRIME + ($acitem30Code == null ? 43 : $acitem30Code.hashCode());
        final Object $acitem30Name = this.getAcitem30Name();
        result = result * PRIME + ($acitem30Name == null ? 43 : $acitem30Name.hashCode());
        final Object $acitem31Code = this.getAcitem31Code();
        result = result * PRIME + ($acitem31Code == null ? 43 : $acitem31Code.hashCode());
        final Object $acitem31Name = this.getAcitem31Name();
        result = result * PRIME + ($acitem31Name == null ? 43 : $acitem31Name.hashCode());
        final Object $acitem32Code = this.getAcitem32Code();
        result = result * PRIME + ($acitem32Code == null ? 43 : $acitem32Code.hashCode());
        final Object $acitem32Name = this.getAcitem32Name();
        result = result * PRIME + ($acitem32Name == null ? 43 : $acitem32Name.hashCode());
        final Object $categoryCode = this.getCategoryCode();
        result = result * PRIME + ($categoryCode == null ? 43 : $categoryCode.hashCode());
        final Object $categoryName = this.getCategoryName();
        result = result * PRIME + ($categoryName == null ? 43 : $categoryName.hashCode());
        final Object $proManagerName = this.getProManagerName();
        result = result * PRIME + ($proManagerName == null ? 43 : $proManagerName.hashCode());
        // List.hashCode depends on element order; an empty list adds 1 while null adds 43,
        // matching equals, which also tells them apart.
        final Object $ids = this.getIds();
        result = result * PRIME + ($ids == null ? 43 : $ids.hashCode());
        final Object $toBalanceId = this.getToBalanceId();
        result = result * PRIME + ($toBalanceId == null ? 43 : $toBalanceId.hashCode());
        final Object $auditState = this.getAuditState();
        result = result * PRIME + ($auditState == null ? 43 : $auditState.hashCode());
        final Object $auditor = this.getAuditor();
        result = result * PRIME + ($auditor == null ? 43 : $auditor.hashCode());
        final Object $auditorName = this.getAuditorName();
        result = result * PRIME + ($auditorName == null ? 43 : $auditorName.hashCode());
        final Object $auditeDate = this.getAuditeDate();
        result = result * PRIME + ($auditeDate == null ? 43 : $auditeDate.hashCode());
        final Object $reply = this.getReply();
        result = result * PRIME + ($reply == null ? 43 : $reply.hashCode());
        final Object $replyName = this.getReplyName();
        result = result * PRIME + ($replyName == null ? 43 : $replyName.hashCode());
        final Object $replyDate = this.getReplyDate();
        result = result * PRIME + ($replyDate == null ? 43 : $replyDate.hashCode());
        final Object $isEnd = this.getIsEnd();
        result = result * PRIME + ($isEnd == null ? 43 : $isEnd.hashCode());
        final Object $auditAmt = this.getAuditAmt();
        result = result * PRIME + ($auditAmt == null ? 43 : $auditAmt.hashCode());
        final Object $approvalAmt = this.getApprovalAmt();
        result = result * PRIME + ($approvalAmt == null ? 43 : $approvalAmt.hashCode());
        final Object $proLink = this.getProLink();
        result = result * PRIME + ($proLink == null ? 43 : $proLink.hashCode());
        final Object $billNo = this.getBillNo();
        result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
        final Object $billFunc = this.getBillFunc();
        result = result * PRIME + ($billFunc == null ? 43 : $billFunc.hashCode());
        final Object $beforeInvest = this.getBeforeInvest();
        result = result * PRIME + ($beforeInvest == null ? 43 : $beforeInvest.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $tempProId = this.getTempProId();
        result = result * PRIME + ($tempProId == null ? 43 : $tempProId.hashCode());
        final Object $departmentCode = this.getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        final Object $departmentName = this.getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $startYear = this.getStartYear();
        result = result * PRIME + ($startYear == null ? 43 : $startYear.hashCode());
        final Object $endYear = this.getEndYear();
        result = result * PRIME + ($endYear == null ? 43 : $endYear.hashCode());
        final Object $startMo = this.getStartMo();
        result = result * PRIME + ($startMo == null ? 43 : $startMo.hashCode());
        final Object $endMo = this.getEndMo();
        result = result * PRIME + ($endMo == null ? 43 : $endMo.hashCode());
        final Object $prjVer = this.getPrjVer();
        result = result * PRIME + ($prjVer == null ? 43 : $prjVer.hashCode());
        final Object $isFillGoal = this.getIsFillGoal();
        result = result * PRIME + ($isFillGoal == null ? 43 : $isFillGoal.hashCode());
        // authSql is mixed in like any other String.
        final Object $authSql = this.getAuthSql();
        result = result * PRIME + ($authSql == null ? 43 : $authSql.hashCode());
        final Object $meetingType = this.getMeetingType();
        result = result * PRIME + ($meetingType == null ? 43 : $meetingType.hashCode());
        final Object $meetingStartDate = this.getMeetingStartDate();
        result = result * PRIME + ($meetingStartDate == null ? 43 : $meetingStartDate.hashCode());
        final Object $meetingEndDate = this.getMeetingEndDate();
        result = result * PRIME + ($meetingEndDate == null ? 43 : $meetingEndDate.hashCode());
        final Object $meetingPeriod = this.getMeetingPeriod();
        result = result * PRIME + ($meetingPeriod == null ? 43 : $meetingPeriod.hashCode());
        final Object $meetingDeputyCnt = this.getMeetingDeputyCnt();
        result = result * PRIME + ($meetingDeputyCnt == null ? 43 : $meetingDeputyCnt.hashCode());
        final Object $meetingWorkingCnt = this.getMeetingWorkingCnt();
        result = result * PRIME + ($meetingWorkingCnt == null ? 43 : $meetingWorkingCnt.hashCode());
        final Object $meetingReason = this.getMeetingReason();
        result = result * PRIME + ($meetingReason == null ? 43 : $meetingReason.hashCode());
        final Object $meetingContent = this.getMeetingContent();
        result = result * PRIME + ($meetingContent == null ? 43 : $meetingContent.hashCode());
        final Object $meetingPerson = this.getMeetingPerson();
        result = result * PRIME + ($meetingPerson == null ? 43 : $meetingPerson.hashCode());
        final Object $meetingControAmount = this.getMeetingControAmount();
        result = result * PRIME + ($meetingControAmount == null ? 43 : $meetingControAmount.hashCode());
        final Object $meetingConveneDate = this.getMeetingConveneDate();
        result = result * PRIME + ($meetingConveneDate == null ? 43 : $meetingConveneDate.hashCode());
        final Object $meetingTotalAmount = this.getMeetingTotalAmount();
        result = result * PRIME + ($meetingTotalAmount == null ? 43 : $meetingTotalAmount.hashCode());
        final Object $madName01 = this.getMadName01();
        result = result * PRIME + ($madName01 == null ? 43 : $madName01.hashCode());
        final Object $madName02 = this.getMadName02();
        result = result * PRIME + ($madName02 == null ? 43 : $madName02.hashCode());
        final Object $madName03 = this.getMadName03();
        result = result * PRIME + ($madName03 == null ? 43 : $madName03.hashCode());
        final Object $madName04 = this.getMadName04();
        result = result * PRIME + ($madName04 == null ? 43 : $madName04.hashCode());
        final Object $madName05 = this.getMadName05();
        result = result * PRIME + ($madName05 == null ? 43 : $madName05.hashCode());
        final Object $madName06 = this.getMadName06();
        result = result * PRIME + ($madName06 == null ? 43 : $madName06.hashCode());
        final Object $madName07 = this.getMadName07();
        result = result * PRIME + ($madName07 == null ? 43 : $madName07.hashCode());
        final Object $madName08 = this.getMadName08();
        result = result * PRIME + ($madName08 == null ? 43 : $madName08.hashCode());
        final Object $madCode01 = this.getMadCode01();
        result = result * PRIME + ($madCode01 == null ? 43 : $madCode01.hashCode());
        final Object $madCode02 = this.getMadCode02();
        result = result * PRIME + ($madCode02 == null ? 43 : $madCode02.hashCode());
        final Object $madCode03 = this.getMadCode03();
        result = result * PRIME + ($madCode03 == null ? 43 : $madCode03.hashCode());
        final Object $madCode04 = this.getMadCode04();
        result = result * PRIME + ($madCode04 == null ? 43 : $madCode04.hashCode());
        final Object $madCode05 = this.getMadCode05();
        result = result * PRIME + ($madCode05 == null ? 43 : $madCode05.hashCode());
        final Object $madCode06 = this.getMadCode06();
        result = result * PRIME + ($madCode06 == null ? 43 : $madCode06.hashCode());
        final Object $madCode07 = this.getMadCode07();
        result = result * PRIME + ($madCode07 == null ? 43 : $madCode07.hashCode());
        final Object $madCode08 = this.getMadCode08();
        result = result * PRIME + ($madCode08 == null ? 43 : $madCode08.hashCode());
        final Object $madCode09 = this.getMadCode09();
        result = result * PRIME + ($madCode09 == null ? 43 : $madCode09.hashCode());
        final Object $madId01 = this.getMadId01();
        result = result * PRIME + ($madId01 == null ? 43 : $madId01.hashCode());
        final Object $madId02 = this.getMadId02();
        result = result * PRIME + ($madId02 == null ? 43 : $madId02.hashCode());
        final Object $madId03 = this.getMadId03();
        result = result * PRIME + ($madId03 == null ? 43 : $madId03.hashCode());
        final Object $madId04 = this.getMadId04();
        result = result * PRIME + ($madId04 == null ? 43 : $madId04.hashCode());
        final Object $madId05 = this.getMadId05();
        result = result * PRIME + ($madId05 == null ? 43 : $madId05.hashCode());
        final Object $madId06 = this.getMadId06();
        result = result * PRIME + ($madId06 == null ? 43 : $madId06.hashCode());
        final Object $madId07 = this.getMadId07();
        result = result * PRIME + ($madId07 == null ? 43 : $madId07.hashCode());
        final Object $madId08 = this.getMadId08();
        result = result * PRIME + ($madId08 == null ? 43 : $madId08.hashCode());
        final Object $madId09 = this.getMadId09();
        result = result * PRIME + ($madId09 == null ? 43 : $madId09.hashCode());
        final Object $nodeIds = this.getNodeIds();
        result = result * PRIME + ($nodeIds == null ? 43 : $nodeIds.hashCode());
        final Object $recommendType = this.getRecommendType();
        result = result * PRIME + ($recommendType == null ? 43 : $recommendType.hashCode());
        final Object $reviewScore = this.getReviewScore();
        result = result * PRIME + ($reviewScore == null ? 43 : $reviewScore.hashCode());
        final Object $reviewComment = this.getReviewComment();
        result = result * PRIME + ($reviewComment == null ? 43 : $reviewComment.hashCode());
        final Object $expertScore = this.getExpertScore();
        result = result * PRIME + ($expertScore == null ? 43 : $expertScore.hashCode());
        final Object $splitAmt = this.getSplitAmt();
        result = result * PRIME + ($splitAmt == null ? 43 : $splitAmt.hashCode());
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $queryType = this.getQueryType();
        result = result * PRIME + ($queryType == null ? 43 : $queryType.hashCode());
        final Object $autoSeq = this.getAutoSeq();
        result = result * PRIME + ($autoSeq == null ? 43 : $autoSeq.hashCode());
        final Object $controlAmt = this.getControlAmt();
        result = result * PRIME + ($controlAmt == null ? 43 : $controlAmt.hashCode());
        final Object $mergeType = this.getMergeType();
        result = result * PRIME + ($mergeType == null ? 43 : $mergeType.hashCode());
        final Object $mergedPrjId = this.getMergedPrjId();
        result = result * PRIME + ($mergedPrjId == null ? 43 : $mergedPrjId.hashCode());
        final Object $mergedNodeId = this.getMergedNodeId();
        result = result * PRIME + ($mergedNodeId == null ? 43 : $mergedNodeId.hashCode());
        final Object $storageTime = this.getStorageTime();
        result = result * PRIME + ($storageTime == null ? 43 : $storageTime.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $areaCode = this.getAreaCode();
        result = result * PRIME + ($areaCode == null ? 43 : $areaCode.hashCode());
        final Object $admCode = this.getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $parentCode = this.getParentCode();
        result = result * PRIME + ($parentCode == null ? 43 : $parentCode.hashCode());
        final Object $parentName = this.getParentName();
        result = result * PRIME + ($parentName == null ? 43 : $parentName.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $field01 = this.getField01();
        result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
        final Object $field02 = this.getField02();
        result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
        final Object $field03 = this.getField03();
        result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
        final Object $field04 = this.getField04();
        result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
        final Object $field05 = this.getField05();
        result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
        final Object $srcMadId = this.getSrcMadId();
        result = result * PRIME + ($srcMadId == null ? 43 : $srcMadId.hashCode());
        final Object $planCode = this.getPlanCode();
        result = result * PRIME + ($planCode == null ? 43 : $planCode.hashCode());
        final Object $planName = this.getPlanName();
        result = result * PRIME + ($planName == null ? 43 : $planName.hashCode());
        final Object $functionsCode = this.getFunctionsCode();
        result = result * PRIME + ($functionsCode == null ? 43 : $functionsCode.hashCode());
        final Object $functionsName = this.getFunctionsName();
        result = result * PRIME + ($functionsName == null ? 43 : $functionsName.hashCode());
        final Object $hotSpotCode = this.getHotSpotCode();
        result = result * PRIME + ($hotSpotCode == null ? 43 : $hotSpotCode.hashCode());
        final Object $hotSpotName = this.getHotSpotName();
        result = result * PRIME + ($hotSpotName == null ? 43 : $hotSpotName.hashCode());
        final Object $isResearchProject = this.getIsResearchProject();
        result = result * PRIME + ($isResearchProject == null ? 43 : $isResearchProject.hashCode());
        final Object $isInformatizationProject = this.getIsInformatizationProject();
        result = result * PRIME + ($isInformatizationProject == null ? 43 : $isInformatizationProject.hashCode());
        final Object $publicOptionsCode = this.getPublicOptionsCode();
        result = result * PRIME + ($publicOptionsCode == null ? 43 : $publicOptionsCode.hashCode());
        final Object $publicOptionsName = this.getPublicOptionsName();
        result = result * PRIME + ($publicOptionsName == null ? 43 : $publicOptionsName.hashCode());
        final Object $projectAddress = this.getProjectAddress();
        result = result * PRIME + ($projectAddress == null ? 43 : $projectAddress.hashCode());
        final Object $releaseAmt = this.getReleaseAmt();
        result = result * PRIME + ($releaseAmt == null ? 43 : $releaseAmt.hashCode());
        final Object $mnemCode = this.getMnemCode();
        result = result * PRIME + ($mnemCode == null ? 43 : $mnemCode.hashCode());
        final Object $isCarryForwardProject = this.getIsCarryForwardProject();
        result = result * PRIME + ($isCarryForwardProject == null ? 43 : $isCarryForwardProject.hashCode());
        final Object $lastYearProjectCode = this.getLastYearProjectCode();
        result = result * PRIME + ($lastYearProjectCode == null ? 43 : $lastYearProjectCode.hashCode());
        final Object $lastYearProjectName = this.getLastYearProjectName();
        result = result * PRIME + ($lastYearProjectName == null ? 43 : $lastYearProjectName.hashCode());
        final Object $lastYearCarryForwardAmt = this.getLastYearCarryForwardAmt();
        result = result * PRIME + ($lastYearCarryForwardAmt == null ? 43 : $lastYearCarryForwardAmt.hashCode());
        final Object $thisYearBudgetAmt = this.getThisYearBudgetAmt();
        result = result * PRIME + ($thisYearBudgetAmt == null ? 43 : $thisYearBudgetAmt.hashCode());
        final Object $markCode = this.getMarkCode();
        result = result * PRIME + ($markCode == null ? 43 : $markCode.hashCode());
        final Object $markName = this.getMarkName();
        result = result * PRIME + ($markName == null ? 43 : $markName.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $modelType = this.getModelType();
        result = result * PRIME + ($modelType == null ? 43 : $modelType.hashCode());
        final Object $keyword = this.getKeyword();
        result = result * PRIME + ($keyword == null ? 43 : $keyword.hashCode());
        final Object $atomCode = this.getAtomCode();
        result = result * PRIME + ($atomCode == null ? 43 : $atomCode.hashCode());
        final Object $table = this.getTable();
        result = result * PRIME + ($table == null ? 43 : $table.hashCode());
        final Object $agyCtrlLevel = this.getAgyCtrlLevel();
        result = result * PRIME + ($agyCtrlLevel == null ? 43 : $agyCtrlLevel.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $acitemCode = this.getAcitemCode();
        result = result * PRIME + ($acitemCode == null ? 43 : $acitemCode.hashCode());
        final Object $action = this.getAction();
        result = result * PRIME + ($action == null ? 43 : $action.hashCode());
        final Object $toAgyCode = this.getToAgyCode();
        result = result * PRIME + ($toAgyCode == null ? 43 : $toAgyCode.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $projectCode = this.getProjectCode();
        result = result * PRIME + ($projectCode == null ? 43 : $projectCode.hashCode());
        final Object $projectName = this.getProjectName();
        result = result * PRIME + ($projectName == null ? 43 : $projectName.hashCode());
        // On a new instance madIds, madCodes and madNames are empty lists and each adds 1;
        // replacing one with null changes that contribution to 43.
        final Object $madIds = this.getMadIds();
        result = result * PRIME + ($madIds == null ? 43 : $madIds.hashCode());
        final Object $madCodes = this.getMadCodes();
        result = result * PRIME + ($madCodes == null ? 43 : $madCodes.hashCode());
        final Object $madNames = this.getMadNames();
        result = result * PRIME + ($madNames == null ? 43 : $madNames.hashCode());
        final Object $proStatusList = this.getProStatusList();
        result = result * PRIME + ($proStatusList == null ? 43 : $proStatusList.hashCode());
        final Object $intoBudStatusList = this.getIntoBudStatusList();
        result = result * PRIME + ($intoBudStatusList == null ? 43 : $intoBudStatusList.hashCode());
        final Object $similarity = this.getSimilarity();
        result = result * PRIME + ($similarity == null ? 43 : $similarity.hashCode());
        final Object $beforeId = this.getBeforeId();
        result = result * PRIME + ($beforeId == null ? 43 : $beforeId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $operator = this.getOperator();
        result = result * PRIME + ($operator == null ? 43 : $operator.hashCode());
        final Object $enterprise = this.getEnterprise();
        result = result * PRIME + ($enterprise == null ? 43 : $enterprise.hashCode());
        final Object $sortCode = this.getSortCode();
        result = result * PRIME + ($sortCode == null ? 43 : $sortCode.hashCode());
        final Object $sectionCode = this.getSectionCode();
        result = result * PRIME + ($sectionCode == null ? 43 : $sectionCode.hashCode());
        final Object $expecoCode = this.getExpecoCode();
        result = result * PRIME + ($expecoCode == null ? 43 : $expecoCode.hashCode());
        final Object $expecoName = this.getExpecoName();
        result = result * PRIME + ($expecoName == null ? 43 : $expecoName.hashCode());
        final Object $govexpecoCode = this.getGovexpecoCode();
        result = result * PRIME + ($govexpecoCode == null ? 43 : $govexpecoCode.hashCode());
        final Object $govexpecoName = this.getGovexpecoName();
        result = result * PRIME + ($govexpecoName == null ? 43 : $govexpecoName.hashCode());
        final Object $exptypeCode = this.getExptypeCode();
        result = result * PRIME + ($exptypeCode == null ? 43 : $exptypeCode.hashCode());
        final Object $exptypeName = this.getExptypeName();
        result = result * PRIME + ($exptypeName == null ? 43 : $exptypeName.hashCode());
        final Object $budsourceCode = this.getBudsourceCode();
        result = result * PRIME + ($budsourceCode == null ? 43 : $budsourceCode.hashCode());
        final Object $budsourceName = this.getBudsourceName();
        result = result * PRIME + ($budsourceName == null ? 43 : $budsourceName.hashCode());
        final Object $depproName = this.getDepproName();
        result = result * PRIME + ($depproName == null ? 43 : $depproName.hashCode());
        final Object $originCode = this.getOriginCode();
        result = result * PRIME + ($originCode == null ? 43 : $originCode.hashCode());
        // Map.hashCode is the sum of its entry hashes, so the key order inside each map has no
        // effect, while the order of maps in the list does.
        final Object $budsourceAndRelationList = this.getBudsourceAndRelationList();
        result = result * PRIME + ($budsourceAndRelationList == null ? 43 : $budsourceAndRelationList.hashCode());
        // The value changes whenever any included field changes, so an instance must not be
        // mutated while it sits in a HashSet or as a HashMap key.
        return result;
    }


    /**
     * Builds one line naming this class's fields and their getter values; nothing from MadCommon
     * is added, since super.toString is not called.
     */
    @Override
    public String toString() {
        // String concatenation turns null into "null" and calls toString on lists, maps and
        // BigDecimal values, so list contents and amounts appear inline. The output includes
        // authSql and the other carrier fields, and with many fields set it becomes very long.
        return "MadProject(" +
                "madId=" + getMadId() +
                ", madCode=" + getMadCode() +
                ", madName=" + getMadName() +
                ", madFname=" + getMadFname() +
                ", agyCode=" + getAgyCode() +
                ", agyName=" + getAgyName() +
                ", fiscal=" + getFiscal() +
                ", budMorgCode=" + getBudMorgCode() +
                ", orgCode=" + getOrgCode() +
                ", proAgyCode=" + getProAgyCode() +
                ", proManager=" + getProManager() +
                ", proStatus=" + getProStatus() +
                ", proTypeCode=" + getProTypeCode() +
                ", secrecyLevel=" + getSecrecyLevel() +
                ", summary=" + getSummary() +
                ", summary2=" + getSummary2() +
                ", summary3=" + getSummary3() +
                ", summary4=" + getSummary4() +
                ", summary5=" + getSummary5() +
                ", summary6=" + getSummary6() +
                ", depproCode=" + getDepproCode() +
                ", startDate=" + getStartDate() +
                ", endDate=" + getEndDate() +
                ", expfuncCode=" + getExpfuncCode() +
                ", expfuncName=" + getExpfuncName() +
                ", fundtypeCode=" + getFundtypeCode() +
                ", fundtypeName=" + getFundtypeName() +
                ", isCapitalProject=" + getIsCapitalProject() +
                ", attachId=" + getAttachId() +
                ", fileName=" + getFileName() +
                ", sysId=" + getSysId() +
                ", contentType=" + getContentType() +
                ", proMoney=" + getProMoney() +
                ", proTypeName=" + getProTypeName() +
                ", relationCode=" + getRelationCode() +
                ", firstProject=" + getFirstProject() +
                ", involvePurchase=" + getInvolvePurchase() +
                ", involveAssets=" + getInvolveAssets() +
                ", countInvest=" + getCountInvest() +
                ", acitem01Code=" + getAcitem01Code() +
                ", acitem01Name=" + getAcitem01Name() +
                ", acitem02Code=" + getAcitem02Code() +
                ", acitem02Name=" + getAcitem02Name() +
                ", acitem03Code=" + getAcitem03Code() +
                ", acitem03Name=" + getAcitem03Name() +
                ", acitem04Code=" + getAcitem04Code() +
                ", acitem04Name=" + getAcitem04Name() +
                ", acitem05Code=" + getAcitem05Code() +
                ", acitem05Name=" + getAcitem05Name() +
                ", acitem06Code=" + getAcitem06Code() +
                ", acitem06Name=" + getAcitem06Name() +
                ", acitem07Code=" + getAcitem07Code() +
                ", acitem07Name=" + getAcitem07Name() +
                ", acitem08Code=" + getAcitem08Code() +
                ", acitem08Name=" + getAcitem08Name() +
                ", acitem09Code=" + getAcitem09Code() +
                ", acitem09Name=" + getAcitem09Name() +
                ", acitem10Code=" + getAcitem10Code() +
                ", acitem10Name=" + getAcitem10Name() +
                ", acitem11Code=" + getAcitem11Code() +
                ", acitem11Name=" + getAcitem11Name() +
                ", acitem12Code=" + getAcitem12Code() +
                ", acitem12Name=" + getAcitem12Name() +
                ", acitem13Code=" + getAcitem13Code() +
                ", acitem13Name=" + getAcitem13Name() +
                ", acitem14Code=" + getAcitem14Code() +
                ", acitem14Name=" + getAcitem14Name() +
                ", acitem15Code=" + getAcitem15Code() +
                ", acitem15Name=" + getAcitem15Name() +
                ", acitem16Code=" + getAcitem16Code() +
                ", acitem16Name=" + getAcitem16Name() +
                ", acitem17Code=" + getAcitem17Code() +
                ", acitem17Name=" + getAcitem17Name() +
                ", acitem18Name=" + getAcitem18Name() +
                ", acitem18Code=" + getAcitem18Code() +
                ", acitem19Code=" + getAcitem19Code() +
                ", acitem19Name=" + getAcitem19Name() +
                ", acitem20Code=" + getAcitem20Code() +
                ", acitem20Name=" + getAcitem20Name() +
                ", acitem21Code=" + getAcitem21Code() +
                ", acitem21Name=" + getAcitem21Name() +
                ", acitem22Code=" + getAcitem22Code() +
                ", acitem22Name=" + getAcitem22Name() +
                ", acitem23Code=" + getAcitem23Code() +
                ", acitem23Name=" + getAcitem23Name() +
                ", acitem24Code=" + getAcitem24Code() +
                ", acitem24Name=" + getAcitem24Name() +
                ", acitem25Code=" + getAcitem25Code() +
                ", acitem25Name=" + getAcitem25Name() +
                ", acitem26Code=" + getAcitem26Code() +
                ", acitem26Name=" + getAcitem26Name() +
                ", acitem27Code=" + getAcitem27Code() +
                ", acitem27Name=" + getAcitem27Name() +
                ", acitem28Name=" + getAcitem28Name() +
                ", acitem28Code=" + getAcitem28Code() +
                ", acitem29Code=" + getAcitem29Code() +
                ", acitem29Name=" + getAcitem29Name() +
                ", acitem30Code=" + getAcitem30Code() +
                ", acitem30Name=" + getAcitem30Name() +
                ", acitem31Code=" + getAcitem31Code() +
                ", acitem31Name=" + getAcitem31Name() +
                ", acitem32Code=" + getAcitem32Code() +
                ", acitem32Name=" + getAcitem32Name() +
                ", categoryCode=" + getCategoryCode() +
                ", categoryName=" + getCategoryName() +
                ", attachCnt=" + getAttachCnt() +
                ", proManagerName=" + getProManagerName() +
                ", ids=" + getIds() +
                ", isConfirm=" + getIsConfirm() +
                ", toBalanceId=" + getToBalanceId() +
                ", auditState=" + getAuditState() +
                ", auditor=" + getAuditor() +
                ", auditorName=" + getAuditorName() +
                ", auditeDate=" + getAuditeDate() +
                ", reply=" + getReply() +
                ", replyName=" + getReplyName() +
                ", replyDate=" + getReplyDate() +
                ", isEnd=" + getIsEnd() +
                ", auditAmt=" + getAuditAmt() +
                ", approvalAmt=" + getApprovalAmt() +
                ", proLink=" + getProLink() +
                ", billNo=" + getBillNo() +
                ", billFunc=" + getBillFunc() +
                ", beforeInvest=" + getBeforeInvest() +
                ", taskId=" + getTaskId() +
                ", tempProId=" + getTempProId() +
                ", departmentCode=" + getDepartmentCode() +
                ", departmentName=" + getDepartmentName() +
                ", startYear=" + getStartYear() +
                ", endYear=" + getEndYear() +
                ", startMo=" + getStartMo() +
                ", endMo=" + getEndMo() +
                ", prjVer=" + getPrjVer() +
                ", isFillGoal=" + getIsFillGoal() +
                ", authSql=" + getAuthSql() +
                ", meetingType=" + getMeetingType() +
                ", meetingStartDate=" + getMeetingStartDate() +
                ", meetingEndDate=" + getMeetingEndDate() +
                ", meetingPeriod=" + getMeetingPeriod() +
                ", meetingDeputyCnt=" + getMeetingDeputyCnt() +
                ", meetingWorkingCnt=" + getMeetingWorkingCnt() +
                ", meetingReason=" + getMeetingReason() +
                ", meetingContent=" + getMeetingContent() +
                ", meetingPerson=" + getMeetingPerson() +
                ", meetingControAmount=" + getMeetingControAmount() +
                ", meetingConveneDate=" + getMeetingConveneDate() +
                ", meetingTotalAmount=" + getMeetingTotalAmount() +
                ", isUpdateVersion=" + getIsUpdateVersion() +
                ", madName01=" + getMadName01() +
                ", madName02=" + getMadName02() +
                ", madName03=" + getMadName03() +
                ", madName04=" + getMadName04() +
                ", madName05=" + getMadName05() +
                ", madName06=" + getMadName06() +
                ", madName07=" + getMadName07() +
                ", madName08=" + getMadName08() +
                ", madCode01=" + getMadCode01() +
                ", madCode02=" + getMadCode02() +
                ", madCode03=" + getMadCode03() +
                ", madCode04=" + getMadCode04() +
                ", madCode05=" + getMadCode05() +
                ", madCode06=" + getMadCode06() +
                ", madCode07=" + getMadCode07() +
                ", madCode08=" + getMadCode08() +
                ", madCode09=" + getMadCode09() +
                ", madId01=" + getMadId01() +
                ", madId02=" + getMadId02() +
                ", madId03=" + getMadId03() +
                ", madId04=" + getMadId04() +
                ", madId05=" + getMadId05() +
                ", madId06=" + getMadId06() +
                ", madId07=" + getMadId07() +
                ", madId08=" + getMadId08() +
                ", madId09=" + getMadId09() +
                ", ver=" + getVer() +
                ", nodeIds=" + getNodeIds() +
                ", recommendType=" + getRecommendType() +
                ", reviewScore=" + getReviewScore() +
                ", reviewConclusion=" + getReviewConclusion() +
                ", reviewComment=" + getReviewComment() +
                ", expertScore=" + getExpertScore() +
                ", isSplit=" + getIsSplit() +
                ", splitState=" + getSplitState() +
                ", splitAmt=" + getSplitAmt() +
                ", expertCount=" + getExpertCount() +
                ", ypExpertCount=" + getYpExpertCount() +
                ", groupId=" + getGroupId() +
                ", queryType=" + getQueryType() +
                ", seq=" + getSeq() +
                ", afterSeq=" + getAfterSeq() +
                ", autoSeq=" + getAutoSeq() +
                ", controlAmt=" + getControlAmt() +
                ", mergeType=" + getMergeType() +
                ", mergeState=" + getMergeState() +
                ", mergedPrjId=" + getMergedPrjId() +
                ", mergedNodeId=" + getMergedNodeId() +
                ", isSameMergeDept=" + getIsSameMergeDept() +
                ", isTobeImprove=" + getIsTobeImprove() +
                ", intoBudStatus=" + getIntoBudStatus() +
                ", isExpertReview=" + getIsExpertReview() +
                ", isEliminated=" + getIsEliminated() +
                ", storageTime=" + getStorageTime() +
                ", areaName=" + getAreaName() +
                ", areaCode=" + getAreaCode() +
                ", admCode=" + getAdmCode() +
                ", isEnabled=" + getIsEnabled() +
                ", levelNo=" + getLevelNo() +
                ", isLeaf=" + getIsLeaf() +
                ", isAddsub=" + getIsAddsub() +
                ", isDeleted=" + getIsDeleted() +
                ", parentCode=" + getParentCode() +
                ", parentName=" + getParentName() +
                ", parentId=" + getParentId() +
                ", comments=" + getComments() +
                ", counterCnt=" + getCounterCnt() +
                ", creator=" + getCreator() +
                ", creatorName=" + getCreatorName() +
                ", createdTime=" + getCreatedTime() +
                ", modifier=" + getModifier() +
                ", modifierName=" + getModifierName() +
                ", modifiedTime=" + getModifiedTime() +
                ", field01=" + getField01() +
                ", field02=" + getField02() +
                ", field03=" + getField03() +
                ", field04=" + getField04() +
                ", field05=" + getField05() +
                ", srcMadId=" + getSrcMadId() +
                ", planCode=" + getPlanCode() +
                ", planName=" + getPlanName() +
                ", functionsCode=" + getFunctionsCode() +
                ", functionsName=" + getFunctionsName() +
                ", hotSpotCode=" + getHotSpotCode() +
                ", hotSpotName=" + getHotSpotName() +
                ", isResearchProject=" + getIsResearchProject() +
                ", isInformatizationProject=" + getIsInformatizationProject() +
                ", publicOptionsCode=" + getPublicOptionsCode() +
                ", publicOptionsName=" + getPublicOptionsName() +
                ", projectAddress=" + getProjectAddress() +
                ", releaseAmt=" + getReleaseAmt() +
                ", mnemCode=" + getMnemCode() +
                ", isCarryForwardProject=" + getIsCarryForwardProject() +
                ", lastYearProjectCode=" + getLastYearProjectCode() +
                ", lastYearProjectName=" + getLastYearProjectName() +
                ", lastYearCarryForwardAmt=" + getLastYearCarryForwardAmt() +
                ", thisYearBudgetAmt=" + getThisYearBudgetAmt() +
                ", isLose=" + getIsLose() +
                ", markCode=" + getMarkCode() +
                ", markName=" + getMarkName() +
                ", isAdjust=" + getIsAdjust() +
                ", month=" + getMonth() +
                ", url=" + getUrl() +
                ", modelType=" + getModelType() +
                ", topTotal=" + getTopTotal() +
                ", keyword=" + getKeyword() +
                ", pageIndex=" + getPageIndex() +
                ", pageSize=" + getPageSize() +
                ", atomCode=" + getAtomCode() +
                ", table=" + getTable() +
                ", agyCtrlLevel=" + getAgyCtrlLevel() +
                ", acbCode=" + getAcbCode() +
                ", acsCode=" + getAcsCode() +
                ", acitemCode=" + getAcitemCode() +
                ", action=" + getAction() +
                ", toAgyCode=" + getToAgyCode() +
                ", userId=" + getUserId() +
                ", remark=" + getRemark() +
                ", projectCode=" + getProjectCode() +
                ", projectName=" + getProjectName() +
                ", madIds=" + getMadIds() +
                ", madCodes=" + getMadCodes() +
                ", madNames=" + getMadNames() +
                ", proStatusList=" + getProStatusList() +
                ", intoBudStatusList=" + getIntoBudStatusList() +
                ", similarity=" + getSimilarity() +
                ", beforeId=" + getBeforeId() +
                ", mofDivCode=" + getMofDivCode() +
                ", tenantId=" + getTenantId() +
                ", moneyOne=" + getMoneyOne() +
                ", moneyTwo=" + getMoneyTwo() +
                ", operator=" + getOperator() +
                ", enterprise=" + getEnterprise() +
                ", sortCode=" + getSortCode() +
                ", sectionCode=" + getSectionCode() +
                ", expecoCode=" + getExpecoCode() +
                ", expecoName=" + getExpecoName() +
                ", govexpecoCode=" + getGovexpecoCode() +
                ", govexpecoName=" + getGovexpecoName() +
                ", exptypeCode=" + getExptypeCode() +
                ", exptypeName=" + getExptypeName() +
                ", budsourceCode=" + getBudsourceCode() +
                ", budsourceName=" + getBudsourceName() +
                ", depproName=" + getDepproName() +
                ", isKeyProject=" + getIsKeyProject() +
                ", isRelkeyAssoBudsource=" + getIsRelkeyAssoBudsource() +
                ", originCode=" + getOriginCode() +
                ", budsourceAndRelationList=" + getBudsourceAndRelationList() +
                ")";
    }
}
