/*
 * Holds one row of text values for a balance-sheet style PDF. Every value is a String in a public
 * field, which can be read or written directly or through its matching getter and setter. The
 * twenty fields fall into side-by-side groups: amt0 to amt3 with their bold flags and row names,
 * assets and LiabilitAsset with the One/Two balance pairs, and xm, bnljs, rowLevel and isTotal.
 * Nothing here requires any group to be filled. equals, hashCode and toString walk all twenty
 * fields in the same order, so rows match only when every field matches as text, and matching rows
 * always share a hash code.
 */
package com.soldanix.fr.entity.ureport;

import com.soldanix.pub.common.anno.Desc;

/**
 * <p>
 * Description: 报表创建PDF数据转换
 * </p>
 */
@Desc("报表创建PDF数据转换")
public class FrBalanceSheetCreatePdfRowsVo {

	/**
	 * 资产期末余额
	 */
	public String amt0;

	/**
	 * 资产年初余额
	 */
	public String amt1;

	/**
	 * 负债和所有者(股东)权益期末余额
	 */
	public String amt2;

	/**
	 * 负债和所有者(股东)权益年初余额
	 */
	public String amt3;

	/**
	 * 期末余额 是否加粗
	 */
	public String isBold0;

	/**
	 * 年初余额 是否加粗
	 */
	public String isbold1;

	/**
	 * 资产项目名称
	 */
	public String rowName0;

	/**
	 * 负债和所有者(股东)权益项目名称
	 */
	public String rowName1;

	/**
	 * Like every field, this starts as null because the class declares no constructor that sets
	 * it, and it stays null until a setter or a direct assignment fills it.
	 */
	public String assets;

	/**
	 * The capital L makes the field name LiabilitAsset, but JavaBeans naming derived from
	 * getLiabilitAsset gives the property name liabilitAsset. Code that looks the value up by
	 * field name and code that goes through bean properties must each use its own spelling.
	 */
	public String LiabilitAsset;

	public String endBalanceOne;

	

	public String begBalanceOne;

	public String endBalanceTwo;

	/**
	 * 年初余额
	 */
	public String begBalanceTwo;

	/**
	 * 项目
	 */
	public String xm;

	/**
	 * 本年累计数
	 */
	public String bnljs;

	/**
	 * 行次
	 */
	public String rowLevel;

	/**
	 * 是否是合计属性
	 */
	public String isTotal;

	/**
	 * id is a plain String with no key rule of its own and takes part in equals and hashCode like
	 * any other field, so two rows with the same id but any other differing field are not equal.
	 */
	public String id;

	public String bys;

	/**
	 * The getters and setters only read and write the public fields, so callers that assign fields
	 * directly and callers that use accessors see the same values.
	 */
	public String getAmt0() {
		return amt0;
	}

	public String getAmt1() {
		return amt1;
	}

	public String getAmt2() {
		return amt2;
	}

	public String getAmt3() {
		return amt3;
	}

	public String getIsBold0() {
		return isBold0;
	}

	/**
	 * The accessor keeps the lower-case b of the field, so this property is isbold1 while its
	 * partner is isBold0. Both hold text rather than a boolean, so the values that mark bold are
	 * whatever the caller stores.
	 */
	public String getIsbold1() {
		return isbold1;
	}

	public String getRowName0() {
		return rowName0;
	}

	public String getRowName1() {
		return rowName1;
	}

	public String getAssets() {
		return assets;
	}

	public String getLiabilitAsset() {
		return LiabilitAsset;
	}

	public String getEndBalanceOne() {
		return endBalanceOne;
	}

	public String getBegBalanceOne() {
		return begBalanceOne;
	}

	public String getEndBalanceTwo() {
		return endBalanceTwo;
	}

	public String getBegBalanceTwo() {
		return begBalanceTwo;
	}

	public String getXm() {
		return xm;
	}

	public String getBnljs() {
		return bnljs;
	}

	public String getRowLevel() {
		return rowLevel;
	}

	public String getIsTotal() {
		return isTotal;
	}

	public String getId() {
		return id;
	}

	public String getBys() {
		return bys;
	}

	public void setAmt0(String amt0) {
		this.amt0 = amt0;
	}

	public void setAmt1(String amt1) {
		this.amt1 = amt1;
	}

	public void setAmt2(String amt2) {
		this.amt2 = amt2;
	}

	public void setAmt3(String amt3) {
		this.amt3 = amt3;
	}

	public void setIsBold0(String isBold0) {
		this.isBold0 = isBold0;
	}

	public void setIsbold1(String isbold1) {
		this.isbold1 = isbold1;
	}

	public void setRowName0(String rowName0) {
		this.rowName0 = rowName0;
	}

	public void setRowName1(String rowName1) {
		this.rowName1 = rowName1;
	}

	public void setAssets(String assets) {
		this.assets = assets;
	}

	public void setLiabilitAsset(String LiabilitAsset) {
		this.LiabilitAsset = LiabilitAsset;
	}

	public void setEndBalanceOne(String endBalanceOne) {
		this.endBalanceOne = endBalanceOne;
	}

	public void setBegBalanceOne(String begBalanceOne) {
		this.begBalanceOne = begBalanceOne;
	}

	public void setEndBalanceTwo(String endBalanceTwo) {
		this.endBalanceTwo = endBalanceTwo;
	}

	public void setBegBalanceTwo(String begBalanceTwo) {
		this.begBalanceTwo = begBalanceTwo;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public void setBnljs(String bnljs) {
		this.bnljs = bnljs;
	}

	public void setRowLevel(String rowLevel) {
		this.rowLevel = rowLevel;
	}

	public void setIsTotal(String isTotal) {
		this.isTotal = isTotal;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setBys(String bys) {
		this.bys = bys;
	}

	/**
	 * Rows are equal only when the other object is of this type, accepts this one through
	 * canEqual, and matches on every one of the twenty fields as text. Amounts are compared as
	 * strings, so "1.00" and "1.0" count as different.
	 */
	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof FrBalanceSheetCreatePdfRowsVo)) return false;
		final FrBalanceSheetCreatePdfRowsVo other = (FrBalanceSheetCreatePdfRowsVo) o;
		// Asking the other object's canEqual keeps equality symmetric when a subclass narrows
		// canEqual to its own type; without it, a plain row could call such a subclass row equal
		// while the subclass said no.
		if (!other.canEqual(this)) return false;
		final Object this$amt0 = this.getAmt0();
		final Object other$amt0 = other.getAmt0();
		// Two nulls count as equal, and a null against a non-null counts as different. equals is
		// only called on a non-null value, so a null field cannot throw here, and the first
		// mismatch returns false without checking the rest.
		if (this$amt0 == null ? other$amt0 != null : !this$amt0.equals(other$amt0)) return false;
		final Object this$amt1 = this.getAmt1();
		final Object other$amt1 = other.getAmt1();
		if (this$amt1 == null ? other$amt1 != null : !this$amt1.equals(other$amt1)) return false;
		final Object this$amt2 = this.getAmt2();
		final Object other$amt2 = other.getAmt2();
		if (this$amt2 == null ? other$amt2 != null : !this$amt2.equals(other$amt2)) return false;
		final Object this$amt3 = this.getAmt3();
		final Object other$amt3 = other.getAmt3();
		if (this$amt3 == null ? other$amt3 != null : !this$amt3.equals(other$amt3)) return false;
		final Object this$isBold0 = this.getIsBold0();
		final Object other$isBold0 = other.getIsBold0();
		if (this$isBold0 == null ? other$isBold0 != null : !this$isBold0.equals(other$isBold0)) return false;
		final Object this$isbold1 = this.getIsbold1();
		final Object other$isbold1 = other.getIsbold1();
		if (this$isbold1 == null ? other$isbold1 != null : !this$isbold1.equals(other$isbold1)) return false;
		final Object this$rowName0 = this.getRowName0();
		final Object other$rowName0 = other.getRowName0();
		if (this$rowName0 == null ? other$rowName0 != null : !this$rowName0.equals(other$rowName0)) return false;
		final Object this$rowName1 = this.getRowName1();
		final Object other$rowName1 = other.getRowName1();
		if (this$rowName1 == null ? other$rowName1 != null : !this$rowName1.equals(other$rowName1)) return false;
		final Object this$assets = this.getAssets();
		final Object other$assets = other.getAssets();
		if (this$assets == null ? other$assets != null : !this$assets.equals(other$assets)) return false;
		final Object this$LiabilitAsset = this.getLiabilitAsset();
		final Object other$LiabilitAsset = other.getLiabilitAsset();
		if (this$LiabilitAsset == null ? other$LiabilitAsset != null : !this$LiabilitAsset.equals(other$LiabilitAsset))
			return false;
		final Object this$endBalanceOne = this.getEndBalanceOne();
		final Object other$endBalanceOne = other.getEndBalanceOne();
		if (this$endBalanceOne == null ? other$endBalanceOne != null : !this$endBalanceOne.equals(other$endBalanceOne))
			return false;
		final Object this$begBalanceOne = this.getBegBalanceOne();
		final Object other$begBalanceOne = other.getBegBalanceOne();
		if (this$begBalanceOne == null ? other$begBalanceOne != null : !this$begBalanceOne.equals(other$begBalanceOne))
			return false;
		final Object this$endBalanceTwo = this.getEndBalanceTwo();
		final Object other$endBalanceTwo = other.getEndBalanceTwo();
		if (this$endBalanceTwo == null ? other$endBalanceTwo != null : !this$endBalanceTwo.equals(other$endBalanceTwo))
			return false;
		final Object this$begBalanceTwo = this.getBegBalanceTwo();
		final Object other$begBalanceTwo = other.getBegBalanceTwo();
		if (this$begBalanceTwo == null ? other$begBalanceTwo != null : !this$begBalanceTwo.equals(other$begBalanceTwo))
			return false;
		final Object this$xm = this.getXm();
		final Object other$xm = other.getXm();
		if (this$xm == null ? other$xm != null : !this$xm.equals(other$xm)) return false;
		final Object this$bnljs = this.getBnljs();
		final Object other$bnljs = other.getBnljs();
		if (this$bnljs == null ? other$bnljs != null : !this$bnljs.equals(other$bnljs)) return false;
		final Object this$rowLevel = this.getRowLevel();
		final Object other$rowLevel = other.getRowLevel();
		if (this$rowLevel == null ? other$rowLevel != null : !this$rowLevel.equals(other$rowLevel)) return false;
		final Object this$isTotal = this.getIsTotal();
		final Object other$isTotal = other.getIsTotal();
		if (this$isTotal == null ? other$isTotal != null : !this$isTotal.equals(other$isTotal)) return false;
		final Object this$id = this.getId();
		final Object other$id = other.getId();
		if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
		final Object this$bys = this.getBys();
		final Object other$bys = other.getBys();
		if (this$bys == null ? other$bys != null : !this$bys.equals(other$bys)) return false;
		return true;
	}

	/**
	 * Accepts this class and any subclass; a subclass can override it to narrow which objects may
	 * equal it, since equals consults the other side's version.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof FrBalanceSheetCreatePdfRowsVo;
	}

	/**
	 * Folds the same twenty fields as equals in the same order: start at 1, then for each field
	 * multiply by 59 and add the field's String hash, or 43 when it is null.
	 */
	@Override
	public int hashCode() {
		final int PRIME = 59;
		int result = 1;
		final Object $amt0 = this.getAmt0();
		// With amt0 and amt1 both null, result goes from 1*59+43 = 102 to 102*59+43 = 6061 before
		// amt2 is added.
		result = result * PRIME + ($amt0 == null ? 43 : $amt0.hashCode());
		final Object $amt1 = this.getAmt1();
		result = result * PRIME + ($amt1 == null ? 43 : $amt1.hashCode());
		final Object $amt2 = this.getAmt2();
		result = result * PRIME + ($amt2 == null ? 43 : $amt2.hashCode());
		final Object $amt3 = this.getAmt3();
		result = result * PRIME + ($amt3 == null ? 43 : $amt3.hashCode());
		final Object $isBold0 = this.getIsBold0();
		result = result * PRIME + ($isBold0 == null ? 43 : $isBold0.hashCode());
		final Object $isbold1 = this.getIsbold1();
		result = result * PRIME + ($isbold1 == null ? 43 : $isbold1.hashCode());
		final Object $rowName0 = this.getRowName0();
		result = result * PRIME + ($rowName0 == null ? 43 : $rowName0.hashCode());
		final Object $rowName1 = this.getRowName1();
		result = result * PRIME + ($rowName1 == null ? 43 : $rowName1.hashCode());
		final Object $assets = this.getAssets();
		result = result * PRIME + ($assets == null ? 43 : $assets.hashCode());
		final Object $LiabilitAsset = this.getLiabilitAsset();
		result = result * PRIME + ($LiabilitAsset == null ? 43 : $LiabilitAsset.hashCode());
		final Object $endBalanceOne = this.getEndBalanceOne();
		result = result * PRIME + ($endBalanceOne == null ? 43 : $endBalanceOne.hashCode());
		final Object $begBalanceOne = this.getBegBalanceOne();
		result = result * PRIME + ($begBalanceOne == null ? 43 : $begBalanceOne.hashCode());
		final Object $endBalanceTwo = this.getEndBalanceTwo();
		result = result * PRIME + ($endBalanceTwo == null ? 43 : $endBalanceTwo.hashCode());
		final Object $begBalanceTwo = this.getBegBalanceTwo();
		result = result * PRIME + ($begBalanceTwo == null ? 43 : $begBalanceTwo.hashCode());
		final Object $xm = this.getXm();
		result = result * PRIME + ($xm == null ? 43 : $xm.hashCode());
		final Object $bnljs = this.getBnljs();
		result = result * PRIME + ($bnljs == null ? 43 : $bnljs.hashCode());
		final Object $rowLevel = this.getRowLevel();
		result = result * PRIME + ($rowLevel == null ? 43 : $rowLevel.hashCode());
		final Object $isTotal = this.getIsTotal();
		result = result * PRIME + ($isTotal == null ? 43 : $isTotal.hashCode());
		final Object $id = this.getId();
		result = result * PRIME + ($id == null ? 43 : $id.hashCode());
		final Object $bys = this.getBys();
		result = result * PRIME + ($bys == null ? 43 : $bys.hashCode());
		// The int arithmetic wraps silently on overflow, so the result can be negative; equal rows
		// still get equal results, while unequal rows may collide.
		return result;
	}

	/**
	 * Lists all twenty fields by name in declaration order; a null field prints as the text null,
	 * since string concatenation turns a null reference into that text.
	 */
	public String toString() {
		return "FrBalanceSheetCreatePdfRowsVo(amt0=" + this.getAmt0() + ", amt1=" + this.getAmt1() + ", amt2=" + this.getAmt2() + ", amt3=" + this.getAmt3() + ", isBold0=" + this.getIsBold0() + ", isbold1=" + this.getIsbold1() + ", rowName0=" + this.getRowName0() + ", rowName1=" + this.getRowName1() + ", assets=" + this.getAssets() + ", LiabilitAsset=" + this.getLiabilitAsset() + ", endBalanceOne=" + this.getEndBalanceOne() + ", begBalanceOne=" + this.getBegBalanceOne() + ", endBalanceTwo=" + this.getEndBalanceTwo() + ", begBalanceTwo=" + this.getBegBalanceTwo() + ", xm=" + this.getXm() + ", bnljs=" + this.getBnljs() + ", rowLevel=" + this.getRowLevel() + ", isTotal=" + this.getIsTotal() + ", id=" + this.getId() + ", bys=" + this.getBys() + ")";
	}
}
