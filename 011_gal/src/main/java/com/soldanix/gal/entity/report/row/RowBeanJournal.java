/*
 * Holds one journal row for a report: voucher and entry identifiers, bill details, debit, credit
 * and B_ amount groups as BigDecimal, dimension display names, sixteen numbered extension pairs
 * and thirty-two ACITEM name slots. The class extends RowBean and overrides its dimension-name and
 * ACITEM accessors, so code that works on a RowBean reads and writes the fields declared here.
 * Values go in through setters and come out through getters with no conversion or validation in
 * between. clone() makes an independent deep copy through Java serialization, and Lombok supplies
 * toString, equals and hashCode over the fields declared in this class.
 */
package com.soldanix.gal.entity.report.row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter@Setter
@ToString
@EqualsAndHashCode
public class RowBeanJournal extends RowBean implements Serializable, Cloneable {
	
	/**
	 * Fixed stream version for Java serialization, which clone() relies on; keeping it lets a
	 * stream written before a compatible field change still be read, while changing it makes
	 * earlier serialized rows unreadable into this class.
	 */
	private static final long serialVersionUID = -171862253104723231L;
	/**
	 * Identifiers, sequence numbers, month and day are all held as String, so nothing here checks
	 * that they are numeric or within any range.
	 */
	protected String VOU_ID;//******凭证ID******
	protected String VOU_TYPE_CODE;//******凭证类别******
	protected String VOU_NO;//******凭证号******
	/**
	 * Because the sequence fields are strings, any ordering on them is lexical: "10" sorts before
	 * "9" unless callers pad or convert them first.
	 */
	protected String VOU_SEQ;//******凭证序号******
	protected String DETAIL_SEQ;//******分录序号******
	protected String DETAIL_ID;//******分录ID******
	protected String VOU_MONTH;//******凭证月******
	protected String VOU_DAY;//******凭证日******
	/**
	 * This and the other date fields are strings with no format enforced; VOU_DATE is stored apart
	 * from VOU_MONTH and VOU_DAY, and setting one never updates the others.
	 */
	protected String VOU_DATE;//******凭证日期******
	protected String VOU_DESC;//******凭证摘要******
	protected String VOU_DETAIL_DESC;//******分录摘要******
	protected String VOU_DETAIL_ASS_DESC;//******分录辅助摘要******
	/**
	 * The account code and the name in D_ACCO_NAME are kept apart; nothing in this class looks one
	 * up from the other.
	 */
	protected String D_ACCO_CODE;//******科目代码******

	protected String D_ACCO_NAME;//******科目******
	/**
	 * BILL_TYPE and BILL_TYPE_NAME are independent fields, so a caller that changes the type must
	 * also set the name if both are shown.
	 */
	protected String BILL_TYPE;//******票据类型******
	protected String BILL_TYPE_NAME;//******票据类型******
	protected String BILL_NO;//******票据号******
	protected String BILL_DATE;//******票据日期******
	protected String EXPIRY_DATE;//******到期日期******
	protected String BUSS_DATE;//******业务日期******
	/**
	 * DR_CR is a free string; nothing in this class reads it to decide whether the D_ or C_ group
	 * holds the amount, so whoever fills the row keeps them consistent.
	 */
	protected String DR_CR;//******借贷方向******
	/**
	 * BigDecimal keeps decimal amounts exact. The generated equals compares them with
	 * BigDecimal.equals, which counts scale: 1.0 and 1.00 make two rows unequal even though
	 * compareTo treats them as the same value.
	 */
	protected BigDecimal STAD_AMT;//******金额******
	protected BigDecimal CURR_AMT;//******金额******
	protected BigDecimal EX_RATE;//******汇率******
	protected BigDecimal QTY;//******数量******
	protected BigDecimal PRICE;//******单价******
	/**
	 * Debit-side group: amount, price, quantity, rate and original-currency amount are stored
	 * separately and none is derived from the others here, so D_STAD_AMT is not recomputed when
	 * D_QTY or D_PRICE changes.
	 */
	protected BigDecimal D_STAD_AMT;//******借方金额******
	protected BigDecimal D_PRICE;//******借方单价******
	protected BigDecimal D_QTY;//******借方数量******
	protected BigDecimal D_EX_RATE;//******借方汇率******
	protected BigDecimal D_CURR_AMT;//******借方原币金额******
	/**
	 * Credit-side group with the same five measures as the debit side, also stored with no
	 * computation between them.
	 */
	protected BigDecimal C_STAD_AMT;//******贷方金额******
	protected BigDecimal C_PRICE;//******贷方单价*******/
	protected BigDecimal C_QTY;//******贷方数量*******/
	protected BigDecimal C_EX_RATE;//******贷方汇率*******/
	protected BigDecimal C_CURR_AMT;//******贷方原币金额*******/
	/**
	 * The B_ group repeats the same five measures; like the other groups it is only stored and
	 * read, never computed from the D_ or C_ values in this class.
	 */
	protected BigDecimal B_STAD_AMT;
	protected BigDecimal B_PRICE;
	protected BigDecimal B_QTY;
	protected BigDecimal B_EX_RATE;
	protected BigDecimal B_CURR_AMT;
	protected String BGTSOURCE_NAME = null;//******预算来源******
	protected String BGTTYPE_NAME = null;//******预算类型******
	protected String CASHFLOW_NAME = null;//******现金流量******
	protected String CURRENCY_NAME = null;//******币种******
	protected String CURRENT_NAME = null;//******往来单位******
	protected String DEPARTMENT_NAME = null;//******部门******
	protected String DEPPRO_NAME = null;//******单位工程******
	protected String EMPLOYEE_NAME = null;//******人员******
	protected String EXPECO_NAME = null;//******支出经济******
	@Getter@Setter
	protected String EXPFUNC_NAME = null;//******支出功能******
	@Getter@Setter
	protected String EXPTYPE_NAME = null;//******支出类型******
	protected String FATYPE_NAME = null;//******固资大类******
	protected String FUNDSOURCE_NAME = null;//******资金来源******
	protected String FUNDTYPE_NAME = null;//******资金类型******
	@Getter@Setter
	protected String GOVEXPECO_NAME = null;//******政府支出经济******
	@Getter@Setter
	protected String PAYTYPE_NAME = null;//******资金来源（二级）******
	protected String PROJECT_NAME = null;//******项目******
	protected String PROTYPE_NAME = null;//******项目类型******
	protected String SETMODE_NAME = null;//******结算方式******
	protected String VOUTYPE_NAME = null;//******业务类型******
	/**
	 * Sixteen numbered extension names, each paired by number with a FIELDnn value below; the pair
	 * is two separate fields, so setting one never changes the other.
	 */
	protected String FIELD01_NAME = null;//******扩展字段1******
	protected String FIELD02_NAME = null;//******扩展字段2******
	protected String FIELD03_NAME = null;//******扩展字段3******
	protected String FIELD04_NAME = null;//******扩展字段4******
	protected String FIELD05_NAME = null;//******扩展字段5******
	protected String FIELD06_NAME = null;//******扩展字段6******
	protected String FIELD07_NAME = null;//******扩展字段7******
	protected String FIELD08_NAME = null;//******扩展字段8******
	protected String FIELD09_NAME = null;//******扩展字段9******
	protected String FIELD10_NAME = null;//******扩展字段10******
	protected String FIELD11_NAME = null;//******扩展字段11******
	protected String FIELD12_NAME = null;//******扩展字段12******
	protected String FIELD13_NAME = null;//******扩展字段13******
	protected String FIELD14_NAME = null;//******扩展字段14******
	protected String FIELD15_NAME = null;//******扩展字段15******
	protected String FIELD16_NAME = null;//******扩展字段16******
	/**
	 * Extension values that match FIELD01_NAME to FIELD16_NAME by their number.
	 */
	protected String FIELD01 = null;//******扩展字段1******
	protected String FIELD02 = null;//******扩展字段2******
	protected String FIELD03 = null;//******扩展字段3******
	protected String FIELD04 = null;//******扩展字段4******
	protected String FIELD05 = null;//******扩展字段5******
	protected String FIELD06 = null;//******扩展字段6******
	protected String FIELD07 = null;//******扩展字段7******
	protected String FIELD08 = null;//******扩展字段8******
	protected String FIELD09 = null;//******扩展字段9******
	protected String FIELD10 = null;//******扩展字段10******
	protected String FIELD11 = null;//******扩展字段11******
	protected String FIELD12 = null;//******扩展字段12******
	protected String FIELD13 = null;//******扩展字段13******
	protected String FIELD14 = null;//******扩展字段14******
	protected String FIELD15 = null;//******扩展字段15******
	protected String FIELD16 = null;//******扩展字段16******
	/**
	 * Stored exactly as given; nothing here ties it to DR_CR or to the B_ amounts.
	 */
	protected String IS_BALANCE_ACC_NAME = null;//余额方向

	/**
	 * Map of arbitrary objects carried with the row. clone() serializes it with the rest of the
	 * row, so every key and value must be serializable or clone() throws.
	 */
	protected Map<String, Object> dAcoMap = null;
	/**
	 * Thirty-two numbered ACITEM name slots, each reached through an accessor that overrides a
	 * supertype method; a slot never set stays null.
	 */
	protected String ACITEM01_NAME = null;
	protected String ACITEM02_NAME = null;
	protected String ACITEM03_NAME = null;
	protected String ACITEM04_NAME = null;
	protected String ACITEM05_NAME = null;
	protected String ACITEM06_NAME = null;
	protected String ACITEM07_NAME = null;
	protected String ACITEM08_NAME = null;
	protected String ACITEM09_NAME = null;
	protected String ACITEM10_NAME = null;
	protected String ACITEM11_NAME = null;
	protected String ACITEM12_NAME = null;
	protected String ACITEM13_NAME = null;
	protected String ACITEM14_NAME = null;
	protected String ACITEM15_NAME = null;
	protected String ACITEM16_NAME = null;
	protected String ACITEM17_NAME = null;
	protected String ACITEM18_NAME = null;
	protected String ACITEM19_NAME = null;
	protected String ACITEM20_NAME = null;
	protected String ACITEM21_NAME = null;
	protected String ACITEM22_NAME = null;
	protected String ACITEM23_NAME = null;
	protected String ACITEM24_NAME = null;
	protected String ACITEM25_NAME = null;
	protected String ACITEM26_NAME = null;
	protected String ACITEM27_NAME = null;
	protected String ACITEM28_NAME = null;
	protected String ACITEM29_NAME = null;
	protected String ACITEM30_NAME = null;
	protected String ACITEM31_NAME = null;
	protected String ACITEM32_NAME = null;


	/**
	 * Plain pass-through accessors for the extension names: no trimming, defaulting or null check,
	 * so a null passed in is read back as null.
	 */
	public String getFIELD01_NAME() {
		return FIELD01_NAME;
	}

	public void setFIELD01_NAME(String FIELD01_NAME) {
		this.FIELD01_NAME = FIELD01_NAME;
	}

	public String getFIELD02_NAME() {
		return FIELD02_NAME;
	}

	public void setFIELD02_NAME(String FIELD02_NAME) {
		this.FIELD02_NAME = FIELD02_NAME;
	}

	public String getFIELD03_NAME() {
		return FIELD03_NAME;
	}

	public void setFIELD03_NAME(String FIELD03_NAME) {
		this.FIELD03_NAME = FIELD03_NAME;
	}

	public String getFIELD04_NAME() {
		return FIELD04_NAME;
	}

	public void setFIELD04_NAME(String FIELD04_NAME) {
		this.FIELD04_NAME = FIELD04_NAME;
	}

	public String getFIELD05_NAME() {
		return FIELD05_NAME;
	}

	public void setFIELD05_NAME(String FIELD05_NAME) {
		this.FIELD05_NAME = FIELD05_NAME;
	}

	public String getFIELD06_NAME() {
		return FIELD06_NAME;
	}

	public void setFIELD06_NAME(String FIELD06_NAME) {
		this.FIELD06_NAME = FIELD06_NAME;
	}

	public String getFIELD07_NAME() {
		return FIELD07_NAME;
	}

	public void setFIELD07_NAME(String FIELD07_NAME) {
		this.FIELD07_NAME = FIELD07_NAME;
	}

	public String getFIELD08_NAME() {
		return FIELD08_NAME;
	}

	public void setFIELD08_NAME(String FIELD08_NAME) {
		this.FIELD08_NAME = FIELD08_NAME;
	}

	public String getFIELD09_NAME() {
		return FIELD09_NAME;
	}

	public void setFIELD09_NAME(String FIELD09_NAME) {
		this.FIELD09_NAME = FIELD09_NAME;
	}

	public String getFIELD10_NAME() {
		return FIELD10_NAME;
	}

	public void setFIELD10_NAME(String FIELD10_NAME) {
		this.FIELD10_NAME = FIELD10_NAME;
	}

	public String getFIELD11_NAME() {
		return FIELD11_NAME;
	}

	public void setFIELD11_NAME(String FIELD11_NAME) {
		this.FIELD11_NAME = FIELD11_NAME;
	}

	public String getFIELD12_NAME() {
		return FIELD12_NAME;
	}

	public void setFIELD12_NAME(String FIELD12_NAME) {
		this.FIELD12_NAME = FIELD12_NAME;
	}

	public String getFIELD13_NAME() {
		return FIELD13_NAME;
	}

	public void setFIELD13_NAME(String FIELD13_NAME) {
		this.FIELD13_NAME = FIELD13_NAME;
	}

	public String getFIELD14_NAME() {
		return FIELD14_NAME;
	}

	public void setFIELD14_NAME(String FIELD14_NAME) {
		this.FIELD14_NAME = FIELD14_NAME;
	}

	public String getFIELD15_NAME() {
		return FIELD15_NAME;
	}

	public void setFIELD15_NAME(String FIELD15_NAME) {
		this.FIELD15_NAME = FIELD15_NAME;
	}

	public String getFIELD16_NAME() {
		return FIELD16_NAME;
	}

	public void setFIELD16_NAME(String FIELD16_NAME) {
		this.FIELD16_NAME = FIELD16_NAME;
	}

	public String getIS_BALANCE_ACC_NAME() {
		return IS_BALANCE_ACC_NAME;
	}

	public void setIS_BALANCE_ACC_NAME(String IS_BALANCE_ACC_NAME) {
		this.IS_BALANCE_ACC_NAME = IS_BALANCE_ACC_NAME;
	}

	/**
	 * Accessors for the extension values, with the same pass-through rule as the names above.
	 */
	public String getFIELD01() {
		return FIELD01;
	}

	public void setFIELD01(String FIELD01) {
		this.FIELD01 = FIELD01;
	}

	public String getFIELD02() {
		return FIELD02;
	}

	public void setFIELD02(String FIELD02) {
		this.FIELD02 = FIELD02;
	}

	public String getFIELD03() {
		return FIELD03;
	}

	public void setFIELD03(String FIELD03) {
		this.FIELD03 = FIELD03;
	}

	public String getFIELD04() {
		return FIELD04;
	}

	public void setFIELD04(String FIELD04) {
		this.FIELD04 = FIELD04;
	}

	public String getFIELD05() {
		return FIELD05;
	}

	public void setFIELD05(String FIELD05) {
		this.FIELD05 = FIELD05;
	}

	public String getFIELD06() {
		return FIELD06;
	}

	public void setFIELD06(String FIELD06) {
		this.FIELD06 = FIELD06;
	}

	public String getFIELD07() {
		return FIELD07;
	}

	public void setFIELD07(String FIELD07) {
		this.FIELD07 = FIELD07;
	}

	public String getFIELD08() {
		return FIELD08;
	}

	public void setFIELD08(String FIELD08) {
		this.FIELD08 = FIELD08;
	}

	public String getFIELD09() {
		return FIELD09;
	}

	public void setFIELD09(String FIELD09) {
		this.FIELD09 = FIELD09;
	}

	public String getFIELD10() {
		return FIELD10;
	}

	public void setFIELD10(String FIELD10) {
		this.FIELD10 = FIELD10;
	}

	public String getFIELD11() {
		return FIELD11;
	}

	public void setFIELD11(String FIELD11) {
		this.FIELD11 = FIELD11;
	}

	public String getFIELD12() {
		return FIELD12;
	}

	public void setFIELD12(String FIELD12) {
		this.FIELD12 = FIELD12;
	}

	public String getFIELD13() {
		return FIELD13;
	}

	public void setFIELD13(String FIELD13) {
		this.FIELD13 = FIELD13;
	}

	public String getFIELD14() {
		return FIELD14;
	}

	public void setFIELD14(String FIELD14) {
		this.FIELD14 = FIELD14;
	}

	public String getFIELD15() {
		return FIELD15;
	}

	public void setFIELD15(String FIELD15) {
		this.FIELD15 = FIELD15;
	}

	public String getFIELD16() {
		return FIELD16;
	}

	public void setFIELD16(String FIELD16) {
		this.FIELD16 = FIELD16;
	}

	/**
	 * Voucher and entry accessors; each getter returns exactly what the matching setter stored.
	 */
	public String getVOU_ID() {
		return VOU_ID;
	}

	public void setVOU_ID(String VOU_ID) {
		this.VOU_ID = VOU_ID;
	}

	public String getVOU_TYPE_CODE() {
		return VOU_TYPE_CODE;
	}

	public void setVOU_TYPE_CODE(String VOU_TYPE_CODE) {
		this.VOU_TYPE_CODE = VOU_TYPE_CODE;
	}

	public String getVOU_NO() {
		return VOU_NO;
	}

	public void setVOU_NO(String VOU_NO) {
		this.VOU_NO = VOU_NO;
	}

	public String getVOU_SEQ() {
		return VOU_SEQ;
	}

	public void setVOU_SEQ(String VOU_SEQ) {
		this.VOU_SEQ = VOU_SEQ;
	}

	public String getDETAIL_SEQ() {
		return DETAIL_SEQ;
	}

	public void setDETAIL_SEQ(String DETAIL_SEQ) {
		this.DETAIL_SEQ = DETAIL_SEQ;
	}

	public String getDETAIL_ID() {
		return DETAIL_ID;
	}

	public void setDETAIL_ID(String DETAIL_ID) {
		this.DETAIL_ID = DETAIL_ID;
	}

	public String getVOU_MONTH() {
		return VOU_MONTH;
	}

	public void setVOU_MONTH(String VOU_MONTH) {
		this.VOU_MONTH = VOU_MONTH;
	}

	public String getVOU_DAY() {
		return VOU_DAY;
	}

	public void setVOU_DAY(String VOU_DAY) {
		this.VOU_DAY = VOU_DAY;
	}

	public String getVOU_DATE() {
		return VOU_DATE;
	}

	public void setVOU_DATE(String VOU_DATE) {
		this.VOU_DATE = VOU_DATE;
	}

	public String getVOU_DESC() {
		return VOU_DESC;
	}

	public void setVOU_DESC(String VOU_DESC) {
		this.VOU_DESC = VOU_DESC;
	}

	public String getVOU_DETAIL_DESC() {
		return VOU_DETAIL_DESC;
	}

	public void setVOU_DETAIL_DESC(String VOU_DETAIL_DESC) {
		this.VOU_DETAIL_DESC = VOU_DETAIL_DESC;
	}

	public String getVOU_DETAIL_ASS_DESC() {
		return VOU_DETAIL_ASS_DESC;
	}

	public void setVOU_DETAIL_ASS_DESC(String VOU_DETAIL_ASS_DESC) {
		this.VOU_DETAIL_ASS_DESC = VOU_DETAIL_ASS_DESC;
	}

	public String getD_ACCO_CODE() {
		return D_ACCO_CODE;
	}

	public void setD_ACCO_CODE(String D_ACCO_CODE) {
		this.D_ACCO_CODE = D_ACCO_CODE;
	}

	public String getD_ACCO_NAME() {
		return D_ACCO_NAME;
	}

	public void setD_ACCO_NAME(String D_ACCO_NAME) {
		this.D_ACCO_NAME = D_ACCO_NAME;
	}

	public String getBILL_TYPE() {
		return BILL_TYPE;
	}

	public void setBILL_TYPE(String BILL_TYPE) {
		this.BILL_TYPE = BILL_TYPE;
	}

	public String getBILL_TYPE_NAME() {
		return BILL_TYPE_NAME;
	}

	public void setBILL_TYPE_NAME(String BILL_TYPE_NAME) {
		this.BILL_TYPE_NAME = BILL_TYPE_NAME;
	}

	public String getBILL_NO() {
		return BILL_NO;
	}

	public void setBILL_NO(String BILL_NO) {
		this.BILL_NO = BILL_NO;
	}

	public String getBILL_DATE() {
		return BILL_DATE;
	}

	public void setBILL_DATE(String BILL_DATE) {
		this.BILL_DATE = BILL_DATE;
	}

	/**
	 * Returns the direction string as stored, with no normalisation of case or value.
	 */
	public String getDR_CR() {
		return DR_CR;
	}

	public void setDR_CR(String DR_CR) {
		this.DR_CR = DR_CR;
	}

	/**
	 * Amount getters hand back the stored BigDecimal; being immutable, it cannot be altered
	 * through the returned value, but a null set here comes back as null, not zero, so callers
	 * summing amounts must handle it.
	 */
	public BigDecimal getSTAD_AMT() {
		return STAD_AMT;
	}

	public void setSTAD_AMT(BigDecimal STAD_AMT) {
		this.STAD_AMT = STAD_AMT;
	}

	public BigDecimal getCURR_AMT() {
		return CURR_AMT;
	}

	public void setCURR_AMT(BigDecimal CURR_AMT) {
		this.CURR_AMT = CURR_AMT;
	}

	public BigDecimal getEX_RATE() {
		return EX_RATE;
	}

	public void setEX_RATE(BigDecimal EX_RATE) {
		this.EX_RATE = EX_RATE;
	}

	public BigDecimal getQTY() {
		return QTY;
	}

	public void setQTY(BigDecimal QTY) {
		this.QTY = QTY;
	}

	public BigDecimal getPRICE() {
		return PRICE;
	}

	public void setPRICE(BigDecimal PRICE) {
		this.PRICE = PRICE;
	}

	/**
	 * Debit-side accessors; the setters do not adjust STAD_AMT or any credit field.
	 */
	public BigDecimal getD_STAD_AMT() {
		return D_STAD_AMT;
	}

	public void setD_STAD_AMT(BigDecimal D_STAD_AMT) {
		this.D_STAD_AMT = D_STAD_AMT;
	}

	public BigDecimal getD_PRICE() {
		return D_PRICE;
	}

	public void setD_PRICE(BigDecimal D_PRICE) {
		this.D_PRICE = D_PRICE;
	}

	public BigDecimal getD_QTY() {
		return D_QTY;
	}

	public void setD_QTY(BigDecimal D_QTY) {
		this.D_QTY = D_QTY;
	}

	public BigDecimal getD_EX_RATE() {
		return D_EX_RATE;
	}

	public void setD_EX_RATE(BigDecimal D_EX_RATE) {
		this.D_EX_RATE = D_EX_RATE;
	}

	public BigDecimal getD_CURR_AMT() {
		return D_CURR_AMT;
	}

	public void setD_CURR_AMT(BigDecimal D_CURR_AMT) {
		this.D_CURR_AMT = D_CURR_AMT;
	}

	/**
	 * Credit-side accessors, independent of the debit and B_ fields.
	 */
	public BigDecimal getC_STAD_AMT() {
		return C_STAD_AMT;
	}

	public void setC_STAD_AMT(BigDecimal C_STAD_AMT) {
		this.C_STAD_AMT = C_STAD_AMT;
	}

	public BigDecimal getC_PRICE() {
		return C_PRICE;
	}

	public void setC_PRICE(BigDecimal C_PRICE) {
		this.C_PRICE = C_PRICE;
	}

	public BigDecimal getC_QTY() {
		return C_QTY;
	}

	public void setC_QTY(BigDecimal C_QTY) {
		this.C_QTY = C_QTY;
	}

	public BigDecimal getC_EX_RATE() {
		return C_EX_RATE;
	}

	public void setC_EX_RATE(BigDecimal C_EX_RATE) {
		this.C_EX_RATE = C_EX_RATE;
	}

	public BigDecimal getC_CURR_AMT() {
		return C_CURR_AMT;
	}

	public void setC_CURR_AMT(BigDecimal C_CURR_AMT) {
		this.C_CURR_AMT = C_CURR_AMT;
	}

	/**
	 * B_ group accessors; they store and return values only.
	 */
	public BigDecimal getB_STAD_AMT() {
		return B_STAD_AMT;
	}

	public void setB_STAD_AMT(BigDecimal B_STAD_AMT) {
		this.B_STAD_AMT = B_STAD_AMT;
	}

	public BigDecimal getB_PRICE() {
		return B_PRICE;
	}

	public void setB_PRICE(BigDecimal B_PRICE) {
		this.B_PRICE = B_PRICE;
	}

	public BigDecimal getB_QTY() {
		return B_QTY;
	}

	public void setB_QTY(BigDecimal B_QTY) {
		this.B_QTY = B_QTY;
	}

	public BigDecimal getB_EX_RATE() {
		return B_EX_RATE;
	}

	public void setB_EX_RATE(BigDecimal B_EX_RATE) {
		this.B_EX_RATE = B_EX_RATE;
	}

	public BigDecimal getB_CURR_AMT() {
		return B_CURR_AMT;
	}

	public void setB_CURR_AMT(BigDecimal B_CURR_AMT) {
		this.B_CURR_AMT = B_CURR_AMT;
	}

	/**
	 * Overrides of the supertype's dimension-name accessors; code that treats this row as a
	 * RowBean reads and writes the fields of this class through them.
	 */
	@Override
	public String getBGTSOURCE_NAME() {
		return BGTSOURCE_NAME;
	}

	@Override
	public void setBGTSOURCE_NAME(String BGTSOURCE_NAME) {
		this.BGTSOURCE_NAME = BGTSOURCE_NAME;
	}

	@Override
	public String getBGTTYPE_NAME() {
		return BGTTYPE_NAME;
	}

	@Override
	public void setBGTTYPE_NAME(String BGTTYPE_NAME) {
		this.BGTTYPE_NAME = BGTTYPE_NAME;
	}

	@Override
	public String getCASHFLOW_NAME() {
		return CASHFLOW_NAME;
	}

	@Override
	public void setCASHFLOW_NAME(String CASHFLOW_NAME) {
		this.CASHFLOW_NAME = CASHFLOW_NAME;
	}

	@Override
	public String getCURRENCY_NAME() {
		return CURRENCY_NAME;
	}

	@Override
	public void setCURRENCY_NAME(String CURRENCY_NAME) {
		this.CURRENCY_NAME = CURRENCY_NAME;
	}

	@Override
	public String getCURRENT_NAME() {
		return CURRENT_NAME;
	}

	@Override
	public void setCURRENT_NAME(String CURRENT_NAME) {
		this.CURRENT_NAME = CURRENT_NAME;
	}

	@Override
	public String getDEPARTMENT_NAME() {
		return DEPARTMENT_NAME;
	}

	@Override
	public void setDEPARTMENT_NAME(String DEPARTMENT_NAME) {
		this.DEPARTMENT_NAME = DEPARTMENT_NAME;
	}

	@Override
	public String getDEPPRO_NAME() {
		return DEPPRO_NAME;
	}

	@Override
	public void setDEPPRO_NAME(String DEPPRO_NAME) {
		this.DEPPRO_NAME = DEPPRO_NAME;
	}

	@Override
	public String getEMPLOYEE_NAME() {
		return EMPLOYEE_NAME;
	}

	@Override
	public void setEMPLOYEE_NAME(String EMPLOYEE_NAME) {
		this.EMPLOYEE_NAME = EMPLOYEE_NAME;
	}

	@Override
	public String getEXPECO_NAME() {
		return EXPECO_NAME;
	}

	@Override
	public void setEXPECO_NAME(String EXPECO_NAME) {
		this.EXPECO_NAME = EXPECO_NAME;
	}

	@Override
	public String getEXPFUNC_NAME() {
		return EXPFUNC_NAME;
	}

	@Override
	public void setEXPFUNC_NAME(String EXPFUNC_NAME) {
		this.EXPFUNC_NAME = EXPFUNC_NAME;
	}

	@Override
	public String getEXPTYPE_NAME() {
		return EXPTYPE_NAME;
	}

	@Override
	public void setEXPTYPE_NAME(String EXPTYPE_NAME) {
		this.EXPTYPE_NAME = EXPTYPE_NAME;
	}

	@Override
	public String getFATYPE_NAME() {
		return FATYPE_NAME;
	}

	@Override
	public void setFATYPE_NAME(String FATYPE_NAME) {
		this.FATYPE_NAME = FATYPE_NAME;
	}

	@Override
	public String getFUNDSOURCE_NAME() {
		return FUNDSOURCE_NAME;
	}

	@Override
	public void setFUNDSOURCE_NAME(String FUNDSOURCE_NAME) {
		this.FUNDSOURCE_NAME = FUNDSOURCE_NAME;
	}

	@Override
	public String getFUNDTYPE_NAME() {
		return FUNDTYPE_NAME;
	}

	@Override
	public void setFUNDTYPE_NAME(String FUNDTYPE_NAME) {
		this.FUNDTYPE_NAME = FUNDTYPE_NAME;
	}

	@Override
	public String getGOVEXPECO_NAME() {
		return GOVEXPECO_NAME;
	}

	@Override
	public void setGOVEXPECO_NAME(String GOVEXPECO_NAME) {
		this.GOVEXPECO_NAME = GOVEXPECO_NAME;
	}

	@Override
	public String getPAYTYPE_NAME() {
		return PAYTYPE_NAME;
	}

	@Override
	public void setPAYTYPE_NAME(String PAYTYPE_NAME) {
		this.PAYTYPE_NAME = PAYTYPE_NAME;
	}

	@Override
	public String getPROJECT_NAME() {
		return PROJECT_NAME;
	}

	@Override
	public void setPROJECT_NAME(String PROJECT_NAME) {
		this.PROJECT_NAME = PROJECT_NAME;
	}

	@Override
	public String getPROTYPE_NAME() {
		return PROTYPE_NAME;
	}

	@Override
	public void setPROTYPE_NAME(String PROTYPE_NAME) {
		this.PROTYPE_NAME = PROTYPE_NAME;
	}

	@Override
	public String getSETMODE_NAME() {
		return SETMODE_NAME;
	}

	@Override
	public void setSETMODE_NAME(String SETMODE_NAME) {
		this.SETMODE_NAME = SETMODE_NAME;
	}

	@Override
	public String getVOUTYPE_NAME() {
		return VOUTYPE_NAME;
	}

	@Override
	public void setVOUTYPE_NAME(String VOUTYPE_NAME) {
		this.VOUTYPE_NAME = VOUTYPE_NAME;
	}

	/**
	 * Returns a deep copy made by serializing this row to memory and reading it back, so the copy
	 * owns separate instances of dAcoMap and of everything reachable from it. It does not call
	 * super.clone(), so Cloneable plays no part in the copy. Supertype fields are carried over
	 * only if RowBean is itself serializable; otherwise RowBean's no-argument constructor runs for
	 * the copy and its fields start fresh.
	 */
	@Override
	public Object clone() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(bos);
			// writeObject walks the whole object graph, so a value in dAcoMap that is not
			// Serializable raises NotSerializableException at this point.
			oos.writeObject(this);
			// toByteArray takes the bytes written so far and a fresh stream reads them back,
			// giving a new object rather than a reference to this one.
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bis);
			// readObject returns Object, matching the clone() signature, so a caller needs a cast
			// to RowBeanJournal.
			return ois.readObject();
		} catch (Exception e) {
			// Checked I/O and class-lookup exceptions are wrapped in RuntimeException because this
			// override declares no throws clause; the original exception stays attached as the
			// cause.
			throw new RuntimeException(e);
		}
	}

	/**
	 * Getters for EXPIRY_DATE and BUSS_DATE sit here, apart from their setters further down; both
	 * are plain strings like the other dates.
	 */
	public String getEXPIRY_DATE() {
		return EXPIRY_DATE;
	}

	public String getBUSS_DATE() {
		return BUSS_DATE;
	}

	/**
	 * Returns the map itself, not a copy: changes a caller makes to it show up in this row and in
	 * anything else sharing the map, but not in a row produced earlier by clone().
	 */
	public Map<String, Object> getDAcoMap() {
		return dAcoMap;
	}

	/**
	 * Overriding getters for the ACITEM slots; each returns only its own numbered field, and null
	 * when that slot was never set.
	 */
	@Override
	public String getACITEM01_NAME() {
		return ACITEM01_NAME;
	}

	@Override
	public String getACITEM02_NAME() {
		return ACITEM02_NAME;
	}

	@Override
	public String getACITEM03_NAME() {
		return ACITEM03_NAME;
	}

	@Override
	public String getACITEM04_NAME() {
		return ACITEM04_NAME;
	}

	@Override
	public String getACITEM05_NAME() {
		return ACITEM05_NAME;
	}

	@Override
	public String getACITEM06_NAME() {
		return ACITEM06_NAME;
	}

	@Override
	public String getACITEM07_NAME() {
		return ACITEM07_NAME;
	}

	@Override
	public String getACITEM08_NAME() {
		return ACITEM08_NAME;
	}

	@Override
	public String getACITEM09_NAME() {
		return ACITEM09_NAME;
	}

	@Override
	public String getACITEM10_NAME() {
		return ACITEM10_NAME;
	}

	@Override
	public String getACITEM11_NAME() {
		return ACITEM11_NAME;
	}

	@Override
	public String getACITEM12_NAME() {
		return ACITEM12_NAME;
	}

	@Override
	public String getACITEM13_NAME() {
		return ACITEM13_NAME;
	}

	@Override
	public String getACITEM14_NAME() {
		return ACITEM14_NAME;
	}

	@Override
	public String getACITEM15_NAME() {
		return ACITEM15_NAME;
	}

	@Override
	public String getACITEM16_NAME() {
		return ACITEM16_NAME;
	}

	@Override
	public String getACITEM17_NAME() {
		return ACITEM17_NAME;
	}

	@Override
	public String getACITEM18_NAME() {
		return ACITEM18_NAME;
	}

	@Override
	public String getACITEM19_NAME() {
		return ACITEM19_NAME;
	}

	@Override
	public String getACITEM20_NAME() {
		return ACITEM20_NAME;
	}

	@Override
	public String getACITEM21_NAME() {
		return ACITEM21_NAME;
	}

	@Override
	public String getACITEM22_NAME() {
		return ACITEM22_NAME;
	}

	@Override
	public String getACITEM23_NAME() {
		return ACITEM23_NAME;
	}

	@Override
	public String getACITEM24_NAME() {
		return ACITEM24_NAME;
	}

	@Override
	public String getACITEM25_NAME() {
		return ACITEM25_NAME;
	}

	@Override
	public String getACITEM26_NAME() {
		return ACITEM26_NAME;
	}

	@Override
	public String getACITEM27_NAME() {
		return ACITEM27_NAME;
	}

	@Override
	public String getACITEM28_NAME() {
		return ACITEM28_NAME;
	}

	@Override
	public String getACITEM29_NAME() {
		return ACITEM29_NAME;
	}

	@Override
	public String getACITEM30_NAME() {
		return ACITEM30_NAME;
	}

	@Override
	public String getACITEM31_NAME() {
		return ACITEM31_NAME;
	}

	@Override
	public String getACITEM32_NAME() {
		return ACITEM32_NAME;
	}

	/**
	 * Stores the expiry date string as given, with no parsing.
	 */
	public void setEXPIRY_DATE(String EXPIRY_DATE) {
		this.EXPIRY_DATE = EXPIRY_DATE;
	}

	/**
	 * Stores the business date string; it is independent of VOU_DATE and BILL_DATE.
	 */
	public void setBUSS_DATE(String BUSS_DATE) {
		this.BUSS_DATE = BUSS_DATE;
	}

	/**
	 * Keeps the caller's map reference, so the row and the caller share one map; passing null
	 * clears it, and equals, hashCode and toString then see null.
	 */
	public void setDAcoMap(Map<String, Object> dAcoMap) {
		this.dAcoMap = dAcoMap;
	}

	/**
	 * Overriding setters for the ACITEM slots; each writes only its own numbered field, so filling
	 * slot 1 leaves slots 2 to 32 as they were.
	 */
	@Override
	public void setACITEM01_NAME(String ACITEM01_NAME) {
		this.ACITEM01_NAME = ACITEM01_NAME;
	}

	@Override
	public void setACITEM02_NAME(String ACITEM02_NAME) {
		this.ACITEM02_NAME = ACITEM02_NAME;
	}

	@Override
	public void setACITEM03_NAME(String ACITEM03_NAME) {
		this.ACITEM03_NAME = ACITEM03_NAME;
	}

	@Override
	public void setACITEM04_NAME(String ACITEM04_NAME) {
		this.ACITEM04_NAME = ACITEM04_NAME;
	}

	@Override
	public void setACITEM05_NAME(String ACITEM05_NAME) {
		this.ACITEM05_NAME = ACITEM05_NAME;
	}

	@Override
	public void setACITEM06_NAME(String ACITEM06_NAME) {
		this.ACITEM06_NAME = ACITEM06_NAME;
	}

	@Override
	public void setACITEM07_NAME(String ACITEM07_NAME) {
		this.ACITEM07_NAME = ACITEM07_NAME;
	}

	@Override
	public void setACITEM08_NAME(String ACITEM08_NAME) {
		this.ACITEM08_NAME = ACITEM08_NAME;
	}

	@Override
	public void setACITEM09_NAME(String ACITEM09_NAME) {
		this.ACITEM09_NAME = ACITEM09_NAME;
	}

	@Override
	public void setACITEM10_NAME(String ACITEM10_NAME) {
		this.ACITEM10_NAME = ACITEM10_NAME;
	}

	@Override
	public void setACITEM11_NAME(String ACITEM11_NAME) {
		this.ACITEM11_NAME = ACITEM11_NAME;
	}

	@Override
	public void setACITEM12_NAME(String ACITEM12_NAME) {
		this.ACITEM12_NAME = ACITEM12_NAME;
	}

	@Override
	public void setACITEM13_NAME(String ACITEM13_NAME) {
		this.ACITEM13_NAME = ACITEM13_NAME;
	}

	@Override
	public void setACITEM14_NAME(String ACITEM14_NAME) {
		this.ACITEM14_NAME = ACITEM14_NAME;
	}

	@Override
	public void setACITEM15_NAME(String ACITEM15_NAME) {
		this.ACITEM15_NAME = ACITEM15_NAME;
	}

	@Override
	public void setACITEM16_NAME(String ACITEM16_NAME) {
		this.ACITEM16_NAME = ACITEM16_NAME;
	}

	@Override
	public void setACITEM17_NAME(String ACITEM17_NAME) {
		this.ACITEM17_NAME = ACITEM17_NAME;
	}

	@Override
	public void setACITEM18_NAME(String ACITEM18_NAME) {
		this.ACITEM18_NAME = ACITEM18_NAME;
	}

	@Override
	public void setACITEM19_NAME(String ACITEM19_NAME) {
		this.ACITEM19_NAME = ACITEM19_NAME;
	}

	@Override
	public void setACITEM20_NAME(String ACITEM20_NAME) {
		this.ACITEM20_NAME = ACITEM20_NAME;
	}

	@Override
	public void setACITEM21_NAME(String ACITEM21_NAME) {
		this.ACITEM21_NAME = ACITEM21_NAME;
	}

	@Override
	public void setACITEM22_NAME(String ACITEM22_NAME) {
		this.ACITEM22_NAME = ACITEM22_NAME;
	}

	@Override
	public void setACITEM23_NAME(String ACITEM23_NAME) {
		this.ACITEM23_NAME = ACITEM23_NAME;
	}

	@Override
	public void setACITEM24_NAME(String ACITEM24_NAME) {
		this.ACITEM24_NAME = ACITEM24_NAME;
	}

	@Override
	public void setACITEM25_NAME(String ACITEM25_NAME) {
		this.ACITEM25_NAME = ACITEM25_NAME;
	}

	@Override
	public void setACITEM26_NAME(String ACITEM26_NAME) {
		this.ACITEM26_NAME = ACITEM26_NAME;
	}

	@Override
	public void setACITEM27_NAME(String ACITEM27_NAME) {
		this.ACITEM27_NAME = ACITEM27_NAME;
	}

	@Override
	public void setACITEM28_NAME(String ACITEM28_NAME) {
		this.ACITEM28_NAME = ACITEM28_NAME;
	}

	@Override
	public void setACITEM29_NAME(String ACITEM29_NAME) {
		this.ACITEM29_NAME = ACITEM29_NAME;
	}

	@Override
	public void setACITEM30_NAME(String ACITEM30_NAME) {
		this.ACITEM30_NAME = ACITEM30_NAME;
	}

	@Override
	public void setACITEM31_NAME(String ACITEM31_NAME) {
		this.ACITEM31_NAME = ACITEM31_NAME;
	}

	/**
	 * Last ACITEM slot; there is no field past 32, so a thirty-third value has nowhere to go in
	 * this class.
	 */
	@Override
	public void setACITEM32_NAME(String ACITEM32_NAME) {
		this.ACITEM32_NAME = ACITEM32_NAME;
	}

}
