/*
 * Holds one prepared rule as a mutable bean: code and name strings, int flags, several families of
 * BigDecimal amounts, and nested PacPrepareRuleAuxVO and PacPrepareRuleVO objects, so instances
 * can form trees through children, inAco and inAcoList. treeNode copies acoCode and parentCode
 * into id and parentId, so the object can be linked into a tree keyed on those two fields. equals,
 * hashCode and toString all walk the same fields declared here and descend into nested rules. They
 * never touch fields of GalVO. clone makes a deep copy by sending the whole object graph through
 * Java serialization, so everything reachable from an instance must be serializable.
 */
package com.soldanix.gal.vo.pac.prepare.rule;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.vo.GalVO;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Serializable is what clone below depends on, since it writes this object to a byte stream and
 * reads it back. Cloneable is only a marker here, because clone never calls Object.clone.
 */
public class PacPrepareRuleVO extends GalVO implements Serializable,Cloneable{

	/**
	 * Pins the stream version of this class. clone writes and reads with the same loaded class, so
	 * it always matches there. Serialized bytes kept elsewhere read back only while this number
	 * stays the same.
	 */
	private static final long serialVersionUID = -357418799760557770L;
	
	/**
	 * Private and without the LoadValueFromMap mark, unlike the code fields after it. Subclasses
	 * reach it only through getRuleGroup and setRuleGroup.
	 */
	private String ruleGroup; 
	/**
	 * LoadValueFromMap marks fourteen fields: acoCode through parentCode, plus code and name.
	 * ruleGroup, isOutAux, drCr, every amount, every list and the tree fields carry no such mark.
	 */
	@LoadValueFromMap
	protected String acoCode;
	@LoadValueFromMap
	private String acoName;
	@LoadValueFromMap
	protected String curCode; 
	@LoadValueFromMap
	protected String curName;
	@LoadValueFromMap
	private String aceCode; 
	@LoadValueFromMap
	private String aceName; 
	@LoadValueFromMap
	private String acaCode; 
	@LoadValueFromMap
	private String acaName; 
	/**
	 * A primitive int, so an instance that was never filled reads 0 here rather than null. equals
	 * compares it with != and hashCode adds its raw value.
	 */
	@LoadValueFromMap
	private int isLeaf; 
	/**
	 * Also a primitive int defaulting to 0, compared by value in equals.
	 */
	@LoadValueFromMap
	private int accBal;
	/**
	 * Primitive int with default 0. Nothing in this class checks it against the depth of the
	 * children tree.
	 */
	@LoadValueFromMap
	private int levelNo;
	/**
	 * Read by treeNode, which copies it into parentId. Later changes here do not reach parentId
	 * until treeNode runs again.
	 */
	@LoadValueFromMap
	protected String parentCode;
	/**
	 * Plain int without the map mark, so it stays 0 unless setIsOutAux is called.
	 */
	private int isOutAux;
	/**
	 * Plain int, 0 by default. Like the other ints it is one of the first values equals tests.
	 */
	private int drCr;
	/**
	 * Every BigDecimal field starts null and is only ever assigned through its setter. equals uses
	 * BigDecimal.equals, which also compares scale, so stadAmt 1.0 on one object and 1.00 on
	 * another makes the two rules unequal, and their hash codes usually differ as well.
	 */
	protected BigDecimal stadAmt; 
	protected BigDecimal curAmt; 
	/**
	 * No arithmetic on this rate happens in this class. Callers that multiply by it must handle
	 * null themselves.
	 */
	protected BigDecimal fxRate; 
	/**
	 * Primitive int, so 0 when unset, not null.
	 */
	protected int rateDepls;
	/**
	 * Private, unlike the amounts around it, so subclasses must use getCalcRatio and setCalcRatio.
	 */
	private BigDecimal calcRatio;
	/**
	 * The beg, crt, total and end groups each hold a debit, credit and balance amount plus the
	 * matching Cur amounts. Each is set and read on its own, and no method here keeps any of them
	 * consistent with another.
	 */
	protected BigDecimal begDrAmt; 
	protected BigDecimal begCrAmt; 
	protected BigDecimal begBalAmt; 
	protected BigDecimal begCurDrAmt; 
	protected BigDecimal begCurBalAmt; 
	protected BigDecimal begCurCrAmt; 
	/**
	 * A free string set only through setBegBalSign. No value is checked, and equals compares it
	 * exactly, case included.
	 */
	protected String begBalSign; 
	/**
	 * Same layout as the beg group: three amounts, three Cur amounts and a sign string.
	 */
	protected BigDecimal crtDrAmt; 
	protected BigDecimal crtCrAmt; 
	protected BigDecimal crtBalAmt; 
	protected BigDecimal crtCurDrAmt; 
	protected BigDecimal crtCurCrAmt; 
	protected BigDecimal crtCurBalAmt; 
	/**
	 * Compared as an exact string, like begBalSign and endBalSign.
	 */
	protected String crtBalSign; 
	/**
	 * Totals are stored, not computed here. Setting the crt or beg amounts never updates them.
	 */
	protected BigDecimal totalDrAmt; 
	protected BigDecimal totalCrAmt; 
	protected BigDecimal totalBalAmt; 
	protected BigDecimal totalCurDrAmt; 
	protected BigDecimal totalCurCrAmt; 
	protected BigDecimal totalCurBalAmt; 
	/**
	 * The end group is stored independently as well. Nothing derives it from the beg, crt or total
	 * values.
	 */
	protected BigDecimal endBalAmt;
	protected BigDecimal endDrAmt; 
	protected BigDecimal endCrAmt; 
	protected BigDecimal endCurBalAmt; 
	protected BigDecimal endCurDrAmt; 
	protected BigDecimal endCurCrAmt; 
	protected String endBalSign; 
	/**
	 * Sits outside the debit, credit and balance triple of the end group but takes part in equals
	 * and hashCode like any other field.
	 */
	protected BigDecimal endCurAdjAmt; 
	protected BigDecimal exaAmt; 
	/**
	 * Compared with List.equals, which is order-sensitive, so two rules holding the same maps in a
	 * different order are not equal.
	 */
	protected List<Map<String, String>> acitemTypeList;
    //表结构没有字段
	protected List<PacPrepareRuleAuxVO> acitemList;
	/**
	 * A single nested rule. equals, hashCode, toString and clone all follow into it, so the whole
	 * nested content counts toward this object's equality, its hash code and its printed form.
	 */
	protected PacPrepareRuleVO inAco;
    //表结构没有字段
	protected List<PacPrepareRuleVO> inAcoList;
	//余额来源 0：未发生额 ：1：余额
	protected String amountSource;
	/**
	 * 下面成员变量字段表结构不存在
	 */
	protected String id;
	/**
	 * Set either directly or by treeNode from parentCode. A null here is simply compared as null.
	 */
	protected String parentId;
	/**
	 * Nested rules held by reference. Each child's full content enters equals, hashCode and
	 * toString, so the cost of those calls grows with the size of the subtree below this node.
	 */
	protected List<PacPrepareRuleVO> children;
	/**
	 * Overwrites id with acoCode and parentId with parentCode, then returns this same object so
	 * calls can be chained. Example: acoCode "1001" and parentCode "10" leave id "1001" and
	 * parentId "10". A null acoCode gives a null id, and any id set earlier is lost.
	 */
	public PacPrepareRuleVO treeNode(){
		this.id = this.acoCode;
		this.parentId = this.parentCode;
		return this;
	}
	/**
	 * A boxed Boolean, so it has three states: null, true and false. equals treats null as equal
	 * only to another null.
	 */
	protected Boolean validTreeNode;
	/**
	 * Carries the map mark like acoCode, but nothing in this class links code to acoCode.
	 */
	@LoadValueFromMap
	protected String code;
	@LoadValueFromMap
	protected String name;
	/**
	 * Its accessors are getPCode and setPCode, spelled with a capital P.
	 */
	protected String pCode;
	protected String acitemJson;//accountCode + '&' + itemCode + '&' + actualRuleJson
	/**
	 * Null until set. It is separate from every amount family above.
	 */
	protected BigDecimal outAmt; 
	/**
	 * Same element type as acitemList but a separate list. Both are compared in order in equals.
	 */
	protected List<PacPrepareRuleAuxVO> actualRuleList;
	/**
	 * Included in equals, hashCode and toString like every other field declared here.
	 */
	@JsonIgnoreProperties
	protected String matchedPacRuleId;

	/**
	 * Leaves every reference field null and every int 0. Callers fill the rest through the
	 * setters.
	 */
	public PacPrepareRuleVO() {

	}

	/**
	 * Sets only acoCode. id stays null until treeNode is called, even though treeNode would copy
	 * this same value.
	 */
	public PacPrepareRuleVO(String acoCode) {
		this.acoCode = acoCode;
	}
	
    /**
     * Getters return the field as stored. equals and hashCode read through them, so a subclass
     * that overrides a getter changes equality too.
     */
    public String getRuleGroup(){
		return this.ruleGroup;
	}

    public String getAcoCode(){
		return this.acoCode;
	}

    public String getAcoName(){
		return this.acoName;
	}

    public String getCurCode(){
		return this.curCode;
	}

    public String getCurName(){
		return this.curName;
	}

    public String getAceCode(){
		return this.aceCode;
	}

    public String getAceName(){
		return this.aceName;
	}

    public String getAcaCode(){
		return this.acaCode;
	}

    public String getAcaName(){
		return this.acaName;
	}

    /**
     * Returns the stored int. 0 covers both an unset value and an explicit zero.
     */
    public int getIsLeaf(){
		return this.isLeaf;
	}

    public int getAccBal(){
		return this.accBal;
	}

    public int getLevelNo(){
		return this.levelNo;
	}

    public String getParentCode(){
		return this.parentCode;
	}

    public int getIsOutAux(){
		return this.isOutAux;
	}

    public int getDrCr(){
		return this.drCr;
	}

    public BigDecimal getStadAmt(){
		return this.stadAmt;
	}

    public BigDecimal getCurAmt(){
		return this.curAmt;
	}

    public BigDecimal getFxRate(){
		return this.fxRate;
	}

    public int getRateDepls(){
		return this.rateDepls;
	}

    public BigDecimal getCalcRatio(){
		return this.calcRatio;
	}

    public BigDecimal getBegDrAmt(){
		return this.begDrAmt;
	}

    public BigDecimal getBegCrAmt(){
		return this.begCrAmt;
	}

    public BigDecimal getBegBalAmt(){
		return this.begBalAmt;
	}

    public BigDecimal getBegCurDrAmt(){
		return this.begCurDrAmt;
	}

    public BigDecimal getBegCurBalAmt(){
		return this.begCurBalAmt;
	}

    public BigDecimal getBegCurCrAmt(){
		return this.begCurCrAmt;
	}

    public String getBegBalSign(){
		return this.begBalSign;
	}

    public BigDecimal getCrtDrAmt(){
		return this.crtDrAmt;
	}

    public BigDecimal getCrtCrAmt(){
		return this.crtCrAmt;
	}

    public BigDecimal getCrtBalAmt(){
		return this.crtBalAmt;
	}

    public BigDecimal getCrtCurDrAmt(){
		return this.crtCurDrAmt;
	}

    public BigDecimal getCrtCurCrAmt(){
		return this.crtCurCrAmt;
	}

    public BigDecimal getCrtCurBalAmt(){
		return this.crtCurBalAmt;
	}

    public String getCrtBalSign(){
		return this.crtBalSign;
	}

    public BigDecimal getTotalDrAmt(){
		return this.totalDrAmt;
	}

    public BigDecimal getTotalCrAmt(){
		return this.totalCrAmt;
	}

    public BigDecimal getTotalBalAmt(){
		return this.totalBalAmt;
	}

    public BigDecimal getTotalCurDrAmt(){
		return this.totalCurDrAmt;
	}

    public BigDecimal getTotalCurCrAmt(){
		return this.totalCurCrAmt;
	}

    public BigDecimal getTotalCurBalAmt(){
		return this.totalCurBalAmt;
	}

    public BigDecimal getEndBalAmt(){
		return this.endBalAmt;
	}

    public BigDecimal getEndDrAmt(){
		return this.endDrAmt;
	}

    public BigDecimal getEndCrAmt(){
		return this.endCrAmt;
	}

    public BigDecimal getEndCurBalAmt(){
		return this.endCurBalAmt;
	}

    public BigDecimal getEndCurDrAmt(){
		return this.endCurDrAmt;
	}

    public BigDecimal getEndCurCrAmt(){
		return this.endCurCrAmt;
	}

    public String getEndBalSign(){
		return this.endBalSign;
	}

    public BigDecimal getEndCurAdjAmt(){
		return this.endCurAdjAmt;
	}

    public BigDecimal getExaAmt(){
		return this.exaAmt;
	}

    public List<Map<String, String>> getAcitemTypeList(){
		return this.acitemTypeList;
	}

    /**
     * Returns the live list, so a caller that adds or removes entries changes this rule, its
     * equality and its hash code.
     */
    public List<PacPrepareRuleAuxVO> getAcitemList(){
		return this.acitemList;
	}

    /**
     * Returns the nested rule itself, so edits to it show up through this object.
     */
    public PacPrepareRuleVO getInAco(){
		return this.inAco;
	}

    public List<PacPrepareRuleVO> getInAcoList(){
		return this.inAcoList;
	}

    public String getAmountSource(){
		return this.amountSource;
	}

    public String getId(){
		return this.id;
	}

    public String getParentId(){
		return this.parentId;
	}

    /**
     * Returns the stored list reference. Changing it in place changes this node's hash code, so a
     * node changed while held in a hash-based set or map can no longer be found there.
     */
    public List<PacPrepareRuleVO> getChildren(){
		return this.children;
	}

    /**
     * May return null, which is different from false.
     */
    public Boolean getValidTreeNode(){
		return this.validTreeNode;
	}

    public String getCode(){
		return this.code;
	}

    public String getName(){
		return this.name;
	}

    /**
     * Plain getter for pCode. Its spelling follows the capital-P form used by setPCode.
     */
    public String getPCode(){
		return this.pCode;
	}

    public String getAcitemJson(){
		return this.acitemJson;
	}

    public BigDecimal getOutAmt(){
		return this.outAmt;
	}

    public List<PacPrepareRuleAuxVO> getActualRuleList(){
		return this.actualRuleList;
	}

    public String getMatchedPacRuleId(){
		return this.matchedPacRuleId;
	}
	/**
	 * Setters store the argument as given, with no checks. A null is accepted and kept.
	 */
	public void setRuleGroup(final String ruleGroup) {
		this.ruleGroup = ruleGroup;
	}
	/**
	 * Does not refresh id. Call treeNode again after this if the tree must follow the new code.
	 */
	public void setAcoCode(final String acoCode) {
		this.acoCode = acoCode;
	}
	public void setAcoName(final String acoName) {
		this.acoName = acoName;
	}
	public void setCurCode(final String curCode) {
		this.curCode = curCode;
	}
	public void setCurName(final String curName) {
		this.curName = curName;
	}
	public void setAceCode(final String aceCode) {
		this.aceCode = aceCode;
	}
	public void setAceName(final String aceName) {
		this.aceName = aceName;
	}
	public void setAcaCode(final String acaCode) {
		this.acaCode = acaCode;
	}
	public void setAcaName(final String acaName) {
		this.acaName = acaName;
	}
	public void setIsLeaf(final int isLeaf) {
		this.isLeaf = isLeaf;
	}
	public void setAccBal(final int accBal) {
		this.accBal = accBal;
	}
	public void setLevelNo(final int levelNo) {
		this.levelNo = levelNo;
	}
	public void setParentCode(final String parentCode) {
		this.parentCode = parentCode;
	}
	public void setIsOutAux(final int isOutAux) {
		this.isOutAux = isOutAux;
	}
	public void setDrCr(final int drCr) {
		this.drCr = drCr;
	}
	public void setStadAmt(final BigDecimal stadAmt) {
		this.stadAmt = stadAmt;
	}
	public void setCurAmt(final BigDecimal curAmt) {
		this.curAmt = curAmt;
	}
	public void setFxRate(final BigDecimal fxRate) {
		this.fxRate = fxRate;
	}
	public void setRateDepls(final int rateDepls) {
		this.rateDepls = rateDepls;
	}
	public void setCalcRatio(final BigDecimal calcRatio) {
		this.calcRatio = calcRatio;
	}
	public void setBegDrAmt(final BigDecimal begDrAmt) {
		this.begDrAmt = begDrAmt;
	}
	public void setBegCrAmt(final BigDecimal begCrAmt) {
		this.begCrAmt = begCrAmt;
	}
	public void setBegBalAmt(final BigDecimal begBalAmt) {
		this.begBalAmt = begBalAmt;
	}
	public void setBegCurDrAmt(final BigDecimal begCurDrAmt) {
		this.begCurDrAmt = begCurDrAmt;
	}
	public void setBegCurBalAmt(final BigDecimal begCurBalAmt) {
		this.begCurBalAmt = begCurBalAmt;
	}
	public void setBegCurCrAmt(final BigDecimal begCurCrAmt) {
		this.begCurCrAmt = begCurCrAmt;
	}
	public void setBegBalSign(final String begBalSign) {
		this.begBalSign = begBalSign;
	}
	public void setCrtDrAmt(final BigDecimal crtDrAmt) {
		this.crtDrAmt = crtDrAmt;
	}
	public void setCrtCrAmt(final BigDecimal crtCrAmt) {
		this.crtCrAmt = crtCrAmt;
	}
	public void setCrtBalAmt(final BigDecimal crtBalAmt) {
		this.crtBalAmt = crtBalAmt;
	}
	public void setCrtCurDrAmt(final BigDecimal crtCurDrAmt) {
		this.crtCurDrAmt = crtCurDrAmt;
	}
	public void setCrtCurCrAmt(final BigDecimal crtCurCrAmt) {
		this.crtCurCrAmt = crtCurCrAmt;
	}
	public void setCrtCurBalAmt(final BigDecimal crtCurBalAmt) {
		this.crtCurBalAmt = crtCurBalAmt;
	}
	public void setCrtBalSign(final String crtBalSign) {
		this.crtBalSign = crtBalSign;
	}
	public void setTotalDrAmt(final BigDecimal totalDrAmt) {
		this.totalDrAmt = totalDrAmt;
	}
	public void setTotalCrAmt(final BigDecimal totalCrAmt) {
		this.totalCrAmt = totalCrAmt;
	}
	public void setTotalBalAmt(final BigDecimal totalBalAmt) {
		this.totalBalAmt = totalBalAmt;
	}
	public void setTotalCurDrAmt(final BigDecimal totalCurDrAmt) {
		this.totalCurDrAmt = totalCurDrAmt;
	}
	public void setTotalCurCrAmt(final BigDecimal totalCurCrAmt) {
		this.totalCurCrAmt = totalCurCrAmt;
	}
	public void setTotalCurBalAmt(final BigDecimal totalCurBalAmt) {
		this.totalCurBalAmt = totalCurBalAmt;
	}
	public void setEndBalAmt(final BigDecimal endBalAmt) {
		this.endBalAmt = endBalAmt;
	}
	public void setEndDrAmt(final BigDecimal endDrAmt) {
		this.endDrAmt = endDrAmt;
	}
	public void setEndCrAmt(final BigDecimal endCrAmt) {
		this.endCrAmt = endCrAmt;
	}
	public void setEndCurBalAmt(final BigDecimal endCurBalAmt) {
		this.endCurBalAmt = endCurBalAmt;
	}
	public void setEndCurDrAmt(final BigDecimal endCurDrAmt) {
		this.endCurDrAmt = endCurDrAmt;
	}
	public void setEndCurCrAmt(final BigDecimal endCurCrAmt) {
		this.endCurCrAmt = endCurCrAmt;
	}
	public void setEndBalSign(final String endBalSign) {
		this.endBalSign = endBalSign;
	}
	public void setEndCurAdjAmt(final BigDecimal endCurAdjAmt) {
		this.endCurAdjAmt = endCurAdjAmt;
	}
	public void setExaAmt(final BigDecimal exaAmt) {
		this.exaAmt = exaAmt;
	}
	public void setAcitemTypeList(final List<Map<String, String>> acitemTypeList) {
		this.acitemTypeList = acitemTypeList;
	}
	/**
	 * Keeps the caller's list object, so the caller and this rule share one list.
	 */
	public void setAcitemList(final List<PacPrepareRuleAuxVO> acitemList) {
		this.acitemList = acitemList;
	}
	/**
	 * Stores the reference. Passing this object itself would make equals, hashCode and toString
	 * follow into themselves without end.
	 */
	public void setInAco(final PacPrepareRuleVO inAco) {
		this.inAco = inAco;
	}
	public void setInAcoList(final List<PacPrepareRuleVO> inAcoList) {
		this.inAcoList = inAcoList;
	}
	public void setAmountSource(final String amountSource) {
		this.amountSource = amountSource;
	}
	/**
	 * Sets id directly. A later treeNode call replaces it with acoCode.
	 */
	public void setId(final String id) {
		this.id = id;
	}
	public void setParentId(final String parentId) {
		this.parentId = parentId;
	}
	/**
	 * Keeps the given list. Adding a child later through the caller's list reference changes this
	 * node too.
	 */
	public void setChildren(final List<PacPrepareRuleVO> children) {
		this.children = children;
	}
	public void setValidTreeNode(final Boolean validTreeNode) {
		this.validTreeNode = validTreeNode;
	}
	public void setCode(final String code) {
		this.code = code;
	}
	public void setName(final String name) {
		this.name = name;
	}
	public void setPCode(final String pCode) {
		this.pCode = pCode;
	}
	public void setAcitemJson(final String acitemJson) {
		this.acitemJson = acitemJson;
	}
	public void setOutAmt(final BigDecimal outAmt) {
		this.outAmt = outAmt;
	}
	public void setActualRuleList(final List<PacPrepareRuleAuxVO> actualRuleList) {
		this.actualRuleList = actualRuleList;
	}

	@JsonIgnoreProperties
	public void setMatchedPacRuleId(final String matchedPacRuleId) {
		this.matchedPacRuleId = matchedPacRuleId;
	}

    /**
     * Compares every field declared in this class in a fixed order and stops at the first
     * mismatch. Fields inherited from GalVO are not compared, because super.equals is never
     * called.
     */
    @Override
    public boolean equals(final Object o) {
        // Same reference is equal at once, without walking the nested lists.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without any null check of
        // its own.
        if (!(o instanceof PacPrepareRuleVO)) return false;
        final PacPrepareRuleVO other = (PacPrepareRuleVO) o;
        // Asking the other object whether it accepts this one keeps equals symmetric. A subclass
        // that narrows canEqual refuses a plain PacPrepareRuleVO even when this side would accept
        // it.
        if (!other.canEqual(this)) return false;
        // The six int fields are checked first with plain !=, before any object field is loaded.
        if (this.getIsLeaf() != other.getIsLeaf()) return false;
        if (this.getAccBal() != other.getAccBal()) return false;
        if (this.getLevelNo() != other.getLevelNo()) return false;
        if (this.getIsOutAux() != other.getIsOutAux()) return false;
        if (this.getDrCr() != other.getDrCr()) return false;
        if (this.getRateDepls() != other.getRateDepls()) return false;
        // validTreeNode is tested here, ahead of ruleGroup, and hashCode uses the same order. The
        // order does not change the result of equals.
        final Object this$validTreeNode = this.getValidTreeNode();
        final Object other$validTreeNode = other.getValidTreeNode();
        // Each object field uses the same pattern: both null counts as equal, one null does not,
        // otherwise the field's own equals decides.
        if (this$validTreeNode == null ? other$validTreeNode != null : !this$validTreeNode.equals(other$validTreeNode))
            return false;
        final Object this$ruleGroup = this.getRuleGroup();
        final Object other$ruleGroup = other.getRuleGroup();
        if (this$ruleGroup == null ? other$ruleGroup != null : !this$ruleGroup.equals(other$ruleGroup)) return false;
        // String fields compare exactly, so "A01" and "a01" differ.
        final Object this$acoCode = this.getAcoCode();
        final Object other$acoCode = other.getAcoCode();
        if (this$acoCode == null ? other$acoCode != null : !this$acoCode.equals(other$acoCode)) return false;
        final Object this$acoName = this.getAcoName();
        final Object other$acoName = other.getAcoName();
        if (this$acoName == null ? other$acoName != null : !this$acoName.equals(other$acoName)) return false;
        final Object this$curCode = this.getCurCode();
        final Object other$curCode = other.getCurCode();
        if (this$curCode == null ? other$curCode != null : !this$curCode.equals(other$curCode)) return false;
        final Object this$curName = this.getCurName();
        final Object other$curName = other.getCurName();
        if (this$curName == null ? other$curName != null : !this$curName.equals(other$curName)) return false;
        final Object this$aceCode = this.getAceCode();
        final Object other$aceCode = other.getAceCode();
        if (this$aceCode == null ? other$aceCode != null : !this$aceCode.equals(other$aceCode)) return false;
        final Object this$aceName = this.getAceName();
        final Object other$aceName = other.getAceName();
        if (this$aceName == null ? other$aceName != null : !this$aceName.equals(other$aceName)) return false;
        final Object this$acaCode = this.getAcaCode();
        final Object other$acaCode = other.getAcaCode();
        if (this$acaCode == null ? other$acaCode != null : !this$acaCode.equals(other$acaCode)) return false;
        final Object this$acaName = this.getAcaName();
        final Object other$acaName = other.getAcaName();
        if (this$acaName == null ? other$acaName != null : !this$acaName.equals(other$acaName)) return false;
        final Object this$parentCode = this.getParentCode();
        final Object other$parentCode = other.getParentCode();
        if (this$parentCode == null ? other$parentCode != null : !this$parentCode.equals(other$parentCode))
            return false;
        // This and each later BigDecimal check uses BigDecimal.equals, so 5 and 5.00 differ here
        // even though compareTo would call them equal.
        final Object this$stadAmt = this.getStadAmt();
        final Object other$stadAmt = other.getStadAmt();
        if (this$stadAmt == null ? other$stadAmt != null : !this$stadAmt.equals(other$stadAmt)) return false;
        final Object this$curAmt = this.getCurAmt();
        final Object other$curAmt = other.getCurAmt();
        if (this$curAmt == null ? other$curAmt != null : !this$curAmt.equals(other$curAmt)) return false;
        final Object this$fxRate = this.getFxRate();
        final Object other$fxRate = other.getFxRate();
        if (this$fxRate == null ? other$fxRate != null : !this$fxRate.equals(other$fxRate)) return false;
        final Object this$calcRatio = this.getCalcRatio();
        final Object other$calcRatio = other.getCalcRatio();
        if (this$calcRatio == null ? other$calcRatio != null : !this$calcRatio.equals(other$calcRatio)) return false;
        final Object this$begDrAmt = this.getBegDrAmt();
        final Object other$begDrAmt = other.getBegDrAmt();
        if (this$begDrAmt == null ? other$begDrAmt != null : !this$begDrAmt.equals(other$begDrAmt)) return false;
        final Object this$begCrAmt = this.getBegCrAmt();
        final Object other$begCrAmt = other.getBegCrAmt();
        if (this$begCrAmt == null ? other$begCrAmt != null : !this$begCrAmt.equals(other$begCrAmt)) return false;
        final Object this$begBalAmt = this.getBegBalAmt();
        final Object other$begBalAmt = other.getBegBalAmt();
        if (this$begBalAmt == null ? other$begBalAmt != null : !this$begBalAmt.equals(other$begBalAmt)) return false;
        final Object this$begCurDrAmt = this.getBegCurDrAmt();
        final Object other$begCurDrAmt = other.getBegCurDrAmt();
        if (this$begCurDrAmt == null ? other$begCurDrAmt != null : !this$begCurDrAmt.equals(other$begCurDrAmt))
            return false;
        final Object this$begCurBalAmt = this.getBegCurBalAmt();
        final Object other$begCurBalAmt = other.getBegCurBalAmt();
        if (this$begCurBalAmt == null ? other$begCurBalAmt != null : !this$begCurBalAmt.equals(other$begCurBalAmt))
            return false;
        final Object this$begCurCrAmt = this.getBegCurCrAmt();
        final Object other$begCurCrAmt = other.getBegCurCrAmt();
        if (this$begCurCrAmt == null ? other$begCurCrAmt != null : !this$begCurCrAmt.equals(other$begCurCrAmt))
            return false;
        final Object this$begBalSign = this.getBegBalSign();
        final Object other$begBalSign = other.getBegBalSign();
        if (this$begBalSign == null ? other$begBalSign != null : !this$begBalSign.equals(other$begBalSign))
            return false;
        final Object this$crtDrAmt = this.getCrtDrAmt();
        final Object other$crtDrAmt = other.getCrtDrAmt();
        if (this$crtDrAmt == null ? other$crtDrAmt != null : !this$crtDrAmt.equals(other$crtDrAmt)) return false;
        final Object this$crtCrAmt = this.getCrtCrAmt();
        final Object other$crtCrAmt = other.getCrtCrAmt();
        if (this$crtCrAmt == null ? other$crtCrAmt != null : !this$crtCrAmt.equals(other$crtCrAmt)) return false;
        final Object this$crtBalAmt = this.getCrtBalAmt();
        final Object other$crtBalAmt = other.getCrtBalAmt();
        if (this$crtBalAmt == null ? other$crtBalAmt != null : !this$crtBalAmt.equals(other$crtBalAmt)) return false;
        final Object this$crtCurDrAmt = this.getCrtCurDrAmt();
        final Object other$crtCurDrAmt = other.getCrtCurDrAmt();
        if (this$crtCurDrAmt == null ? other$crtCurDrAmt != null : !this$crtCurDrAmt.equals(other$crtCurDrAmt))
            return false;
        final Object this$crtCurCrAmt = this.getCrtCurCrAmt();
        final Object other$crtCurCrAmt = other.getCrtCurCrAmt();
        if (this$crtCurCrAmt == null ? other$crtCurCrAmt != null : !this$crtCurCrAmt.equals(other$crtCurCrAmt))
            return false;
        final Object this$crtCurBalAmt = this.getCrtCurBalAmt();
        final Object other$crtCurBalAmt = other.getCrtCurBalAmt();
        if (this$crtCurBalAmt == null ? other$crtCurBalAmt != null : !this$crtCurBalAmt.equals(other$crtCurBalAmt))
            return false;
        final Object this$crtBalSign = this.getCrtBalSign();
        final Object other$crtBalSign = other.getCrtBalSign();
        if (this$crtBalSign == null ? other$crtBalSign != null : !this$crtBalSign.equals(other$crtBalSign))
            return false;
        final Object this$totalDrAmt = this.getTotalDrAmt();
        final Object other$totalDrAmt = other.getTotalDrAmt();
        if (this$totalDrAmt == null ? other$totalDrAmt != null : !this$totalDrAmt.equals(other$totalDrAmt))
            return false;
        final Object this$totalCrAmt = this.getTotalCrAmt();
        final Object other$totalCrAmt = other.getTotalCrAmt();
        if (this$totalCrAmt == null ? other$totalCrAmt != null : !this$totalCrAmt.equals(other$totalCrAmt))
            return false;
        final Object this$totalBalAmt = this.getTotalBalAmt();
        final Object other$totalBalAmt = other.getTotalBalAmt();
        if (this$totalBalAmt == null ? other$totalBalAmt != null : !this$totalBalAmt.equals(other$totalBalAmt))
            return false;
        final Object this$totalCurDrAmt = this.getTotalCurDrAmt();
        final Object other$totalCurDrAmt = other.getTotalCurDrAmt();
        if (this$totalCurDrAmt == null ? other$totalCurDrAmt != null : !this$totalCurDrAmt.equals(other$totalCurDrAmt))
            return false;
        final Object this$totalCurCrAmt = this.getTotalCurCrAmt();
        final Object other$totalCurCrAmt = other.getTotalCurCrAmt();
        if (this$totalCurCrAmt == null ? other$totalCurCrAmt != null : !this$totalCurCrAmt.equals(other$totalCurCrAmt))
            return false;
        final Object this$totalCurBalAmt = this.getTotalCurBalAmt();
        final Object other$totalCurBalAmt = other.getTotalCurBalAmt();
        if (this$totalCurBalAmt == null ? other$totalCurBalAmt != null : !this$totalCurBalAmt.equals(other$totalCurBalAmt))
            return false;
        final Object this$endBalAmt = this.getEndBalAmt();
        final Object other$endBalAmt = other.getEndBalAmt();
        if (this$endBalAmt == null ? other$endBalAmt != null : !this$endBalAmt.equals(other$endBalAmt)) return false;
        final Object this$endDrAmt = this.getEndDrAmt();
        final Object other$endDrAmt = other.getEndDrAmt();
        if (this$endDrAmt == null ? other$endDrAmt != null : !this$endDrAmt.equals(other$endDrAmt)) return false;
        final Object this$endCrAmt = this.getEndCrAmt();
        final Object other$endCrAmt = other.getEndCrAmt();
        if (this$endCrAmt == null ? other$endCrAmt != null : !this$endCrAmt.equals(other$endCrAmt)) return false;
        final Object this$endCurBalAmt = this.getEndCurBalAmt();
        final Object other$endCurBalAmt = other.getEndCurBalAmt();
        if (this$endCurBalAmt == null ? other$endCurBalAmt != null : !this$endCurBalAmt.equals(other$endCurBalAmt))
            return false;
        final Object this$endCurDrAmt = this.getEndCurDrAmt();
        final Object other$endCurDrAmt = other.getEndCurDrAmt();
        if (this$endCurDrAmt == null ? other$endCurDrAmt != null : !this$endCurDrAmt.equals(other$endCurDrAmt))
            return false;
        final Object this$endCurCrAmt = this.getEndCurCrAmt();
        final Object other$endCurCrAmt = other.getEndCurCrAmt();
        if (this$endCurCrAmt == null ? other$endCurCrAmt != null : !this$endCurCrAmt.equals(other$endCurCrAmt))
            return false;
        final Object this$endBalSign = this.getEndBalSign();
        final Object other$endBalSign = other.getEndBalSign();
        if (this$endBalSign == null ? other$endBalSign != null : !this$endBalSign.equals(other$endBalSign))
            return false;
        final Object this$endCurAdjAmt = this.getEndCurAdjAmt();
        final Object other$endCurAdjAmt = other.getEndCurAdjAmt();
        if (this$endCurAdjAmt == null ? other$endCurAdjAmt != null : !this$endCurAdjAmt.equals(other$endCurAdjAmt))
            return false;
        final Object this$exaAmt = this.getExaAmt();
        final Object other$exaAmt = other.getExaAmt();
        if (this$exaAmt == null ? other$exaAmt != null : !this$exaAmt.equals(other$exaAmt)) return false;
        // List fields rely on List.equals: same size and equal elements in the same positions.
        final Object this$acitemTypeList = this.getAcitemTypeList();
        final Object other$acitemTypeList = other.getAcitemTypeList();
        if (this$acitemTypeList == null ? other$acitemTypeList != null : !this$acitemTypeList.equals(other$acitemTypeList))
            return false;
        final Object this$acitemList = this.getAcitemList();
        final Object other$acitemList = other.getAcitemList();
        if (this$acitemList == null ? other$acitemList != null : !this$acitemList.equals(other$acitemList))
            return false;
        // Recurses into the nested rule's own equals, running this whole field walk again one
        // level down.
        final Object this$inAco = this.getInAco();
        final Object other$inAco = other.getInAco();
        if (this$inAco == null ? other$inAco != null : !this$inAco.equals(other$inAco)) return false;
        final Object this$inAcoList = this.getInAcoList();
        final Object other$inAcoList = other.getInAcoList();
        if (this$inAcoList == null ? other$inAcoList != null : !this$inAcoList.equals(other$inAcoList)) return false;
        final Object this$amountSource = this.getAmountSource();
        final Object other$amountSource = other.getAmountSource();
        if (this$amountSource == null ? other$amountSource != null : !this$amountSource.equals(other$amountSource))
            return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$parentId = this.getParentId();
        final Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) return false;
        // Compares whole child subtrees. Two nodes with the same own fields but different children
        // are not equal.
        final Object this$children = this.getChildren();
        final Object other$children = other.getChildren();
        if (this$children == null ? other$children != null : !this$children.equals(other$children)) return false;
        final Object this$code = this.getCode();
        final Object other$code = other.getCode();
        if (this$code == null ? other$code != null : !this$code.equals(other$code)) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        final Object this$pCode = this.getPCode();
        final Object other$pCode = other.getPCode();
        if (this$pCode == null ? other$pCode != null : !this$pCode.equals(other$pCode)) return false;
        final Object this$acitemJson = this.getAcitemJson();
        final Object other$acitemJson = other.getAcitemJson();
        if (this$acitemJson == null ? other$acitemJson != null : !this$acitemJson.equals(other$acitemJson))
            return false;
        final Object this$outAmt = this.getOutAmt();
        final Object other$outAmt = other.getOutAmt();
        if (this$outAmt == null ? other$outAmt != null : !this$outAmt.equals(other$outAmt)) return false;
        final Object this$actualRuleList = this.getActualRuleList();
        final Object other$actualRuleList = other.getActualRuleList();
        if (this$actualRuleList == null ? other$actualRuleList != null : !this$actualRuleList.equals(other$actualRuleList))
            return false;
        // The last field checked. Every declared field has now been compared.
        final Object this$matchedPacRuleId = this.getMatchedPacRuleId();
        final Object other$matchedPacRuleId = other.getMatchedPacRuleId();
        if (this$matchedPacRuleId == null ? other$matchedPacRuleId != null : !this$matchedPacRuleId.equals(other$matchedPacRuleId))
            return false;
        // Reached only when all fields declared here matched.
        return true;
    }

    /**
     * Accepts any PacPrepareRuleVO, including subclass instances. equals calls it on the other
     * object, so overriding it in a subclass makes that subclass unequal to plain instances.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof PacPrepareRuleVO;
    }

    /**
     * Combines the same fields as equals, in the same order, so equal objects get equal hashes. A
     * field added to equals but not here, or the other way round, breaks that rule.
     */
    @Override
    public int hashCode() {
        // Each step multiplies the running result by 59 and adds the next field's contribution.
        final int PRIME = 59;
        int result = 1;
        // Worked example: with isLeaf 1 and accBal 2, the result goes from 1 to 1*59+1 = 60, then
        // to 60*59+2 = 3542. Later steps soon exceed int range and wrap silently, which Java int
        // arithmetic allows.
        result = result * PRIME + this.getIsLeaf();
        result = result * PRIME + this.getAccBal();
        result = result * PRIME + this.getLevelNo();
        result = result * PRIME + this.getIsOutAux();
        result = result * PRIME + this.getDrCr();
        result = result * PRIME + this.getRateDepls();
        final Object $validTreeNode = this.getValidTreeNode();
        // A null object field adds 43, so null still shifts the hash, and a field set to null
        // hashes differently from one left out.
        result = result * PRIME + ($validTreeNode == null ? 43 : $validTreeNode.hashCode());
        final Object $ruleGroup = this.getRuleGroup();
        result = result * PRIME + ($ruleGroup == null ? 43 : $ruleGroup.hashCode());
        final Object $acoCode = this.getAcoCode();
        result = result * PRIME + ($acoCode == null ? 43 : $acoCode.hashCode());
        final Object $acoName = this.getAcoName();
        result = result * PRIME + ($acoName == null ? 43 : $acoName.hashCode());
        final Object $curCode = this.getCurCode();
        result = result * PRIME + ($curCode == null ? 43 : $curCode.hashCode());
        final Object $curName = this.getCurName();
        result = result * PRIME + ($curName == null ? 43 : $curName.hashCode());
        final Object $aceCode = this.getAceCode();
        result = result * PRIME + ($aceCode == null ? 43 : $aceCode.hashCode());
        final Object $aceName = this.getAceName();
        result = result * PRIME + ($aceName == null ? 43 : $aceName.hashCode());
        final Object $acaCode = this.getAcaCode();
        result = result * PRIME + ($acaCode == null ? 43 : $acaCode.hashCode());
        final Object $acaName = this.getAcaName();
        result = result * PRIME + ($acaName == null ? 43 : $acaName.hashCode());
        final Object $parentCode = this.getParentCode();
        result = result * PRIME + ($parentCode == null ? 43 : $parentCode.hashCode());
        final Object $stadAmt = this.getStadAmt();
        result = result * PRIME + ($stadAmt == null ? 43 : $stadAmt.hashCode());
        final Object $curAmt = this.getCurAmt();
        result = result * PRIME + ($curAmt == null ? 43 : $curAmt.hashCode());
        final Object $fxRate = this.getFxRate();
        result = result * PRIME + ($fxRate == null ? 43 : $fxRate.hashCode());
        final Object $calcRatio = this.getCalcRatio();
        result = result * PRIME + ($calcRatio == null ? 43 : $calcRatio.hashCode());
        final Object $begDrAmt = this.getBegDrAmt();
        result = result * PRIME + ($begDrAmt == null ? 43 : $begDrAmt.hashCode());
        final Object $begCrAmt = this.getBegCrAmt();
        result = result * PRIME + ($begCrAmt == null ? 43 : $begCrAmt.hashCode());
        final Object $begBalAmt = this.getBegBalAmt();
        result = result * PRIME + ($begBalAmt == null ? 43 : $begBalAmt.hashCode());
        final Object $begCurDrAmt = this.getBegCurDrAmt();
        result = result * PRIME + ($begCurDrAmt == null ? 43 : $begCurDrAmt.hashCode());
        final Object $begCurBalAmt = this.getBegCurBalAmt();
        result = result * PRIME + ($begCurBalAmt == null ? 43 : $begCurBalAmt.hashCode());
        final Object $begCurCrAmt = this.getBegCurCrAmt();
        result = result * PRIME + ($begCurCrAmt == null ? 43 : $begCurCrAmt.hashCode());
        final Object $begBalSign = this.getBegBalSign();
        result = result * PRIME + ($begBalSign == null ? 43 : $begBalSign.hashCode());
        final Object $crtDrAmt = this.getCrtDrAmt();
        result = result * PRIME + ($crtDrAmt == null ? 43 : $crtDrAmt.hashCode());
        final Object $crtCrAmt = this.getCrtCrAmt();
        result = result * PRIME + ($crtCrAmt == null ? 43 : $crtCrAmt.hashCode());
        final Object $crtBalAmt = this.getCrtBalAmt();
        result = result * PRIME + ($crtBalAmt == null ? 43 : $crtBalAmt.hashCode());
        final Object $crtCurDrAmt = this.getCrtCurDrAmt();
        result = result * PRIME + ($crtCurDrAmt == null ? 43 : $crtCurDrAmt.hashCode());
        final Object $crtCurCrAmt = this.getCrtCurCrAmt();
        result = result * PRIME + ($crtCurCrAmt == null ? 43 : $crtCurCrAmt.hashCode());
        final Object $crtCurBalAmt = this.getCrtCurBalAmt();
        result = result * PRIME + ($crtCurBalAmt == null ? 43 : $crtCurBalAmt.hashCode());
        final Object $crtBalSign = this.getCrtBalSign();
        result = result * PRIME + ($crtBalSign == null ? 43 : $crtBalSign.hashCode());
        final Object $totalDrAmt = this.getTotalDrAmt();
        result = result * PRIME + ($totalDrAmt == null ? 43 : $totalDrAmt.hashCode());
        final Object $totalCrAmt = this.getTotalCrAmt();
        result = result * PRIME + ($totalCrAmt == null ? 43 : $totalCrAmt.hashCode());
        final Object $totalBalAmt = this.getTotalBalAmt();
        result = result * PRIME + ($totalBalAmt == null ? 43 : $totalBalAmt.hashCode());
        final Object $totalCurDrAmt = this.getTotalCurDrAmt();
        result = result * PRIME + ($totalCurDrAmt == null ? 43 : $totalCurDrAmt.hashCode());
        final Object $totalCurCrAmt = this.getTotalCurCrAmt();
        result = result * PRIME + ($totalCurCrAmt == null ? 43 : $totalCurCrAmt.hashCode());
        final Object $totalCurBalAmt = this.getTotalCurBalAmt();
        result = result * PRIME + ($totalCurBalAmt == null ? 43 : $totalCurBalAmt.hashCode());
        final Object $endBalAmt = this.getEndBalAmt();
        result = result * PRIME + ($endBalAmt == null ? 43 : $endBalAmt.hashCode());
        final Object $endDrAmt = this.getEndDrAmt();
        result = result * PRIME + ($endDrAmt == null ? 43 : $endDrAmt.hashCode());
        final Object $endCrAmt = this.getEndCrAmt();
        result = result * PRIME + ($endCrAmt == null ? 43 : $endCrAmt.hashCode());
        final Object $endCurBalAmt = this.getEndCurBalAmt();
        result = result * PRIME + ($endCurBalAmt == null ? 43 : $endCurBalAmt.hashCode());
        final Object $endCurDrAmt = this.getEndCurDrAmt();
        result = result * PRIME + ($endCurDrAmt == null ? 43 : $endCurDrAmt.hashCode());
        final Object $endCurCrAmt = this.getEndCurCrAmt();
        result = result * PRIME + ($endCurCrAmt == null ? 43 : $endCurCrAmt.hashCode());
        final Object $endBalSign = this.getEndBalSign();
        result = result * PRIME + ($endBalSign == null ? 43 : $endBalSign.hashCode());
        final Object $endCurAdjAmt = this.getEndCurAdjAmt();
        result = result * PRIME + ($endCurAdjAmt == null ? 43 : $endCurAdjAmt.hashCode());
        final Object $exaAmt = this.getExaAmt();
        result = result * PRIME + ($exaAmt == null ? 43 : $exaAmt.hashCode());
        final Object $acitemTypeList = this.getAcitemTypeList();
        result = result * PRIME + ($acitemTypeList == null ? 43 : $acitemTypeList.hashCode());
        final Object $acitemList = this.getAcitemList();
        result = result * PRIME + ($acitemList == null ? 43 : $acitemList.hashCode());
        final Object $inAco = this.getInAco();
        // Recurses into the nested rule's hashCode. A deep inAco chain costs one full field walk
        // per level.
        result = result * PRIME + ($inAco == null ? 43 : $inAco.hashCode());
        final Object $inAcoList = this.getInAcoList();
        result = result * PRIME + ($inAcoList == null ? 43 : $inAcoList.hashCode());
        final Object $amountSource = this.getAmountSource();
        result = result * PRIME + ($amountSource == null ? 43 : $amountSource.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $children = this.getChildren();
        // Hashes each child subtree. Changing any descendant changes this value.
        result = result * PRIME + ($children == null ? 43 : $children.hashCode());
        final Object $code = this.getCode();
        result = result * PRIME + ($code == null ? 43 : $code.hashCode());
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final Object $pCode = this.getPCode();
        result = result * PRIME + ($pCode == null ? 43 : $pCode.hashCode());
        final Object $acitemJson = this.getAcitemJson();
        result = result * PRIME + ($acitemJson == null ? 43 : $acitemJson.hashCode());
        final Object $outAmt = this.getOutAmt();
        result = result * PRIME + ($outAmt == null ? 43 : $outAmt.hashCode());
        final Object $actualRuleList = this.getActualRuleList();
        result = result * PRIME + ($actualRuleList == null ? 43 : $actualRuleList.hashCode());
        final Object $matchedPacRuleId = this.getMatchedPacRuleId();
        result = result * PRIME + ($matchedPacRuleId == null ? 43 : $matchedPacRuleId.hashCode());
        // The sum is over fields declared here only. GalVO's own hashCode is not mixed in.
        return result;
    }

    /**
     * Builds one string from every field in declaration order, calling toString on the nested
     * rules and lists. A large children tree produces very long output.
     */
    @Override
    public String toString() {
        return "PacPrepareRuleVO(ruleGroup=" + this.getRuleGroup() + ", acoCode=" + this.getAcoCode() + ", acoName=" + this.getAcoName() + ", curCode=" + this.getCurCode() + ", curName=" + this.getCurName() + ", aceCode=" + this.getAceCode() + ", aceName=" + this.getAceName() + ", acaCode=" + this.getAcaCode() + ", acaName=" + this.getAcaName() + ", isLeaf=" + this.getIsLeaf() + ", accBal=" + this.getAccBal() + ", levelNo=" + this.getLevelNo() + ", parentCode=" + this.getParentCode() + ", isOutAux=" + this.getIsOutAux() + ", drCr=" + this.getDrCr() + ", stadAmt=" + this.getStadAmt() + ", curAmt=" + this.getCurAmt() + ", fxRate=" + this.getFxRate() + ", rateDepls=" + this.getRateDepls() + ", calcRatio=" + this.getCalcRatio() + ", begDrAmt=" + this.getBegDrAmt() + ", begCrAmt=" + this.getBegCrAmt() + ", begBalAmt=" + this.getBegBalAmt() + ", begCurDrAmt=" + this.getBegCurDrAmt() + ", begCurBalAmt=" + this.getBegCurBalAmt() + ", begCurCrAmt=" + this.getBegCurCrAmt() + ", begBalSign=" + this.getBegBalSign() + ", crtDrAmt=" + this.getCrtDrAmt() + ", crtCrAmt=" + this.getCrtCrAmt() + ", crtBalAmt=" + this.getCrtBalAmt() + ", crtCurDrAmt=" + this.getCrtCurDrAmt() + ", crtCurCrAmt=" + this.getCrtCurCrAmt() + ", crtCurBalAmt=" + this.getCrtCurBalAmt() + ", crtBalSign=" + this.getCrtBalSign() + ", totalDrAmt=" + this.getTotalDrAmt() + ", totalCrAmt=" + this.getTotalCrAmt() + ", totalBalAmt=" + this.getTotalBalAmt() + ", totalCurDrAmt=" + this.getTotalCurDrAmt() + ", totalCurCrAmt=" + this.getTotalCurCrAmt() + ", totalCurBalAmt=" + this.getTotalCurBalAmt() + ", endBalAmt=" + this.getEndBalAmt() + ", endDrAmt=" + this.getEndDrAmt() + ", endCrAmt=" + this.getEndCrAmt() + ", endCurBalAmt=" + this.getEndCurBalAmt() + ", endCurDrAmt=" + this.getEndCurDrAmt() + ", endCurCrAmt=" + this.getEndCurCrAmt() + ", endBalSign=" + this.getEndBalSign() + ", endCurAdjAmt=" + this.getEndCurAdjAmt() + ", exaAmt=" + this.getExaAmt() + ", acitemTypeList=" + this.getAcitemTypeList() + ", acitemList=" + this.getAcitemList() + ", inAco=" + this.getInAco() + ", inAcoList=" + this.getInAcoList() + ", amountSource=" + this.getAmountSource() + ", id=" + this.getId() + ", parentId=" + this.getParentId() + ", children=" + this.getChildren() + ", validTreeNode=" + this.getValidTreeNode() + ", code=" + this.getCode() + ", name=" + this.getName() + ", pCode=" + this.getPCode() + ", acitemJson=" + this.getAcitemJson() + ", outAmt=" + this.getOutAmt() + ", actualRuleList=" + this.getActualRuleList() + ", matchedPacRuleId=" + this.getMatchedPacRuleId() + ")";
    }
    /**
     * Deep copy by serializing this object to a byte array and reading it straight back. Every
     * nested rule, list and aux object comes back as a new instance. Objects shared inside the
     * graph, such as one rule held by both inAco and inAcoList, stay shared in the copy. If GalVO
     * does not itself implement Serializable, its fields are not written and are rebuilt by its
     * no-arg constructor instead.
     */
    @Override
	public Object clone() {
		// Declared outside the try, but the byte buffer lives only in memory for this one call.
		ByteArrayOutputStream bos = null;
		try {
			bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Writes the entire reachable graph. A non-serializable value anywhere in a list or
			// map fails here with NotSerializableException.
			oos.writeObject(this);
			// 将流序列化成对象
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			// Reads from the bytes just written, so the stream holds exactly one object graph.
			ObjectInputStream ois = new ObjectInputStream(bis);
			// Returns Object, so callers must cast the result back to PacPrepareRuleVO.
			return ois.readObject();
		} catch (Exception e) {
			// Any write or read failure, including a non-serializable member, reaches the caller
			// as an unchecked RuntimeException that wraps the original exception.
			throw new RuntimeException(e);
		}
	}
}
