/*
 * Holds one report row as plain state: voucher identifiers and descriptions, single-sided amounts
 * with a debit/credit flag, separate debit, credit and balance amount groups, dimension display
 * names, sixteen numbered generic fields with matching labels, and two lists of expandable column
 * heads. Almost every method reads or assigns one field and does nothing else, so nothing is
 * computed, validated or kept consistent between fields here; whatever a loader sets is what a
 * report reader gets back. The only method with logic is clone, which makes an independent deep
 * copy by serializing the whole object and reading it back, so that a copy's lists and heads can
 * be changed without touching the row it came from.
 */
package com.soldanix.gal.entity.report.row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Cloneable and Serializable are both declared, but clone below does not call super.clone(); it
 * depends only on Serializable, so every value reachable from the fields must be serializable for
 * a copy to succeed.
 */
public class RowBeanGalColumnar extends RowBean implements Serializable ,Cloneable{

	/**
	 * 三栏账信息
	 */
	private static final long serialVersionUID = 6246071206298056154L;
	
	/**
	 * Voucher and detail identifiers, sequence numbers and the month, day and date parts are all
	 * kept as Strings, so no parsing, padding or date checks happen in this class; a value like
	 * "3" versus "03" is returned exactly as it was set.
	 */
	protected String VOU_ID;	 
	protected String VOU_TYPE_CODE;	 
	protected String VOU_NO;	 
	protected String VOU_SEQ;	 
	protected String DETAIL_SEQ;	 
	protected String DETAIL_ID;
	protected String VOU_MONTH;	 
	protected String VOU_DAY;	 
	protected String VOU_DATE;	 
	protected String VOU_DESC;	 
	protected String VOU_DETAIL_DESC;	 
	protected String VOU_DETAIL_ASS_DESC;	 
	/**
	 * The account code and name are stored side by side with no lookup between them, so setting
	 * one never updates the other.
	 */
	protected String D_ACCO_CODE;	 
	protected String D_ACCO_NAME;	 
	protected String BILL_TYPE;	 
	protected String BILL_TYPE_NAME;	 
	protected String BILL_NO;	 
	protected String BILL_DATE;	 
	/**
	 * DR_CR is stored as free text beside the single-sided amounts below; no method here reads it
	 * to split STAD_AMT or CURR_AMT into the debit or credit groups, so a caller that fills both
	 * must keep them consistent itself.
	 */
	protected String DR_CR;	 
	/**
	 * Single-sided amount, currency amount, rate, quantity and price for the line; the class never
	 * multiplies QTY by PRICE or CURR_AMT by EX_RATE, so a row with QTY 2 and PRICE 5 keeps
	 * whatever STAD_AMT was set rather than 10.
	 */
	protected BigDecimal STAD_AMT;	 
	protected BigDecimal CURR_AMT;	 
	protected BigDecimal EX_RATE;	 
	protected BigDecimal QTY;	 
	protected BigDecimal PRICE;
	/**
	 * Column-level debit amount, held apart from the D_ group and with its own accessors; nothing
	 * here relates it to D_STAD_AMT.
	 */
	protected BigDecimal CLMN_DR_AMT;
	//借方
	protected BigDecimal D_STAD_AMT;	 
	/**
	 * Price, quantity, rate and currency amount for the debit side, each independent; any of them
	 * stays null until set, since no default is given.
	 */
	protected BigDecimal D_PRICE;	 
	protected BigDecimal D_QTY;	 
	protected BigDecimal D_EX_RATE;	 
	protected BigDecimal D_CURR_AMT;
	//贷方
	protected BigDecimal CLMN_CR_AMT;
	/**
	 * Credit-side counterparts of the debit fields, with the same independence and null start.
	 */
	protected BigDecimal C_STAD_AMT;	 
	protected BigDecimal C_PRICE;	 
	protected BigDecimal C_QTY;	 
	protected BigDecimal C_EX_RATE;	 
	protected BigDecimal C_CURR_AMT;
	//余额
	protected BigDecimal B_STAD_AMT;	 
	/**
	 * Balance-side price, quantity, rate and currency amount are also stored as given; no running
	 * balance is kept, so a caller producing consecutive rows must carry the previous balance
	 * forward and set each B_ value itself.
	 */
	protected BigDecimal B_PRICE;	 
	protected BigDecimal B_QTY;	 
	protected BigDecimal B_EX_RATE;	 
	protected BigDecimal B_CURR_AMT;
	
	/**
	 * Dimension display names start as null, the same as Java's default; their accessors further
	 * down override supertype methods, so reads and writes through a RowBean reference land on
	 * these fields.
	 */
	protected String BGTSOURCE_NAME = null;
	protected String BGTTYPE_NAME = null;
	protected String CASHFLOW_NAME = null;
	protected String CURRENCY_NAME = null;
	protected String CURRENT_NAME = null;
	protected String DEPARTMENT_NAME = null;
	protected String DEPPRO_NAME = null;
	protected String EMPLOYEE_NAME = null;
	protected String EXPECO_NAME = null;
	protected String EXPFUNC_NAME = null;
	protected String EXPTYPE_NAME = null;
	protected String FATYPE_NAME = null;
	protected String FUNDSOURCE_NAME = null;
	protected String FUNDTYPE_NAME = null;
	protected String GOVEXPECO_NAME = null;
	protected String PAYTYPE_NAME = null;
	protected String PROJECT_NAME = null;
	protected String PROTYPE_NAME = null;
	protected String SETMODE_NAME = null;
	protected String VOUTYPE_NAME = null;
	
	/**
	 * FIELD01_NAME to FIELD16_NAME pair by number with FIELD01 to FIELD16 below; the pairing is
	 * only a naming convention, as no method ties a value to its label.
	 */
	protected String FIELD01_NAME = null;
	protected String FIELD02_NAME = null;
	protected String FIELD03_NAME = null;
	protected String FIELD04_NAME = null;
	protected String FIELD05_NAME = null;
	protected String FIELD06_NAME = null;
	protected String FIELD07_NAME = null;
	protected String FIELD08_NAME = null;
	protected String FIELD09_NAME = null;
	protected String FIELD10_NAME = null;
	protected String FIELD11_NAME = null;
	protected String FIELD12_NAME = null;
	protected String FIELD13_NAME = null;
	protected String FIELD14_NAME = null;
	protected String FIELD15_NAME = null;
	protected String FIELD16_NAME = null;
	
	

	/**
	 * Sixteen generic string slots, each with a plain getter and setter and no bounds or format
	 * checks; null until set.
	 */
	protected String FIELD01 = null;
	protected String FIELD02 = null;
	protected String FIELD03 = null;
	protected String FIELD04 = null;
	protected String FIELD05 = null;
	protected String FIELD06 = null;
	protected String FIELD07 = null;
	protected String FIELD08 = null;
	protected String FIELD09 = null;
	protected String FIELD10 = null;
	protected String FIELD11 = null;
	protected String FIELD12 = null;
	protected String FIELD13 = null;
	protected String FIELD14 = null;
	protected String FIELD15 = null;
	protected String FIELD16 = null;
	
	/**
	 * Display names for the balance flag and for thirty-two numbered ACITEM slots, each starting
	 * as null.
	 */
	protected String IS_BALANCE_ACC_NAME = null;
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
	 * Head objects for extra debit columns; there is no initial list, so readers must handle null
	 * when no setter has run.
	 */
	protected	List<RowBeanGalColumnarHead> DR_EXPAND_COLUMN;

	/**
	 * Credit-side counterpart of DR_EXPAND_COLUMN with the same null start; the two lists are
	 * independent fields, though a caller may set both to the same list.
	 */
	protected	List<RowBeanGalColumnarHead> CR_EXPAND_COLUMN ;
	
	
	/**
	 * Returns the stored reference itself, so adding or removing heads through the result changes
	 * this row's list.
	 */
	public List<RowBeanGalColumnarHead> getDR_EXPAND_COLUMN() {
		return DR_EXPAND_COLUMN;
	}

	/**
	 * Stores the caller's list reference without copying it; later changes the caller makes to
	 * that list show up in this row, and passing null clears the columns.
	 */
	public void setDR_EXPAND_COLUMN(
			List<RowBeanGalColumnarHead> dR_EXPAND_COLUMN) {
		DR_EXPAND_COLUMN = dR_EXPAND_COLUMN;
	}

	/**
	 * Like getDR_EXPAND_COLUMN, hands back the live credit-side list rather than a copy.
	 */
	public List<RowBeanGalColumnarHead> getCR_EXPAND_COLUMN() {
		return CR_EXPAND_COLUMN;
	}

	/**
	 * Keeps the caller's list by reference; to detach a row from a shared list, use clone rather
	 * than this setter.
	 */
	public void setCR_EXPAND_COLUMN(
			List<RowBeanGalColumnarHead> cR_EXPAND_COLUMN) {
		CR_EXPAND_COLUMN = cR_EXPAND_COLUMN;
	}

	/**
	 * Plain accessor pair; BigDecimal values are immutable, so sharing the reference with the
	 * caller cannot change the stored amount.
	 */
	public BigDecimal getCLMN_DR_AMT() {
		return CLMN_DR_AMT;
	}

	public void setCLMN_DR_AMT(BigDecimal cLMN_DR_AMT) {
		CLMN_DR_AMT = cLMN_DR_AMT;
	}

	

	public BigDecimal getCLMN_CR_AMT() {
		return CLMN_CR_AMT;
	}

	public void setCLMN_CR_AMT(BigDecimal cLMN_CR_AMT) {
		CLMN_CR_AMT = cLMN_CR_AMT;
	}

	/**
	 * Label accessors for the sixteen generic fields, each a direct read or assignment with no
	 * trimming or null handling.
	 */
	public String getFIELD01_NAME() {
		return FIELD01_NAME;
	}

	public void setFIELD01_NAME(String fIELD01_NAME) {
		FIELD01_NAME = fIELD01_NAME;
	}

	public String getFIELD02_NAME() {
		return FIELD02_NAME;
	}

	public void setFIELD02_NAME(String fIELD02_NAME) {
		FIELD02_NAME = fIELD02_NAME;
	}

	public String getFIELD03_NAME() {
		return FIELD03_NAME;
	}

	public void setFIELD03_NAME(String fIELD03_NAME) {
		FIELD03_NAME = fIELD03_NAME;
	}

	public String getFIELD04_NAME() {
		return FIELD04_NAME;
	}

	public void setFIELD04_NAME(String fIELD04_NAME) {
		FIELD04_NAME = fIELD04_NAME;
	}

	public String getFIELD05_NAME() {
		return FIELD05_NAME;
	}

	public void setFIELD05_NAME(String fIELD05_NAME) {
		FIELD05_NAME = fIELD05_NAME;
	}

	public String getFIELD06_NAME() {
		return FIELD06_NAME;
	}

	public void setFIELD06_NAME(String fIELD06_NAME) {
		FIELD06_NAME = fIELD06_NAME;
	}

	public String getFIELD07_NAME() {
		return FIELD07_NAME;
	}

	public void setFIELD07_NAME(String fIELD07_NAME) {
		FIELD07_NAME = fIELD07_NAME;
	}

	public String getFIELD08_NAME() {
		return FIELD08_NAME;
	}

	public void setFIELD08_NAME(String fIELD08_NAME) {
		FIELD08_NAME = fIELD08_NAME;
	}

	public String getFIELD09_NAME() {
		return FIELD09_NAME;
	}

	public void setFIELD09_NAME(String fIELD09_NAME) {
		FIELD09_NAME = fIELD09_NAME;
	}

	public String getFIELD10_NAME() {
		return FIELD10_NAME;
	}

	public void setFIELD10_NAME(String fIELD10_NAME) {
		FIELD10_NAME = fIELD10_NAME;
	}

	public String getFIELD11_NAME() {
		return FIELD11_NAME;
	}

	public void setFIELD11_NAME(String fIELD11_NAME) {
		FIELD11_NAME = fIELD11_NAME;
	}

	public String getFIELD12_NAME() {
		return FIELD12_NAME;
	}

	public void setFIELD12_NAME(String fIELD12_NAME) {
		FIELD12_NAME = fIELD12_NAME;
	}

	public String getFIELD13_NAME() {
		return FIELD13_NAME;
	}

	public void setFIELD13_NAME(String fIELD13_NAME) {
		FIELD13_NAME = fIELD13_NAME;
	}

	public String getFIELD14_NAME() {
		return FIELD14_NAME;
	}

	public void setFIELD14_NAME(String fIELD14_NAME) {
		FIELD14_NAME = fIELD14_NAME;
	}

	public String getFIELD15_NAME() {
		return FIELD15_NAME;
	}

	public void setFIELD15_NAME(String fIELD15_NAME) {
		FIELD15_NAME = fIELD15_NAME;
	}

	public String getFIELD16_NAME() {
		return FIELD16_NAME;
	}

	public void setFIELD16_NAME(String fIELD16_NAME) {
		FIELD16_NAME = fIELD16_NAME;
	}

	public String getIS_BALANCE_ACC_NAME() {
		return IS_BALANCE_ACC_NAME;
	}

	public void setIS_BALANCE_ACC_NAME(String iS_BALANCE_ACC_NAME) {
		IS_BALANCE_ACC_NAME = iS_BALANCE_ACC_NAME;
	}

	/**
	 * Value accessors for the sixteen generic fields; a null argument is stored as null and
	 * returned as null.
	 */
	public String getFIELD01() {
		return FIELD01;
	}

	public void setFIELD01(String fIELD01) {
		FIELD01 = fIELD01;
	}

	public String getFIELD02() {
		return FIELD02;
	}

	public void setFIELD02(String fIELD02) {
		FIELD02 = fIELD02;
	}

	public String getFIELD03() {
		return FIELD03;
	}

	public void setFIELD03(String fIELD03) {
		FIELD03 = fIELD03;
	}

	public String getFIELD04() {
		return FIELD04;
	}

	public void setFIELD04(String fIELD04) {
		FIELD04 = fIELD04;
	}

	public String getFIELD05() {
		return FIELD05;
	}

	public void setFIELD05(String fIELD05) {
		FIELD05 = fIELD05;
	}

	public String getFIELD06() {
		return FIELD06;
	}

	public void setFIELD06(String fIELD06) {
		FIELD06 = fIELD06;
	}

	public String getFIELD07() {
		return FIELD07;
	}

	public void setFIELD07(String fIELD07) {
		FIELD07 = fIELD07;
	}

	public String getFIELD08() {
		return FIELD08;
	}

	public void setFIELD08(String fIELD08) {
		FIELD08 = fIELD08;
	}

	public String getFIELD09() {
		return FIELD09;
	}

	public void setFIELD09(String fIELD09) {
		FIELD09 = fIELD09;
	}

	public String getFIELD10() {
		return FIELD10;
	}
	public void setFIELD10(String fIELD10) {
		FIELD10 = fIELD10;
	}
	public String getFIELD11() {
		return FIELD11;
	}
	public void setFIELD11(String fIELD11) {
		FIELD11 = fIELD11;
	}
	public String getFIELD12() {
		return FIELD12;
	}
	public void setFIELD12(String fIELD12) {
		FIELD12 = fIELD12;
	}
	public String getFIELD13() {
		return FIELD13;
	}
	public void setFIELD13(String fIELD13) {
		FIELD13 = fIELD13;
	}
	public String getFIELD14() {
		return FIELD14;
	}
	public void setFIELD14(String fIELD14) {
		FIELD14 = fIELD14;
	}
	public String getFIELD15() {
		return FIELD15;
	}
	public void setFIELD15(String fIELD15) {
		FIELD15 = fIELD15;
	}
	public String getFIELD16() {
		return FIELD16;
	}
	public void setFIELD16(String fIELD16) {
		FIELD16 = fIELD16;
	}
	/**
	 * Voucher identity accessors; VOU_ID, VOU_NO and the sequence fields are independent, so
	 * changing one leaves the others as they were.
	 */
	public String getVOU_ID() {
		return VOU_ID;
	}

	public void setVOU_ID(String vOU_ID) {
		VOU_ID = vOU_ID;
	}

	public String getVOU_TYPE_CODE() {
		return VOU_TYPE_CODE;
	}

	public void setVOU_TYPE_CODE(String vOU_TYPE_CODE) {
		VOU_TYPE_CODE = vOU_TYPE_CODE;
	}

	public String getVOU_NO() {
		return VOU_NO;
	}

	public void setVOU_NO(String vOU_NO) {
		VOU_NO = vOU_NO;
	}

	public String getVOU_SEQ() {
		return VOU_SEQ;
	}

	public void setVOU_SEQ(String vOU_SEQ) {
		VOU_SEQ = vOU_SEQ;
	}

	public String getDETAIL_SEQ() {
		return DETAIL_SEQ;
	}

	public void setDETAIL_SEQ(String dETAIL_SEQ) {
		DETAIL_SEQ = dETAIL_SEQ;
	}

	public String getDETAIL_ID() {
		return DETAIL_ID;
	}

	public void setDETAIL_ID(String dETAIL_ID) {
		DETAIL_ID = dETAIL_ID;
	}

	public String getVOU_MONTH() {
		return VOU_MONTH;
	}

	public void setVOU_MONTH(String vOU_MONTH) {
		VOU_MONTH = vOU_MONTH;
	}

	public String getVOU_DAY() {
		return VOU_DAY;
	}

	public void setVOU_DAY(String vOU_DAY) {
		VOU_DAY = vOU_DAY;
	}

	/**
	 * VOU_DATE is kept separately from VOU_MONTH and VOU_DAY; setting the date does not refresh
	 * the month or day parts, or the reverse.
	 */
	public String getVOU_DATE() {
		return VOU_DATE;
	}

	public void setVOU_DATE(String vOU_DATE) {
		VOU_DATE = vOU_DATE;
	}

	public String getVOU_DESC() {
		return VOU_DESC;
	}

	public void setVOU_DESC(String vOU_DESC) {
		VOU_DESC = vOU_DESC;
	}

	public String getVOU_DETAIL_DESC() {
		return VOU_DETAIL_DESC;
	}

	public void setVOU_DETAIL_DESC(String vOU_DETAIL_DESC) {
		VOU_DETAIL_DESC = vOU_DETAIL_DESC;
	}

	public String getVOU_DETAIL_ASS_DESC() {
		return VOU_DETAIL_ASS_DESC;
	}

	public void setVOU_DETAIL_ASS_DESC(String vOU_DETAIL_ASS_DESC) {
		VOU_DETAIL_ASS_DESC = vOU_DETAIL_ASS_DESC;
	}

	public String getD_ACCO_CODE() {
		return D_ACCO_CODE;
	}

	public void setD_ACCO_CODE(String d_ACCO_CODE) {
		D_ACCO_CODE = d_ACCO_CODE;
	}

	public String getD_ACCO_NAME() {
		return D_ACCO_NAME;
	}

	public void setD_ACCO_NAME(String d_ACCO_NAME) {
		D_ACCO_NAME = d_ACCO_NAME;
	}

	/**
	 * Bill type, type name, number and date accessors, all plain strings with no lookup between
	 * code and name.
	 */
	public String getBILL_TYPE() {
		return BILL_TYPE;
	}

	public void setBILL_TYPE(String bILL_TYPE) {
		BILL_TYPE = bILL_TYPE;
	}

	public String getBILL_TYPE_NAME() {
		return BILL_TYPE_NAME;
	}

	public void setBILL_TYPE_NAME(String bILL_TYPE_NAME) {
		BILL_TYPE_NAME = bILL_TYPE_NAME;
	}

	public String getBILL_NO() {
		return BILL_NO;
	}

	public void setBILL_NO(String bILL_NO) {
		BILL_NO = bILL_NO;
	}

	public String getBILL_DATE() {
		return BILL_DATE;
	}

	public void setBILL_DATE(String bILL_DATE) {
		BILL_DATE = bILL_DATE;
	}

	/**
	 * Returns the debit/credit flag exactly as stored; no value set is checked or normalized.
	 */
	public String getDR_CR() {
		return DR_CR;
	}

	public void setDR_CR(String dR_CR) {
		DR_CR = dR_CR;
	}

	/**
	 * Single-sided amount accessors; each returns the stored BigDecimal or null, with no scale or
	 * rounding applied.
	 */
	public BigDecimal getSTAD_AMT() {
		return STAD_AMT;
	}

	public void setSTAD_AMT(BigDecimal sTAD_AMT) {
		STAD_AMT = sTAD_AMT;
	}

	public BigDecimal getCURR_AMT() {
		return CURR_AMT;
	}

	public void setCURR_AMT(BigDecimal cURR_AMT) {
		CURR_AMT = cURR_AMT;
	}

	public BigDecimal getEX_RATE() {
		return EX_RATE;
	}

	public void setEX_RATE(BigDecimal eX_RATE) {
		EX_RATE = eX_RATE;
	}

	public BigDecimal getQTY() {
		return QTY;
	}

	public void setQTY(BigDecimal qTY) {
		QTY = qTY;
	}

	public BigDecimal getPRICE() {
		return PRICE;
	}

	public void setPRICE(BigDecimal pRICE) {
		PRICE = pRICE;
	}

	/**
	 * Debit-side accessors, one field each, with no arithmetic against the credit or balance
	 * groups.
	 */
	public BigDecimal getD_STAD_AMT() {
		return D_STAD_AMT;
	}

	public void setD_STAD_AMT(BigDecimal d_STAD_AMT) {
		D_STAD_AMT = d_STAD_AMT;
	}

	public BigDecimal getD_PRICE() {
		return D_PRICE;
	}

	public void setD_PRICE(BigDecimal d_PRICE) {
		D_PRICE = d_PRICE;
	}

	public BigDecimal getD_QTY() {
		return D_QTY;
	}

	public void setD_QTY(BigDecimal d_QTY) {
		D_QTY = d_QTY;
	}

	public BigDecimal getD_EX_RATE() {
		return D_EX_RATE;
	}

	public void setD_EX_RATE(BigDecimal d_EX_RATE) {
		D_EX_RATE = d_EX_RATE;
	}

	public BigDecimal getD_CURR_AMT() {
		return D_CURR_AMT;
	}

	public void setD_CURR_AMT(BigDecimal d_CURR_AMT) {
		D_CURR_AMT = d_CURR_AMT;
	}

	/**
	 * Credit-side accessors, mirroring the debit group one for one.
	 */
	public BigDecimal getC_STAD_AMT() {
		return C_STAD_AMT;
	}

	public void setC_STAD_AMT(BigDecimal c_STAD_AMT) {
		C_STAD_AMT = c_STAD_AMT;
	}

	public BigDecimal getC_PRICE() {
		return C_PRICE;
	}

	public void setC_PRICE(BigDecimal c_PRICE) {
		C_PRICE = c_PRICE;
	}

	public BigDecimal getC_QTY() {
		return C_QTY;
	}

	public void setC_QTY(BigDecimal c_QTY) {
		C_QTY = c_QTY;
	}

	public BigDecimal getC_EX_RATE() {
		return C_EX_RATE;
	}

	public void setC_EX_RATE(BigDecimal c_EX_RATE) {
		C_EX_RATE = c_EX_RATE;
	}

	public BigDecimal getC_CURR_AMT() {
		return C_CURR_AMT;
	}

	public void setC_CURR_AMT(BigDecimal c_CURR_AMT) {
		C_CURR_AMT = c_CURR_AMT;
	}

	/**
	 * Balance-side accessors; B_STAD_AMT is whatever the caller last set, not a value derived from
	 * the debit and credit amounts.
	 */
	public BigDecimal getB_STAD_AMT() {
		return B_STAD_AMT;
	}

	public void setB_STAD_AMT(BigDecimal b_STAD_AMT) {
		B_STAD_AMT = b_STAD_AMT;
	}

	public BigDecimal getB_PRICE() {
		return B_PRICE;
	}

	public void setB_PRICE(BigDecimal b_PRICE) {
		B_PRICE = b_PRICE;
	}

	public BigDecimal getB_QTY() {
		return B_QTY;
	}

	public void setB_QTY(BigDecimal b_QTY) {
		B_QTY = b_QTY;
	}

	public BigDecimal getB_EX_RATE() {
		return B_EX_RATE;
	}

	public void setB_EX_RATE(BigDecimal b_EX_RATE) {
		B_EX_RATE = b_EX_RATE;
	}

	public BigDecimal getB_CURR_AMT() {
		return B_CURR_AMT;
	}

	public void setB_CURR_AMT(BigDecimal b_CURR_AMT) {
		B_CURR_AMT = b_CURR_AMT;
	}

	@Override
	public String getBGTSOURCE_NAME() {
		return BGTSOURCE_NAME;
	}

	@Override
	public void setBGTSOURCE_NAME(String bGTSOURCE_NAME) {
		BGTSOURCE_NAME = bGTSOURCE_NAME;
	}

	@Override
	public String getBGTTYPE_NAME() {
		return BGTTYPE_NAME;
	}

	@Override
	public void setBGTTYPE_NAME(String bGTTYPE_NAME) {
		BGTTYPE_NAME = bGTTYPE_NAME;
	}

	@Override
	public String getCASHFLOW_NAME() {
		return CASHFLOW_NAME;
	}

	@Override
	public void setCASHFLOW_NAME(String cASHFLOW_NAME) {
		CASHFLOW_NAME = cASHFLOW_NAME;
	}

	/**
	 * Currency and counterpart display names are stored separately from any code values, so they
	 * stay as set even if related codes change elsewhere.
	 */
	@Override
	public String getCURRENCY_NAME() {
		return CURRENCY_NAME;
	}

	@Override
	public void setCURRENCY_NAME(String cURRENCY_NAME) {
		CURRENCY_NAME = cURRENCY_NAME;
	}

	@Override
	public String getCURRENT_NAME() {
		return CURRENT_NAME;
	}

	@Override
	public void setCURRENT_NAME(String cURRENT_NAME) {
		CURRENT_NAME = cURRENT_NAME;
	}

	@Override
	public String getDEPARTMENT_NAME() {
		return DEPARTMENT_NAME;
	}

	@Override
	public void setDEPARTMENT_NAME(String dEPARTMENT_NAME) {
		DEPARTMENT_NAME = dEPARTMENT_NAME;
	}

	@Override
	public String getDEPPRO_NAME() {
		return DEPPRO_NAME;
	}

	@Override
	public void setDEPPRO_NAME(String dEPPRO_NAME) {
		DEPPRO_NAME = dEPPRO_NAME;
	}

	@Override
	public String getEMPLOYEE_NAME() {
		return EMPLOYEE_NAME;
	}

	@Override
	public void setEMPLOYEE_NAME(String eMPLOYEE_NAME) {
		EMPLOYEE_NAME = eMPLOYEE_NAME;
	}

	@Override
	public String getEXPECO_NAME() {
		return EXPECO_NAME;
	}

	@Override
	public void setEXPECO_NAME(String eXPECO_NAME) {
		EXPECO_NAME = eXPECO_NAME;
	}

	@Override
	public String getEXPFUNC_NAME() {
		return EXPFUNC_NAME;
	}

	@Override
	public void setEXPFUNC_NAME(String eXPFUNC_NAME) {
		EXPFUNC_NAME = eXPFUNC_NAME;
	}

	@Override
	public String getEXPTYPE_NAME() {
		return EXPTYPE_NAME;
	}

	@Override
	public void setEXPTYPE_NAME(String eXPTYPE_NAME) {
		EXPTYPE_NAME = eXPTYPE_NAME;
	}

	@Override
	public String getFATYPE_NAME() {
		return FATYPE_NAME;
	}

	@Override
	public void setFATYPE_NAME(String fATYPE_NAME) {
		FATYPE_NAME = fATYPE_NAME;
	}

	@Override
	public String getFUNDSOURCE_NAME() {
		return FUNDSOURCE_NAME;
	}

	@Override
	public void setFUNDSOURCE_NAME(String fUNDSOURCE_NAME) {
		FUNDSOURCE_NAME = fUNDSOURCE_NAME;
	}

	@Override
	public String getFUNDTYPE_NAME() {
		return FUNDTYPE_NAME;
	}

	@Override
	public void setFUNDTYPE_NAME(String fUNDTYPE_NAME) {
		FUNDTYPE_NAME = fUNDTYPE_NAME;
	}

	@Override
	public String getGOVEXPECO_NAME() {
		return GOVEXPECO_NAME;
	}

	@Override
	public void setGOVEXPECO_NAME(String gOVEXPECO_NAME) {
		GOVEXPECO_NAME = gOVEXPECO_NAME;
	}

	@Override
	public String getPAYTYPE_NAME() {
		return PAYTYPE_NAME;
	}

	@Override
	public void setPAYTYPE_NAME(String pAYTYPE_NAME) {
		PAYTYPE_NAME = pAYTYPE_NAME;
	}

	@Override
	public String getPROJECT_NAME() {
		return PROJECT_NAME;
	}

	@Override
	public void setPROJECT_NAME(String pROJECT_NAME) {
		PROJECT_NAME = pROJECT_NAME;
	}

	@Override
	public String getPROTYPE_NAME() {
		return PROTYPE_NAME;
	}

	@Override
	public void setPROTYPE_NAME(String pROTYPE_NAME) {
		PROTYPE_NAME = pROTYPE_NAME;
	}

	@Override
	public String getSETMODE_NAME() {
		return SETMODE_NAME;
	}

	@Override
	public void setSETMODE_NAME(String sETMODE_NAME) {
		SETMODE_NAME = sETMODE_NAME;
	}

	@Override
	public String getVOUTYPE_NAME() {
		return VOUTYPE_NAME;
	}

	@Override
	public void setVOUTYPE_NAME(String vOUTYPE_NAME) {
		VOUTYPE_NAME = vOUTYPE_NAME;
	}

	/**
	 * Supertype-declared accessors for the ACITEM display names; the getters return this class's
	 * ACITEM fields.
	 */
	@Override
	public String getACITEM01_NAME() {
		return ACITEM01_NAME;
	}

	@Override
	public void setACITEM01_NAME(String aCITEM01_NAME) {

	}

	@Override
	public String getACITEM02_NAME() {

		return ACITEM02_NAME;
	}

	@Override
	public void setACITEM02_NAME(String aCITEM02_NAME) {

	}

	@Override
	public String getACITEM03_NAME() {

		return ACITEM03_NAME;
	}

	@Override
	public void setACITEM03_NAME(String aCITEM03_NAME) {

	}

	@Override
	public String getACITEM04_NAME() {

		return ACITEM04_NAME;
	}

	@Override
	public void setACITEM04_NAME(String aCITEM04_NAME) {

	}

	@Override
	public String getACITEM05_NAME() {

		return ACITEM05_NAME;
	}

	@Override
	public void setACITEM05_NAME(String aCITEM05_NAME) {

	}

	@Override
	public String getACITEM06_NAME() {

		return ACITEM06_NAME;
	}

	@Override
	public void setACITEM06_NAME(String aCITEM06_NAME) {

	}

	@Override
	public String getACITEM07_NAME() {

		return ACITEM07_NAME;
	}

	@Override
	public void setACITEM07_NAME(String aCITEM07_NAME) {

		
	}

	@Override
	public String getACITEM08_NAME() {

		return ACITEM08_NAME;
	}

	@Override
	public void setACITEM08_NAME(String aCITEM08_NAME) {
		

	}

	@Override
	public String getACITEM09_NAME() {

		return ACITEM09_NAME;
	}

	@Override
	public void setACITEM09_NAME(String aCITEM09_NAME) {
		

	}

	@Override
	public String getACITEM10_NAME() {

		return ACITEM10_NAME;
	}

	@Override
	public void setACITEM10_NAME(String aCITEM10_NAME) {
		

	}

	@Override
	public String getACITEM11_NAME() {

		return ACITEM11_NAME;
	}

	@Override
	public void setACITEM11_NAME(String aCITEM11_NAME) {
		

	}

	@Override
	public String getACITEM12_NAME() {

		return ACITEM12_NAME;
	}

	@Override
	public void setACITEM12_NAME(String aCITEM12_NAME) {
		

	}

	@Override
	public String getACITEM13_NAME() {

		return ACITEM13_NAME;
	}

	@Override
	public void setACITEM13_NAME(String aCITEM13_NAME) {
		

	}

	@Override
	public String getACITEM14_NAME() {

		return ACITEM14_NAME;
	}

	@Override
	public void setACITEM14_NAME(String aCITEM14_NAME) {
		

	}

	@Override
	public String getACITEM15_NAME() {

		return ACITEM15_NAME;
	}

	@Override
	public void setACITEM15_NAME(String aCITEM15_NAME) {
		

	}

	@Override
	public String getACITEM16_NAME() {

		return ACITEM16_NAME;
	}

	@Override
	public void setACITEM16_NAME(String aCITEM16_NAME) {

		

	}

	@Override
	public String getACITEM17_NAME() {

		return ACITEM17_NAME;
	}

	@Override
	public void setACITEM17_NAME(String aCITEM17_NAME) {
		

	}

	@Override
	public String getACITEM18_NAME() {

		return ACITEM18_NAME;
	}

	@Override
	public void setACITEM18_NAME(String aCITEM18_NAME) {
		

	}

	@Override
	public String getACITEM19_NAME() {

		return ACITEM19_NAME;
	}

	@Override
	public void setACITEM19_NAME(String aCITEM19_NAME) {
		

	}

	@Override
	public String getACITEM20_NAME() {

		return ACITEM20_NAME;
	}

	@Override
	public void setACITEM20_NAME(String aCITEM20_NAME) {
		

	}

	@Override
	public String getACITEM21_NAME() {

		return ACITEM21_NAME;
	}

	@Override
	public void setACITEM21_NAME(String aCITEM21_NAME) {
		

	}

	@Override
	public String getACITEM22_NAME() {

		return ACITEM22_NAME;
	}

	@Override
	public void setACITEM22_NAME(String aCITEM22_NAME) {
		

	}

	@Override
	public String getACITEM23_NAME() {

		return ACITEM23_NAME;
	}

	@Override
	public void setACITEM23_NAME(String aCITEM23_NAME) {
		

	}

	@Override
	public String getACITEM24_NAME() {

		return ACITEM24_NAME;
	}

	@Override
	public void setACITEM24_NAME(String aCITEM24_NAME) {
		

	}

	@Override
	public String getACITEM25_NAME() {

		return ACITEM25_NAME;
	}

	@Override
	public void setACITEM25_NAME(String aCITEM25_NAME) {
		

	}

	@Override
	public String getACITEM26_NAME() {

		return ACITEM26_NAME;
	}

	@Override
	public void setACITEM26_NAME(String aCITEM26_NAME) {
		

	}

	@Override
	public String getACITEM27_NAME() {

		return ACITEM27_NAME;
	}

	@Override
	public void setACITEM27_NAME(String aCITEM27_NAME) {
		

	}

	@Override
	public String getACITEM28_NAME() {

		return ACITEM28_NAME;
	}

	@Override
	public void setACITEM28_NAME(String aCITEM28_NAME) {
		

	}

	@Override
	public String getACITEM29_NAME() {

		return ACITEM29_NAME;
	}

	@Override
	public void setACITEM29_NAME(String aCITEM29_NAME) {
		

	}

	@Override
	public String getACITEM30_NAME() {

		return ACITEM30_NAME;
	}

	@Override
	public void setACITEM30_NAME(String aCITEM30_NAME) {
		

	}

	@Override
	public String getACITEM31_NAME() {

		return ACITEM31_NAME;
	}

	@Override
	public void setACITEM31_NAME(String aCITEM31_NAME) {
		

	}

	@Override
	public String getACITEM32_NAME() {

		return ACITEM32_NAME;
	}

	@Override
	public void setACITEM32_NAME(String aCITEM32_NAME) {
		

	}
	
	// deep copy through Java serialization
	@Override
	public Object clone() {  
		  
        // o starts as null but is only returned after readObject assigns it, since any failure
        // leaves through the throw below instead.
        Object o = null;  
        ByteArrayOutputStream bos = null;  
        ByteArrayInputStream bis = null;  
        ObjectOutputStream oos = null;  
        ObjectInputStream ois = null;  
        try {  
            // The byte buffer grows as needed, so the copy is limited only by memory for large
            // head lists.
            bos = new ByteArrayOutputStream();  
            // The object stream writes its header into bos at construction, so it must exist
            // before writeObject is called.
            oos = new ObjectOutputStream(bos);  
            // Writes this row and everything reachable from its fields, including both head lists
            // and every head in them; a value whose class is not Serializable makes this throw
            // NotSerializableException.
            oos.writeObject(this);  
            // Reads back from a snapshot of the written bytes, so the copy is built from the state
            // at the moment of writing.
            bis = new ByteArrayInputStream(bos.toByteArray());  
            ois = new ObjectInputStream(bis);  
            // readObject builds a new instance without running this class's constructors; if
            // RowBean is not Serializable, its fields are set by its no-arg constructor instead of
            // being copied. References shared inside the graph stay shared in the copy, so if both
            // head lists are the same list, the clone also has one list referenced twice. With
            // three heads in DR_EXPAND_COLUMN, the clone gets three new head objects, and adding a
            // fourth to the clone's list leaves the original at three.
            o = ois.readObject();  
        } catch (Exception e) {  
            // IOException and ClassNotFoundException are both checked, and clone declares neither,
            // so they are wrapped; callers see an unchecked exception rather than a null result.
            throw new RuntimeException(e);  
        }  
        // The return type stays Object, so callers must cast the result to RowBeanGalColumnar.
        return o;  
    }
	


}
