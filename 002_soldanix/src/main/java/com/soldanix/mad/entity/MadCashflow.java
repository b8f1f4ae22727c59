/*
 * Maps one row of the MAD_CASHFLOW table to a mutable JPA entity and offers three views of it: a
 * small key-value map built by toCache, a value-based equals/hashCode pair, and a full-text
 * toString. Besides its own codes and names, each row carries its position among other rows:
 * parent links (parentId, parentCode), a level number and leaf flag, and nine per-level code and
 * id pairs. Every field is set and read only through its plain setter and getter, and equals,
 * hashCode and toString read the fields through those getters. Two lists without column mappings,
 * acoList and acbCodes, travel with the row and take part in equality, hashing and the string
 * form. Because equality and hash cover every field of this class, any setter call changes how an
 * instance compares and hashes.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "MAD_CASHFLOW")
@Desc("现金流量")
public class MadCashflow extends MadCommon {
    /**
     * Primary key, mapped to MAD_ID. Equality does not rest on it alone: equals and hashCode also
     * take every other field of this class, so two instances with the same madId but any other
     * differing value are unequal.
     */
    @Id
    @Column(name = "MAD_ID")
    private String  madId;

    /**
     * 年度
     */
    @Column(name = "FISCAL")
    private Integer fiscal;

    /**
     * 单位编码
     */
    @Column(name = "AGY_CODE")
    private String  agyCode;

    /**
     * 一下科目体系编码
     */
    @Column(name = "ACS_CODE")
    private String  acsCode;

    /**
     * 支出功能分类科目
     */
    @Column(name = "ACB_CODE")
    private String  acbCode;

    /**
     * 模型科目编码
     */
    @Column(name = "MAD_CODE")
    private String  madCode;

    /**
     * 名称
     */
    @Column(name = "MAD_NAME")
    private String  madName;

    /**
     * 流向
     */
    @Column(name = "FLOW_DIR")
    private String  flowDir;

    /**
     * 是否加减
     */
    @Column(name = "IS_ADDSUB")
    private Integer isAddsub;

    /**
     * 是否启用
     */
    @Column(name = "IS_ENABLED")
    private Integer isEnabled;

    /**
     * 是否删除
     */
    @Column(name = "IS_DELETED")
    private Integer isDeleted;

    /**
     * 是否叶子节点
     */
    @Column(name = "IS_LEAF")
    private Integer isLeaf;

    /**
     * 层级
     */
    @Column(name = "LEVEL_NO")
    private Integer levelNo;

    /**
     * 上级科目编码
     */
    @Column(name = "PARENT_CODE")
    private String  parentCode;

    /**
     * 模型科目全称
     */
    @Column(name = "MAD_FNAME")
    private String  madFname;

    /**
     * 源头单位编码
     */
    @Column(name = "SRC_AGY_CODE")
    private String  srcAgyCode;

    /**
     * 上级GUID
     */
    @Column(name = "PARENT_ID")
    private String  parentId;

    /**
     * 功能一级科目编码
     */
    @Column(name = "MAD_CODE01")
    private String  madCode01;

    /**
     * 功能一级GUID
     */
    @Column(name = "MAD_ID01")
    private String  madId01;

    /**
     * 功能二级科目编码
     */
    @Column(name = "MAD_CODE02")
    private String  madCode02;

    /**
     * 功能二级GUID
     */
    @Column(name = "MAD_ID02")
    private String  madId02;

    /**
     * 功能三级科目编码
     */
    @Column(name = "MAD_CODE03")
    private String  madCode03;

    /**
     * 功能三级GUID
     */
    @Column(name = "MAD_ID03")
    private String  madId03;

    /**
     * 功能四级科目编码
     */
    @Column(name = "MAD_CODE04")
    private String  madCode04;

    /**
     * 功能四级GUID
     */
    @Column(name = "MAD_ID04")
    private String  madId04;

    /**
     * 功能五级科目编码
     */
    @Column(name = "MAD_CODE05")
    private String  madCode05;

    /**
     * 功能五级GUID
     */
    @Column(name = "MAD_ID05")
    private String  madId05;

    /**
     * 功能六级科目编码
     */
    @Column(name = "MAD_CODE06")
    private String  madCode06;

    /**
     * 功能六级GUID
     */
    @Column(name = "MAD_ID06")
    private String  madId06;

    /**
     * 功能七级科目编码
     */
    @Column(name = "MAD_CODE07")
    private String  madCode07;

    /**
     * 功能七级GUID
     */
    @Column(name = "MAD_ID07")
    private String  madId07;

    /**
     * 功能八级科目编码
     */
    @Column(name = "MAD_CODE08")
    private String  madCode08;

    /**
     * 功能八级GUID
     */
    @Column(name = "MAD_ID08")
    private String  madId08;

    /**
     * 功能九级科目编码
     */
    @Column(name = "MAD_CODE09")
    private String  madCode09;

    /**
     * 功能九级GUID
     */
    @Column(name = "MAD_ID09")
    private String  madId09;

    /**
     * 扩展字段
     */
    @Column(name = "FIELD01")
    private String  field01;

    /**
     * 扩展字段
     */
    @Column(name = "FIELD02")
    private String  field02;

    /**
     * 扩展字段
     */
    @Column(name = "FIELD03")
    private String  field03;

    /**
     * 扩展字段
     */
    @Column(name = "FIELD04")
    private String  field04;

    /**
     * 扩展字段
     */
    @Column(name = "FIELD05")
    private String  field05;

    /**
     * 子节点数
     */
    @Column(name = "COUNTER_CNT")
    private Integer counterCnt;

    /**
     * 创建人
     */
    @Column(name = "CREATOR")
    private String  creator;

    /**
     * 创建人名称
     */
    @Column(name = "CREATOR_NAME")
    private String  creatorName;

    /**
     * 创建时间
     */
    @Column(name = "CREATED_TIME")
    private String  createdTime;

    /**
     * 修改人
     */
    @Column(name = "MODIFIER")
    private String  modifier;

    /**
     * 修改人名称
     */
    @Column(name = "MODIFIER_NAME")
    private String  modifierName;

    /**
     * 修改时间
     */
    @Column(name = "MODIFIED_TIME")
    private String  modifiedTime;

    /**
     * 版本号
     */
    @Column(name = "VER")
    private Integer ver;

    /**
     * 单位名称
     */
    @Column(name = "AGY_NAME")
    private String  agyName;

    /**
     * 一下科目体系名称
     */
    @Column(name = "ACS_NAME")
    private String  acsName;

    /**
     * 支出功能分类科目名称
     */
    @Column(name = "ACB_NAME")
    private String  acbName;

    /**
     * 来源
     */
    @Column(name = "SRC_MAD_ID")
    private String  srcMadId;

    /**
     * 备注
     */
    @Column(name = "COMMENTS")
    private String  comments;

    /**
     * 函数公式
     */
    @Column(name = "TOTAL_FUNCTION")
    private String  totalFunction;

    /**
     * 函数名称
     */
    @Column(name = "TOTAL_FUNCTION_SHOW")
    private String  totalFunctionShow;

    List<MadCashflowAco> acoList  = new ArrayList<>();

    List<String>         acbCodes;

    /**
     * 租户ID
     */
    @Column(name = "TENANT_ID")
    private String  tenantId;

    /**
     * Mapped to MOF_DIV_CODE. Like tenantId it is not read by toCache, yet it is the last field
     * compared in equals, hashed in hashCode and printed in toString.
     */
    @Column(name = "MOF_DIV_CODE")
    private String  mofDivCode;

    /**
     * Builds the compact form of this row that MadCommon declares: thirteen entries, each under a
     * short fixed key and filled from one getter. Fiscal, unit, subject-system, tenant, audit,
     * per-level and extension fields are left out. Values go in as they are, so an unset field
     * becomes a key mapped to null, which HashMap allows.
     */
    @Override
    public Map toCache() {
        // Declared as a raw Map, so callers get no generic type checks on keys or values. A new
        // HashMap is made on each call, so a caller adding or removing entries in it does not
        // change this entity.
        Map cache = new HashMap<>();
        // Key names differ from field names: madId is stored under id, madCode under code, madName
        // under name and madFname under fname, so readers of the cache must use these short keys.
        cache.put("id", this.getMadId());
        cache.put("comments", this.getComments());
        cache.put("code", this.getMadCode());
        cache.put("name", this.getMadName());
        cache.put("fname", this.getMadFname());
        // The flag, level and version values go in as Integer objects, not converted to booleans
        // or strings, so readers must cast them from Object and allow for null.
        cache.put("isEnabled", this.getIsEnabled());
        cache.put("isLeaf", this.getIsLeaf());
        cache.put("levelNo", this.getLevelNo());
        // parentId is stored under pid and parentCode under pcode, so the parent links of this row
        // are in the cache map under those two keys.
        cache.put("pid", this.getParentId());
        cache.put("pcode", this.getParentCode());
        cache.put("ver", this.getVer());
        // Apart from the values whose getters override MadCommon, flowDir and acbCode are the only
        // columns cached. isAddsub, totalFunction and the per-level codes are not copied.
        cache.put("flowDir", this.getFlowDir());
        cache.put("acbCode", this.getAcbCode());
        return cache;
    }

    /**
     * Overrides the MadCommon accessor, so shared code typed against the base class reads this
     * entity's primary key.
     */
    @Override
    public String getMadId() {
        return madId;
    }

    /**
     * Integer year column, null when unset; toCache does not copy it, but equals compares it
     * first.
     */
    public Integer getFiscal() {
        return fiscal;
    }

    /**
     * Unit code column; it is stored independently of agyName and srcAgyCode, and nothing here
     * keeps them consistent.
     */
    public String getAgyCode() {
        return agyCode;
    }

    public String getAcsCode() {
        return acsCode;
    }

    /**
     * Single acbCode column value; the separate acbCodes list is not kept in step with it by
     * anything in this class.
     */
    public String getAcbCode() {
        return acbCode;
    }

    /**
     * Overridden from MadCommon, like getMadName, getMadFname, getParentCode and getParentId.
     * These return the raw stored value, null when unset.
     */
    @Override
    public String getMadCode() {
        return madCode;
    }

    @Override
    public String getMadName() {
        return madName;
    }

    /**
     * Stored as free text; no set of allowed values is checked here. toCache copies it under the
     * key flowDir.
     */
    public String getFlowDir() {
        return flowDir;
    }

    /**
     * Integer flag not used by toCache; equals and hashCode still include it.
     */
    public Integer getIsAddsub() {
        return isAddsub;
    }

    /**
     * The is-flags are Integer, not boolean, so they can be null as well as any int. Nothing in
     * this class limits them to 0 and 1, and toCache passes them on unchanged.
     */
    @Override
    public Integer getIsEnabled() {
        return isEnabled;
    }

    /**
     * Only a stored value: no getter or equality step in this class treats instances with
     * isDeleted set any differently.
     */
    public Integer getIsDeleted() {
        return isDeleted;
    }

    @Override
    public Integer getIsLeaf() {
        return isLeaf;
    }

    /**
     * Depth of this row. Nothing here checks it against the number of filled madCodeNN/madIdNN
     * pairs or against parentId.
     */
    @Override
    public Integer getLevelNo() {
        return levelNo;
    }

    @Override
    public String getParentCode() {
        return parentCode;
    }

    @Override
    public String getMadFname() {
        return madFname;
    }

    public String getSrcAgyCode() {
        return srcAgyCode;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    /**
     * madCode01..madCode09 and madId01..madId09 form nine code/id pairs, one per level according
     * to their column comments. Each is an independent column with its own getter and setter, and
     * nothing in this class keeps a pair consistent or relates them to levelNo.
     */
    public String getMadCode01() {
        return madCode01;
    }

    public String getMadId01() {
        return madId01;
    }

    public String getMadCode02() {
        return madCode02;
    }

    public String getMadId02() {
        return madId02;
    }

    public String getMadCode03() {
        return madCode03;
    }

    public String getMadId03() {
        return madId03;
    }

    public String getMadCode04() {
        return madCode04;
    }

    public String getMadId04() {
        return madId04;
    }

    public String getMadCode05() {
        return madCode05;
    }

    public String getMadId05() {
        return madId05;
    }

    public String getMadCode06() {
        return madCode06;
    }

    public String getMadId06() {
        return madId06;
    }

    public String getMadCode07() {
        return madCode07;
    }

    public String getMadId07() {
        return madId07;
    }

    public String getMadCode08() {
        return madCode08;
    }

    public String getMadId08() {
        return madId08;
    }

    public String getMadCode09() {
        return madCode09;
    }

    public String getMadId09() {
        return madId09;
    }

    /**
     * field01..field05 are untyped String columns with no meaning assigned in this class; all five
     * take part in equals, hashCode and toString.
     */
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
     * Its column comment calls this a child-node count, but it is a plain stored value that can be
     * null. Nothing in this class updates it when acoList or any other field changes.
     */
    public Integer getCounterCnt() {
        return counterCnt;
    }

    /**
     * Audit fields (creator, modifier and their names and times) are plain columns filled only
     * through their setters. Nothing in this class sets them automatically.
     */
    public String getCreator() {
        return creator;
    }

    public String getCreatorName() {
        return creatorName;
    }

    /**
     * Created and modified times are kept as Strings, so this class does no parsing or ordering of
     * them. equals treats them as equal only when the text is identical.
     */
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

    /**
     * Also exposed through MadCommon and copied into the cache map under the key ver.
     */
    @Override
    public Integer getVer() {
        return ver;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getAcsName() {
        return acsName;
    }

    public String getAcbName() {
        return acbName;
    }

    public String getSrcMadId() {
        return srcMadId;
    }

    /**
     * Overrides the MadCommon accessor; toCache copies the value under the key comments.
     */
    @Override
    public String getComments() {
        return comments;
    }

    /**
     * totalFunction and totalFunctionShow are independent strings. Nothing here evaluates the
     * formula or keeps the display text matching it.
     */
    public String getTotalFunction() {
        return totalFunction;
    }

    public String getTotalFunctionShow() {
        return totalFunctionShow;
    }

    /**
     * Returns the held list itself, not a copy, so adding to or removing from the result changes
     * this entity, and with it the results of equals and hashCode.
     */
    public List<MadCashflowAco> getAcoList() {
        return acoList;
    }

    /**
     * Null until setAcbCodes runs, since the field has no initializer.
     */
    public List<String> getAcbCodes() {
        return acbCodes;
    }

    /**
     * Tenant id is stored but not placed in the cache map, so cached entries do not carry it.
     */
    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    /**
     * Changing the id, or any other field, after an instance is placed in a HashSet or used as a
     * HashMap key changes its hashCode. The instance then sits in the wrong bucket, so lookups for
     * it can fail.
     */
    public void setMadId(String madId) {
        this.madId = madId;
    }

    /**
     * No range check on the year value; null is accepted.
     */
    public void setFiscal(Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setAgyCode(String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAcsCode(String acsCode) {
        this.acsCode = acsCode;
    }

    public void setAcbCode(String acbCode) {
        this.acbCode = acbCode;
    }

    /**
     * No format check: the code is stored as given, and toCache reports it under the key code.
     */
    public void setMadCode(String madCode) {
        this.madCode = madCode;
    }

    public void setMadName(String madName) {
        this.madName = madName;
    }

    /**
     * Any string or null is accepted; no direction values are enforced.
     */
    public void setFlowDir(String flowDir) {
        this.flowDir = flowDir;
    }

    /**
     * Accepts any Integer or null; no range check is made.
     */
    public void setIsAddsub(Integer isAddsub) {
        this.isAddsub = isAddsub;
    }

    /**
     * Accepts any Integer or null, so values other than 0 and 1 can be stored and will be cached
     * as they are.
     */
    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Setting this only changes the stored value; it does not change how toCache or equals treat
     * the instance.
     */
    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsLeaf(Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setLevelNo(Integer levelNo) {
        this.levelNo = levelNo;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setMadFname(String madFname) {
        this.madFname = madFname;
    }

    public void setSrcAgyCode(String srcAgyCode) {
        this.srcAgyCode = srcAgyCode;
    }

    /**
     * Only the id link is set; parentCode is a separate field that the caller must keep in step if
     * both are used.
     */
    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Sets only the level-one code; its matching id goes through setMadId01.
     */
    public void setMadCode01(String madCode01) {
        this.madCode01 = madCode01;
    }

    public void setMadId01(String madId01) {
        this.madId01 = madId01;
    }

    public void setMadCode02(String madCode02) {
        this.madCode02 = madCode02;
    }

    public void setMadId02(String madId02) {
        this.madId02 = madId02;
    }

    public void setMadCode03(String madCode03) {
        this.madCode03 = madCode03;
    }

    public void setMadId03(String madId03) {
        this.madId03 = madId03;
    }

    public void setMadCode04(String madCode04) {
        this.madCode04 = madCode04;
    }

    public void setMadId04(String madId04) {
        this.madId04 = madId04;
    }

    public void setMadCode05(String madCode05) {
        this.madCode05 = madCode05;
    }

    public void setMadId05(String madId05) {
        this.madId05 = madId05;
    }

    public void setMadCode06(String madCode06) {
        this.madCode06 = madCode06;
    }

    public void setMadId06(String madId06) {
        this.madId06 = madId06;
    }

    public void setMadCode07(String madCode07) {
        this.madCode07 = madCode07;
    }

    public void setMadId07(String madId07) {
        this.madId07 = madId07;
    }

    public void setMadCode08(String madCode08) {
        this.madCode08 = madCode08;
    }

    public void setMadId08(String madId08) {
        this.madId08 = madId08;
    }

    public void setMadCode09(String madCode09) {
        this.madCode09 = madCode09;
    }

    public void setMadId09(String madId09) {
        this.madId09 = madId09;
    }

    public void setField01(String field01) {
        this.field01 = field01;
    }

    public void setField02(String field02) {
        this.field02 = field02;
    }

    public void setField03(String field03) {
        this.field03 = field03;
    }

    public void setField04(String field04) {
        this.field04 = field04;
    }

    public void setField05(String field05) {
        this.field05 = field05;
    }

    /**
     * Stores the given count as is; it is not derived from any list held here.
     */
    public void setCounterCnt(Integer counterCnt) {
        this.counterCnt = counterCnt;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    /**
     * Takes any text; no date format is enforced.
     */
    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public void setModifierName(String modifierName) {
        this.modifierName = modifierName;
    }

    public void setModifiedTime(String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * Replaces the version value directly; this class does not increment it.
     */
    public void setVer(Integer ver) {
        this.ver = ver;
    }

    public void setAgyName(String agyName) {
        this.agyName = agyName;
    }

    public void setAcsName(String acsName) {
        this.acsName = acsName;
    }

    public void setAcbName(String acbName) {
        this.acbName = acbName;
    }

    public void setSrcMadId(String srcMadId) {
        this.srcMadId = srcMadId;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Stores the formula text without parsing or checking it.
     */
    public void setTotalFunction(String totalFunction) {
        this.totalFunction = totalFunction;
    }

    public void setTotalFunctionShow(String totalFunctionShow) {
        this.totalFunctionShow = totalFunctionShow;
    }

    /**
     * Replaces the held list reference, so passing null makes getAcoList return null. The list
     * passed in is held, not copied, so the caller's later changes to it show through this entity.
     */
    public void setAcoList(List<MadCashflowAco> acoList) {
        this.acoList = acoList;
    }

    /**
     * Holds the passed list itself, so later changes by the caller to that list are seen by this
     * entity.
     */
    public void setAcbCodes(List<String> acbCodes) {
        this.acbCodes = acbCodes;
    }

    /**
     * Changing the tenant changes equality and hash like any other field.
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * Like the other setters, this accepts null and any text without checks.
     */
    public void setMofDivCode(String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    /**
     * Field-by-field value equality: returns true only when the other object is a MadCashflow that
     * accepts this class through canEqual and every field of this class matches by null-safe
     * equals. No superclass state is compared, since super.equals is not called. Fields are
     * checked in a fixed order, the Integer fields first and then the strings and lists, and the
     * first mismatch returns false at once.
     */
    @Override
    public boolean equals(final Object o) {
        // Same-reference shortcut; it makes equals reflexive without reading any field.
        if (o == this) {
            return true;
        }
        // Rejects null and any non-MadCashflow, since instanceof is false for null.
        if (!(o instanceof MadCashflow)) {
            return false;
        }
        final MadCashflow other = (MadCashflow) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // can refuse, which keeps a.equals(b) and b.equals(a) in agreement when only one side is a
        // subclass.
        if (!other.canEqual(this)) {
            return false;
        }
        // Starts with the Integer columns: fiscal, isAddsub, isEnabled, isDeleted, isLeaf,
        // levelNo, counterCnt and ver.
        final Object this$fiscal = this.getFiscal();
        final Object other$fiscal = other.getFiscal();
        // Null-safe test used for every field below: two nulls match, a null and a non-null do
        // not, and two non-nulls go to equals. For example, fiscal 7 on both sides matches, while
        // 7 against null returns false.
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) {
            return false;
        }
        final Object this$isAddsub = this.getIsAddsub();
        final Object other$isAddsub = other.getIsAddsub();
        if (this$isAddsub == null ? other$isAddsub != null : !this$isAddsub.equals(other$isAddsub)) {
            return false;
        }
        final Object this$isEnabled = this.getIsEnabled();
        final Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) {
            return false;
        }
        final Object this$isDeleted = this.getIsDeleted();
        final Object other$isDeleted = other.getIsDeleted();
        if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) {
            return false;
        }
        final Object this$isLeaf = this.getIsLeaf();
        final Object other$isLeaf = other.getIsLeaf();
        if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) {
            return false;
        }
        final Object this$levelNo = this.getLevelNo();
        final Object other$levelNo = other.getLevelNo();
        if (this$levelNo == null ? other$levelNo != null : !this$levelNo.equals(other$levelNo)) {
            return false;
        }
        final Object this$counterCnt = this.getCounterCnt();
        final Object other$counterCnt = other.getCounterCnt();
        if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt)) {
            return false;
        }
        final Object this$ver = this.getVer();
        final Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) {
            return false;
        }
        // From here on the String fields are compared, starting with the primary key.
        // String.equals is case-sensitive and does not trim, so a code with a trailing space
        // differs from one without.
        final Object this$madId = this.getMadId();
        final Object other$madId = other.getMadId();
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) {
            return false;
        }
        final Object this$agyCode = this.getAgyCode();
        final Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) {
            return false;
        }
        final Object this$acsCode = this.getAcsCode();
        final Object other$acsCode = other.getAcsCode();
        if (this$acsCode == null ? other$acsCode != null : !this$acsCode.equals(other$acsCode)) {
            return false;
        }
        final Object this$acbCode = this.getAcbCode();
        final Object other$acbCode = other.getAcbCode();
        if (this$acbCode == null ? other$acbCode != null : !this$acbCode.equals(other$acbCode)) {
            return false;
        }
        final Object this$madCode = this.getMadCode();
        final Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) {
            return false;
        }
        final Object this$madName = this.getMadName();
        final Object other$madName = other.getMadName();
        if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) {
            return false;
        }
        final Object this$flowDir = this.getFlowDir();
        final Object other$flowDir = other.getFlowDir();
        if (this$flowDir == null ? other$flowDir != null : !this$flowDir.equals(other$flowDir)) {
            return false;
        }
        final Object this$parentCode = this.getParentCode();
        final Object other$parentCode = other.getParentCode();
        if (this$parentCode == null ? other$parentCode != null : !this$parentCode.equals(other$parentCode)) {
            return false;
        }
        final Object this$madFname = this.getMadFname();
        final Object other$madFname = other.getMadFname();
        if (this$madFname == null ? other$madFname != null : !this$madFname.equals(other$madFname)) {
            return false;
        }
        final Object this$srcAgyCode = this.getSrcAgyCode();
        final Object other$srcAgyCode = other.getSrcAgyCode();
        if (this$srcAgyCode == null ? other$srcAgyCode != null : !this$srcAgyCode.equals(other$srcAgyCode)) {
            return false;
        }
        final Object this$parentId = this.getParentId();
        final Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) {
            return false;
        }
        final Object this$madCode01 = this.getMadCode01();
        final Object other$madCode01 = other.getMadCode01();
        if (this$madCode01 == null ? other$madCode01 != null : !this$madCode01.equals(other$madCode01)) {
            return false;
        }
        final Object this$madId01 = this.getMadId01();
        final Object other$madId01 = other.getMadId01();
        if (this$madId01 == null ? other$madId01 != null : !this$madId01.equals(other$madId01)) {
            return false;
        }
        final Object this$madCode02 = this.getMadCode02();
        final Object other$madCode02 = other.getMadCode02();
        if (this$madCode02 == null ? other$madCode02 != null : !this$madCode02.equals(other$madCode02)) {
            return false;
        }
        final Object this$madId02 = this.getMadId02();
        final Object other$madId02 = other.getMadId02();
        if (this$madId02 == null ? other$madId02 != null : !this$madId02.equals(other$madId02)) {
            return false;
        }
        final Object this$madCode03 = this.getMadCode03();
        final Object other$madCode03 = other.getMadCode03();
        if (this$madCode03 == null ? other$madCode03 != null : !this$madCode03.equals(other$madCode03)) {
            return false;
        }
        final Object this$madId03 = this.getMadId03();
        final Object other$madId03 = other.getMadId03();
        if (this$madId03 == null ? other$madId03 != null : !this$madId03.equals(other$madId03)) {
            return false;
        }
        final Object this$madCode04 = this.getMadCode04();
        final Object other$madCode04 = other.getMadCode04();
        if (this$madCode04 == null ? other$madCode04 != null : !this$madCode04.equals(other$madCode04)) {
            return false;
        }
        final Object this$madId04 = this.getMadId04();
        final Object other$madId04 = other.getMadId04();
        if (this$madId04 == null ? other$madId04 != null : !this$madId04.equals(other$madId04)) {
            return false;
        }
        final Object this$madCode05 = this.getMadCode05();
        final Object other$madCode05 = other.getMadCode05();
        if (this$madCode05 == null ? other$madCode05 != null : !this$madCode05.equals(other$madCode05)) {
            return false;
        }
        final Object this$madId05 = this.getMadId05();
        final Object other$madId05 = other.getMadId05();
        if (this$madId05 == null ? other$madId05 != null : !this$madId05.equals(other$madId05)) {
            return false;
        }
        final Object this$madCode06 = this.getMadCode06();
        final Object other$madCode06 = other.getMadCode06();
        if (this$madCode06 == null ? other$madCode06 != null : !this$madCode06.equals(other$madCode06)) {
            return false;
        }
        final Object this$madId06 = this.getMadId06();
        final Object other$madId06 = other.getMadId06();
        if (this$madId06 == null ? other$madId06 != null : !this$madId06.equals(other$madId06)) {
            return false;
        }
        final Object this$madCode07 = this.getMadCode07();
        final Object other$madCode07 = other.getMadCode07();
        if (this$madCode07 == null ? other$madCode07 != null : !this$madCode07.equals(other$madCode07)) {
            return false;
        }
        final Object this$madId07 = this.getMadId07();
        final Object other$madId07 = other.getMadId07();
        if (this$madId07 == null ? other$madId07 != null : !this$madId07.equals(other$madId07)) {
            return false;
        }
        final Object this$madCode08 = this.getMadCode08();
        final Object other$madCode08 = other.getMadCode08();
        if (this$madCode08 == null ? other$madCode08 != null : !this$madCode08.equals(other$madCode08)) {
            return false;
        }
        final Object this$madId08 = this.getMadId08();
        final Object other$madId08 = other.getMadId08();
        if (this$madId08 == null ? other$madId08 != null : !this$madId08.equals(other$madId08)) {
            return false;
        }
        final Object this$madCode09 = this.getMadCode09();
        final Object other$madCode09 = other.getMadCode09();
        if (this$madCode09 == null ? other$madCode09 != null : !this$madCode09.equals(other$madCode09)) {
            return false;
        }
        final Object this$madId09 = this.getMadId09();
        final Object other$madId09 = other.getMadId09();
        if (this$madId09 == null ? other$madId09 != null : !this$madId09.equals(other$madId09)) {
            return false;
        }
        final Object this$field01 = this.getField01();
        final Object other$field01 = other.getField01();
        if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) {
            return false;
        }
        final Object this$field02 = this.getField02();
        final Object other$field02 = other.getField02();
        if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) {
            return false;
        }
        final Object this$field03 = this.getField03();
        final Object other$field03 = other.getField03();
        if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) {
            return false;
        }
        final Object this$field04 = this.getField04();
        final Object other$field04 = other.getField04();
        if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) {
            return false;
        }
        final Object this$field05 = this.getField05();
        final Object other$field05 = other.getField05();
        if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) {
            return false;
        }
        final Object this$creator = this.getCreator();
        final Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) {
            return false;
        }
        final Object this$creatorName = this.getCreatorName();
        final Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) {
            return false;
        }
        final Object this$createdTime = this.getCreatedTime();
        final Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) {
            return false;
        }
        final Object this$modifier = this.getModifier();
        final Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) {
            return false;
        }
        final Object this$modifierName = this.getModifierName();
        final Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) {
            return false;
        }
        final Object this$modifiedTime = this.getModifiedTime();
        final Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) {
            return false;
        }
        final Object this$agyName = this.getAgyName();
        final Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) {
            return false;
        }
        final Object this$acsName = this.getAcsName();
        final Object other$acsName = other.getAcsName();
        if (this$acsName == null ? other$acsName != null : !this$acsName.equals(other$acsName)) {
            return false;
        }
        final Object this$acbName = this.getAcbName();
        final Object other$acbName = other.getAcbName();
        if (this$acbName == null ? other$acbName != null : !this$acbName.equals(other$acbName)) {
            return false;
        }
        final Object this$srcMadId = this.getSrcMadId();
        final Object other$srcMadId = other.getSrcMadId();
        if (this$srcMadId == null ? other$srcMadId != null : !this$srcMadId.equals(other$srcMadId)) {
            return false;
        }
        final Object this$comments = this.getComments();
        final Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) {
            return false;
        }
        final Object this$totalFunction = this.getTotalFunction();
        final Object other$totalFunction = other.getTotalFunction();
        // Same null-safe pattern, only wrapped differently; a null totalFunction matches only
        // another null.
        if (this$totalFunction == null ? other$totalFunction != null : !this$totalFunction.equals(other$totalFunction))
        {
            return false;
        }
        final Object this$totalFunctionShow = this.getTotalFunctionShow();
        final Object other$totalFunctionShow = other.getTotalFunctionShow();
        if (this$totalFunctionShow == null ? other$totalFunctionShow != null : !this$totalFunctionShow
            .equals(other$totalFunctionShow))
        {
            return false;
        }
        // List.equals compares size and then each element in order with that element's equals. Two
        // acoList values holding the same items in a different order are unequal, and an empty
        // list differs from null.
        final Object this$acoList = this.getAcoList();
        final Object other$acoList = other.getAcoList();
        if (this$acoList == null ? other$acoList != null : !this$acoList.equals(other$acoList)) {
            return false;
        }
        // acbCodes gets the same order-sensitive list comparison, with its Strings compared
        // exactly.
        final Object this$acbCodes = this.getAcbCodes();
        final Object other$acbCodes = other.getAcbCodes();
        if (this$acbCodes == null ? other$acbCodes != null : !this$acbCodes.equals(other$acbCodes)) {
            return false;
        }
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) {
            return false;
        }
        // Last field checked; tenantId and mofDivCode come after the two lists, matching
        // declaration order.
        final Object this$mofDivCode = this.getMofDivCode();
        final Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        // Reached only when every field matched.
        return true;
    }

    /**
     * Hook used by equals; it returns true for any MadCashflow, including subclasses. A subclass
     * that adds its own state and overrides this to accept only its own type stops plain
     * MadCashflow instances from comparing equal to it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MadCashflow;
    }

    /**
     * Combines the same fields that equals compares, in the same order, so equal instances give
     * equal hashes as the Object contract requires. Any field change changes the hash, so
     * instances should not be changed while held in hash-based collections.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's hash, so the
        // order of fields affects the result.
        final int PRIME = 59;
        // Start value 1. int arithmetic wraps silently on overflow, which never throws and only
        // changes the value.
        int result = 1;
        final Object $fiscal = this.getFiscal();
        // A null field adds 43 instead of a hash. Worked case: result 1 and fiscal 7 give 1*59+7 =
        // 66, since an Integer's hashCode is its value. A null isAddsub then gives 66*59+43 =
        // 3937.
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        final Object $isAddsub = this.getIsAddsub();
        result = result * PRIME + ($isAddsub == null ? 43 : $isAddsub.hashCode());
        final Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        final Object $isDeleted = this.getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        final Object $isLeaf = this.getIsLeaf();
        result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
        final Object $levelNo = this.getLevelNo();
        result = result * PRIME + ($levelNo == null ? 43 : $levelNo.hashCode());
        final Object $counterCnt = this.getCounterCnt();
        result = result * PRIME + ($counterCnt == null ? 43 : $counterCnt.hashCode());
        final Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        final Object $madId = this.getMadId();
        // String hashes come from String.hashCode over the characters, so the case and spacing
        // differences that equals detects also change the hash.
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        final Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        final Object $acsCode = this.getAcsCode();
        result = result * PRIME + ($acsCode == null ? 43 : $acsCode.hashCode());
        final Object $acbCode = this.getAcbCode();
        result = result * PRIME + ($acbCode == null ? 43 : $acbCode.hashCode());
        final Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        final Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        final Object $flowDir = this.getFlowDir();
        result = result * PRIME + ($flowDir == null ? 43 : $flowDir.hashCode());
        final Object $parentCode = this.getParentCode();
        result = result * PRIME + ($parentCode == null ? 43 : $parentCode.hashCode());
        final Object $madFname = this.getMadFname();
        result = result * PRIME + ($madFname == null ? 43 : $madFname.hashCode());
        final Object $srcAgyCode = this.getSrcAgyCode();
        result = result * PRIME + ($srcAgyCode == null ? 43 : $srcAgyCode.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $madCode01 = this.getMadCode01();
        result = result * PRIME + ($madCode01 == null ? 43 : $madCode01.hashCode());
        final Object $madId01 = this.getMadId01();
        result = result * PRIME + ($madId01 == null ? 43 : $madId01.hashCode());
        final Object $madCode02 = this.getMadCode02();
        result = result * PRIME + ($madCode02 == null ? 43 : $madCode02.hashCode());
        final Object $madId02 = this.getMadId02();
        result = result * PRIME + ($madId02 == null ? 43 : $madId02.hashCode());
        final Object $madCode03 = this.getMadCode03();
        result = result * PRIME + ($madCode03 == null ? 43 : $madCode03.hashCode());
        final Object $madId03 = this.getMadId03();
        result = result * PRIME + ($madId03 == null ? 43 : $madId03.hashCode());
        final Object $madCode04 = this.getMadCode04();
        result = result * PRIME + ($madCode04 == null ? 43 : $madCode04.hashCode());
        final Object $madId04 = this.getMadId04();
        result = result * PRIME + ($madId04 == null ? 43 : $madId04.hashCode());
        final Object $madCode05 = this.getMadCode05();
        result = result * PRIME + ($madCode05 == null ? 43 : $madCode05.hashCode());
        final Object $madId05 = this.getMadId05();
        result = result * PRIME + ($madId05 == null ? 43 : $madId05.hashCode());
        final Object $madCode06 = this.getMadCode06();
        result = result * PRIME + ($madCode06 == null ? 43 : $madCode06.hashCode());
        final Object $madId06 = this.getMadId06();
        result = result * PRIME + ($madId06 == null ? 43 : $madId06.hashCode());
        final Object $madCode07 = this.getMadCode07();
        result = result * PRIME + ($madCode07 == null ? 43 : $madCode07.hashCode());
        final Object $madId07 = this.getMadId07();
        result = result * PRIME + ($madId07 == null ? 43 : $madId07.hashCode());
        final Object $madCode08 = this.getMadCode08();
        result = result * PRIME + ($madCode08 == null ? 43 : $madCode08.hashCode());
        final Object $madId08 = this.getMadId08();
        result = result * PRIME + ($madId08 == null ? 43 : $madId08.hashCode());
        final Object $madCode09 = this.getMadCode09();
        result = result * PRIME + ($madCode09 == null ? 43 : $madCode09.hashCode());
        final Object $madId09 = this.getMadId09();
        result = result * PRIME + ($madId09 == null ? 43 : $madId09.hashCode());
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
        final Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        final Object $acsName = this.getAcsName();
        result = result * PRIME + ($acsName == null ? 43 : $acsName.hashCode());
        final Object $acbName = this.getAcbName();
        result = result * PRIME + ($acbName == null ? 43 : $acbName.hashCode());
        final Object $srcMadId = this.getSrcMadId();
        result = result * PRIME + ($srcMadId == null ? 43 : $srcMadId.hashCode());
        final Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        final Object $totalFunction = this.getTotalFunction();
        result = result * PRIME + ($totalFunction == null ? 43 : $totalFunction.hashCode());
        final Object $totalFunctionShow = this.getTotalFunctionShow();
        result = result * PRIME + ($totalFunctionShow == null ? 43 : $totalFunctionShow.hashCode());
        final Object $acoList = this.getAcoList();
        // List.hashCode is built from each element's hashCode in order, so it agrees with the
        // order-sensitive list test in equals. An empty acoList hashes to 1, while a null one adds
        // 43.
        result = result * PRIME + ($acoList == null ? 43 : $acoList.hashCode());
        final Object $acbCodes = this.getAcbCodes();
        result = result * PRIME + ($acbCodes == null ? 43 : $acbCodes.hashCode());
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        // After this many multiply-and-add steps the value may have wrapped, so negative results
        // are normal.
        return result;
    }

    /**
     * Prints every field of this class in declaration order as name=value pairs inside
     * MadCashflow(...). Unset fields print as null, the two lists print through their own
     * toString, and nothing from MadCommon is printed, since super.toString is not called.
     */
    @Override
    public String toString() {
        // String concatenation turns each getter result into text through String.valueOf, so null
        // values never throw here. The output includes creator and modifier names and every
        // extension field, and its length grows with the size of acoList.
        return "MadCashflow(madId=" + this.getMadId() + ", fiscal=" + this.getFiscal() + ", agyCode="
               + this.getAgyCode() + ", acsCode=" + this.getAcsCode() + ", acbCode=" + this.getAcbCode()
               + ", madCode=" + this.getMadCode() + ", madName=" + this.getMadName() + ", flowDir="
               + this.getFlowDir() + ", isAddsub=" + this.getIsAddsub() + ", isEnabled=" + this.getIsEnabled()
               + ", isDeleted=" + this.getIsDeleted() + ", isLeaf=" + this.getIsLeaf() + ", levelNo="
               + this.getLevelNo() + ", parentCode=" + this.getParentCode() + ", madFname=" + this.getMadFname()
               + ", srcAgyCode=" + this.getSrcAgyCode() + ", parentId=" + this.getParentId() + ", madCode01="
               + this.getMadCode01() + ", madId01=" + this.getMadId01() + ", madCode02=" + this.getMadCode02()
               + ", madId02=" + this.getMadId02() + ", madCode03=" + this.getMadCode03() + ", madId03="
               + this.getMadId03() + ", madCode04=" + this.getMadCode04() + ", madId04=" + this.getMadId04()
               + ", madCode05=" + this.getMadCode05() + ", madId05=" + this.getMadId05() + ", madCode06="
               + this.getMadCode06() + ", madId06=" + this.getMadId06() + ", madCode07=" + this.getMadCode07()
               + ", madId07=" + this.getMadId07() + ", madCode08=" + this.getMadCode08() + ", madId08="
               + this.getMadId08() + ", madCode09=" + this.getMadCode09() + ", madId09=" + this.getMadId09()
               + ", field01=" + this.getField01() + ", field02=" + this.getField02() + ", field03="
               + this.getField03() + ", field04=" + this.getField04() + ", field05=" + this.getField05()
               + ", counterCnt=" + this.getCounterCnt() + ", creator=" + this.getCreator() + ", creatorName="
               + this.getCreatorName() + ", createdTime=" + this.getCreatedTime() + ", modifier="
               + this.getModifier() + ", modifierName=" + this.getModifierName() + ", modifiedTime="
               + this.getModifiedTime() + ", ver=" + this.getVer() + ", agyName=" + this.getAgyName()
               + ", acsName=" + this.getAcsName() + ", acbName=" + this.getAcbName() + ", srcMadId="
               + this.getSrcMadId() + ", comments=" + this.getComments() + ", totalFunction="
               + this.getTotalFunction() + ", totalFunctionShow=" + this.getTotalFunctionShow() + ", acoList="
               + this.getAcoList() + ", acbCodes=" + this.getAcbCodes() + ", tenantId=" + this.getTenantId()
               + ", mofDivCode=" + this.getMofDivCode() + ")";
    }
}
