/*
 * Defines a shared record shape for coded items: an id, a code, names, parent id and code, a level
 * number, a leaf flag, nine extra code slots and nine extra id slots, audit fields, fiscal and
 * agency scope, and request-only helpers that have no column annotation. Column-annotated fields
 * map to table columns, with madId marked as the identifier, and Jackson write-only markings let
 * some values arrive in JSON input without appearing in JSON output. Constructors leave the flags,
 * version, counter and creation time null; init fills them, so it has to run before code that
 * relies on those defaults. toCache and map both read the current state through the getters:
 * toCache picks a fixed set of short keys, while map reflects over every readable bean property
 * and keeps only the non-empty ones that were asked for. equals, hashCode and toString each walk
 * the same per-field list, so a new field has to be added to all three by hand.
 */
package com.soldanix.mad.common.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.DateUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Id;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses reach the protected fields directly. Through canEqual, a subclass with extra state
 * can refuse equality with a plain MadCommon while keeping equals symmetric.
 */
public class MadCommon extends PtyEntity implements Serializable {
    /**
     * Fixed stream version for Java serialization; changing it makes instances serialized earlier
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -6722044178838407675L;

    /**
     * Has no column annotation, so it travels with the object only, yet it still takes part in
     * equals, hashCode, toString and map output like the mapped fields do.
     */
    protected String keyword;

    /**
     * Both argument constructors set this together with fiscal; each mapped field below follows
     * the same one-column-per-field pattern.
     */
    @Column(name="AGY_CODE")
    protected String agyCode;

    /**
     * Plain text column with no logic here beyond accessors, equality, hashing and printing.
     */
    @Column(name="AGY_NAME")
    protected String agyName;

    @Column(name="COMMENTS")
    protected String comments;

    /**
     * init sets this to 0. Compared and hashed as an Integer, so null and 0 count as different
     * values for equals.
     */
    @Column(name="COUNTER_CNT")
    protected Integer counterCnt;

    /**
     * Stored as a String, not a date type; init fills it from DateUtil.nowTime(), so its text
     * format is whatever that helper returns.
     */
    @Column(name="CREATED_TIME")
    protected String createdTime;

    /**
     * The creation audit pair is serialized normally, unlike the modification trio further down,
     * which is write-only in JSON.
     */
    @Column(name="CREATOR")
    protected String creator;

    @Column(name="CREATOR_NAME")
    protected String creatorName;

    /**
     * field01 to field05 are five free-form text columns handled only by accessors, equals,
     * hashCode and toString in this class.
     */
    @Column(name="FIELD01")
    protected String field01;

    @Column(name="FIELD02")
    protected String field02;

    @Column(name="FIELD03")
    protected String field03;

    @Column(name="FIELD04")
    protected String field04;

    @Column(name="FIELD05")
    protected String field05;

    /**
     * Set by both argument constructors; an Integer, so it stays null on the no-argument path
     * until a setter runs.
     */
    @Column(name="FISCAL")
    protected Integer fiscal;

    /**
     * Like the other is-prefixed flags, an Integer rather than a boolean, so it can hold null or
     * any number, not just 0 and 1.
     */
    @Column(name="IS_ADDSUB")
    protected Integer isAddsub;

    /**
     * init writes 0 here and 1 to isEnabled; toCache passes isEnabled through as the raw number.
     */
    @Column(name="IS_DELETED")
    protected Integer isDeleted;

    @Column(name="IS_ENABLED")
    protected Integer isEnabled;

    /**
     * Copied into toCache under isLeaf with the raw Integer value, null included.
     */
    @Column(name="IS_LEAF")
    protected Integer isLeaf;

    /**
     * Copied into toCache under levelNo; nothing in this class derives it from the parent.
     */
    @Column(name="LEVEL_NO")
    protected Integer levelNo;

    /**
     * Copied into toCache under the short key code; madName goes out as name.
     */
    @Column(name="MAD_CODE")
    protected String madCode;

    /**
     * madCode01 through madCode09 are nine separate columns and nine separate bean properties, so
     * map can select each of them by name.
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
     * Goes into toCache under the short key fname.
     */
    @Column(name="MAD_FNAME")
    protected String madFname;

    /**
     * Marked as the identifier column and exposed by toCache as id. equals still compares every
     * field, not just this one, so two instances with the same madId but any other differing value
     * are unequal.
     */
    @Id
    @Column(name="MAD_ID")
    protected String madId;

    /**
     * A separate id column with no logic here; it takes part in equality and hashing like madId.
     */
    @Column(name="SRC_MAD_ID")
    protected String srcMadId;

    /**
     * madId01 and madId02 carry no JSON marking, so they show up in serialized output, unlike
     * madId03 onward.
     */
    @Column(name="MAD_ID01")
    protected String madId01;

    @Column(name="MAD_ID02")
    protected String madId02;

    /**
     * From here to madId09 the id slots are write-only for Jackson: JSON input can set them, but
     * serialized output leaves them out.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MAD_ID03")
    protected String madId03;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MAD_ID04")
    protected String madId04;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MAD_ID05")
    protected String madId05;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MAD_ID06")
    protected String madId06;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MAD_ID07")
    protected String madId07;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MAD_ID08")
    protected String madId08;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MAD_ID09")
    protected String madId09;

    /**
     * Goes into toCache under the short key name.
     */
    @Column(name="MAD_NAME")
    protected String madName;

    /**
     * The modification time, modifier and modifier name are all write-only in JSON, so a response
     * never echoes them back.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MODIFIED_TIME")
    protected String modifiedTime;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MODIFIER")
    protected String modifier;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    @Column(name="MODIFIER_NAME")
    protected String modifierName;

    /**
     * Goes into toCache as pcode; kept separately from the parent object field.
     */
    @Column(name="PARENT_CODE")
    protected String parentCode;

    /**
     * Goes into toCache as pid; setParent does not update it.
     */
    @Column(name="PARENT_ID")
    protected String parentId;

    /**
     * init resets this to 0; nothing in this class increments it.
     */
    @Column(name="VER")
    protected Integer ver;

    /**
     * A text column used like the other codes; fromAdmCode further down is a separate, unmapped
     * field.
     */
    @Column(name="ADM_CODE")
    protected String admCode;

    /**
     * tenantId and mofDivCode are private, unlike the protected fields above, so subclasses reach
     * them only through the accessors; the four-argument constructor sets both.
     */
    @Column(name="TENANT_ID")
    private String tenantId;

    @Column(name="MOF_DIV_CODE")
    private String mofDivCode;

    /**
     * No column annotation, but toCache includes it under url.
     */
    private String url;

    /**
     * distCtrlLevel, agyCtrlLevel and fromAdmCode have no column annotation and are write-only in
     * JSON, so they can arrive in a request body but do not appear in a response.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String distCtrlLevel;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String agyCtrlLevel;

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private String fromAdmCode;

    /**
     * isAllowEditable, parentName, modelType and topTotal have no column annotation and no JSON
     * marking, so they are serialized both ways.
     */
    private Integer isAllowEditable;
    private String parentName;
    private String modelType;
    private Integer topTotal;

    /**
     * Another unmapped Integer flag; like the rest it is compared in equals and hashed.
     */
    private Integer isCheckUpdateGalAux;

    /**
     * Defaults to Boolean.FALSE rather than null, so map reports a forceSave entry of false unless
     * a caller sets it to null; JSON input can change it, but output does not show it.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private Boolean forceSave = Boolean.FALSE;

    /**
     * Holds another MadCommon; equals, hashCode and toString each call into it, so their cost
     * grows with the length of the parent chain.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private MadCommon parent;

    /**
     * The wildcard element type lets the setter accept a list of any subclass, but nothing except
     * null can be added through the list returned by getCommons.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    private List<? extends MadCommon> commons;

    /**
     * A list of string lists; map keeps it whenever it is non-null, even when empty, because an
     * empty list prints as [] and so is not an empty string.
     */
    private List<List<String>> madCodesList;

    /**
     * Same rule as madCodesList: an empty list survives map, and only null removes it.
     */
    private List<String> agyCodes;

    /**
     * Public constant of 200; as a static field with no getter it is not a bean property, so map,
     * equals and hashCode do not see it.
     */
    public static final int DEFAULT_PAGE_SIZE = 200;

    /**
     * Starts at 0 rather than null, so a fresh instance yields an isGip entry from map and hashes
     * with the value 0 instead of the null marker 43.
     */
    private Integer isGip = 0;

    /**
     * Fills the defaults for a new record: enabled, not deleted, version and counter at zero, and
     * a creation time. It overwrites whatever those five fields already hold, so calling it on a
     * loaded record resets them; none of the constructors call it.
     */
    public void init()
    {
        //有效
        this.setIsEnabled(1);
        //没有删除
        this.setIsDeleted(0);
        //次数
        this.setVer(0);
        this.setCounterCnt(0);
        // Because createdTime feeds equals and hashCode, whatever text this call stores becomes
        // part of the instance's equality.
        this.setCreatedTime(DateUtil.nowTime());
    }

    /**
     * Builds a new raw HashMap of twelve entries under short keys from the getters. Null values
     * are stored as null entries rather than skipped, so every key is present; an instance with
     * only madId and madCode set gives id and code with values and ten keys mapped to null. The
     * map is new on each call, so adding or removing its keys does not touch the entity.
     */
    public Map toCache() {
        Map cache = new HashMap<>();
        cache.put("id", this.getMadId());
        cache.put("code", this.getMadCode());
        cache.put("name", this.getMadName());
        cache.put("fname", this.getMadFname());
        cache.put("isEnabled", this.getIsEnabled());
        cache.put("isLeaf", this.getIsLeaf());
        cache.put("levelNo", this.getLevelNo());
        // pid comes from the parentId field, not from the parent object, so it is null whenever
        // only setParent was used.
        cache.put("pid", this.getParentId());
        cache.put("comments", this.getComments());
        // pcode likewise comes from the parentCode field alone.
        cache.put("pcode", this.getParentCode());
        cache.put("ver", this.getVer());
        cache.put("url", this.getUrl());
        return cache;
    }

    /**
     * Returns bean properties as a name-to-value map, keeping only those with a non-empty value
     * and, when keys are given, only those whose property name matches one of them exactly. With
     * madCode A1, madName empty, and keys madCode and madName, the result holds just madCode to
     * A1. With no keys, every non-empty property survives, including isGip 0 and forceSave false
     * from their defaults. Any reflection failure comes back wrapped in an unchecked
     * RuntimeException.
     */
    public Map<String, Object> map(String... keys) {
        try{
            // PropertyUtils.describe reads every property with a public getter, inherited getters
            // included, and keeps the raw values instead of converting them to strings.
            Map map = PropertyUtils.describe(this);
            // getClass counts as a readable property, so its class entry has to be removed
            // explicitly.
            map.remove("class");

            //清除为空的
            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while( itera.hasNext()){
                entry = itera.next();
                // Emptiness is judged on the value's toString, so null and the empty string are
                // dropped, while zero, false, an empty list printed as [] and a string of spaces
                // are kept, since isEmpty does not trim.
                if(Objects.isNull(entry.getValue()) || StringUtils.isEmpty(entry.getValue().toString())){
                    itera.remove();

                    // Skips the key check because the entry is already gone, and a second remove
                    // on the same iterator step would throw IllegalStateException.
                    continue;
                }

                // A non-empty entry is removed only when keys were supplied and none of them names
                // this property.
                if(!isContainsKey(entry.getKey(),keys)){
                    itera.remove();

                }
            }

            // The map returned is the one describe built, trimmed in place.
            return map;
        }catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }

    /**
     * Decides whether a property name passes the filter. A null or empty name passes, a null or
     * zero-length keys array passes everything, and otherwise the name must equal one entry
     * exactly, case included. madName against keys madCode and madName returns true at the second
     * index, MadName returns false, and a keys array holding only nulls lets no named property
     * through.
     */
    private boolean isContainsKey(Object key, String...keys){
        // key is an Object because the raw Map.Entry returns untyped keys; toString turns it into
        // the name compared below.
        if(Objects.isNull(key) || StringUtils.isEmpty(key.toString())){
            return true;
        }

        if(keys == null || keys.length == 0){
            return true;
        }

        // A linear scan that returns at the first match, so duplicate names in keys do no harm.
        for(int idx = 0, len = keys.length; idx < len; idx ++){

            // The null check on the entry comes first, so a null element is skipped instead of
            // throwing.
            if(keys[idx] != null && keys[idx].equals(key.toString())){
                return true;
            }
        }
        return false;

    }

    /**
     * Leaves each field at its declared default, which is null except forceSave at FALSE and isGip
     * at 0; a no-argument constructor is also what Jackson deserialization uses by default.
     */
    public MadCommon() {
    }

    /**
     * Scopes a new instance to a fiscal value and agency code only; the flags, version and counter
     * stay null until init runs.
     */
    public MadCommon(final Integer aFiscal, final String anAgyCode){
        this.fiscal = aFiscal;
        this.agyCode = anAgyCode;
    }

    /**
     * Same as the two-argument form plus mofDivCode and tenantId; the arguments are stored as
     * given, with no null or empty checks.
     */
    public MadCommon(final Integer aFiscal, final String anAgyCode,String aMofDivCode,String aTenantId){
        this.fiscal = aFiscal;
        this.agyCode = anAgyCode;
        this.mofDivCode = aMofDivCode;
        this.tenantId = aTenantId;
    }

    /**
     * The getters return the fields directly, including the lists and the parent object, so a
     * caller that changes what it gets back changes this instance too.
     */
    public String getKeyword() {
        return keyword;
    }

    public String getAgyCode() {
        return agyCode;
    }

    public String getAgyName() {
        return agyName;
    }

    public String getComments() {
        return comments;
    }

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

    public Integer getFiscal() {
        return fiscal;
    }

    public Integer getIsAddsub() {
        return isAddsub;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public Integer getIsLeaf() {
        return isLeaf;
    }

    public Integer getLevelNo() {
        return levelNo;
    }

    public String getMadCode() {
        return madCode;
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

    public String getMadFname() {
        return madFname;
    }

    public String getMadId() {
        return madId;
    }

    public String getSrcMadId() {
        return srcMadId;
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

    public String getMadName() {
        return madName;
    }

    public String getModifiedTime() {
        return modifiedTime;
    }

    public String getModifier() {
        return modifier;
    }

    public String getModifierName() {
        return modifierName;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getParentId() {
        return parentId;
    }

    public Integer getVer() {
        return ver;
    }

    public String getAdmCode() {
        return admCode;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

    public String getUrl() {
        return url;
    }

    public String getDistCtrlLevel() {
        return distCtrlLevel;
    }

    public String getAgyCtrlLevel() {
        return agyCtrlLevel;
    }

    public String getFromAdmCode() {
        return fromAdmCode;
    }

    public Integer getIsAllowEditable() {
        return isAllowEditable;
    }

    public String getParentName() {
        return parentName;
    }

    public String getModelType() {
        return modelType;
    }

    public Integer getTopTotal() {
        return topTotal;
    }

    public Integer getIsCheckUpdateGalAux() {
        return isCheckUpdateGalAux;
    }

    /**
     * Returns FALSE for a fresh instance but returns null after setForceSave(null), and unboxing
     * that null into a boolean throws NullPointerException.
     */
    public Boolean getForceSave() {
        return forceSave;
    }

    /**
     * Has no JSON annotation of its own; Jackson still treats parent as write-only because the
     * field and the setter carry the marking for the same property.
     */
    public MadCommon getParent() {
        return parent;
    }

    /**
     * Hands out the stored list itself, typed with the wildcard, so callers can read and remove
     * elements but not add new ones.
     */
    public List<? extends MadCommon> getCommons() {
        return commons;
    }

    public List<List<String>> getMadCodesList() {
        return madCodesList;
    }

    public List<String> getAgyCodes() {
        return agyCodes;
    }

    /**
     * Returns 0 on a fresh instance because of the field initializer; null only after
     * setIsGip(null).
     */
    public Integer getIsGip() {
        return isGip;
    }

    /**
     * Setters store the argument as given, with no copying or validation; a list passed in stays
     * shared with the caller.
     */
    public void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    public void setAgyCode(final String agyCode) {
        this.agyCode = agyCode;
    }

    public void setAgyName(final String agyName) {
        this.agyName = agyName;
    }

    public void setComments(final String comments) {
        this.comments = comments;
    }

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

    public void setFiscal(final Integer fiscal) {
        this.fiscal = fiscal;
    }

    public void setIsAddsub(final Integer isAddsub) {
        this.isAddsub = isAddsub;
    }

    public void setIsDeleted(final Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setIsEnabled(final Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void setIsLeaf(final Integer isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setLevelNo(final Integer levelNo) {
        this.levelNo = levelNo;
    }

    public void setMadCode(final String madCode) {
        this.madCode = madCode;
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

    public void setMadFname(final String madFname) {
        this.madFname = madFname;
    }

    public void setMadId(final String madId) {
        this.madId = madId;
    }

    public void setSrcMadId(final String srcMadId) {
        this.srcMadId = srcMadId;
    }

    public void setMadId01(final String madId01) {
        this.madId01 = madId01;
    }

    public void setMadId02(final String madId02) {
        this.madId02 = madId02;
    }

    /**
     * The write-only marking is repeated on these setters as on their fields, so Jackson reads the
     * same rule whichever accessor it inspects.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setMadId03(final String madId03) {
        this.madId03 = madId03;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setMadId04(final String madId04) {
        this.madId04 = madId04;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setMadId05(final String madId05) {
        this.madId05 = madId05;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setMadId06(final String madId06) {
        this.madId06 = madId06;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setMadId07(final String madId07) {
        this.madId07 = madId07;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setMadId08(final String madId08) {
        this.madId08 = madId08;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setMadId09(final String madId09) {
        this.madId09 = madId09;
    }

    public void setMadName(final String madName) {
        this.madName = madName;
    }

    /**
     * Same write-only rule as the field: JSON input may set the modification time, but output
     * leaves it out.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setModifiedTime(final String modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setModifier(final String modifier) {
        this.modifier = modifier;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setModifierName(final String modifierName) {
        this.modifierName = modifierName;
    }

    public void setParentCode(final String parentCode) {
        this.parentCode = parentCode;
    }

    public void setParentId(final String parentId) {
        this.parentId = parentId;
    }

    public void setVer(final Integer ver) {
        this.ver = ver;
    }

    public void setAdmCode(final String admCode) {
        this.admCode = admCode;
    }

    public void setTenantId(final String tenantId) {
        this.tenantId = tenantId;
    }

    public void setMofDivCode(final String mofDivCode) {
        this.mofDivCode = mofDivCode;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * These three setters are write-only like their fields, which have no column annotation
     * either.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setDistCtrlLevel(final String distCtrlLevel) {
        this.distCtrlLevel = distCtrlLevel;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setAgyCtrlLevel(final String agyCtrlLevel) {
        this.agyCtrlLevel = agyCtrlLevel;
    }

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setFromAdmCode(final String fromAdmCode) {
        this.fromAdmCode = fromAdmCode;
    }

    public void setIsAllowEditable(final Integer isAllowEditable) {
        this.isAllowEditable = isAllowEditable;
    }

    public void setParentName(final String parentName) {
        this.parentName = parentName;
    }

    public void setModelType(final String modelType) {
        this.modelType = modelType;
    }

    public void setTopTotal(final Integer topTotal) {
        this.topTotal = topTotal;
    }

    public void setIsCheckUpdateGalAux(final Integer isCheckUpdateGalAux) {
        this.isCheckUpdateGalAux = isCheckUpdateGalAux;
    }

    /**
     * Accepts null, which replaces the FALSE default; map then drops forceSave, and equals treats
     * it as null.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setForceSave(final Boolean forceSave) {
        this.forceSave = forceSave;
    }

    /**
     * Stores the reference only; parentId and parentCode are separate fields and are not filled
     * from it here.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setParent(final MadCommon parent) {
        this.parent = parent;
    }

    /**
     * Takes a list of any MadCommon subtype and stores that same list reference.
     */
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
    public void setCommons(final List<? extends MadCommon> commons) {
        this.commons = commons;
    }

    /**
     * Stores the outer list reference; its inner lists are shared with the caller too.
     */
    public void setMadCodesList(final List<List<String>> madCodesList) {
        this.madCodesList = madCodesList;
    }

    public void setAgyCodes(final List<String> agyCodes) {
        this.agyCodes = agyCodes;
    }

    /**
     * Can replace the 0 default with null, after which map omits isGip and hashCode uses 43 for
     * it.
     */
    public void setIsGip(final Integer isGip) {
        this.isGip = isGip;
    }

    /**
     * Field-by-field equality over each instance field of this class, using each value's own
     * equals and treating two nulls as equal. The superclass is not consulted, so PtyEntity state
     * does not affect the result. The first mismatch returns false, so the order of checks affects
     * only speed.
     */
    @Override
    public boolean equals(final Object o) {
        // Identity shortcut: the same reference is equal without walking the fields.
        if (o == this) { return true; }
        // instanceof also rejects null, so equals(null) returns false here.
        if (!(o instanceof MadCommon)) { return false; }
        MadCommon other = (MadCommon) o;
        // canEqual is asked of the other object, so when a subclass overrides it to require its
        // own type, a.equals(b) and b.equals(a) both come out false rather than just one.
        if (!other.canEqual(this)) { return false; }
        Object this$counterCnt = this.getCounterCnt();
        Object other$counterCnt = other.getCounterCnt();
        // Null-safe pattern repeated for each field below: both null matches, exactly one null
        // fails, and otherwise the value's own equals decides.
        if (this$counterCnt == null ? other$counterCnt != null : !this$counterCnt.equals(other$counterCnt)) { return false; }
        Object this$fiscal = this.getFiscal();
        Object other$fiscal = other.getFiscal();
        if (this$fiscal == null ? other$fiscal != null : !this$fiscal.equals(other$fiscal)) { return false; }
        Object this$isAddsub = this.getIsAddsub();
        Object other$isAddsub = other.getIsAddsub();
        if (this$isAddsub == null ? other$isAddsub != null : !this$isAddsub.equals(other$isAddsub)) { return false; }
        Object this$isDeleted = this.getIsDeleted();
        Object other$isDeleted = other.getIsDeleted();
        if (this$isDeleted == null ? other$isDeleted != null : !this$isDeleted.equals(other$isDeleted)) { return false; }
        Object this$isEnabled = this.getIsEnabled();
        Object other$isEnabled = other.getIsEnabled();
        if (this$isEnabled == null ? other$isEnabled != null : !this$isEnabled.equals(other$isEnabled)) { return false; }
        Object this$isLeaf = this.getIsLeaf();
        Object other$isLeaf = other.getIsLeaf();
        if (this$isLeaf == null ? other$isLeaf != null : !this$isLeaf.equals(other$isLeaf)) { return false; }
        Object this$levelNo = this.getLevelNo();
        Object other$levelNo = other.getLevelNo();
        if (this$levelNo == null ? other$levelNo != null : !this$levelNo.equals(other$levelNo)) { return false; }
        Object this$ver = this.getVer();
        Object other$ver = other.getVer();
        if (this$ver == null ? other$ver != null : !this$ver.equals(other$ver)) { return false; }
        Object this$isAllowEditable = this.getIsAllowEditable();
        Object other$isAllowEditable = other.getIsAllowEditable();
        if (this$isAllowEditable == null ? other$isAllowEditable != null : !this$isAllowEditable.equals(other$isAllowEditable)) { return false; }
        Object this$topTotal = this.getTopTotal();
        Object other$topTotal = other.getTopTotal();
        if (this$topTotal == null ? other$topTotal != null : !this$topTotal.equals(other$topTotal)) { return false; }
        Object this$isCheckUpdateGalAux = this.getIsCheckUpdateGalAux();
        Object other$isCheckUpdateGalAux = other.getIsCheckUpdateGalAux();
        if (this$isCheckUpdateGalAux == null ? other$isCheckUpdateGalAux != null
            : !this$isCheckUpdateGalAux.equals(other$isCheckUpdateGalAux)) { return false; }
        Object this$forceSave = this.getForceSave();
        Object other$forceSave = other.getForceSave();
        // A Boolean comparison, so a fresh FALSE and an explicit null are unequal.
        if (this$forceSave == null ? other$forceSave != null : !this$forceSave.equals(other$forceSave)) { return false; }
        Object this$isGip = this.getIsGip();
        Object other$isGip = other.getIsGip();
        if (this$isGip == null ? other$isGip != null : !this$isGip.equals(other$isGip)) { return false; }
        Object this$keyword = this.getKeyword();
        Object other$keyword = other.getKeyword();
        if (this$keyword == null ? other$keyword != null : !this$keyword.equals(other$keyword)) { return false; }
        Object this$agyCode = this.getAgyCode();
        Object other$agyCode = other.getAgyCode();
        if (this$agyCode == null ? other$agyCode != null : !this$agyCode.equals(other$agyCode)) { return false; }
        Object this$agyName = this.getAgyName();
        Object other$agyName = other.getAgyName();
        if (this$agyName == null ? other$agyName != null : !this$agyName.equals(other$agyName)) { return false; }
        Object this$comments = this.getComments();
        Object other$comments = other.getComments();
        if (this$comments == null ? other$comments != null : !this$comments.equals(other$comments)) { return false; }
        Object this$createdTime = this.getCreatedTime();
        Object other$createdTime = other.getCreatedTime();
        if (this$createdTime == null ? other$createdTime != null : !this$createdTime.equals(other$createdTime)) { return false; }
        Object this$creator = this.getCreator();
        Object other$creator = other.getCreator();
        if (this$creator == null ? other$creator != null : !this$creator.equals(other$creator)) { return false; }
        Object this$creatorName = this.getCreatorName();
        Object other$creatorName = other.getCreatorName();
        if (this$creatorName == null ? other$creatorName != null : !this$creatorName.equals(other$creatorName)) {
            return false;
        }
        Object this$field01 = this.getField01();
        Object other$field01 = other.getField01();
        if (this$field01 == null ? other$field01 != null : !this$field01.equals(other$field01)) { return false; }
        Object this$field02 = this.getField02();
        Object other$field02 = other.getField02();
        if (this$field02 == null ? other$field02 != null : !this$field02.equals(other$field02)) { return false; }
        Object this$field03 = this.getField03();
        Object other$field03 = other.getField03();
        if (this$field03 == null ? other$field03 != null : !this$field03.equals(other$field03)) { return false; }
        Object this$field04 = this.getField04();
        Object other$field04 = other.getField04();
        if (this$field04 == null ? other$field04 != null : !this$field04.equals(other$field04)) { return false; }
        Object this$field05 = this.getField05();
        Object other$field05 = other.getField05();
        if (this$field05 == null ? other$field05 != null : !this$field05.equals(other$field05)) { return false; }
        Object this$madCode = this.getMadCode();
        Object other$madCode = other.getMadCode();
        if (this$madCode == null ? other$madCode != null : !this$madCode.equals(other$madCode)) { return false; }
        Object this$madCode01 = this.getMadCode01();
        Object other$madCode01 = other.getMadCode01();
        if (this$madCode01 == null ? other$madCode01 != null : !this$madCode01.equals(other$madCode01)) { return false; }
        Object this$madCode02 = this.getMadCode02();
        Object other$madCode02 = other.getMadCode02();
        if (this$madCode02 == null ? other$madCode02 != null : !this$madCode02.equals(other$madCode02)) { return false; }
        Object this$madCode03 = this.getMadCode03();
        Object other$madCode03 = other.getMadCode03();
        if (this$madCode03 == null ? other$madCode03 != null : !this$madCode03.equals(other$madCode03)) { return false; }
        Object this$madCode04 = this.getMadCode04();
        Object other$madCode04 = other.getMadCode04();
        if (this$madCode04 == null ? other$madCode04 != null : !this$madCode04.equals(other$madCode04)) { return false; }
        Object this$madCode05 = this.getMadCode05();
        Object other$madCode05 = other.getMadCode05();
        if (this$madCode05 == null ? other$madCode05 != null : !this$madCode05.equals(other$madCode05)) { return false; }
        Object this$madCode06 = this.getMadCode06();
        Object other$madCode06 = other.getMadCode06();
        if (this$madCode06 == null ? other$madCode06 != null : !this$madCode06.equals(other$madCode06)) { return false; }
        Object this$madCode07 = this.getMadCode07();
        Object other$madCode07 = other.getMadCode07();
        if (this$madCode07 == null ? other$madCode07 != null : !this$madCode07.equals(other$madCode07)) { return false; }
        Object this$madCode08 = this.getMadCode08();
        Object other$madCode08 = other.getMadCode08();
        if (this$madCode08 == null ? other$madCode08 != null : !this$madCode08.equals(other$madCode08)) { return false; }
        Object this$madCode09 = this.getMadCode09();
        Object other$madCode09 = other.getMadCode09();
        if (this$madCode09 == null ? other$madCode09 != null : !this$madCode09.equals(other$madCode09)) { return false; }
        Object this$madFname = this.getMadFname();
        Object other$madFname = other.getMadFname();
        if (this$madFname == null ? other$madFname != null : !this$madFname.equals(other$madFname)) { return false; }
        Object this$madId = this.getMadId();
        Object other$madId = other.getMadId();
        // The identifier gets no special treatment; it is just one comparison among the rest.
        if (this$madId == null ? other$madId != null : !this$madId.equals(other$madId)) { return false; }
        Object this$srcMadId = this.getSrcMadId();
        Object other$srcMadId = other.getSrcMadId();
        if (this$srcMadId == null ? other$srcMadId != null : !this$srcMadId.equals(other$srcMadId)) { return false; }

        Object this$madId01 = this.getMadId01();
        Object other$madId01 = other.getMadId01();
        if (this$madId01 == null ? other$madId01 != null : !this$madId01.equals(other$madId01)) { return false; }
        Object this$madId02 = this.getMadId02();
        Object other$madId02 = other.getMadId02();
        if (this$madId02 == null ? other$madId02 != null : !this$madId02.equals(other$madId02)) { return false; }
        Object this$madId03 = this.getMadId03();
        Object other$madId03 = other.getMadId03();
        if (this$madId03 == null ? other$madId03 != null : !this$madId03.equals(other$madId03)) { return false; }
        Object this$madId04 = this.getMadId04();
        Object other$madId04 = other.getMadId04();
        if (this$madId04 == null ? other$madId04 != null : !this$madId04.equals(other$madId04)) { return false; }
        Object this$madId05 = this.getMadId05();
        Object other$madId05 = other.getMadId05();
        if (this$madId05 == null ? other$madId05 != null : !this$madId05.equals(other$madId05)) { return false; }
        Object this$madId06 = this.getMadId06();
        Object other$madId06 = other.getMadId06();
        if (this$madId06 == null ? other$madId06 != null : !this$madId06.equals(other$madId06)) { return false; }
        Object this$madId07 = this.getMadId07();
        Object other$madId07 = other.getMadId07();
        if (this$madId07 == null ? other$madId07 != null : !this$madId07.equals(other$madId07)) { return false; }
        Object this$madId08 = this.getMadId08();
        Object other$madId08 = other.getMadId08();
        if (this$madId08 == null ? other$madId08 != null : !this$madId08.equals(other$madId08)) { return false; }
        Object this$madId09 = this.getMadId09();
        Object other$madId09 = other.getMadId09();
        if (this$madId09 == null ? other$madId09 != null : !this$madId09.equals(other$madId09)) { return false; }
        Object this$madName = this.getMadName();
        Object other$madName = other.getMadName();
        if (this$madName == null ? other$madName != null : !this$madName.equals(other$madName)) { return false; }
        Object this$modifiedTime = this.getModifiedTime();
        Object other$modifiedTime = other.getModifiedTime();
        if (this$modifiedTime == null ? other$modifiedTime != null : !this$modifiedTime.equals(other$modifiedTime)) {
            return false;
        }
        Object this$modifier = this.getModifier();
        Object other$modifier = other.getModifier();
        if (this$modifier == null ? other$modifier != null : !this$modifier.equals(other$modifier)) { return false; }
        Object this$modifierName = this.getModifierName();
        Object other$modifierName = other.getModifierName();
        if (this$modifierName == null ? other$modifierName != null : !this$modifierName.equals(other$modifierName)) {
            return false;
        }
        Object this$parentCode = this.getParentCode();
        Object other$parentCode = other.getParentCode();
        if (this$parentCode == null ? other$parentCode != null : !this$parentCode.equals(other$parentCode)) { return false; }

        Object this$parentId = this.getParentId();
        Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) { return false; }

        Object this$admCode = this.getAdmCode();
        Object other$admCode = other.getAdmCode();
        if (this$admCode == null ? other$admCode != null : !this$admCode.equals(other$admCode)) { return false; }
        Object this$tenantId = this.getTenantId();
        Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) { return false; }
        Object this$mofDivCode = this.getMofDivCode();
        Object other$mofDivCode = other.getMofDivCode();
        if (this$mofDivCode == null ? other$mofDivCode != null : !this$mofDivCode.equals(other$mofDivCode)) {
            return false;
        }
        Object this$url = this.getUrl();
        Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url)) { return false; }
        Object this$distCtrlLevel = this.getDistCtrlLevel();
        Object other$distCtrlLevel = other.getDistCtrlLevel();
        if (this$distCtrlLevel == null ? other$distCtrlLevel != null : !this$distCtrlLevel.equals(other$distCtrlLevel)) {
            return false;
        }
        Object this$agyCtrlLevel = this.getAgyCtrlLevel();
        Object other$agyCtrlLevel = other.getAgyCtrlLevel();
        if (this$agyCtrlLevel == null ? other$agyCtrlLevel != null : !this$agyCtrlLevel.equals(other$agyCtrlLevel)) {
            return false;
        }
        Object this$fromAdmCode = this.getFromAdmCode();
        Object other$fromAdmCode = other.getFromAdmCode();
        if (this$fromAdmCode == null ? other$fromAdmCode != null : !this$fromAdmCode.equals(other$fromAdmCode)) { return false; }
        Object this$parentName = this.getParentName();
        Object other$parentName = other.getParentName();
        if (this$parentName == null ? other$parentName != null : !this$parentName.equals(other$parentName)) { return false; }
        Object this$modelType = this.getModelType();
        Object other$modelType = other.getModelType();
        if (this$modelType == null ? other$modelType != null : !this$modelType.equals(other$modelType)) { return false; }
        Object this$parent = this.getParent();
        Object other$parent = other.getParent();
        // Delegates to the parent's equals, which compares that parent's own parent in turn, so
        // equality covers the whole chain of parents.
        if (this$parent == null ? other$parent != null : !this$parent.equals(other$parent)) { return false; }
        Object this$commons = this.getCommons();
        Object other$commons = other.getCommons();
        // List equality goes element by element in order using each element's equals, so the same
        // items in a different order are unequal.
        if (this$commons == null ? other$commons != null : !this$commons.equals(other$commons)) { return false; }
        Object this$madCodesList = this.getMadCodesList();
        Object other$madCodesList = other.getMadCodesList();
        if (this$madCodesList == null ? other$madCodesList != null : !this$madCodesList.equals(other$madCodesList)) {
            return false;
        }
        Object this$agyCodes = this.getAgyCodes();
        Object other$agyCodes = other.getAgyCodes();
        if (this$agyCodes == null ? other$agyCodes != null : !this$agyCodes.equals(other$agyCodes)) { return false; }
        // Reached only when every comparison above matched.
        return true;
    }

    /**
     * Returns true for any MadCommon; a subclass with extra state can override it to accept only
     * its own type, which equals relies on for symmetry.
     */
    protected boolean canEqual(final Object other) { return other instanceof MadCommon; }

    /**
     * Combines the same fields equals compares, in a fixed order, so equal instances get equal
     * hashes. Each step multiplies the running value by 59 and adds the field's hash, or 43 for
     * null, with int overflow wrapping silently. With counterCnt null and fiscal 7: 1*59+43 = 102,
     * then 102*59+7 = 6025, and so on through agyCodes. Since every field is mutable and hashed,
     * changing one while the instance is a HashMap key or sits in a HashSet leaves it filed under
     * the old hash.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $counterCnt = this.getCounterCnt();
        result = result * PRIME + ($counterCnt == null ? 43 : $counterCnt.hashCode());
        Object $fiscal = this.getFiscal();
        result = result * PRIME + ($fiscal == null ? 43 : $fiscal.hashCode());
        Object $isAddsub = this.getIsAddsub();
        result = result * PRIME + ($isAddsub == null ? 43 : $isAddsub.hashCode());
        Object $isDeleted = this.getIsDeleted();
        result = result * PRIME + ($isDeleted == null ? 43 : $isDeleted.hashCode());
        Object $isEnabled = this.getIsEnabled();
        result = result * PRIME + ($isEnabled == null ? 43 : $isEnabled.hashCode());
        Object $isLeaf = this.getIsLeaf();
        result = result * PRIME + ($isLeaf == null ? 43 : $isLeaf.hashCode());
        Object $levelNo = this.getLevelNo();
        result = result * PRIME + ($levelNo == null ? 43 : $levelNo.hashCode());
        Object $ver = this.getVer();
        result = result * PRIME + ($ver == null ? 43 : $ver.hashCode());
        Object $isAllowEditable = this.getIsAllowEditable();
        result = result * PRIME + ($isAllowEditable == null ? 43 : $isAllowEditable.hashCode());
        Object $topTotal = this.getTopTotal();
        result = result * PRIME + ($topTotal == null ? 43 : $topTotal.hashCode());
        Object $isCheckUpdateGalAux = this.getIsCheckUpdateGalAux();
        result = result * PRIME + ($isCheckUpdateGalAux == null ? 43 : $isCheckUpdateGalAux.hashCode());
        Object $forceSave = this.getForceSave();
        result = result * PRIME + ($forceSave == null ? 43 : $forceSave.hashCode());
        Object $isGip = this.getIsGip();
        result = result * PRIME + ($isGip == null ? 43 : $isGip.hashCode());
        Object $keyword = this.getKeyword();
        result = result * PRIME + ($keyword == null ? 43 : $keyword.hashCode());
        Object $agyCode = this.getAgyCode();
        result = result * PRIME + ($agyCode == null ? 43 : $agyCode.hashCode());
        Object $agyName = this.getAgyName();
        result = result * PRIME + ($agyName == null ? 43 : $agyName.hashCode());
        Object $comments = this.getComments();
        result = result * PRIME + ($comments == null ? 43 : $comments.hashCode());
        Object $createdTime = this.getCreatedTime();
        result = result * PRIME + ($createdTime == null ? 43 : $createdTime.hashCode());
        Object $creator = this.getCreator();
        result = result * PRIME + ($creator == null ? 43 : $creator.hashCode());
        Object $creatorName = this.getCreatorName();
        result = result * PRIME + ($creatorName == null ? 43 : $creatorName.hashCode());
        Object $field01 = this.getField01();
        result = result * PRIME + ($field01 == null ? 43 : $field01.hashCode());
        Object $field02 = this.getField02();
        result = result * PRIME + ($field02 == null ? 43 : $field02.hashCode());
        Object $field03 = this.getField03();
        result = result * PRIME + ($field03 == null ? 43 : $field03.hashCode());
        Object $field04 = this.getField04();
        result = result * PRIME + ($field04 == null ? 43 : $field04.hashCode());
        Object $field05 = this.getField05();
        result = result * PRIME + ($field05 == null ? 43 : $field05.hashCode());
        Object $madCode = this.getMadCode();
        result = result * PRIME + ($madCode == null ? 43 : $madCode.hashCode());
        Object $madCode01 = this.getMadCode01();
        result = result * PRIME + ($madCode01 == null ? 43 : $madCode01.hashCode());
        Object $madCode02 = this.getMadCode02();
        result = result * PRIME + ($madCode02 == null ? 43 : $madCode02.hashCode());
        Object $madCode03 = this.getMadCode03();
        result = result * PRIME + ($madCode03 == null ? 43 : $madCode03.hashCode());
        Object $madCode04 = this.getMadCode04();
        result = result * PRIME + ($madCode04 == null ? 43 : $madCode04.hashCode());
        Object $madCode05 = this.getMadCode05();
        result = result * PRIME + ($madCode05 == null ? 43 : $madCode05.hashCode());
        Object $madCode06 = this.getMadCode06();
        result = result * PRIME + ($madCode06 == null ? 43 : $madCode06.hashCode());
        Object $madCode07 = this.getMadCode07();
        result = result * PRIME + ($madCode07 == null ? 43 : $madCode07.hashCode());
        Object $madCode08 = this.getMadCode08();
        result = result * PRIME + ($madCode08 == null ? 43 : $madCode08.hashCode());
        Object $madCode09 = this.getMadCode09();
        result = result * PRIME + ($madCode09 == null ? 43 : $madCode09.hashCode());
        Object $madFname = this.getMadFname();
        result = result * PRIME + ($madFname == null ? 43 : $madFname.hashCode());
        Object $madId = this.getMadId();
        result = result * PRIME + ($madId == null ? 43 : $madId.hashCode());
        Object $srcMadId = this.getSrcMadId();
        result = result * PRIME + ($srcMadId == null ? 43 : $srcMadId.hashCode());
        Object $madId01 = this.getMadId01();
        result = result * PRIME + ($madId01 == null ? 43 : $madId01.hashCode());
        Object $madId02 = this.getMadId02();
        result = result * PRIME + ($madId02 == null ? 43 : $madId02.hashCode());
        Object $madId03 = this.getMadId03();
        result = result * PRIME + ($madId03 == null ? 43 : $madId03.hashCode());
        Object $madId04 = this.getMadId04();
        result = result * PRIME + ($madId04 == null ? 43 : $madId04.hashCode());
        Object $madId05 = this.getMadId05();
        result = result * PRIME + ($madId05 == null ? 43 : $madId05.hashCode());
        Object $madId06 = this.getMadId06();
        result = result * PRIME + ($madId06 == null ? 43 : $madId06.hashCode());
        Object $madId07 = this.getMadId07();
        result = result * PRIME + ($madId07 == null ? 43 : $madId07.hashCode());
        Object $madId08 = this.getMadId08();
        result = result * PRIME + ($madId08 == null ? 43 : $madId08.hashCode());
        Object $madId09 = this.getMadId09();
        result = result * PRIME + ($madId09 == null ? 43 : $madId09.hashCode());
        Object $madName = this.getMadName();
        result = result * PRIME + ($madName == null ? 43 : $madName.hashCode());
        Object $modifiedTime = this.getModifiedTime();
        result = result * PRIME + ($modifiedTime == null ? 43 : $modifiedTime.hashCode());
        Object $modifier = this.getModifier();
        result = result * PRIME + ($modifier == null ? 43 : $modifier.hashCode());
        Object $modifierName = this.getModifierName();
        result = result * PRIME + ($modifierName == null ? 43 : $modifierName.hashCode());
        Object $parentCode = this.getParentCode();
        result = result * PRIME + ($parentCode == null ? 43 : $parentCode.hashCode());
        Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        Object $admCode = this.getAdmCode();
        result = result * PRIME + ($admCode == null ? 43 : $admCode.hashCode());
        Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        Object $mofDivCode = this.getMofDivCode();
        result = result * PRIME + ($mofDivCode == null ? 43 : $mofDivCode.hashCode());
        Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        Object $distCtrlLevel = this.getDistCtrlLevel();
        result = result * PRIME + ($distCtrlLevel == null ? 43 : $distCtrlLevel.hashCode());
        Object $agyCtrlLevel = this.getAgyCtrlLevel();
        result = result * PRIME + ($agyCtrlLevel == null ? 43 : $agyCtrlLevel.hashCode());
        Object $fromAdmCode = this.getFromAdmCode();
        result = result * PRIME + ($fromAdmCode == null ? 43 : $fromAdmCode.hashCode());
        Object $parentName = this.getParentName();
        result = result * PRIME + ($parentName == null ? 43 : $parentName.hashCode());
        Object $modelType = this.getModelType();
        result = result * PRIME + ($modelType == null ? 43 : $modelType.hashCode());
        Object $parent = this.getParent();
        // Calls the parent's hashCode, which recurses through that parent's own parent, so the
        // hash covers the whole chain.
        result = result * PRIME + ($parent == null ? 43 : $parent.hashCode());
        Object $commons = this.getCommons();
        // A list's hash depends on element order, matching the ordered list comparison in equals.
        result = result * PRIME + ($commons == null ? 43 : $commons.hashCode());
        Object $madCodesList = this.getMadCodesList();
        result = result * PRIME + ($madCodesList == null ? 43 : $madCodesList.hashCode());
        Object $agyCodes = this.getAgyCodes();
        result = result * PRIME + ($agyCodes == null ? 43 : $agyCodes.hashCode());
        // The running value after the last field, agyCodes, is the hash.
        return result;
    }

    /**
     * Prints each field through its getter in declaration order, write-only JSON fields included,
     * and embeds the parent's and each list element's own toString, so the output grows with the
     * parent chain and list sizes. Superclass fields are not printed.
     */
    @Override
    public String toString() {
        return "MadCommon(keyword=" + this.getKeyword() + ", agyCode=" + this.getAgyCode() + ", agyName=" + this.getAgyName()
            + ", comments=" + this.getComments() + ", counterCnt=" + this.getCounterCnt() + ", createdTime=" + this.getCreatedTime()
            + ", creator=" + this.getCreator() + ", creatorName=" + this.getCreatorName() + ", field01=" + this.getField01()
            + ", field02=" + this.getField02() + ", field03=" + this.getField03() + ", field04=" + this.getField04() + ", field05="
            + this.getField05() + ", fiscal=" + this.getFiscal() + ", isAddsub=" + this.getIsAddsub() + ", isDeleted="
            + this.getIsDeleted() + ", isEnabled=" + this.getIsEnabled() + ", isLeaf=" + this.getIsLeaf() + ", levelNo="
            + this.getLevelNo() + ", madCode=" + this.getMadCode() + ", madCode01=" + this.getMadCode01() + ", madCode02="
            + this.getMadCode02() + ", madCode03=" + this.getMadCode03() + ", madCode04=" + this.getMadCode04() + ", madCode05="
            + this.getMadCode05() + ", madCode06=" + this.getMadCode06() + ", madCode07=" + this.getMadCode07() + ", madCode08="
            + this.getMadCode08() + ", madCode09=" + this.getMadCode09() + ", madFname=" + this.getMadFname() + ", madId=" + this.getMadId()
            + ", srcMadId=" + this.getSrcMadId() + ", madId01=" + this.getMadId01() + ", madId02=" + this.getMadId02() + ", madId03="
            + this.getMadId03() + ", madId04=" + this.getMadId04() + ", madId05=" + this.getMadId05() + ", madId06=" + this.getMadId06()
            + ", madId07=" + this.getMadId07() + ", madId08=" + this.getMadId08() + ", madId09=" + this.getMadId09() + ", madName="
            + this.getMadName() + ", modifiedTime=" + this.getModifiedTime() + ", modifier=" + this.getModifier() + ", modifierName="
            + this.getModifierName() + ", parentCode=" + this.getParentCode() + ", parentId=" + this.getParentId() + ", ver=" + this.getVer()
            + ", admCode=" + this.getAdmCode() + ", tenantId=" + this.getTenantId() + ", mofDivCode=" + this.getMofDivCode() + ", url="
            + this.getUrl() + ", distCtrlLevel=" + this.getDistCtrlLevel() + ", agyCtrlLevel=" + this.getAgyCtrlLevel() + ", fromAdmCode="
            + this.getFromAdmCode() + ", isAllowEditable=" + this.getIsAllowEditable() + ", parentName=" + this.getParentName() + ", modelType="
            + this.getModelType() + ", topTotal=" + this.getTopTotal() + ", isCheckUpdateGalAux=" + this.getIsCheckUpdateGalAux() + ", forceSave="
            + this.getForceSave() + ", parent=" + this.getParent() + ", commons=" + this.getCommons() + ", madCodesList=" + this.getMadCodesList()
            + ", agyCodes=" + this.getAgyCodes() + ", isGip=" + this.getIsGip() + ")";
    }
}
