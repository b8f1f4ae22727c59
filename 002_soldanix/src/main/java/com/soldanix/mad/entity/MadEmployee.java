/*
 * Holds one employee row of the MAD_EMPLOYEE table as a mutable bean, mapped column by column with
 * JPA annotations and shaped for JSON with Jackson annotations that hide some properties from
 * output or ignore them entirely. Plain getters and setters carry every value. toCache projects a
 * fixed subset into a flat map keyed by generic names such as id, code and name, while map hands
 * the whole object to PropertyUtil. equals, hashCode and toString each walk the same full list of
 * this class's own fields, so a new field has to be added to all three to keep them in step.
 * Inherited MadCommon state enters this class's own methods only through getVer in toCache.
 */
package com.soldanix.mad.entity;

import com.chenhaiyang.plugin.mybatis.sensitive.annotation.EncryptField;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.PropertyUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/** 部门人员，对应数据库表MAD_EMPLOYEE */
@Entity
@Table(name="MAD_EMPLOYEE")
@Desc("部门人员")
public class MadEmployee extends MadCommon {

    @Id @Column(name="MAD_ID") protected String madId;
    /**
     * Nullable Integer. Along with userCode it is one of only two values the two-argument
     * constructor sets. It is the first field equals checks and the first one folded into
     * hashCode, which is where the worked hash example further down starts.
     */
    @Column(name="FISCAL") protected Integer fiscal;
    /**
     * Not part of the toCache projection. Like every other own field, it still decides equality
     * and feeds the hash.
     */
    @Column(name="AGY_CODE") protected String agyCode;
    /**
     * The overriding getMadCode returns this value, and toCache publishes it under the generic key
     * "code", so code that reads the cache map never sees the property name madCode.
     */
    @Column(name="MAD_CODE") protected String madCode;
    /**
     * Carries the imported MyBatis plugin's EncryptField annotation, as madFname below does.
     * Whatever that plugin does to the stored column happens outside this class. The getter,
     * toCache, equals, hashCode and toString all work on the value the field holds at that moment.
     */
    @Column(name="MAD_NAME") @EncryptField protected String madName;
    /**
     * Published by toCache under "fname". It carries the same EncryptField marker as madName, so
     * both name columns are handled alike by the plugin.
     */
    @Column(name="MAD_FNAME") @EncryptField protected String madFname;
    /**
     * An Integer rather than a boolean, so three states are possible: null, and whatever numbers
     * callers store. toCache copies it unchanged under "isEnabled", and equals treats null and 0
     * as different values.
     */
    @Column(name="IS_ENABLED") protected Integer isEnabled;
    /**
     * Copied into the cache under "levelNo". The same map always reports isLeaf as 1, whatever
     * level is stored here, so a consumer of the cache cannot infer leaf status from this number.
     */
    @Column(name="LEVEL_NO") protected Integer levelNo;
    /**
     * isAddsub and isDeleted are plain Integer flags with no logic in this class. Any filtering on
     * isDeleted has to happen in callers or queries, and a null here compares unequal to 0 in
     * equals.
     */
    @Column(name="IS_ADDSUB") protected Integer isAddsub;
    @Column(name="IS_DELETED") protected Integer isDeleted;
    /**
     * First of thirty generic string columns. field01 to field05 are declared here as protected.
     * Their label columns field01Name to field05Name, and all the pairs from field06 to field30,
     * are private and declared further down.
     */
    @Column(name="FIELD01") protected String field01;
    @Column(name="FIELD02") protected String field02;
    @Column(name="FIELD03") protected String field03;
    @Column(name="FIELD04") protected String field04;
    @Column(name="FIELD05") protected String field05;
    /**
     * The overriding getComments exposes this to MadCommon-level code, and toCache publishes it
     * under "comments". No length or format rule is applied here.
     */
    @Column(name="COMMENTS") protected String comments;
    /**
     * WRITE_ONLY lets Jackson fill this from incoming JSON but drops it from JSON output. The
     * setter repeats the annotation. The value still takes part in equals, hashCode and toString,
     * so an instance read back from its own JSON lacks it and compares unequal to the source
     * whenever it was set.
     */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    @Column(name="COUNTER_CNT") protected Integer counterCnt;
    /**
     * Timestamps are kept as Strings, so nothing here parses, validates or orders them. Equality
     * is plain text equality, which means two different renderings of the same moment compare
     * unequal.
     */
    @Column(name="CREATED_TIME") protected String createdTime;
    /**
     * creator and creatorName have no JSON restriction, so they appear in output. Their modifier
     * counterparts below are write-only.
     */
    @Column(name="CREATOR") protected String creator;
    @Column(name="CREATOR_NAME") protected String creatorName;
    /**
     * Like counterCnt, modifiedTime, modifier and modifierName are accepted from JSON but never
     * written to it. createdTime, creator and creatorName above are emitted normally, so a
     * response shows who created a record but not who last changed it.
     */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    @Column(name="MODIFIED_TIME") protected String modifiedTime;
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    @Column(name="MODIFIER") protected String modifier;
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    @Column(name="MODIFIER_NAME") protected String modifierName;
    /**
     * admCode and agyName close the protected block. From birthDate onward the fields are private,
     * so code outside this class, including subclasses, reaches them only through the accessors
     * below.
     */
    @Column(name="ADM_CODE") protected String admCode; // 所属预算单位
    @Column(name="AGY_NAME") protected String agyName; // 单位名称

    /** 出生日期 */
    @Column(name="BIRTH_DATE") private String birthDate;

    /** 证卡号码 */
    @Column(name="CARD_ID") private String cardId;

    /** 证件类型 */
    @Column(name="CARD_TYPE") private String cardType;

    /** 部门代码 */
    @Column(name="DEPARTMENT_CODE") private String departmentCode;

    /** 部门名称 */
    @Column(name="DEPARTMENT_NAME") private String departmentName;


    /** 性别 */
    @Column(name="GENDER_CODE") private String genderCode;

    /** 入职日期 */
    @Column(name="HIRED_DATE") private String hiredDate;

    /** 民族代码 */
    @Column(name="NATION_CODE") private String nationCode;

    /** 联系电话 */
    @Column(name="PHONE_NO") private String phoneNo;

    /** 备注 */
    @Column(name="REMARK") private String remark;

    @Column(name="job_level") private String jobLevel;

    /** "管控层次" */
    @Column(name="control_level") private String controlLevel;

    /** 对应用户编码 */
    @Column(name="user_code") private String userCode;

    private String deptType;

    /** 人员类别代码 */
    @Column(name="type_code") private String typeCode;

    /** 人员类别名 */
    @Column(name = "type_name") private String typeName;

    /** 显示顺序号 */
    @Column(name = "ord_seq")
    private Integer ordSeq;

    /** 帐号一 */
    @Column(name = "bank_acc") private String bankAcc;

    /** 帐号二 */
    @Column(name = "bank_acc2") private String bankAcc2;

    /** "开户行" */
    @Column(name = "acc_bank_name") private String accBankName;

    /** "开户行（二）" */
    @Column(name = "acc2_bank_name") private String acc2BankName;

    /** 是否停用 */
    @Column(name = "is_stop") private String isStop;

    /** 是否主管 */
    @Column(name = "is_leader") private String isLeader;

    /** 档次 */
    @Column(name = "dangci") private String dangci;

    /** 级别 */
    @Column(name = "jibie") private String jibie;

    /** 岗位 */
    @Column(name = "gw") private String gw;

    /** 薪金 */
    @Column(name = "xj") private String xj;

    /** 纳税分类 */
    @Column(name = "tax_type") private String taxType;

    /** 在职状态 */
    @Column(name = "emp_stat") private String empStat;

    /**
     * Each NameNN column pairs by number with a fieldNN value column: field01Name labels field01.
     * The class does not link them, so setting a value never sets or clears its label, and callers
     * must keep each pair consistent.
     */
    @Column(name = "field01_name") private String field01Name; // 备用字段名称
    @Column(name = "field02_name") private String field02Name; // 备用字段名称
    @Column(name = "field03_name") private String field03Name; // 备用字段名称
    @Column(name = "field04_name") private String field04Name; // 备用字段名称
    @Column(name = "field05_name") private String field05Name; // 备用字段名称
    /**
     * Unlike field01 to field05, which sit in the protected block at the top, field06 to field30
     * are declared right next to their label columns.
     */
    @Column(name = "field06") private String field06;
    @Column(name = "field06_name") private String field06Name; // 备用字段名称
    @Column(name = "field07") private String field07;
    @Column(name = "field07_name") private String field07Name; // 备用字段名称
    @Column(name = "field08") private String field08;
    @Column(name = "field08_name") private String field08Name; // 备用字段名称
    @Column(name = "field09") private String field09;
    @Column(name = "field09_name") private String field09Name; // 备用字段名称
    @Column(name = "field10") private String field10;
    @Column(name = "field10_name") private String field10Name; // 备用字段名称

    /** 有无社保 */
    @Column(name = "is_issued") private Integer isIssued;

    // 是否随时外出日程排程
    @Column(name = "always_out") private Integer alwaysOut;

    /**
     * field11 to field21 continue the same value-and-label pairing. equals and hashCode visit each
     * value just before its label, in numeric order.
     */
    @Column(name = "field11") private String field11;
    @Column(name = "field11_name") private String field11Name;
    @Column(name = "field12") private String field12;
    @Column(name = "field12_name") private String field12Name;
    @Column(name = "field13") private String field13;
    @Column(name = "field13_name") private String field13Name;
    @Column(name = "field14") private String field14;
    @Column(name = "field14_name") private String field14Name;
    @Column(name = "field15") private String field15;
    @Column(name = "field15_name") private String field15Name;
    @Column(name = "field16") private String field16;
    @Column(name = "field16_name") private String field16Name;
    @Column(name = "field17") private String field17;
    @Column(name = "field17_name") private String field17Name;
    @Column(name = "field18") private String field18;
    @Column(name = "field18_name") private String field18Name;
    @Column(name = "field19") private String field19;
    @Column(name = "field19_name") private String field19Name;
    @Column(name = "field20") private String field20;
    @Column(name = "field20_name") private String field20Name;
    @Column(name = "field21") private String field21;
    @Column(name = "field21_name") private String field21Name;
    @Column(name = "field22") private String field22;
    /**
     * field22 to field30 follow the same pattern. field30Name is the last generic column compared
     * in equals and folded into hashCode.
     */
    @Column(name = "field22_name") private String field22Name; // 备用字段名称
    @Column(name = "field23") private String field23;
    @Column(name = "field23_name") private String field23Name; // 备用字段名称
    @Column(name = "field24") private String field24;
    @Column(name = "field24_name") private String field24Name; // 备用字段名称
    @Column(name = "field25") private String field25;
    @Column(name = "field25_name") private String field25Name; // 备用字段名称
    @Column(name = "field26") private String field26;
    @Column(name = "field26_name") private String field26Name; // 备用字段名称
    @Column(name = "field27") private String field27;
    @Column(name = "field27_name") private String field27Name; // 备用字段名称
    @Column(name = "field28") private String field28;
    @Column(name = "field28_name") private String field28Name; // 备用字段名称
    @Column(name = "field29") private String field29;
    @Column(name = "field29_name") private String field29Name; // 备用字段名称
    @Column(name = "field30") private String field30;
    @Column(name = "field30_name") private String field30Name; // 备用字段名称
    /**
     * Stored separately from hiredDate. Nothing here copies one into the other, so the two may
     * differ or one may be null. Both are text, compared character by character in equals.
     */
    @Column(name = "entry_date") private String entryDate;  // 入职日期

    /** 用工类型 */
    @Column(name = "return_type") private Integer returnType;
    /**
     * Plain string with no rule applied in this class; it takes part in equality and the hash like
     * its neighbours.
     */
    @Column(name = "stand") private String stand;
    /**
     * medicalEmpCode and banknodeNo are stored exactly as callers give them, with no format or
     * length check here.
     */
    @Column(name = "medical_emp_code") private String medicalEmpCode;  // 人员医保码
    @Column(name = "banknode_no") private String banknodeNo;  // 开户行联行号

    private String departmentCodes;   // 多个部门编码

    @JsonIgnore
    private List<String> departmentCodeList;  // 部门编码列表

    /**
     * Accepted from JSON but never written out, and not mapped to any column. It still counts in
     * equals and hashCode, so a server-side value here separates otherwise identical instances.
     */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    private Integer ownAgy;  // 是否本单位
    /**
     * No JSON or column annotation at all, so it is read and written in JSON like an ordinary
     * property. Only its null-versus-value state and number matter to equality.
     */
    private Integer hasAccount;

    /**
     * Leaves every field null. Frameworks that build instances by reflection, such as JPA and
     * Jackson in their default setup, need a no-argument constructor like this.
     */
    public MadEmployee() {
    }

    /**
     * Sets only userCode and fiscal; every other field, madId included, stays null. Such an
     * instance equals another only if that one has the same two values and null in every other own
     * field, because equals checks them all.
     */
    public MadEmployee(String userCode, Integer fiscal) {
        this.userCode = userCode;
        this.fiscal = fiscal;
    }

    /**
     * Builds a new map on every call, holding only the thirteen entries below under generic keys
     * rather than property names. Changing the returned map therefore never touches this entity.
     * The map is raw-typed, so callers must cast its values themselves.
     */
    @Override
    public Map toCache() {
        // A HashMap accepts null values, which matters here: pid and pcode are always null, and
        // any of the getter-backed entries can be null too.
        Map cache = new HashMap();
        // The id comes through the overriding getMadId, so a subclass that overrides that getter
        // changes the cached id as well.
        cache.put("id", getMadId());
        cache.put("comments", getComments());
        // madCode, madName and madFname are renamed to the generic keys code, name and fname. A
        // consumer that reads these keys can handle this map without knowing about employees.
        cache.put("code", getMadCode());
        cache.put("name", getMadName());
        cache.put("fname", getMadFname());
        cache.put("isEnabled", getIsEnabled());
        // Fixed at 1 whatever levelNo holds, so every employee is presented as a leaf node in the
        // cached structure.
        cache.put("isLeaf", 1);
        cache.put("levelNo", getLevelNo());
        // pid and pcode are stored as explicit nulls rather than left out, so containsKey returns
        // true for both while get returns null. Code that tests for the key instead of the value
        // sees a parentless entry.
        cache.put("pid", null);
        cache.put("pcode", null);
        // The only inherited value in the projection, read through MadCommon's getVer. Its type
        // and meaning are defined there.
        cache.put("ver", getVer());
        // userCode and departmentCode go beyond the generic key set, letting cache readers link
        // the entry to a user and a department without loading the entity.
        cache.put("userCode", getUserCode());
        cache.put("departmentCode", getDepartmentCode());
        // Returns exactly thirteen entries: id, comments, code, name, fname, isEnabled, isLeaf,
        // levelNo, pid, pcode, ver, userCode and departmentCode.
        return cache;
    }

    /**
     * Hands the whole instance to PropertyUtil.toMap. Unlike toCache, which picks its own keys and
     * values, the contents and key names of this map are whatever that utility extracts.
     */
    public Map map(){
        return PropertyUtil.toMap(this);
    }

    /**
     * Overrides the MadCommon accessor, so MadCommon code calling getMadId reads this class's own
     * field. getMadCode, getMadName, getMadFname, getIsEnabled, getLevelNo and getComments below
     * follow the same pattern.
     */
    @Override
    public String getMadId() {
        return madId;
    }
    public Integer getFiscal() {
        return fiscal;
    }
    public String getAgyCode() {
        return agyCode;
    }
    @Override
    public String getMadCode() {
        return madCode;
    }
    /**
     * Returns the name exactly as held in the field. Any transformation by the EncryptField plugin
     * happens outside this accessor.
     */
    @Override
    public String getMadName() {
        return madName;
    }
    @Override
    public String getMadFname() {
        return madFname;
    }
    /**
     * Returns the boxed Integer, so callers that unbox it without a null check get a
     * NullPointerException on a record that has no value set.
     */
    @Override
    public Integer getIsEnabled() {
        return isEnabled;
    }
    @Override
    public Integer getLevelNo() {
        return levelNo;
    }
    public Integer getIsAddsub() {
        return isAddsub;
    }
    public Integer getIsDeleted() {
        return isDeleted;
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
    /**
     * Overrides the MadCommon accessor. toCache reads through it, so the "comments" cache entry
     * follows any subclass override.
     */
    @Override
    public String getComments() {
        return comments;
    }
    /**
     * Has no annotation of its own. Jackson merges the field's WRITE_ONLY setting into the whole
     * property, so this getter still does not put counterCnt into JSON output.
     */
    public Integer getCounterCnt() {
        return counterCnt;
    }
    public String getCreatedTime() {
        return createdTime;
    }
    public String getCreator() {
        return creator;
    }
    public String getCreatorName() {
        return creatorName;
    }
    /**
     * Like getCounterCnt, this public getter is still left out of JSON output because the field's
     * WRITE_ONLY annotation covers the property. Java callers read it normally.
     */
    public String getModifiedTime() {
        return modifiedTime;
    }
    public String getModifier() {
        return modifier;
    }
    public String getModifierName() {
        return modifierName;
    }
    public String getAdmCode() {
        return admCode;
    }
    public String getAgyName() {
        return agyName;
    }
    public String getBirthDate() {
        return birthDate;
    }
    public String getCardId() {
        return cardId;
    }
    public String getCardType() {
        return cardType;
    }
    /**
     * toCache reads this getter, so the cached "departmentCode" entry mirrors the single code
     * here, not departmentCodes or departmentCodeList.
     */
    public String getDepartmentCode() {
        return departmentCode;
    }
    public String getDepartmentName() {
        return departmentName;
    }
    public String getGenderCode() {
        return genderCode;
    }
    public String getHiredDate() {
        return hiredDate;
    }
    public String getNationCode() {
        return nationCode;
    }
    public String getPhoneNo() {
        return phoneNo;
    }
    public String getRemark() {
        return remark;
    }
    public String getJobLevel() {
        return jobLevel;
    }
    public String getControlLevel() {
        return controlLevel;
    }
    /**
     * Feeds the "userCode" cache entry. It is also one of the two values set by the two-argument
     * constructor.
     */
    public String getUserCode() {
        return userCode;
    }
    public String getDeptType() {
        return deptType;
    }
    public String getTypeCode() {
        return typeCode;
    }
    public String getTypeName() {
        return typeName;
    }
    public Integer getOrdSeq() {
        return ordSeq;
    }
    public String getBankAcc() {
        return bankAcc;
    }
    public String getBankAcc2() {
        return bankAcc2;
    }
    public String getAccBankName() {
        return accBankName;
    }
    public String getAcc2BankName() {
        return acc2BankName;
    }
    public String getIsStop() {
        return isStop;
    }
    public String getIsLeader() {
        return isLeader;
    }
    public String getDangci() {
        return dangci;
    }
    public String getJibie() {
        return jibie;
    }
    public String getGw() {
        return gw;
    }
    public String getXj() {
        return xj;
    }
    public String getTaxType() {
        return taxType;
    }
    public String getEmpStat() {
        return empStat;
    }
    public String getField01Name() {
        return field01Name;
    }
    public String getField02Name() {
        return field02Name;
    }
    public String getField03Name() {
        return field03Name;
    }
    public String getField04Name() {
        return field04Name;
    }
    public String getField05Name() {
        return field05Name;
    }
    public String getField06() {
        return field06;
    }
    public String getField06Name() {
        return field06Name;
    }
    public String getField07() {
        return field07;
    }
    public String getField07Name() {
        return field07Name;
    }
    public String getField08() {
        return field08;
    }
    public String getField08Name() {
        return field08Name;
    }
    public String getField09() {
        return field09;
    }
    public String getField09Name() {
        return field09Name;
    }
    public String getField10() {
        return field10;
    }
    public String getField10Name() {
        return field10Name;
    }
    public Integer getIsIssued() {
        return isIssued;
    }
    public Integer getAlwaysOut() {
        return alwaysOut;
    }
    public String getField11() {
        return field11;
    }
    public String getField11Name() {
        return field11Name;
    }
    public String getField12() {
        return field12;
    }
    public String getField12Name() {
        return field12Name;
    }
    public String getField13() {
        return field13;
    }
    public String getField13Name() {
        return field13Name;
    }
    public String getField14() {
        return field14;
    }
    public String getField14Name() {
        return field14Name;
    }
    public String getField15() {
        return field15;
    }
    public String getField15Name() {
        return field15Name;
    }
    public String getField16() {
        return field16;
    }
    public String getField16Name() {
        return field16Name;
    }
    public String getField17() {
        return field17;
    }
    public String getField17Name() {
        return field17Name;
    }
    public String getField18() {
        return field18;
    }
    public String getField18Name() {
        return field18Name;
    }
    public String getField19() {
        return field19;
    }
    public String getField19Name() {
        return field19Name;
    }
    public String getField20() {
        return field20;
    }
    public String getField20Name() {
        return field20Name;
    }
    public String getField21() {
        return field21;
    }
    public String getField21Name() {
        return field21Name;
    }
    public String getField22() {
        return field22;
    }
    public String getField22Name() {
        return field22Name;
    }
    public String getField23() {
        return field23;
    }
    public String getField23Name() {
        return field23Name;
    }
    public String getField24() {
        return field24;
    }
    public String getField24Name() {
        return field24Name;
    }
    public String getField25() {
        return field25;
    }
    public String getField25Name() {
        return field25Name;
    }
    public String getField26() {
        return field26;
    }
    public String getField26Name() {
        return field26Name;
    }
    public String getField27() {
        return field27;
    }
    public String getField27Name() {
        return field27Name;
    }
    public String getField28() {
        return field28;
    }
    public String getField28Name() {
        return field28Name;
    }
    public String getField29() {
        return field29;
    }
    public String getField29Name() {
        return field29Name;
    }
    public String getField30() {
        return field30;
    }
    public String getField30Name() {
        return field30Name;
    }
    public String getEntryDate() {
        return entryDate;
    }
    public Integer getReturnType() {
        return returnType;
    }
    public String getStand() {
        return stand;
    }
    public String getMedicalEmpCode() {
        return medicalEmpCode;
    }
    public String getBanknodeNo() {
        return banknodeNo;
    }
    public String getDepartmentCodes() {
        return departmentCodes;
    }
    /**
     * Returns the stored list itself with no copy. Adding to or removing from the returned list
     * changes this entity's equals and hashCode results in place.
     */
    public List<String> getDepartmentCodeList() {
        return departmentCodeList;
    }
    /**
     * Unannotated, yet Jackson leaves ownAgy out of output because the field and the setter mark
     * the property WRITE_ONLY.
     */
    public Integer getOwnAgy() {
        return ownAgy;
    }
    public Integer getHasAccount() {
        return hasAccount;
    }
    /**
     * Every setter here can change hashCode, because the hash covers every own field. An instance
     * placed in a HashSet, or used as a HashMap key, and then modified through any setter may no
     * longer be found there.
     */
    public void setMadId(final String madId) {
        this.madId = madId;
    }
    /**
     * Stores the fiscal value with no range check. Null is accepted and is handled in equals and
     * hashCode like any other null.
     */
    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }
    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }
    public void setMadCode(final String madCode) {
        this.madCode = madCode;
    }
    /**
     * Stores the argument as given; nothing in this class transforms it. Encryption by the
     * imported plugin, if any, is applied outside these accessors.
     */
    public void setMadName(final String madName) {
        this.madName = madName;
    }
    public void setMadFname(final String madFname) {
        this.madFname = madFname;
    }
    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }
    public void setLevelNo(final Integer levelNo) {
        this.levelNo = levelNo;
    }
    public void setIsAddsub(final Integer isAddsub) {
        this.isAddsub = isAddsub;
    }
    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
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
    public void setComments(final String comments) {
        this.comments = comments;
    }
    /**
     * Repeats the field's WRITE_ONLY annotation on the setter. Jackson therefore uses this method
     * when reading JSON, while the property stays out of serialized output.
     */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    public void setCounterCnt(final Integer counterCnt) {
        this.counterCnt = counterCnt;
    }
    public void setCreatedTime(final String createdTime) {
        this.createdTime = createdTime;
    }
    public void setCreator(final String creator) {
        this.creator = creator;
    }
    public void setCreatorName(final String creatorName) {
        this.creatorName = creatorName;
    }
    /**
     * The setters for modifiedTime, modifier and modifierName carry the same WRITE_ONLY marker as
     * their fields, so JSON can supply these audit values but never shows them.
     */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }
    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
    }
    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }
    public void setBirthDate(final String birthDate) {
        this.birthDate = birthDate;
    }
    public void setCardId(final String cardId) {
        this.cardId = cardId;
    }
    public void setCardType(final String cardType) {
        this.cardType = cardType;
    }
    public void setDepartmentCode(final String departmentCode) {
        this.departmentCode = departmentCode;
    }
    public void setDepartmentName(final String departmentName) {
        this.departmentName = departmentName;
    }
    public void setGenderCode(final String genderCode) {
        this.genderCode = genderCode;
    }
    public void setHiredDate(final String hiredDate) {
        this.hiredDate = hiredDate;
    }
    public void setNationCode(final String nationCode) {
        this.nationCode = nationCode;
    }
    public void setPhoneNo(final String phoneNo) {
        this.phoneNo = phoneNo;
    }
    public void setRemark(final String remark) {
        this.remark = remark;
    }
    public void setJobLevel(final String jobLevel) {
        this.jobLevel = jobLevel;
    }
    public void setControlLevel(final String controlLevel) {
        this.controlLevel = controlLevel;
    }
    /**
     * Replaces the user link that toCache publishes. The cached map keeps the old value until
     * toCache is called again, because each call builds a new map.
     */
    public void setUserCode(final String userCode) {
        this.userCode = userCode;
    }
    public void setDeptType(final String deptType) {
        this.deptType = deptType;
    }
    public void setTypeCode(final String typeCode) {
        this.typeCode = typeCode;
    }
    public void setTypeName(final String typeName) {
        this.typeName = typeName;
    }
    public void setOrdSeq(final Integer ordSeq) {
        this.ordSeq = ordSeq;
    }
    public void setBankAcc(final String bankAcc) {
        this.bankAcc = bankAcc;
    }
    public void setBankAcc2(final String bankAcc2) {
        this.bankAcc2 = bankAcc2;
    }
    public void setAccBankName(final String accBankName) {
        this.accBankName = accBankName;
    }
    public void setAcc2BankName(final String acc2BankName) {
        this.acc2BankName = acc2BankName;
    }
    public void setIsStop(final String isStop) {
        this.isStop = isStop;
    }
    public void setIsLeader(final String isLeader) {
        this.isLeader = isLeader;
    }
    public void setDangci(final String dangci) {
        this.dangci = dangci;
    }
    public void setJibie(final String jibie) {
        this.jibie = jibie;
    }
    public void setGw(final String gw) {
        this.gw = gw;
    }
    public void setXj(final String xj) {
        this.xj = xj;
    }
    public void setTaxType(final String taxType) {
        this.taxType = taxType;
    }
    public void setEmpStat(final String empStat) {
        this.empStat = empStat;
    }
    public void setField01Name(final String field01Name) {
        this.field01Name = field01Name;
    }
    public void setField02Name(final String field02Name) {
        this.field02Name = field02Name;
    }
    public void setField03Name(final String field03Name) {
        this.field03Name = field03Name;
    }
    public void setField04Name(final String field04Name) {
        this.field04Name = field04Name;
    }
    public void setField05Name(final String field05Name) {
        this.field05Name = field05Name;
    }
    public void setField06(final String field06) {
        this.field06 = field06;
    }
    public void setField06Name(final String field06Name) {
        this.field06Name = field06Name;
    }
    public void setField07(final String field07) {
        this.field07 = field07;
    }
    public void setField07Name(final String field07Name) {
        this.field07Name = field07Name;
    }
    public void setField08(final String field08) {
        this.field08 = field08;
    }
    public void setField08Name(final String field08Name) {
        this.field08Name = field08Name;
    }
    public void setField09(final String field09) {
        this.field09 = field09;
    }
    public void setField09Name(final String field09Name) {
        this.field09Name = field09Name;
    }
    public void setField10(final String field10) {
        this.field10 = field10;
    }
    public void setField10Name(final String field10Name) {
        this.field10Name = field10Name;
    }
    public void setIsIssued(final Integer isIssued) {
        this.isIssued = isIssued;
    }
    public void setAlwaysOut(final Integer alwaysOut) {
        this.alwaysOut = alwaysOut;
    }
    public void setField11(final String field11) {
        this.field11 = field11;
    }
    public void setField11Name(final String field11Name) {
        this.field11Name = field11Name;
    }
    public void setField12(final String field12) {
        this.field12 = field12;
    }
    public void setField12Name(final String field12Name) {
        this.field12Name = field12Name;
    }
    public void setField13(final String field13) {
        this.field13 = field13;
    }
    public void setField13Name(final String field13Name) {
        this.field13Name = field13Name;
    }
    public void setField14(final String field14) {
        this.field14 = field14;
    }
    public void setField14Name(final String field14Name) {
        this.field14Name = field14Name;
    }
    public void setField15(final String field15) {
        this.field15 = field15;
    }
    public void setField15Name(final String field15Name) {
        this.field15Name = field15Name;
    }
    public void setField16(final String field16) {
        this.field16 = field16;
    }
    public void setField16Name(final String field16Name) {
        this.field16Name = field16Name;
    }
    public void setField17(final String field17) {
        this.field17 = field17;
    }
    public void setField17Name(final String field17Name) {
        this.field17Name = field17Name;
    }
    public void setField18(final String field18) {
        this.field18 = field18;
    }
    public void setField18Name(final String field18Name) {
        this.field18Name = field18Name;
    }
    public void setField19(final String field19) {
        this.field19 = field19;
    }
    public void setField19Name(final String field19Name) {
        this.field19Name = field19Name;
    }
    public void setField20(final String field20) {
        this.field20 = field20;
    }
    public void setField20Name(final String field20Name) {
        this.field20Name = field20Name;
    }
    public void setField21(final String field21) {
        this.field21 = field21;
    }
    public void setField21Name(final String field21Name) {
        this.field21Name = field21Name;
    }
    public void setField22(final String field22) {
        this.field22 = field22;
    }
    public void setField22Name(final String field22Name) {
        this.field22Name = field22Name;
    }
    public void setField23(final String field23) {
        this.field23 = field23;
    }
    public void setField23Name(final String field23Name) {
        this.field23Name = field23Name;
    }
    public void setField24(final String field24) {
        this.field24 = field24;
    }
    public void setField24Name(final String field24Name) {
        this.field24Name = field24Name;
    }
    public void setField25(final String field25) {
        this.field25 = field25;
    }
    public void setField25Name(final String field25Name) {
        this.field25Name = field25Name;
    }
    public void setField26(final String field26) {
        this.field26 = field26;
    }
    public void setField26Name(final String field26Name) {
        this.field26Name = field26Name;
    }
    public void setField27(final String field27) {
        this.field27 = field27;
    }
    public void setField27Name(final String field27Name) {
        this.field27Name = field27Name;
    }
    public void setField28(final String field28) {
        this.field28 = field28;
    }
    public void setField28Name(final String field28Name) {
        this.field28Name = field28Name;
    }
    public void setField29(final String field29) {
        this.field29 = field29;
    }
    public void setField29Name(final String field29Name) {
        this.field29Name = field29Name;
    }
    public void setField30(final String field30) {
        this.field30 = field30;
    }
    public void setField30Name(final String field30Name) {
        this.field30Name = field30Name;
    }
    public void setEntryDate(final String entryDate) {
        this.entryDate = entryDate;
    }
    public void setReturnType(final Integer returnType) {
        this.returnType = returnType;
    }
    public void setStand(final String stand) {
        this.stand = stand;
    }
    public void setMedicalEmpCode(final String medicalEmpCode) {
        this.medicalEmpCode = medicalEmpCode;
    }
    public void setBanknodeNo(final String banknodeNo) {
        this.banknodeNo = banknodeNo;
    }
    /**
     * Updates only the single-string form. departmentCodeList is left as it was, so the two
     * representations can drift apart after this call.
     */
    public void setDepartmentCodes(final String departmentCodes) {
        this.departmentCodes = departmentCodes;
    }
    @JsonIgnore
    public void setDepartmentCodeList(final List<String> departmentCodeList) {
        this.departmentCodeList = departmentCodeList;
    }
    /**
     * Annotated WRITE_ONLY to match the field. Jackson calls it when a request body contains
     * ownAgy, and nothing outside the class reads it through JSON.
     */
    @JsonProperty(access=JsonProperty.Access.WRITE_ONLY)
    public void setOwnAgy(final Integer ownAgy) {
        this.ownAgy = ownAgy;
    }
    /**
     * Plain setter with no annotation; hasAccount is both accepted and emitted in JSON.
     */
    public void setHasAccount(final Integer hasAccount) {
        this.hasAccount = hasAccount;
    }
    /**
     * Compares every field declared in this class and returns false at the first mismatch. The
     * Integer fields come first, then the Strings, then the list. MadCommon fields, including the
     * value behind getVer, are not compared because super.equals is never called.
     */
    @Override
    public boolean equals(final Object o) {
        // Same-reference shortcut: an instance always equals itself without walking any fields.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without a separate null
        // check. Any non-employee type is rejected the same way.
        if (!(o instanceof MadEmployee)) return false;
        final MadEmployee other = (MadEmployee) o;
        // Asks the other object whether it accepts this one. If a subclass overrides canEqual to
        // require its own type, a base instance and a subclass instance compare unequal from both
        // sides, so a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        final Object this$fiscal = getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Null-safe pattern used for every field: both null counts as a match, exactly one null is
        // a mismatch, and otherwise equals compares values. This is why two distinct Integer
        // objects holding 5 still match.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) return false;
        final Object this$isEnabled = getIsEnabled();
        final Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) return false;
        final Object this$levelNo = getLevelNo();
        final Object other$levelNo = other.getLevelNo();
        if (this$levelNo == null ? other$levelNo != null : !this$levelNo.equals(other$levelNo)) return false;
        final Object this$isAddsub = getIsAddsub();
        final Object other$isAddsub = other.getIsAddsub();
        if (this$isAddsub == null ? other$isAddsub != null : !this$isAddsub.equals(other$isAddsub)) return false;
        final Object this$isDeleted = getIsDeleted();
        final Object other$isDeleted = other.getIsDeleted();
        if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) return false;
        final Object this$counterCnt = getCounterCnt();
        final Object other$counterCnt = other.getCounterCnt();
        // Write-only fields are compared too. After a JSON round trip, counterCnt comes back null,
        // so an original whose counterCnt was 3 no longer equals its round-tripped copy.
        if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt)) return false;
        final Object this$ordSeq = getOrdSeq();
        final Object other$ordSeq = other.getOrdSeq();
        if (this$ordSeq == null ? other$ordSeq != null : !this$ordSeq.equals(other$ordSeq)) return false;
        final Object this$isIssued = getIsIssued();
        final Object other$isIssued = other.getIsIssued();
        if (this$isIssued == null ? other$isIssued != null : !this$isIssued.equals(other$isIssued)) return false;
        final Object this$alwaysOut = getAlwaysOut();
        final Object other$alwaysOut = other.getAlwaysOut();
        if (this$alwaysOut == null ? other$alwaysOut != null : !this$alwaysOut.equals(other$alwaysOut)) return false;
        final Object this$returnType = getReturnType();
        final Object other$returnType = other.getReturnType();
        if (this$returnType == null ? other$returnType != null : !this$returnType.equals(other$returnType)) return false;
        final Object this$ownAgy = getOwnAgy();
        final Object other$ownAgy = other.getOwnAgy();
        if (this$ownAgy == null ? other$ownAgy != null : !this$ownAgy.equals(other$ownAgy)) return false;
        final Object this$hasAccount = getHasAccount();
        final Object other$hasAccount = other.getHasAccount();
        if (this$hasAccount == null ? other$hasAccount != null : !this$hasAccount.equals(other$hasAccount)) return false;
        final Object this$madId = getMadId();
        final Object other$madId = other.getMadId();
        // The primary key is compared by string content like any other field. Matching ids alone
        // never make two instances equal.
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) return false;
        final Object this$agyCode = getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) return false;
        final Object this$madCode = getMadCode();
        final Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) return false;
        final Object this$madName = getMadName();
        final Object other$madName = other.getMadName();
        // Compares the names exactly as currently held in memory, so an instance holding one form
        // of the value and another holding a different form of the same name compare unequal.
        if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) return false;
        final Object this$madFname = getMadFname();
        final Object other$madFname = other.getMadFname();
        if (this$madFname == null ? other$madFname != null : !this$madFname.equals(other$madFname)) return false;
        final Object this$field01 = getField01();
        final Object other$field01 = other.getField01();
        if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) return false;
        final Object this$field02 = getField02();
        final Object other$field02 = other.getField02();
        if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) return false;
        final Object this$field03 = getField03();
        final Object other$field03 = other.getField03();
        if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) return false;
        final Object this$field04 = getField04();
        final Object other$field04 = other.getField04();
        if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) return false;
        final Object this$field05 = getField05();
        final Object other$field05 = other.getField05();
        if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) return false;
        final Object this$comments = getComments();
        final Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) return false;
        final Object this$createdTime = getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) return false;
        final Object this$creator = getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) return false;
        final Object this$creatorName = getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) return false;
        final Object this$modifiedTime = getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) return false;
        final Object this$modifier = getModifier();
        final Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) return false;
        final Object this$modifierName = getModifierName();
        final Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) return false;
        final Object this$admCode = getAdmCode();
        final Object other$admCode = other.getAdmCode();
        if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) return false;
        final Object this$agyName = getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) return false;
        final Object this$birthDate = getBirthDate();
        final Object other$birthDate = other.getBirthDate();
        if (this$birthDate == null ? other$birthDate != null : !this$birthDate.equals(other$birthDate)) return false;
        final Object this$cardId = getCardId();
        final Object other$cardId = other.getCardId();
        if (this$cardId == null ? other$cardId != null : !this$cardId.equals(other$cardId)) return false;
        final Object this$cardType = getCardType();
        final Object other$cardType = other.getCardType();
        if (this$cardType == null ? other$cardType != null : !this$cardType.equals(other$cardType)) return false;
        final Object this$departmentCode = getDepartmentCode();
        final Object other$departmentCode = other.getDepartmentCode();
        if (this$departmentCode == null ? other$departmentCode != null : !this$departmentCode.equals(other$departmentCode)) return false;
        final Object this$departmentName = getDepartmentName();
        final Object other$departmentName = other.getDepartmentName();
        if (this$departmentName == null ? other$departmentName != null : !this$departmentName.equals(other$departmentName)) return false;
        final Object this$genderCode = getGenderCode();
        final Object other$genderCode = other.getGenderCode();
        if (this$genderCode == null ? other$genderCode != null : !this$genderCode.equals(other$genderCode)) return false;
        final Object this$hiredDate = getHiredDate();
        final Object other$hiredDate = other.getHiredDate();
        if (this$hiredDate == null ? other$hiredDate != null : !this$hiredDate.equals(other$hiredDate)) return false;
        final Object this$nationCode = getNationCode();
        final Object other$nationCode = other.getNationCode();
        if (this$nationCode == null ? other$nationCode != null : !this$nationCode.equals(other$nationCode)) return false;
        final Object this$phoneNo = getPhoneNo();
        final Object other$phoneNo = other.getPhoneNo();
        if (this$phoneNo == null ? other$phoneNo != null : !this$phoneNo.equals(other$phoneNo)) return false;
        final Object this$remark = getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$jobLevel = getJobLevel();
        final Object other$jobLevel = other.getJobLevel();
        if (this$jobLevel == null ? other$jobLevel != null : !this$jobLevel.equals(other$jobLevel)) return false;
        final Object this$controlLevel = getControlLevel();
        final Object other$controlLevel = other.getControlLevel();
        if (this$controlLevel == null ? other$controlLevel != null : !this$controlLevel.equals(other$controlLevel)) return false;
        final Object this$userCode = getUserCode();
        final Object other$userCode = other.getUserCode();
        if (this$userCode == null ? other$userCode != null : !this$userCode.equals(other$userCode)) return false;
        final Object this$deptType = getDeptType();
        final Object other$deptType = other.getDeptType();
        if (this$deptType == null ? other$deptType != null : !this$deptType.equals(other$deptType)) return false;
        final Object this$typeCode = getTypeCode();
        final Object other$typeCode = other.getTypeCode();
        if (this$typeCode == null ? other$typeCode != null : !this$typeCode.equals(other$typeCode)) return false;
        final Object this$typeName = getTypeName();
        final Object other$typeName = other.getTypeName();
        if (this$typeName == null ? other$typeName != null : !this$typeName.equals(other$typeName)) return false;
        final Object this$bankAcc = getBankAcc();
        final Object other$bankAcc = other.getBankAcc();
        if (this$bankAcc == null ? other$bankAcc != null : !this$bankAcc.equals(other$bankAcc)) return false;
        final Object this$bankAcc2 = getBankAcc2();
        final Object other$bankAcc2 = other.getBankAcc2();
        if (this$bankAcc2 == null ? other$bankAcc2 != null : !this$bankAcc2.equals(other$bankAcc2)) return false;
        final Object this$accBankName = getAccBankName();
        final Object other$accBankName = other.getAccBankName();
        if (this$accBankName == null ? other$accBankName != null : !this$accBankName.equals(other$accBankName)) return false;
        final Object this$acc2BankName = getAcc2BankName();
        final Object other$acc2BankName = other.getAcc2BankName();
        if (this$acc2BankName == null ? other$acc2BankName != null : !this$acc2BankName.equals(other$acc2BankName)) return false;
        final Object this$isStop = getIsStop();
        final Object other$isStop = other.getIsStop();
        if (this$isStop == null ? other$isStop != null : !this$isStop.equals(other$isStop)) return false;
        final Object this$isLeader = getIsLeader();
        final Object other$isLeader = other.getIsLeader();
        if (this$isLeader == null ? other$isLeader != null : !this$isLeader.equals(other$isLeader)) return false;
        final Object this$dangci = getDangci();
        final Object other$dangci = other.getDangci();
        if (this$dangci == null ? other$dangci != null : !this$dangci.equals(other$dangci)) return false;
        final Object this$jibie = getJibie();
        final Object other$jibie = other.getJibie();
        if (this$jibie == null ? other$jibie != null : !this$jibie.equals(other$jibie)) return false;
        final Object this$gw = getGw();
        final Object other$gw = other.getGw();
        if (this$gw == null ? other$gw != null : !this$gw.equals(other$gw)) return false;
        final Object this$xj = getXj();
        final Object other$xj = other.getXj();
        if (this$xj == null ? other$xj != null : !this$xj.equals(other$xj)) return false;
        final Object this$taxType = getTaxType();
        final Object other$taxType = other.getTaxType();
        if (this$taxType == null ? other$taxType != null : !this$taxType.equals(other$taxType)) return false;
        final Object this$empStat = getEmpStat();
        final Object other$empStat = other.getEmpStat();
        if (this$empStat == null ? other$empStat != null : !this$empStat.equals(other$empStat)) return false;
        final Object this$field01Name = getField01Name();
        final Object other$field01Name = other.getField01Name();
        if (this$field01Name == null ? other$field01Name != null : !this$field01Name.equals(other$field01Name)) return false;
        final Object this$field02Name = getField02Name();
        final Object other$field02Name = other.getField02Name();
        if (this$field02Name == null ? other$field02Name != null : !this$field02Name.equals(other$field02Name)) return false;
        final Object this$field03Name = getField03Name();
        final Object other$field03Name = other.getField03Name();
        if (this$field03Name == null ? other$field03Name != null : !this$field03Name.equals(other$field03Name)) return false;
        final Object this$field04Name = getField04Name();
        final Object other$field04Name = other.getField04Name();
        if (this$field04Name == null ? other$field04Name != null : !this$field04Name.equals(other$field04Name)) return false;
        final Object this$field05Name = getField05Name();
        final Object other$field05Name = other.getField05Name();
        if (this$field05Name == null ? other$field05Name != null : !this$field05Name.equals(other$field05Name)) return false;
        final Object this$field06 = getField06();
        final Object other$field06 = other.getField06();
        if (this$field06 == null ? other$field06 != null : !this$field06.equals(other$field06)) return false;
        final Object this$field06Name = getField06Name();
        final Object other$field06Name = other.getField06Name();
        if (this$field06Name == null ? other$field06Name != null : !this$field06Name.equals(other$field06Name)) return false;
        final Object this$field07 = getField07();
        final Object other$field07 = other.getField07();
        if (this$field07 == null ? other$field07 != null : !this$field07.equals(other$field07)) return false;
        final Object this$field07Name = getField07Name();
        final Object other$field07Name = other.getField07Name();
        if (this$field07Name == null ? other$field07Name != null : !this$field07Name.equals(other$field07Name)) return false;
        final Object this$field08 = getField08();
        final Object other$field08 = other.getField08();
        if (this$field08 == null ? other$field08 != null : !this$field08.equals(other$field08)) return false;
        final Object this$field08Name = getField08Name();
        final Object other$field08Name = other.getField08Name();
        if (this$field08Name == null ? other$field08Name != null : !this$field08Name.equals(other$field08Name)) return false;
        final Object this$field09 = getField09();
        final Object other$field09 = other.getField09();
        if (this$field09 == null ? other$field09 != null : !this$field09.equals(other$field09)) return false;
        final Object this$field09Name = getField09Name();
        final Object other$field09Name = other.getField09Name();
        if (this$field09Name == null ? other$field09Name != null : !this$field09Name.equals(other$field09Name)) return false;
        final Object this$field10 = getField10();
        final Object other$field10 = other.getField10();
        if (this$field10 == null ? other$field10 != null : !this$field10.equals(other$field10)) return false;
        final Object this$field10Name = getField10Name();
        final Object other$field10Name = other.getField10Name();
        if (this$field10Name == null ? other$field10Name != null : !this$field10Name.equals(other$field10Name)) return false;
        final Object this$field11 = getField11();
        final Object other$field11 = other.getField11();
        if (this$field11 == null ? other$field11 != null : !this$field11.equals(other$field11)) return false;
        final Object this$field11Name = getField11Name();
        final Object other$field11Name = other.getField11Name();
        if (this$field11Name == null ? other$field11Name != null : !this$field11Name.equals(other$field11Name)) return false;
        final Object this$field12 = getField12();
        final Object other$field12 = other.getField12();
        if (this$field12 == null ? other$field12 != null : !this$field12.equals(other$field12)) return false;
        final Object this$field12Name = getField12Name();
        final Object other$field12Name = other.getField12Name();
        if (this$field12Name == null ? other$field12Name != null : !this$field12Name.equals(other$field12Name)) return false;
        final Object this$field13 = getField13();
        final Object other$field13 = other.getField13();
        if (this$field13 == null ? other$field13 != null : !this$field13.equals(other$field13)) return false;
        final Object this$field13Name = getField13Name();
        final Object other$field13Name = other.getField13Name();
        if (this$field13Name == null ? other$field13Name != null : !this$field13Name.equals(other$field13Name)) return false;
        final Object this$field14 = getField14();
        final Object other$field14 = other.getField14();
        if (this$field14 == null ? other$field14 != null : !this$field14.equals(other$field14)) return false;
        final Object this$field14Name = getField14Name();
        final Object other$field14Name = other.getField14Name();
        if (this$field14Name == null ? other$field14Name != null : !this$field14Name.equals(other$field14Name)) return false;
        final Object this$field15 = getField15();
        final Object other$field15 = other.getField15();
        if (this$field15 == null ? other$field15 != null : !this$field15.equals(other$field15)) return false;
        final Object this$field15Name = getField15Name();
        final Object other$field15Name = other.getField15Name();
        if (this$field15Name == null ? other$field15Name != null : !this$field15Name.equals(other$field15Name)) return false;
        final Object this$field16 = getField16();
        final Object other$field16 = other.getField16();
        if (this$field16 == null ? other$field16 != null : !this$field16.equals(other$field16)) return false;
        final Object this$field16Name = getField16Name();
        final Object other$field16Name = other.getField16Name();
        if (this$field16Name == null ? other$field16Name != null : !this$field16Name.equals(other$field16Name)) return false;
        final Object this$field17 = getField17();
        final Object other$field17 = other.getField17();
        if (this$field17 == null ? other$field17 != null : !this$field17.equals(other$field17)) return false;
        final Object this$field17Name = getField17Name();
        final Object other$field17Name = other.getField17Name();
        if (this$field17Name == null ? other$field17Name != null : !this$field17Name.equals(other$field17Name)) return false;
        final Object this$field18 = getField18();
        final Object other$field18 = other.getField18();
        if (this$field18 == null ? other$field18 != null : !this$field18.equals(other$field18)) return false;
        final Object this$field18Name = getField18Name();
        final Object other$field18Name = other.getField18Name();
        if (this$field18Name == null ? other$field18Name != null : !this$field18Name.equals(other$field18Name)) return false;
        final Object this$field19 = getField19();
        final Object other$field19 = other.getField19();
        if (this$field19 == null ? other$field19 != null : !this$field19.equals(other$field19)) return false;
        final Object this$field19Name = getField19Name();
        final Object other$field19Name = other.getField19Name();
        if (this$field19Name == null ? other$field19Name != null : !this$field19Name.equals(other$field19Name)) return false;
        final Object this$field20 = getField20();
        final Object other$field20 = other.getField20();
        if (this$field20 == null ? other$field20 != null : !this$field20.equals(other$field20)) return false;
        final Object this$field20Name = getField20Name();
        final Object other$field20Name = other.getField20Name();
        if (this$field20Name == null ? other$field20Name != null : !this$field20Name.equals(other$field20Name)) return false;
        final Object this$field21 = getField21();
        final Object other$field21 = other.getField21();
        if (this$field21 == null ? other$field21 != null : !this$field21.equals(other$field21)) return false;
        final Object this$field21Name = getField21Name();
        final Object other$field21Name = other.getField21Name();
        if (this$field21Name == null ? other$field21Name != null : !this$field21Name.equals(other$field21Name)) return false;
        final Object this$field22 = getField22();
        final Object other$field22 = other.getField22();
        if (this$field22 == null ? other$field22 != null : !this$field22.equals(other$field22)) return false;
        final Object this$field22Name = getField22Name();
        final Object other$field22Name = other.getField22Name();
        if (this$field22Name == null ? other$field22Name != null : !this$field22Name.equals(other$field22Name)) return false;
        final Object this$field23 = getField23();
        final Object other$field23 = other.getField23();
        if (this$field23 == null ? other$field23 != null : !this$field23.equals(other$field23)) return false;
        final Object this$field23Name = getField23Name();
        final Object other$field23Name = other.getField23Name();
        if (this$field23Name == null ? other$field23Name != null : !this$field23Name.equals(other$field23Name)) return false;
        final Object this$field24 = getField24();
        final Object other$field24 = other.getField24();
        if (this$field24 == null ? other$field24 != null : !this$field24.equals(other$field24)) return false;
        final Object this$field24Name = getField24Name();
        final Object other$field24Name = other.getField24Name();
        if (this$field24Name == null ? other$field24Name != null : !this$field24Name.equals(other$field24Name)) return false;
        final Object this$field25 = getField25();
        final Object other$field25 = other.getField25();
        if (this$field25 == null ? other$field25 != null : !this$field25.equals(other$field25)) return false;
        final Object this$field25Name = getField25Name();
        final Object other$field25Name = other.getField25Name();
        if (this$field25Name == null ? other$field25Name != null : !this$field25Name.equals(other$field25Name)) return false;
        final Object this$field26 = getField26();
        final Object other$field26 = other.getField26();
        if (this$field26 == null ? other$field26 != null : !this$field26.equals(other$field26)) return false;
        final Object this$field26Name = getField26Name();
        final Object other$field26Name = other.getField26Name();
        if (this$field26Name == null ? other$field26Name != null : !this$field26Name.equals(other$field26Name)) return false;
        final Object this$field27 = getField27();
        final Object other$field27 = other.getField27();
        if (this$field27 == null ? other$field27 != null : !this$field27.equals(other$field27)) return false;
        final Object this$field27Name = getField27Name();
        final Object other$field27Name = other.getField27Name();
        if (this$field27Name == null ? other$field27Name != null : !this$field27Name.equals(other$field27Name)) return false;
        final Object this$field28 = getField28();
        final Object other$field28 = other.getField28();
        if (this$field28 == null ? other$field28 != null : !this$field28.equals(other$field28)) return false;
        final Object this$field28Name = getField28Name();
        final Object other$field28Name = other.getField28Name();
        if (this$field28Name == null ? other$field28Name != null : !this$field28Name.equals(other$field28Name)) return false;
        final Object this$field29 = getField29();
        final Object other$field29 = other.getField29();
        if (this$field29 == null ? other$field29 != null : !this$field29.equals(other$field29)) return false;
        final Object this$field29Name = getField29Name();
        final Object other$field29Name = other.getField29Name();
        if (this$field29Name == null ? other$field29Name != null : !this$field29Name.equals(other$field29Name)) return false;
        final Object this$field30 = getField30();
        final Object other$field30 = other.getField30();
        if (this$field30 == null ? other$field30 != null : !this$field30.equals(other$field30)) return false;
        final Object this$field30Name = getField30Name();
        final Object other$field30Name = other.getField30Name();
        if (this$field30Name == null ? other$field30Name != null : !this$field30Name.equals(other$field30Name)) return false;
        final Object this$entryDate = getEntryDate();
        final Object other$entryDate = other.getEntryDate();
        if (this$entryDate == null ? other$entryDate != null : !this$entryDate.equals(other$entryDate)) return false;
        final Object this$stand = getStand();
        final Object other$stand = other.getStand();
        if (this$stand == null ? other$stand != null : !this$stand.equals(other$stand)) return false;
        final Object this$medicalEmpCode = getMedicalEmpCode();
        final Object other$medicalEmpCode = other.getMedicalEmpCode();
        if (this$medicalEmpCode == null ? other$medicalEmpCode != null : !this$medicalEmpCode.equals(other$medicalEmpCode)) return false;
        final Object this$banknodeNo = getBanknodeNo();
        final Object other$banknodeNo = other.getBanknodeNo();
        if (this$banknodeNo == null ? other$banknodeNo != null : !this$banknodeNo.equals(other$banknodeNo)) return false;
        final Object this$departmentCodes = getDepartmentCodes();
        final Object other$departmentCodes = other.getDepartmentCodes();
        if (this$departmentCodes == null ? other$departmentCodes != null : !this$departmentCodes.equals(other$departmentCodes)) return false;
        final Object this$departmentCodeList = getDepartmentCodeList();
        final Object other$departmentCodeList = other.getDepartmentCodeList();
        // List.equals checks size, then element by element in order: ["A","B"] and ["B","A"] are
        // unequal, and an empty list is not equal to null.
        if (this$departmentCodeList == null ? other$departmentCodeList != null : !this$departmentCodeList.equals(other$departmentCodeList)) return false;
        // Reached only when every own field matched under the null-safe rule.
        return true;
    }
    /**
     * Hook used by equals for symmetry. A subclass that adds fields can override it to reject
     * plain MadEmployee instances.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MadEmployee;
    }
    /**
     * Folds the same fields, in the same order, as equals, so equal instances always produce equal
     * hashes. Like equals, it never calls super, so MadCommon state does not affect the result.
     */
    @Override
    public int hashCode() {
        // 59 is the multiplier applied before each field is added. Every null field contributes
        // the constant 43 instead of a real hash.
        final int PRIME = 59;
        // Starts from 1 rather than 0, so an all-null instance still hashes to a value shaped by
        // the field count.
        int result = 1;
        final Object $fiscal = getFiscal();
        // Worked example: with fiscal = 7, Integer.hashCode gives 7, so result = 1 * 59 + 7 = 66.
        // With fiscal null it would be 1 * 59 + 43 = 102.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isEnabled = getIsEnabled();
        // Continuing the example: if isEnabled is null, result = 66 * 59 + 43 = 3937; if isEnabled
        // is 1, result = 66 * 59 + 1 = 3895.
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        final Object $levelNo = getLevelNo();
        result = result * PRIME + ($levelNo == null ? 43 : $levelNo.hashCode());
        final Object $isAddsub = getIsAddsub();
        result = result * PRIME + ($isAddsub == null ? 43 : $isAddsub.hashCode());
        final Object $isDeleted = getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        final Object $counterCnt = getCounterCnt();
        result = result * PRIME + ($counterCnt == null ? 43 : $counterCnt.hashCode());
        final Object $ordSeq = getOrdSeq();
        result = result * PRIME + ($ordSeq == null ? 43 : $ordSeq.hashCode());
        final Object $isIssued = getIsIssued();
        result = result * PRIME + ($isIssued == null ? 43 : $isIssued.hashCode());
        final Object $alwaysOut = getAlwaysOut();
        result = result * PRIME + ($alwaysOut == null ? 43 : $alwaysOut.hashCode());
        final Object $returnType = getReturnType();
        result = result * PRIME + ($returnType == null ? 43 : $returnType.hashCode());
        final Object $ownAgy = getOwnAgy();
        result = result * PRIME + ($ownAgy == null ? 43 : $ownAgy.hashCode());
        final Object $hasAccount = getHasAccount();
        result = result * PRIME + ($hasAccount == null ? 43 : $hasAccount.hashCode());
        final Object $madId = getMadId();
        // String.hashCode depends only on content, so two instances with the same madId text
        // contribute the same amount here.
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        final Object $agyCode = getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $madCode = getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $madName = getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        final Object $madFname = getMadFname();
        result = result * PRIME + ($madFname == null ? 43 : $madFname.hashCode());
        final Object $field01 = getField01();
        result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
        final Object $field02 = getField02();
        result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
        final Object $field03 = getField03();
        result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
        final Object $field04 = getField04();
        result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
        final Object $field05 = getField05();
        result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
        final Object $comments = getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $createdTime = getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        final Object $creator = getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        final Object $creatorName = getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        final Object $modifiedTime = getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        final Object $modifier = getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        final Object $modifierName = getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        final Object $admCode = getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        final Object $agyName = getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $birthDate = getBirthDate();
        result = result * PRIME + ($birthDate == null ? 43 : $birthDate.hashCode());
        final Object $cardId = getCardId();
        result = result * PRIME + ($cardId == null ? 43 : $cardId.hashCode());
        final Object $cardType = getCardType();
        result = result * PRIME + ($cardType == null ? 43 : $cardType.hashCode());
        final Object $departmentCode = getDepartmentCode();
        result = result * PRIME + ($departmentCode == null ? 43 : $departmentCode.hashCode());
        final Object $departmentName = getDepartmentName();
        result = result * PRIME + ($departmentName == null ? 43 : $departmentName.hashCode());
        final Object $genderCode = getGenderCode();
        result = result * PRIME + ($genderCode == null ? 43 : $genderCode.hashCode());
        final Object $hiredDate = getHiredDate();
        result = result * PRIME + ($hiredDate == null ? 43 : $hiredDate.hashCode());
        final Object $nationCode = getNationCode();
        result = result * PRIME + ($nationCode == null ? 43 : $nationCode.hashCode());
        final Object $phoneNo = getPhoneNo();
        result = result * PRIME + ($phoneNo == null ? 43 : $phoneNo.hashCode());
        final Object $remark = getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $jobLevel = getJobLevel();
        result = result * PRIME + ($jobLevel == null ? 43 : $jobLevel.hashCode());
        final Object $controlLevel = getControlLevel();
        result = result * PRIME + ($controlLevel == null ? 43 : $controlLevel.hashCode());
        final Object $userCode = getUserCode();
        result = result * PRIME + ($userCode == null ? 43 : $userCode.hashCode());
        final Object $deptType = getDeptType();
        result = result * PRIME + ($deptType == null ? 43 : $deptType.hashCode());
        final Object $typeCode = getTypeCode();
        result = result * PRIME + ($typeCode == null ? 43 : $typeCode.hashCode());
        final Object $typeName = getTypeName();
        result = result * PRIME + ($typeName == null ? 43 : $typeName.hashCode());
        final Object $bankAcc = getBankAcc();
        result = result * PRIME + ($bankAcc == null ? 43 : $bankAcc.hashCode());
        final Object $bankAcc2 = getBankAcc2();
        result = result * PRIME + ($bankAcc2 == null ? 43 : $bankAcc2.hashCode());
        final Object $accBankName = getAccBankName();
        result = result * PRIME + ($accBankName == null ? 43 : $accBankName.hashCode());
        final Object $acc2BankName = getAcc2BankName();
        result = result * PRIME + ($acc2BankName == null ? 43 : $acc2BankName.hashCode());
        final Object $isStop = getIsStop();
        result = result * PRIME + ($isStop == null ? 43 : $isStop.hashCode());
        final Object $isLeader = getIsLeader();
        result = result * PRIME + ($isLeader == null ? 43 : $isLeader.hashCode());
        final Object $dangci = getDangci();
        result = result * PRIME + ($dangci == null ? 43 : $dangci.hashCode());
        final Object $jibie = getJibie();
        result = result * PRIME + ($jibie == null ? 43 : $jibie.hashCode());
        final Object $gw = getGw();
        result = result * PRIME + ($gw == null ? 43 : $gw.hashCode());
        final Object $xj = getXj();
        result = result * PRIME + ($xj == null ? 43 : $xj.hashCode());
        final Object $taxType = getTaxType();
        result = result * PRIME + ($taxType == null ? 43 : $taxType.hashCode());
        final Object $empStat = getEmpStat();
        result = result * PRIME + ($empStat == null ? 43 : $empStat.hashCode());
        final Object $field01Name = getField01Name();
        result = result * PRIME + ($field01Name == null ? 43 : $field01Name.hashCode());
        final Object $field02Name = getField02Name();
        result = result * PRIME + ($field02Name == null ? 43 : $field02Name.hashCode());
        final Object $field03Name = getField03Name();
        result = result * PRIME + ($field03Name == null ? 43 : $field03Name.hashCode());
        final Object $field04Name = getField04Name();
        result = result * PRIME + ($field04Name == null ? 43 : $field04Name.hashCode());
        final Object $field05Name = getField05Name();
        result = result * PRIME + ($field05Name == null ? 43 : $field05Name.hashCode());
        final Object $field06 = getField06();
        result = result * PRIME + ($field06 == null ? 43 : $field06.hashCode());
        final Object $field06Name = getField06Name();
        result = result * PRIME + ($field06Name == null ? 43 : $field06Name.hashCode());
        final Object $field07 = getField07();
        result = result * PRIME + ($field07 == null ? 43 : $field07.hashCode());
        final Object $field07Name = getField07Name();
        result = result * PRIME + ($field07Name == null ? 43 : $field07Name.hashCode());
        final Object $field08 = getField08();
        result = result * PRIME + ($field08 == null ? 43 : $field08.hashCode());
        final Object $field08Name = getField08Name();
        result = result * PRIME + ($field08Name == null ? 43 : $field08Name.hashCode());
        final Object $field09 = getField09();
        result = result * PRIME + ($field09 == null ? 43 : $field09.hashCode());
        final Object $field09Name = getField09Name();
        result = result * PRIME + ($field09Name == null ? 43 : $field09Name.hashCode());
        final Object $field10 = getField10();
        result = result * PRIME + ($field10 == null ? 43 : $field10.hashCode());
        final Object $field10Name = getField10Name();
        result = result * PRIME + ($field10Name == null ? 43 : $field10Name.hashCode());
        final Object $field11 = getField11();
        result = result * PRIME + ($field11 == null ? 43 : $field11.hashCode());
        final Object $field11Name = getField11Name();
        result = result * PRIME + ($field11Name == null ? 43 : $field11Name.hashCode());
        final Object $field12 = getField12();
        result = result * PRIME + ($field12 == null ? 43 : $field12.hashCode());
        final Object $field12Name = getField12Name();
        result = result * PRIME + ($field12Name == null ? 43 : $field12Name.hashCode());
        final Object $field13 = getField13();
        result = result * PRIME + ($field13 == null ? 43 : $field13.hashCode());
        final Object $field13Name = getField13Name();
        result = result * PRIME + ($field13Name == null ? 43 : $field13Name.hashCode());
        final Object $field14 = getField14();
        result = result * PRIME + ($field14 == null ? 43 : $field14.hashCode());
        final Object $field14Name = getField14Name();
        result = result * PRIME + ($field14Name == null ? 43 : $field14Name.hashCode());
        final Object $field15 = getField15();
        result = result * PRIME + ($field15 == null ? 43 : $field15.hashCode());
        final Object $field15Name = getField15Name();
        result = result * PRIME + ($field15Name == null ? 43 : $field15Name.hashCode());
        final Object $field16 = getField16();
        result = result * PRIME + ($field16 == null ? 43 : $field16.hashCode());
        final Object $field16Name = getField16Name();
        result = result * PRIME + ($field16Name == null ? 43 : $field16Name.hashCode());
        final Object $field17 = getField17();
        result = result * PRIME + ($field17 == null ? 43 : $field17.hashCode());
        final Object $field17Name = getField17Name();
        result = result * PRIME + ($field17Name == null ? 43 : $field17Name.hashCode());
        final Object $field18 = getField18();
        result = result * PRIME + ($field18 == null ? 43 : $field18.hashCode());
        final Object $field18Name = getField18Name();
        result = result * PRIME + ($field18Name == null ? 43 : $field18Name.hashCode());
        final Object $field19 = getField19();
        result = result * PRIME + ($field19 == null ? 43 : $field19.hashCode());
        final Object $field19Name = getField19Name();
        result = result * PRIME + ($field19Name == null ? 43 : $field19Name.hashCode());
        final Object $field20 = getField20();
        result = result * PRIME + ($field20 == null ? 43 : $field20.hashCode());
        final Object $field20Name = getField20Name();
        result = result * PRIME + ($field20Name == null ? 43 : $field20Name.hashCode());
        final Object $field21 = getField21();
        result = result * PRIME + ($field21 == null ? 43 : $field21.hashCode());
        final Object $field21Name = getField21Name();
        result = result * PRIME + ($field21Name == null ? 43 : $field21Name.hashCode());
        final Object $field22 = getField22();
        result = result * PRIME + ($field22 == null ? 43 : $field22.hashCode());
        final Object $field22Name = getField22Name();
        result = result * PRIME + ($field22Name == null ? 43 : $field22Name.hashCode());
        final Object $field23 = getField23();
        result = result * PRIME + ($field23 == null ? 43 : $field23.hashCode());
        final Object $field23Name = getField23Name();
        result = result * PRIME + ($field23Name == null ? 43 : $field23Name.hashCode());
        final Object $field24 = getField24();
        result = result * PRIME + ($field24 == null ? 43 : $field24.hashCode());
        final Object $field24Name = getField24Name();
        result = result * PRIME + ($field24Name == null ? 43 : $field24Name.hashCode());
        final Object $field25 = getField25();
        result = result * PRIME + ($field25 == null ? 43 : $field25.hashCode());
        final Object $field25Name = getField25Name();
        result = result * PRIME + ($field25Name == null ? 43 : $field25Name.hashCode());
        final Object $field26 = getField26();
        result = result * PRIME + ($field26 == null ? 43 : $field26.hashCode());
        final Object $field26Name = getField26Name();
        result = result * PRIME + ($field26Name == null ? 43 : $field26Name.hashCode());
        final Object $field27 = getField27();
        result = result * PRIME + ($field27 == null ? 43 : $field27.hashCode());
        final Object $field27Name = getField27Name();
        result = result * PRIME + ($field27Name == null ? 43 : $field27Name.hashCode());
        final Object $field28 = getField28();
        result = result * PRIME + ($field28 == null ? 43 : $field28.hashCode());
        final Object $field28Name = getField28Name();
        result = result * PRIME + ($field28Name == null ? 43 : $field28Name.hashCode());
        final Object $field29 = getField29();
        result = result * PRIME + ($field29 == null ? 43 : $field29.hashCode());
        final Object $field29Name = getField29Name();
        result = result * PRIME + ($field29Name == null ? 43 : $field29Name.hashCode());
        final Object $field30 = getField30();
        result = result * PRIME + ($field30 == null ? 43 : $field30.hashCode());
        final Object $field30Name = getField30Name();
        result = result * PRIME + ($field30Name == null ? 43 : $field30Name.hashCode());
        final Object $entryDate = getEntryDate();
        result = result * PRIME + ($entryDate == null ? 43 : $entryDate.hashCode());
        final Object $stand = getStand();
        result = result * PRIME + ($stand == null ? 43 : $stand.hashCode());
        final Object $medicalEmpCode = getMedicalEmpCode();
        result = result * PRIME + ($medicalEmpCode == null ? 43 : $medicalEmpCode.hashCode());
        final Object $banknodeNo = getBanknodeNo();
        result = result * PRIME + ($banknodeNo == null ? 43 : $banknodeNo.hashCode());
        final Object $departmentCodes = getDepartmentCodes();
        result = result * PRIME + ($departmentCodes == null ? 43 : $departmentCodes.hashCode());
        final Object $departmentCodeList = getDepartmentCodeList();
        // List.hashCode also depends on order. For the one-element list ["A"], it is 31 * 1 + 65 =
        // 96, because "A".hashCode() is 65.
        result = result * PRIME + ($departmentCodeList == null ? 43 : $departmentCodeList.hashCode());
        // The repeated multiply-and-add overflows int long before the last field. Java wraps
        // silently, so the result can be any int, including a negative one.
        return result;
    }
    /**
     * Prints every own field in declaration order, including write-only and JSON-ignored ones, but
     * nothing from MadCommon.
     */
    @Override
    public String toString() {
        // String concatenation renders null fields as the text "null" and the list through
        // List.toString, for example "departmentCodeList=[A, B]". The output therefore follows the
        // form MadEmployee(madId=..., fiscal=..., ...).
        return "MadEmployee(madId=" + getMadId() + ", fiscal=" + getFiscal() + ", agyCode=" + getAgyCode() + ", madCode=" + getMadCode() + ", madName=" + getMadName() + ", madFname=" + getMadFname() + ", isEnabled=" + getIsEnabled() + ", levelNo=" + getLevelNo() + ", isAddsub=" + getIsAddsub() + ", isDeleted=" + getIsDeleted() + ", field01=" + getField01() + ", field02=" + getField02() + ", field03=" + getField03() + ", field04=" + getField04() + ", field05=" + getField05() + ", comments=" + getComments() + ", counterCnt=" + getCounterCnt() + ", createdTime=" + getCreatedTime() + ", creator=" + getCreator() + ", creatorName=" + getCreatorName() + ", modifiedTime=" + getModifiedTime() + ", modifier=" + getModifier() + ", modifierName=" + getModifierName() + ", admCode=" + getAdmCode() + ", agyName=" + getAgyName() + ", birthDate=" + getBirthDate() + ", cardId=" + getCardId() + ", cardType=" + getCardType() + ", departmentCode=" + getDepartmentCode() + ", departmentName=" + getDepartmentName() + ", genderCode=" + getGenderCode() + ", hiredDate=" + getHiredDate() + ", nationCode=" + getNationCode() + ", phoneNo=" + getPhoneNo() + ", remark=" + getRemark() + ", jobLevel=" + getJobLevel() + ", controlLevel=" + getControlLevel() + ", userCode=" + getUserCode() + ", deptType=" + getDeptType() + ", typeCode=" + getTypeCode() + ", typeName=" + getTypeName() + ", ordSeq=" + getOrdSeq() + ", bankAcc=" + getBankAcc() + ", bankAcc2=" + getBankAcc2() + ", accBankName=" + getAccBankName() + ", acc2BankName=" + getAcc2BankName() + ", isStop=" + getIsStop() + ", isLeader=" + getIsLeader() + ", dangci=" + getDangci() + ", jibie=" + getJibie() + ", gw=" + getGw() + ", xj=" + getXj() + ", taxType=" + getTaxType() + ", empStat=" + getEmpStat() + ", field01Name=" + getField01Name() + ", field02Name=" + getField02Name() + ", field03Name=" + getField03Name() + ", field04Name=" + getField04Name() + ", field05Name=" + getField05Name() + ", field06=" + getField06() + ", field06Name=" + getField06Name() + ", field07=" + getField07() + ", field07Name=" + getField07Name() + ", field08=" + getField08() + ", field08Name=" + getField08Name() + ", field09=" + getField09() + ", field09Name=" + getField09Name() + ", field10=" + getField10() + ", field10Name=" + getField10Name() + ", isIssued=" + getIsIssued() + ", alwaysOut=" + getAlwaysOut() + ", field11=" + getField11() + ", field11Name=" + getField11Name() + ", field12=" + getField12() + ", field12Name=" + getField12Name() + ", field13=" + getField13() + ", field13Name=" + getField13Name() + ", field14=" + getField14() + ", field14Name=" + getField14Name() + ", field15=" + getField15() + ", field15Name=" + getField15Name() + ", field16=" + getField16() + ", field16Name=" + getField16Name() + ", field17=" + getField17() + ", field17Name=" + getField17Name() + ", field18=" + getField18() + ", field18Name=" + getField18Name() + ", field19=" + getField19() + ", field19Name=" + getField19Name() + ", field20=" + getField20() + ", field20Name=" + getField20Name() + ", field21=" + getField21() + ", field21Name=" + getField21Name() + ", field22=" + getField22() + ", field22Name=" + getField22Name() + ", field23=" + getField23() + ", field23Name=" + getField23Name() + ", field24=" + getField24() + ", field24Name=" + getField24Name() + ", field25=" + getField25() + ", field25Name=" + getField25Name() + ", field26=" + getField26() + ", field26Name=" + getField26Name() + ", field27=" + getField27() + ", field27Name=" + getField27Name() + ", field28=" + getField28() + ", field28Name=" + getField28Name() + ", field29=" + getField29() + ", field29Name=" + getField29Name() + ", field30=" + getField30() + ", field30Name=" + getField30Name() + ", entryDate=" + getEntryDate() + ", returnType=" + getReturnType() + ", stand=" + getStand() + ", medicalEmpCode=" + getMedicalEmpCode() + ", banknodeNo=" + getBanknodeNo() + ", departmentCodes=" + getDepartmentCodes() + ", departmentCodeList=" + getDepartmentCodeList() + ", ownAgy=" + getOwnAgy() + ", hasAccount=" + getHasAccount() + ")";
    }
}
