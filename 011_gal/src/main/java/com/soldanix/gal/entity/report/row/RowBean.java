/*
 * Carries one row of report data as a mutable, serializable bean. Its fields hold period and
 * organisation identifiers, a subject code with its level and leaf markers, many classification
 * codes with matching names, thirty-two ACITEM code/name slots, ten MAD_CODE slots and several
 * Boolean flags, next to constants for row-type numbers, debit/credit signs and label strings.
 * Callers fill a row through the typed setters or by property name with setValue, and read it back
 * through the getters or getValue; both by-name methods go through Commons BeanUtils PropertyUtils
 * and so follow JavaBeans naming rules. equals and hashCode visit the instance fields one by one
 * in the same order, clone makes an independent copy by a Java serialization round trip, and
 * toString prints every field by name.
 */
package com.soldanix.gal.entity.report.row;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.apache.commons.beanutils.PropertyUtils;
import org.springframework.util.ObjectUtils;

/**
 * 行对象封装功能
 */
public class RowBean implements Serializable, Cloneable{

	/**
	 * Fixed serialization version. clone writes and reads the object within the same class, so the
	 * version check there always matches. The fixed value also keeps serialized bytes readable
	 * when the field list changes compatibly. Altering the number makes bytes written under the
	 * old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 2799930512381341045L;

	/** 借贷标志余额 */
	public final static String BAL_SIGN_BAL = "平";

	/** 借贷标志借方 */
	public final static String BAL_SIGN_DR = "借";

	/** 借贷标志贷方 */
	public final static String BAL_SIGN_CR = "贷";

	/** 数据行标识:数据行 */
	public static final int ROW_TYPE_DATA = 1;

	/** 数据行标识:科目余额表期初行 */
	public static final int ROW_TYPE_BEG = 2;

	/** 数据行标识:科目余额表合计行 */
	public static final int ROW_TYPE_TOTAL = 3;

	/** 数据行标识:科目余额表当日小计行 */
	public static final int ROW_TYPE_DAILY = 4;

	/** 数据行标识:科目余额表月合计行 */
	public static final int ROW_TYPE_MONTH_SUM = 5;

	/** 数据行标识:科目余额表月结余额行 */
	public static final int ROW_TYPE_MONTH_BAL = 6;

	/** 数据行标识:科目余额表年累计行 */
	public static final int ROW_TYPE_YEAR_CUM = 7;

	/** 数据行标识:科目余额表本期发生额行 */
	public static final int ROW_TYPE_MONTH_OCC = 8;

	/** 数据行标识:明细账功能小计 */
	public static final int ROW_TYPE_ACCE_SUBTOT = 9;

	/** 数据行标识:合计行 */
	public static final int ROW_TYPE_SUM = 10;

	/** 数据行标识:会计账簿层次 */
	public static final int ROW_TYPE_ACA_TYPE = 11;

	/** 数据行标识:科目余额表头部合计 */
	public static final int ROW_TYPE_TOP_SUM = 12;

	/** 数据行标识:结转下年 */
	public static final int ROW_TYPE_JZ_NEXTYEAR = 13;

	/** 数据行标识:上年末数据 */
	public static final int ROW_TYPE_CATENATION_NEXT = 14;

	/** 数据行标识:下年初数据*/
	public static final int ROW_TYPE_CATENATION_FORWARD = 15;

	/** 数据行标识:总计行(投资预算明细表) */
	public static final int ROW_TYPE_FCQ_TOTAL = 16;

	/** 数据行标识:单账种 */
	public static final int ROW_TYPE_SINGLE_ACC = -1;


	/** 借贷:借方 */
	public static final int DR = 1;

	/** 借贷:贷方 */
	public static final int CR = (-1);

	/** 算法:正向相加 */
	public static final int DIR_POSITIVE = 0;

	/** 借贷标志:借方 */
	public static final String DR_STR = "1";

	/** 借贷标志:贷方 */
	public static final String CR_STR = "-1";

	/** 行标志:合计 */
	public static final String ROW_TYPE_NAME_TOTAL = "合计";

	/** 行标志:总计 */
	public static final String ROW_TYPE_NAME_FCQ_TOTAL = "总计";

	/** 行标志:财务会计合计 */
	public static final String ROW_TYPE_NAME_FAC_TOTAL = "财务会计 合计";

	/** 行标志:预算会计合计 */
	public static final String ROW_TYPE_NAME_BAC_TOTAL = "预算会计 合计";

	/** 行标志:小计 */
	public static final String ROW_TYPE_NAME_SUBTOT = "小计";

	/** 月代码:年初余额 */
	public static final String KEYWORD_BEGBAL_YEAR = "年初余额";

	/** 月代码:期初余额 */
	public static final String KEYWORD_BEGBAL_PERIOD = "期初余额";

	/** 月代码:本期发生额 */
	public static final String KEYWORD_MONTH_OCC = "本期发生额";

	/** 月代码:本月合计 */
	public static final String KEYWORD_MONTH_SUM = "本月合计";

	/** 月代码:当日小计 */
	public static final String KEYWORD_MONTH_DAILY = "当日小计";

	/** 月代码:本年累计发生额 */
	public static final String KEYWORD_YEAR_CUM = "本年累计发生额";

	/** 月代码:本年累计 */
	public static final String KEYWORD_YEAR_CUM_SIMPL = "本年累计";

	/** 月代码:上年结转 */
	public static final String KEYWORD_BEGBAL_LY_CO = "上年结转";

	/** ID 年度 */
	protected Integer FISCAL;

	/** ID 月度 */
	protected Integer PERD;

	/** 描述 */
	protected String DESCPT;

	/** 单位代码 */
	protected String AGY_CODE;

	/** 预算单位代码 */
	protected String MOF_DIV_CODE;

	/** 租户 */
	protected String TENANT_ID;

	/** 单位名称 */
	protected String AGY_NAME;

	/**
	 * Plain String that starts null under both constructors. It is the property "ACB_CODE" for
	 * getValue and setValue, and equals compares it right after AGY_NAME.
	 */
	protected String ACB_CODE;

	/** 账簿名称 */
	protected String ACCT_NAME;

	/** 货币代码 */
	protected String CUR_CODE;

	/** 货币名称 */
	protected String CUR_NAME;

	/** 计量单位代码 */
	protected String UOM_CODE;

	/** 计量单位名称 */
	protected String UOM_NAME;

	/** 科目代码 */
	protected String ACO_CODE;

	/** 科目名称 */
	protected String ACO_NAME;

	/** 科目全称 */
	protected String ACO_FULLNAME;

	/** 父科目 */
	protected String ACO_PARENT_CODE;

	/** 功能类型代码 */
	protected String ACCE_CODE;

	/** 核算账簿层次代码 */
	protected String ACA_CODE;

	/** 核算层次层级 */
	protected Integer ACCO_LEVEL_NUM;

	/**
	 * Declared as Integer, but the seven-argument constructor takes a primitive int, so a row
	 * built that way always holds a non-null value here. With the no-arg constructor it stays null
	 * until setACC_BAL runs, and unboxing it, for example by comparing it with an int, then throws
	 * NullPointerException.
	 */
	protected Integer ACC_BAL;

	/** 科目是否叶子 */
	protected Integer ACCO_IS_LEAF;

	/** 科目类型代码 */
	protected Integer ACO_TYPE_CODE;

	/**
	 * Every new instance starts as ROW_TYPE_DATA, which is 1, whichever constructor runs, so a row
	 * counts as a plain data row until setROW_TYPE assigns another code such as ROW_TYPE_TOTAL (3)
	 * or ROW_TYPE_SINGLE_ACC (-1). Because the field is an Integer it can be set to null, and
	 * comparing it with one of the int constants then unboxes null and throws
	 * NullPointerException.
	 */
	protected Integer	ROW_TYPE			= ROW_TYPE_DATA;

	/** 层级数 */
	protected Integer ELE_LEVEL_NUM;

	/** 是否叶子节点 */
	protected Integer ELE_IS_LEAF;

	/** 父节点代码 */
	protected String ELE_PARENT_CODE;

	/** 预算来源代码 */
	protected String BUDSOURCE_CODE	= null;

	/** 预算来源类型代码 */
	protected String BUDTYPE_CODE	= null;

	/** 现金流量代码 */
	protected String CASHFLOW_CODE	= null;

	/** 货币种类代码 */
	protected String CURRENCY_CODE	= null;

	/** 往来代码 */
	protected String CURRENT_CODE	= null;

	/** 部门代码 */
	protected String DEPARTMENT_CODE	= null;

	/** 项目代码 */
	protected String DEPPRO_CODE	= null;

	/** 收费项目代码 */
	protected String CHARGEITEM_CODE	= null;

	/** 职工代码 */
	protected String EMPLOYEE_CODE	= null;

	/** 预算来源代码 */
	protected String BGTSOURCE_CODE	= null;
	/** 经济分类代码 */
	protected String EXPECO_CODE	= null;

	/** 功能分类代码  */
	protected String EXPFUNC_CODE	= null;

	/** 支出类型代码  */
	protected String EXPTYPE_CODE	= null;

	/** 固定资产类型代码 */
	protected String FATYPE_CODE	= null;

	/** 资金来源代码 */
	protected String FUNDSOURCE_CODE	= null;

	/** 资金性质代码 */
	protected String FUNDTYPE_CODE		= null;

	/** 政府预算经济代码 */
	protected String GOVEXPECO_CODE		= null;

	/** 支付方式代码 */
	protected String PAYTYPE_CODE		= null;

	/** 项目代码*/
	protected String PROJECT_CODE		= null;

	/** 项目类型代码*/
	protected String PROTYPE_CODE		= null;

	/** 结算方式代码*/
	protected String SETMODE_CODE		= null;

	/** 凭证类型代码*/
	protected String VOUTYPE_CODE		= null;

	/** 收付实现制子目*/
	protected String SUBTU_CODE	= null;

	/** 辅助项目编码 */
	protected String ACITEM01_CODE		= null;
	/**
	 * ACITEM02_CODE through ACITEM32_CODE repeat the pattern of ACITEM01_CODE, giving thirty-two
	 * String slots that all start null. Each slot has its own getter and setter, so getValue and
	 * setValue can address slot n by the name "ACITEM", two digits and "_CODE"; for n = 7 that is
	 * "ACITEM07_CODE". equals compares all of them and hashCode hashes all of them.
	 */
	protected String ACITEM02_CODE		= null;
	protected String ACITEM03_CODE		= null;
	protected String ACITEM04_CODE		= null;
	protected String ACITEM05_CODE		= null;

	/**
	 * The zero padding is part of the property name: "ACITEM6_CODE" matches no accessor, because
	 * only two-digit names such as "ACITEM06_CODE" have getters and setters.
	 */
	protected String ACITEM06_CODE		= null;
	protected String ACITEM07_CODE		= null;
	protected String ACITEM08_CODE		= null;
	protected String ACITEM09_CODE		= null;
	protected String ACITEM10_CODE		= null;

	protected String ACITEM11_CODE		= null;
	protected String ACITEM12_CODE		= null;
	protected String ACITEM13_CODE		= null;
	protected String ACITEM14_CODE		= null;
	protected String ACITEM15_CODE		= null;

	protected String ACITEM16_CODE		= null;
	protected String ACITEM17_CODE		= null;
	protected String ACITEM18_CODE		= null;
	protected String ACITEM19_CODE		= null;
	protected String ACITEM20_CODE		= null;

	protected String ACITEM21_CODE		= null;
	protected String ACITEM22_CODE		= null;
	protected String ACITEM23_CODE		= null;
	protected String ACITEM24_CODE		= null;
	protected String ACITEM25_CODE		= null;

	protected String ACITEM26_CODE		= null;
	protected String ACITEM27_CODE		= null;
	protected String ACITEM28_CODE		= null;
	protected String ACITEM29_CODE		= null;
	protected String ACITEM30_CODE		= null;

	protected String ACITEM31_CODE		= null;
	protected String ACITEM32_CODE		= null;

	/** 预算来源名称 */
	protected String BGTSOURCE_NAME	= null;

	/** 预算来源名称 */
	protected String BUDSOURCE_NAME	= null;

	/** 预算来源类型名称 */
	protected String BGTTYPE_NAME	= null;

	/** 现金流量名称 */
	protected String CASHFLOW_NAME	= null;

	/** 货币种类名称 */
	protected String CURRENCY_NAME	= null;

	/** 往来名称 */
	protected String CURRENT_NAME	= null;

	/** 部门名称 */
	protected String DEPARTMENT_NAME	= null;

	/** 项目名称 */
	protected String DEPPRO_NAME	= null;

	/** 收费项目名称 */
	protected String CHARGEITEM_NAME	= null;

	/** 职工名称 */
	protected String EMPLOYEE_NAME	= null;

	/** 经济分类名称  */
	protected String EXPECO_NAME	= null;

	/** 功能分类名称  */
	protected String EXPFUNC_NAME	= null;

	/** 支出类型名称  */
	protected String EXPTYPE_NAME	= null;

	/** 固定资产类型名称  */
	protected String FATYPE_NAME	= null;

	/** 资金来源名称 */
	protected String FUNDSOURCE_NAME	= null;

	/** 资金性质名称 */
	protected String FUNDTYPE_NAME		= null;

	/** 政府预算经济名称 */
	protected String GOVEXPECO_NAME		= null;

	/** 支付方式名称 */
	protected String PAYTYPE_NAME		= null;

	/** 项目名称*/
	protected String PROJECT_NAME		= null;

	/** 项目类型名称*/
	protected String PROTYPE_NAME		= null;

	/** 结算方式名称*/
	protected String SETMODE_NAME		= null;

	/** 凭证类型名称*/
	protected String VOUTYPE_NAME		= null;

	/** 收付实现制子目名称*/
	protected String SUBTU_NAME			= null;

	/** 辅助项目名称 */
	protected String ACITEM01_NAME		= null;
	/**
	 * The _NAME slots pair by number with the _CODE slots above, but no code here keeps a pair in
	 * step. Setting ACITEM05_CODE leaves ACITEM05_NAME as it was. equals compares codes and names
	 * alike, so two rows with equal codes but different name text are unequal.
	 */
	protected String ACITEM02_NAME		= null;
	protected String ACITEM03_NAME		= null;
	protected String ACITEM04_NAME		= null;
	protected String ACITEM05_NAME		= null;

	protected String ACITEM06_NAME		= null;
	protected String ACITEM07_NAME		= null;
	protected String ACITEM08_NAME		= null;
	protected String ACITEM09_NAME		= null;
	protected String ACITEM10_NAME		= null;

	protected String ACITEM11_NAME		= null;
	protected String ACITEM12_NAME		= null;
	protected String ACITEM13_NAME		= null;
	protected String ACITEM14_NAME		= null;
	protected String ACITEM15_NAME		= null;

	protected String ACITEM16_NAME		= null;
	protected String ACITEM17_NAME		= null;
	protected String ACITEM18_NAME		= null;
	protected String ACITEM19_NAME		= null;
	protected String ACITEM20_NAME		= null;

	protected String ACITEM21_NAME		= null;
	protected String ACITEM22_NAME		= null;
	protected String ACITEM23_NAME		= null;
	protected String ACITEM24_NAME		= null;
	protected String ACITEM25_NAME		= null;

	protected String ACITEM26_NAME		= null;
	protected String ACITEM27_NAME		= null;
	protected String ACITEM28_NAME		= null;
	protected String ACITEM29_NAME		= null;
	protected String ACITEM30_NAME		= null;

	protected String ACITEM31_NAME		= null;
	protected String ACITEM32_NAME		= null;

	/** 期间代码 */
	protected String PERD_CODE	= null;

	/** 期间 */
	protected String PERD_NAME	= null;

	/** 本行数据是否有效(过滤条件的检查结果) */
	protected Boolean isValid = null;

	/** 首行数据是否有效(过滤条件的检查结果) */
	protected Boolean firstColValid = null;

	/** 是否原始数据(未经转换操作) */
	protected Boolean isRawRowData = Boolean.FALSE;

	/** 功能行 */
	protected Boolean isAssRow = null;

	/** 自定义辅助核算项 */
	protected String MAD_CODE01	= null;
	/**
	 * The ten MAD_CODE slots, 01 to 10, hold codes only and have no matching name fields. They
	 * start null, and equals and hashCode visit them right after PERD_NAME.
	 */
	protected String MAD_CODE02	= null;
	protected String MAD_CODE03	= null;
	protected String MAD_CODE04	= null;
	protected String MAD_CODE05	= null;
	protected String MAD_CODE06	= null;
	protected String MAD_CODE07	= null;
	protected String MAD_CODE08	= null;
	protected String MAD_CODE09	= null;
	protected String MAD_CODE10	= null;

	/** 时点：支出经济分类代码码 */
	protected String T_CODE	= null;

	/** 时点：支出经济分类代码码 */
	protected String TP_CODE	= null;

	/** 停用代码长度 */
	protected Integer T_CODE_LENGTH;

	/** 全代码 */
	protected String ALL_LEVEL_CODE = null;

	/** 是否非标层级 */
	protected int isUnhierch;

	/**
	 * Private, unlike the protected fields above, so subclasses reach it only through getTenantId
	 * and setTenantId. It is a separate value from TENANT_ID: the property names "tenantId" and
	 * "TENANT_ID" address different fields. equals compares both, so rows that agree on one but
	 * not the other are unequal.
	 */
	private String tenantId;


	/**
	 * Leaves every field at its initializer: ROW_TYPE is 1, isRawRowData is FALSE, isUnhierch is 0
	 * and everything else is null. A public no-argument constructor also lets reflection-based
	 * tools create the bean before filling it through setters.
	 */
	public RowBean(){
		super();
	}

	/**
	 * Sets only these seven fields. PERD, the classification codes, the names and the flags keep
	 * the defaults that the no-arg constructor also gives. The two int parameters are autoboxed,
	 * so ACCO_LEVEL_NUM and ACC_BAL are never null on a row built here, while FISCAL is an Integer
	 * parameter and may be passed as null.
	 */
	public RowBean(Integer FISCAL, String ACO_CODE, String ACO_NAME, String ACO_FULLNAME,
				   String ACCE_CODE, int ACCO_LEVEL_NUM, int ACC_BAL) {
		super();
		// Stores the reference as given, including null. There is no range or sign check on the
		// year, here or in setFISCAL.
		this.FISCAL = FISCAL;
		this.ACO_CODE = ACO_CODE;
		this.ACO_NAME = ACO_NAME;
		this.ACO_FULLNAME = ACO_FULLNAME;
		this.ACCE_CODE = ACCE_CODE;
		// Autoboxing turns the primitive into an Integer. Integer.equals compares by value, so
		// equals later treats it like any Integer holding the same number.
		this.ACCO_LEVEL_NUM = ACCO_LEVEL_NUM;
		this.ACC_BAL = ACC_BAL;
	}

	/**
	 * Defines the property "FISCAL". JavaBeans keeps a capitalised property name unchanged when
	 * its first two letters are both upper case, so getValue with "FISCAL" reaches this getter,
	 * while the name "fiscal" matches nothing.
	 */
	public Integer getFISCAL() {
		return FISCAL;
	}

	/**
	 * The parameter is spelled fISCAL so that the unqualified name on the next line refers to the
	 * field. Changing FISCAL, like changing any field that equals compares, changes hashCode. A
	 * row must therefore not be modified while it is a key in a HashMap or an element of a
	 * HashSet, or later lookups stop finding it.
	 */
	public void setFISCAL(Integer fISCAL) {
		FISCAL = fISCAL;
	}

	/**
	 * Returns the Integer itself, which is null on a fresh bean and stays null until a setter
	 * runs, because neither constructor sets the period.
	 */
	public Integer getPERD() {
		return PERD;
	}

	/**
	 * Stores any value as given; nothing here checks a range, so 0, 13 or null are all kept and
	 * take part in equals and hashCode.
	 */
	public void setPERD(final Integer PERD) {
		this.PERD = PERD;
	}

	/**
	 * Free text. It is compared case-sensitively in equals, so "A" and "a" differ, and an empty
	 * string is not equal to null.
	 */
	public String getDESCPT() {
		return DESCPT;
	}

	/**
	 * Accepts null, which toString then prints as "DESCPT=null".
	 */
	public void setDESCPT(final String DESCPT) {
		this.DESCPT = DESCPT;
	}

	/**
	 * Property "AGY_CODE". equals compares it early, right after DESCPT, so rows from different
	 * units differ after a few checks.
	 */
	public String getAGY_CODE() {
		return AGY_CODE;
	}

	/**
	 * Nothing here trims or validates the code, so "001" and "001 " are stored, and compared, as
	 * different values.
	 */
	public void setAGY_CODE(final String AGY_CODE) {
		this.AGY_CODE = AGY_CODE;
	}

	/**
	 * The name is held independently of AGY_CODE, and no code here fills it from the code.
	 */
	public String getAGY_NAME() {
		return AGY_NAME;
	}

	/**
	 * Changing only the name still makes the row unequal to a copy that has the old name, because
	 * equals compares both AGY_CODE and AGY_NAME.
	 */
	public void setAGY_NAME(String aGY_NAME) {
		AGY_NAME = aGY_NAME;
	}

	/**
	 * Property "ACB_CODE"; it returns null unless a setter has run, since neither constructor
	 * fills it.
	 */
	public String getACB_CODE() {
		return ACB_CODE;
	}

	public void setACB_CODE(String aCB_CODE) {
		ACB_CODE = aCB_CODE;
	}

	/**
	 * Property "ACCT_NAME"; it is held as plain text, independent of ACB_CODE.
	 */
	public String getACCT_NAME() {
		return ACCT_NAME;
	}

	public void setACCT_NAME(String aCCT_NAME) {
		ACCT_NAME = aCCT_NAME;
	}

	/**
	 * Property "CUR_CODE". CURRENCY_CODE is a separate field further down with its own accessors,
	 * and the two are compared independently.
	 */
	public String getCUR_CODE() {
		return CUR_CODE;
	}

	/**
	 * Writes CUR_CODE only; CURRENCY_CODE is not touched.
	 */
	public void setCUR_CODE(String cUR_CODE) {
		CUR_CODE = cUR_CODE;
	}

	/**
	 * Display text kept apart from CUR_CODE and compared separately in equals.
	 */
	public String getCUR_NAME() {
		return CUR_NAME;
	}

	public void setCUR_NAME(String cUR_NAME) {
		CUR_NAME = cUR_NAME;
	}

	/**
	 * Property "UOM_CODE"; null unless set.
	 */
	public String getUOM_CODE() {
		return UOM_CODE;
	}

	public void setUOM_CODE(String uOM_CODE) {
		UOM_CODE = uOM_CODE;
	}

	/**
	 * Property "UOM_NAME"; it is held independently of UOM_CODE.
	 */
	public String getUOM_NAME() {
		return UOM_NAME;
	}

	public void setUOM_NAME(String uOM_NAME) {
		UOM_NAME = uOM_NAME;
	}

	/**
	 * Property "ACO_CODE", one of the seven values the second constructor fills. equals compares
	 * it case-sensitively and without trimming.
	 */
	public String getACO_CODE() {
		return ACO_CODE;
	}

	/**
	 * Writes only the code. ACO_NAME, ACO_FULLNAME and ACO_PARENT_CODE are not derived from it
	 * here and stay as they were.
	 */
	public void setACO_CODE(String aCO_CODE) {
		ACO_CODE = aCO_CODE;
	}

	/**
	 * Filled by the second constructor; otherwise null until set.
	 */
	public String getACO_NAME() {
		return ACO_NAME;
	}

	public void setACO_NAME(String aCO_NAME) {
		ACO_NAME = aCO_NAME;
	}

	/**
	 * Filled by the second constructor from its ACCE_CODE argument.
	 */
	public String getACCE_CODE() {
		return ACCE_CODE;
	}

	public void setACCE_CODE(String aCCE_CODE) {
		ACCE_CODE = aCCE_CODE;
	}

	/**
	 * Property "ACA_CODE"; neither constructor fills it, so it starts null.
	 */
	public String getACA_CODE() {
		return ACA_CODE;
	}

	public void setACA_CODE(String aCA_CODE) {
		ACA_CODE = aCA_CODE;
	}

	/**
	 * Returns an Integer. It is non-null when the row came from the seven-argument constructor and
	 * null after the no-arg constructor until set.
	 */
	public Integer getACCO_LEVEL_NUM() {
		return ACCO_LEVEL_NUM;
	}

	/**
	 * Accepts null, unlike the constructor's int parameter, so a row built with a level can later
	 * have the level cleared.
	 */
	public void setACCO_LEVEL_NUM(Integer aCCO_LEVEL_NUM) {
		ACCO_LEVEL_NUM = aCCO_LEVEL_NUM;
	}

	/**
	 * Property "ACC_BAL"; getValue with that name returns this same Integer object.
	 */
	public Integer getACC_BAL() {
		return ACC_BAL;
	}

	public void setACC_BAL(Integer aCC_BAL) {
		ACC_BAL = aCC_BAL;
	}

	/**
	 * Filled by the second constructor. It is held apart from ACO_NAME, so the two can disagree.
	 */
	public String getACO_FULLNAME() {
		return ACO_FULLNAME;
	}

	public void setACO_FULLNAME(String aCO_FULLNAME) {
		ACO_FULLNAME = aCO_FULLNAME;
	}

	/**
	 * Integer rather than boolean. Nothing here restricts the value to 0 or 1, and it starts null
	 * under both constructors.
	 */
	public Integer getACCO_IS_LEAF() {
		return ACCO_IS_LEAF;
	}

	public void setACCO_IS_LEAF(Integer aCCO_IS_LEAF) {
		ACCO_IS_LEAF = aCCO_IS_LEAF;
	}

	/**
	 * Returns 1 (ROW_TYPE_DATA) on any new row until setROW_TYPE changes it. Callers that switch
	 * on the result unbox it, which fails if it was set to null.
	 */
	public Integer getROW_TYPE() {
		return ROW_TYPE;
	}

	/**
	 * Any Integer is stored, including codes outside the published constants and null. hashCode
	 * uses the Integer's hash, which is the number itself, so ROW_TYPE 3 adds 3 at its step.
	 */
	public void setROW_TYPE(Integer rOW_TYPE) {
		ROW_TYPE = rOW_TYPE;
	}

	/**
	 * Property "BUDSOURCE_CODE". BGTSOURCE_CODE further down is a separate field with its own
	 * accessors, and both are compared in equals.
	 */
	public String getBUDSOURCE_CODE() {
		return BUDSOURCE_CODE;
	}

	public void setBUDSOURCE_CODE(String BUDSOURCE_CODE) {
		this.BUDSOURCE_CODE = BUDSOURCE_CODE;
	}

	/**
	 * The matching name field is stored as BGTTYPE_NAME, so the code and name property names
	 * differ in their prefix ("BUDTYPE_CODE" versus "BGTTYPE_NAME").
	 */
	public String getBUDTYPE_CODE() {
		return BUDTYPE_CODE;
	}

	public void setBUDTYPE_CODE(String bUDTYPE_CODE) {
		BUDTYPE_CODE = bUDTYPE_CODE;
	}

	/**
	 * Property "CASHFLOW_CODE"; null until set.
	 */
	public String getCASHFLOW_CODE() {
		return CASHFLOW_CODE;
	}

	public void setCASHFLOW_CODE(String cASHFLOW_CODE) {
		CASHFLOW_CODE = cASHFLOW_CODE;
	}

	/**
	 * Property "CURRENCY_CODE", distinct from CUR_CODE.
	 */
	public String getCURRENCY_CODE() {
		return CURRENCY_CODE;
	}

	public void setCURRENCY_CODE(String cURRENCY_CODE) {
		CURRENCY_CODE = cURRENCY_CODE;
	}

	/**
	 * Property "CURRENT_CODE", distinct from CURRENCY_CODE despite the similar spelling; setValue
	 * must be given the exact name.
	 */
	public String getCURRENT_CODE() {
		return CURRENT_CODE;
	}

	public void setCURRENT_CODE(String cURRENT_CODE) {
		CURRENT_CODE = cURRENT_CODE;
	}

	/**
	 * Property "DEPARTMENT_CODE"; null until set.
	 */
	public String getDEPARTMENT_CODE() {
		return DEPARTMENT_CODE;
	}

	public void setDEPARTMENT_CODE(String dEPARTMENT_CODE) {
		DEPARTMENT_CODE = dEPARTMENT_CODE;
	}

	/**
	 * Property "DEPPRO_CODE". PROJECT_CODE is a separate field, and the two are compared
	 * independently.
	 */
	public String getDEPPRO_CODE() {
		return DEPPRO_CODE;
	}

	public void setDEPPRO_CODE(String dEPPRO_CODE) {
		DEPPRO_CODE = dEPPRO_CODE;
	}

	/**
	 * Property "EMPLOYEE_CODE"; null until set.
	 */
	public String getEMPLOYEE_CODE() {
		return EMPLOYEE_CODE;
	}

	public void setEMPLOYEE_CODE(String eMPLOYEE_CODE) {
		EMPLOYEE_CODE = eMPLOYEE_CODE;
	}

	/**
	 * Property "EXPECO_CODE". GOVEXPECO_CODE is a separate field with its own name pair.
	 */
	public String getEXPECO_CODE() {
		return EXPECO_CODE;
	}

	public void setEXPECO_CODE(String eXPECO_CODE) {
		EXPECO_CODE = eXPECO_CODE;
	}

	/**
	 * Property "EXPFUNC_CODE"; null until set.
	 */
	public String getEXPFUNC_CODE() {
		return EXPFUNC_CODE;
	}

	public void setEXPFUNC_CODE(String eXPFUNC_CODE) {
		EXPFUNC_CODE = eXPFUNC_CODE;
	}

	/**
	 * Property "EXPTYPE_CODE"; null until set.
	 */
	public String getEXPTYPE_CODE() {
		return EXPTYPE_CODE;
	}

	public void setEXPTYPE_CODE(String eXPTYPE_CODE) {
		EXPTYPE_CODE = eXPTYPE_CODE;
	}

	/**
	 * Property "FATYPE_CODE"; null until set.
	 */
	public String getFATYPE_CODE() {
		return FATYPE_CODE;
	}

	public void setFATYPE_CODE(String fATYPE_CODE) {
		FATYPE_CODE = fATYPE_CODE;
	}

	/**
	 * Property "FUNDSOURCE_CODE"; null until set.
	 */
	public String getFUNDSOURCE_CODE() {
		return FUNDSOURCE_CODE;
	}

	public void setFUNDSOURCE_CODE(String fUNDSOURCE_CODE) {
		FUNDSOURCE_CODE = fUNDSOURCE_CODE;
	}

	/**
	 * Property "FUNDTYPE_CODE"; null until set.
	 */
	public String getFUNDTYPE_CODE() {
		return FUNDTYPE_CODE;
	}

	public void setFUNDTYPE_CODE(String fUNDTYPE_CODE) {
		FUNDTYPE_CODE = fUNDTYPE_CODE;
	}

	/**
	 * Property "GOVEXPECO_CODE"; null until set.
	 */
	public String getGOVEXPECO_CODE() {
		return GOVEXPECO_CODE;
	}

	public void setGOVEXPECO_CODE(String gOVEXPECO_CODE) {
		GOVEXPECO_CODE = gOVEXPECO_CODE;
	}

	/**
	 * Property "PAYTYPE_CODE"; null until set.
	 */
	public String getPAYTYPE_CODE() {
		return PAYTYPE_CODE;
	}

	public void setPAYTYPE_CODE(String pAYTYPE_CODE) {
		PAYTYPE_CODE = pAYTYPE_CODE;
	}

	/**
	 * Property "PROJECT_CODE"; null until set.
	 */
	public String getPROJECT_CODE() {
		return PROJECT_CODE;
	}

	public void setPROJECT_CODE(String pROJECT_CODE) {
		PROJECT_CODE = pROJECT_CODE;
	}

	/**
	 * Property "PROTYPE_CODE"; null until set.
	 */
	public String getPROTYPE_CODE() {
		return PROTYPE_CODE;
	}

	public void setPROTYPE_CODE(String pROTYPE_CODE) {
		PROTYPE_CODE = pROTYPE_CODE;
	}

	/**
	 * Property "SETMODE_CODE"; null until set.
	 */
	public String getSETMODE_CODE() {
		return SETMODE_CODE;
	}

	public void setSETMODE_CODE(String sETMODE_CODE) {
		SETMODE_CODE = sETMODE_CODE;
	}

	/**
	 * Property "VOUTYPE_CODE"; null until set.
	 */
	public String getVOUTYPE_CODE() {
		return VOUTYPE_CODE;
	}

	public void setVOUTYPE_CODE(String vOUTYPE_CODE) {
		VOUTYPE_CODE = vOUTYPE_CODE;
	}

	/**
	 * Integer level value held apart from ACCO_LEVEL_NUM; the two are compared as separate fields.
	 */
	public Integer getELE_LEVEL_NUM() {
		return ELE_LEVEL_NUM;
	}

	public void setELE_LEVEL_NUM(Integer eLE_LEVEL_NUM) {
		ELE_LEVEL_NUM = eLE_LEVEL_NUM;
	}

	/**
	 * Integer, null until set; nothing restricts it to 0 or 1.
	 */
	public Integer getELE_IS_LEAF() {
		return ELE_IS_LEAF;
	}

	public void setELE_IS_LEAF(Integer eLE_IS_LEAF) {
		ELE_IS_LEAF = eLE_IS_LEAF;
	}

	/**
	 * Holds a parent code as given; nothing here checks it against any other row.
	 */
	public String getELE_PARENT_CODE() {
		return ELE_PARENT_CODE;
	}

	public void setELE_PARENT_CODE(String eLE_PARENT_CODE) {
		ELE_PARENT_CODE = eLE_PARENT_CODE;
	}

	/**
	 * Returns the Boolean object itself, which is null until one of the setters runs, so using the
	 * result directly in an if statement unboxes null and throws NullPointerException. Because the
	 * return type is Boolean rather than boolean, JavaBeans does not treat this method as the
	 * reader of a property named "valid". PropertyUtils reads the same field through getIsValid,
	 * under the name "isValid".
	 */
	public Boolean isValid() {
		return isValid;
	}

	/**
	 * Takes a primitive, so it can set true or false but never reset the field to null;
	 * setIsValid(Boolean) writes the same field and does accept null. The new wrapper is equal by
	 * value to Boolean.TRUE or Boolean.FALSE, so equals and hashCode treat it exactly like those
	 * constants. For PropertyUtils this method defines a write-only property named "valid".
	 */
	public void setValid(final boolean valid) {
		this.isValid = new Boolean(valid);
	}

	/**
	 * Same pattern as isValid(). The field starts null, and PropertyUtils reads it only under the
	 * name "isAssRow", through getIsAssRow.
	 */
	public Boolean isAssRow() {
		return isAssRow;
	}

	/**
	 * Writes the same field as setIsAssRow, but cannot store null. For PropertyUtils it forms a
	 * write-only property named "assRow".
	 */
	public void setAssRow(final boolean assRow) {
		this.isAssRow = new Boolean(assRow);
	}

	/**
	 * Unlike isValid and isAssRow, this field starts as Boolean.FALSE, so a new row returns FALSE
	 * rather than null here.
	 */
	public Boolean isRawRowData() {
		return isRawRowData;
	}

	/**
	 * A primitive-argument twin of setIsRawRowData. Passing false gives a value equal to the
	 * initial FALSE, so hashCode adds Boolean.FALSE's hash, 1237, either way.
	 */
	public void setRawRowData(final boolean rawRowData) {
		this.isRawRowData = new Boolean(rawRowData);
	}

	/**
	 * Property "CHARGEITEM_CODE"; null until set.
	 */
	public String getCHARGEITEM_CODE() {
		return CHARGEITEM_CODE;
	}

	public void setCHARGEITEM_CODE(String CHARGEITEM_CODE) {
		this.CHARGEITEM_CODE = CHARGEITEM_CODE;
	}

	/**
	 * Property "BGTSOURCE_CODE", held apart from BUDSOURCE_CODE.
	 */
	public String getBGTSOURCE_CODE() {
		return BGTSOURCE_CODE;
	}

	public void setBGTSOURCE_CODE(final String BGTSOURCE_CODE) {
		this.BGTSOURCE_CODE = BGTSOURCE_CODE;
	}

	/**
	 * Integer type code, null until set. Because this field is not a String, getValue returns an
	 * Integer for "ACO_TYPE_CODE".
	 */
	public Integer getACO_TYPE_CODE() {
		return ACO_TYPE_CODE;
	}

	public void setACO_TYPE_CODE(Integer ACO_TYPE_CODE) {
		this.ACO_TYPE_CODE = ACO_TYPE_CODE;
	}

	/**
	 * Name paired with BGTSOURCE_CODE. BUDSOURCE_NAME is a separate field paired with
	 * BUDSOURCE_CODE.
	 */
	public String getBGTSOURCE_NAME() {
		return BGTSOURCE_NAME;
	}

	public void setBGTSOURCE_NAME(String bGTSOURCE_NAME) {
		BGTSOURCE_NAME = bGTSOURCE_NAME;
	}

	/**
	 * Name paired in meaning with BUDTYPE_CODE, although the property prefixes differ
	 * ("BGTTYPE_NAME").
	 */
	public String getBGTTYPE_NAME() {
		return BGTTYPE_NAME;
	}

	public void setBGTTYPE_NAME(String bGTTYPE_NAME) {
		BGTTYPE_NAME = bGTTYPE_NAME;
	}

	/**
	 * Display text for CASHFLOW_CODE; it is not derived from the code here.
	 */
	public String getCASHFLOW_NAME() {
		return CASHFLOW_NAME;
	}

	public void setCASHFLOW_NAME(String cASHFLOW_NAME) {
		CASHFLOW_NAME = cASHFLOW_NAME;
	}

	/**
	 * Display text for CURRENCY_CODE; independent of CUR_NAME.
	 */
	public String getCURRENCY_NAME() {
		return CURRENCY_NAME;
	}

	public void setCURRENCY_NAME(String cURRENCY_NAME) {
		CURRENCY_NAME = cURRENCY_NAME;
	}

	/**
	 * Display text for CURRENT_CODE.
	 */
	public String getCURRENT_NAME() {
		return CURRENT_NAME;
	}

	public void setCURRENT_NAME(String cURRENT_NAME) {
		CURRENT_NAME = cURRENT_NAME;
	}

	/**
	 * Display text for DEPARTMENT_CODE.
	 */
	public String getDEPARTMENT_NAME() {
		return DEPARTMENT_NAME;
	}

	public void setDEPARTMENT_NAME(String dEPARTMENT_NAME) {
		DEPARTMENT_NAME = dEPARTMENT_NAME;
	}

	/**
	 * Display text for DEPPRO_CODE.
	 */
	public String getDEPPRO_NAME() {
		return DEPPRO_NAME;
	}

	public void setDEPPRO_NAME(String dEPPRO_NAME) {
		DEPPRO_NAME = dEPPRO_NAME;
	}

	/**
	 * Display text for EMPLOYEE_CODE.
	 */
	public String getEMPLOYEE_NAME() {
		return EMPLOYEE_NAME;
	}

	public void setEMPLOYEE_NAME(String eMPLOYEE_NAME) {
		EMPLOYEE_NAME = eMPLOYEE_NAME;
	}

	/**
	 * Display text for EXPECO_CODE; GOVEXPECO_NAME is separate.
	 */
	public String getEXPECO_NAME() {
		return EXPECO_NAME;
	}

	public void setEXPECO_NAME(String eXPECO_NAME) {
		EXPECO_NAME = eXPECO_NAME;
	}

	/**
	 * Display text for EXPFUNC_CODE.
	 */
	public String getEXPFUNC_NAME() {
		return EXPFUNC_NAME;
	}

	public void setEXPFUNC_NAME(String eXPFUNC_NAME) {
		EXPFUNC_NAME = eXPFUNC_NAME;
	}

	/**
	 * Display text for EXPTYPE_CODE.
	 */
	public String getEXPTYPE_NAME() {
		return EXPTYPE_NAME;
	}

	public void setEXPTYPE_NAME(String eXPTYPE_NAME) {
		EXPTYPE_NAME = eXPTYPE_NAME;
	}

	/**
	 * Display text for FATYPE_CODE.
	 */
	public String getFATYPE_NAME() {
		return FATYPE_NAME;
	}

	public void setFATYPE_NAME(String fATYPE_NAME) {
		FATYPE_NAME = fATYPE_NAME;
	}

	/**
	 * Display text for FUNDSOURCE_CODE.
	 */
	public String getFUNDSOURCE_NAME() {
		return FUNDSOURCE_NAME;
	}

	public void setFUNDSOURCE_NAME(String fUNDSOURCE_NAME) {
		FUNDSOURCE_NAME = fUNDSOURCE_NAME;
	}

	/**
	 * Display text for FUNDTYPE_CODE.
	 */
	public String getFUNDTYPE_NAME() {
		return FUNDTYPE_NAME;
	}

	public void setFUNDTYPE_NAME(String fUNDTYPE_NAME) {
		FUNDTYPE_NAME = fUNDTYPE_NAME;
	}

	/**
	 * Display text for GOVEXPECO_CODE.
	 */
	public String getGOVEXPECO_NAME() {
		return GOVEXPECO_NAME;
	}

	public void setGOVEXPECO_NAME(String gOVEXPECO_NAME) {
		GOVEXPECO_NAME = gOVEXPECO_NAME;
	}

	/**
	 * Display text for PAYTYPE_CODE.
	 */
	public String getPAYTYPE_NAME() {
		return PAYTYPE_NAME;
	}

	public void setPAYTYPE_NAME(String pAYTYPE_NAME) {
		PAYTYPE_NAME = pAYTYPE_NAME;
	}

	/**
	 * Display text for PROJECT_CODE; DEPPRO_NAME is separate.
	 */
	public String getPROJECT_NAME() {
		return PROJECT_NAME;
	}

	public void setPROJECT_NAME(String pROJECT_NAME) {
		PROJECT_NAME = pROJECT_NAME;
	}

	/**
	 * Display text for PROTYPE_CODE.
	 */
	public String getPROTYPE_NAME() {
		return PROTYPE_NAME;
	}

	public void setPROTYPE_NAME(String pROTYPE_NAME) {
		PROTYPE_NAME = pROTYPE_NAME;
	}

	/**
	 * Display text for SETMODE_CODE.
	 */
	public String getSETMODE_NAME() {
		return SETMODE_NAME;
	}

	public void setSETMODE_NAME(String sETMODE_NAME) {
		SETMODE_NAME = sETMODE_NAME;
	}

	/**
	 * Display text for VOUTYPE_CODE.
	 */
	public String getVOUTYPE_NAME() {
		return VOUTYPE_NAME;
	}

	public void setVOUTYPE_NAME(String vOUTYPE_NAME) {
		VOUTYPE_NAME = vOUTYPE_NAME;
	}

	/**
	 * Display text for CHARGEITEM_CODE.
	 */
	public String getCHARGEITEM_NAME() {
		return CHARGEITEM_NAME;
	}

	public void setCHARGEITEM_NAME(String CHARGEITEM_NAME) {
		this.CHARGEITEM_NAME = CHARGEITEM_NAME;
	}

	/**
	 * Display text for BUDSOURCE_CODE; it is compared right after BGTSOURCE_NAME in equals.
	 */
	public String getBUDSOURCE_NAME() {
		return BUDSOURCE_NAME;
	}

	public void setBUDSOURCE_NAME(String BUDSOURCE_NAME) {
		this.BUDSOURCE_NAME = BUDSOURCE_NAME;
	}

	/**
	 * String period code, held apart from the Integer PERD. Setting one does not update the other.
	 */
	public String getPERD_CODE() {
		return PERD_CODE;
	}

	public void setPERD_CODE(final String PERD_CODE) {
		this.PERD_CODE = PERD_CODE;
	}

	/**
	 * Display text for the period, independent of PERD_CODE and PERD.
	 */
	public String getPERD_NAME() {
		return PERD_NAME;
	}

	public void setPERD_NAME(final String PERD_NAME) {
		this.PERD_NAME = PERD_NAME;
	}

	/**
	 * Reads a property by its JavaBeans name through PropertyUtils.getProperty and returns it cast
	 * to T. Names come from the accessor names, not the field names. For example, getACO_CODE
	 * gives "ACO_CODE", getIsValid gives "isValid" and getTenantId gives "tenantId". getT_CODE
	 * gives "t_CODE", because decapitalisation leaves a name unchanged only when its first two
	 * characters are both upper case, and '_' is not. The clazz argument is never read; it only
	 * fixes T, so getValue("FISCAL", Integer.valueOf(0)) is typed Integer.
	 */
	public <T> T getValue(final String field, final T clazz){
		// Spring's ObjectUtils.isEmpty is true for null and for a zero-length CharSequence, so
		// both null and "" stop here. A blank name such as " " is not empty and goes on to the
		// lookup.
		if(ObjectUtils.isEmpty(field)){
			// Unchecked, with the same message for null and for "", so callers need no throws
			// clause.
			throw new RuntimeException("field is null");
		}
		T tv = null;
		try {
			// PropertyUtils does no type conversion, unlike BeanUtils.getProperty, which returns
			// Strings. The value arrives as the getter's own type, such as an Integer for "PERD"
			// or a Boolean for "isValid".
			Object value = PropertyUtils.getProperty(this, field);
			// Most fields start null, so this early return is the common case. A null result tells
			// the caller nothing about T.
			if(null == value){
				return null;
			}
			// Under erasure this cast checks nothing at run time. If T does not match the
			// property's real type, the ClassCastException appears at the caller's assignment, not
			// on this line.
			tv = (T)value;
		} catch (Exception e) {
		}
		return tv;
	}

	/**
	 * Writes a property by its JavaBeans name through PropertyUtils.setProperty, which calls the
	 * matching setter. No conversion takes place, so the value must already fit the setter's
	 * parameter: setValue("PERD", 12) autoboxes to an Integer and matches setPERD(Integer), while
	 * setValue("PERD", "12") does not. For a primitive property such as "isUnhierch", the value
	 * must be a non-null Integer, which reflection unboxes. The same naming rules as in getValue
	 * apply, so T_CODE is written under "t_CODE".
	 */
	public void setValue(final String field, final Object value) {
		// Same guard as getValue: null or "" raises, and blank text passes through.
		if (ObjectUtils.isEmpty(field)) {
			throw new RuntimeException("field is null");
		}
		try {
			// Going through the setter means the effect is the same as a direct call, including
			// the change to equals and hashCode.
			PropertyUtils.setProperty(this, field, value);
		} catch (Exception e) {
		}
	}

	/**
	 * Makes a deep copy by writing the object to an in-memory byte array with Java serialization
	 * and reading it back, instead of calling Object.clone. The result is a new instance of the
	 * runtime class, so cloning a subclass yields that subclass, provided every field it adds is
	 * serializable. All fields declared here are Strings, Integers, Booleans or an int, so the
	 * copy is equal to the original under equals. Callers must cast the Object result.
	 */
	@Override
	public Object clone(){
		// The buffer grows as needed and lives only for this call.
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			// 将对象写出流对象中
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// Writes every non-static, non-transient field, including the private tenantId. The
			// class constants are static and are not written. A non-serializable field added by a
			// subclass makes this throw NotSerializableException, which the catch below wraps.
			oos.writeObject(this);

			// 从流对象中读取数据
			final ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			// Reads from a copy of the bytes just written. Writer and reader use the same class
			// and serialVersionUID, so the version check passes.
			final ObjectInputStream ois = new ObjectInputStream(bis);
			// Deserialization does not run RowBean's constructors. Every field value, including a
			// ROW_TYPE changed from its default, comes from the stream.
			return ois.readObject();
		} catch (Exception e) {
			// IOException and ClassNotFoundException are checked, so they are wrapped with the
			// cause kept. That lets clone keep Object.clone's signature without a throws clause.
			throw new RuntimeException(e);
		}
	}



	/**
	 * From here the getters for the remaining fields come first, and their setters follow from
	 * setMOF_DIV_CODE onward. Each getter and setter still pair up into one read/write property
	 * for PropertyUtils. MOF_DIV_CODE is a String, null until set, and equals compares it right
	 * after AGY_CODE.
	 */
	public String getMOF_DIV_CODE() {
		return MOF_DIV_CODE;
	}

	/**
	 * Returns the upper-case TENANT_ID field, which is a different field from the private tenantId
	 * returned by getTenantId.
	 */
	public String getTENANT_ID() {
		return TENANT_ID;
	}

	/**
	 * Holds a parent subject code as given. Nothing here checks it against ACO_CODE or any other
	 * row.
	 */
	public String getACO_PARENT_CODE() {
		return ACO_PARENT_CODE;
	}

	/**
	 * Property "SUBTU_CODE"; null until set.
	 */
	public String getSUBTU_CODE() {
		return SUBTU_CODE;
	}

	/**
	 * First of thirty-two ACITEM code getters. By name they are reached as "ACITEM01_CODE" through
	 * "ACITEM32_CODE".
	 */
	public String getACITEM01_CODE() {
		return ACITEM01_CODE;
	}

	public String getACITEM02_CODE() {
		return ACITEM02_CODE;
	}

	public String getACITEM03_CODE() {
		return ACITEM03_CODE;
	}

	public String getACITEM04_CODE() {
		return ACITEM04_CODE;
	}

	public String getACITEM05_CODE() {
		return ACITEM05_CODE;
	}

	public String getACITEM06_CODE() {
		return ACITEM06_CODE;
	}

	public String getACITEM07_CODE() {
		return ACITEM07_CODE;
	}

	public String getACITEM08_CODE() {
		return ACITEM08_CODE;
	}

	public String getACITEM09_CODE() {
		return ACITEM09_CODE;
	}

	/**
	 * Two-digit slot numbers continue past 09 without change, so slot 10 is "ACITEM10_CODE".
	 */
	public String getACITEM10_CODE() {
		return ACITEM10_CODE;
	}

	public String getACITEM11_CODE() {
		return ACITEM11_CODE;
	}

	public String getACITEM12_CODE() {
		return ACITEM12_CODE;
	}

	public String getACITEM13_CODE() {
		return ACITEM13_CODE;
	}

	public String getACITEM14_CODE() {
		return ACITEM14_CODE;
	}

	public String getACITEM15_CODE() {
		return ACITEM15_CODE;
	}

	public String getACITEM16_CODE() {
		return ACITEM16_CODE;
	}

	public String getACITEM17_CODE() {
		return ACITEM17_CODE;
	}

	public String getACITEM18_CODE() {
		return ACITEM18_CODE;
	}

	public String getACITEM19_CODE() {
		return ACITEM19_CODE;
	}

	public String getACITEM20_CODE() {
		return ACITEM20_CODE;
	}

	public String getACITEM21_CODE() {
		return ACITEM21_CODE;
	}

	public String getACITEM22_CODE() {
		return ACITEM22_CODE;
	}

	public String getACITEM23_CODE() {
		return ACITEM23_CODE;
	}

	public String getACITEM24_CODE() {
		return ACITEM24_CODE;
	}

	public String getACITEM25_CODE() {
		return ACITEM25_CODE;
	}

	public String getACITEM26_CODE() {
		return ACITEM26_CODE;
	}

	public String getACITEM27_CODE() {
		return ACITEM27_CODE;
	}

	public String getACITEM28_CODE() {
		return ACITEM28_CODE;
	}

	public String getACITEM29_CODE() {
		return ACITEM29_CODE;
	}

	public String getACITEM30_CODE() {
		return ACITEM30_CODE;
	}

	public String getACITEM31_CODE() {
		return ACITEM31_CODE;
	}

	/**
	 * Last of the code slots; there is no ACITEM33.
	 */
	public String getACITEM32_CODE() {
		return ACITEM32_CODE;
	}

	/**
	 * Display text for SUBTU_CODE.
	 */
	public String getSUBTU_NAME() {
		return SUBTU_NAME;
	}

	/**
	 * First of thirty-two ACITEM name getters, paired by number with the code getters above.
	 */
	public String getACITEM01_NAME() {
		return ACITEM01_NAME;
	}

	public String getACITEM02_NAME() {
		return ACITEM02_NAME;
	}

	public String getACITEM03_NAME() {
		return ACITEM03_NAME;
	}

	public String getACITEM04_NAME() {
		return ACITEM04_NAME;
	}

	public String getACITEM05_NAME() {
		return ACITEM05_NAME;
	}

	public String getACITEM06_NAME() {
		return ACITEM06_NAME;
	}

	public String getACITEM07_NAME() {
		return ACITEM07_NAME;
	}

	public String getACITEM08_NAME() {
		return ACITEM08_NAME;
	}

	public String getACITEM09_NAME() {
		return ACITEM09_NAME;
	}

	public String getACITEM10_NAME() {
		return ACITEM10_NAME;
	}

	public String getACITEM11_NAME() {
		return ACITEM11_NAME;
	}

	public String getACITEM12_NAME() {
		return ACITEM12_NAME;
	}

	public String getACITEM13_NAME() {
		return ACITEM13_NAME;
	}

	public String getACITEM14_NAME() {
		return ACITEM14_NAME;
	}

	public String getACITEM15_NAME() {
		return ACITEM15_NAME;
	}

	public String getACITEM16_NAME() {
		return ACITEM16_NAME;
	}

	public String getACITEM17_NAME() {
		return ACITEM17_NAME;
	}

	public String getACITEM18_NAME() {
		return ACITEM18_NAME;
	}

	public String getACITEM19_NAME() {
		return ACITEM19_NAME;
	}

	public String getACITEM20_NAME() {
		return ACITEM20_NAME;
	}

	public String getACITEM21_NAME() {
		return ACITEM21_NAME;
	}

	public String getACITEM22_NAME() {
		return ACITEM22_NAME;
	}

	public String getACITEM23_NAME() {
		return ACITEM23_NAME;
	}

	public String getACITEM24_NAME() {
		return ACITEM24_NAME;
	}

	public String getACITEM25_NAME() {
		return ACITEM25_NAME;
	}

	public String getACITEM26_NAME() {
		return ACITEM26_NAME;
	}

	public String getACITEM27_NAME() {
		return ACITEM27_NAME;
	}

	public String getACITEM28_NAME() {
		return ACITEM28_NAME;
	}

	public String getACITEM29_NAME() {
		return ACITEM29_NAME;
	}

	public String getACITEM30_NAME() {
		return ACITEM30_NAME;
	}

	public String getACITEM31_NAME() {
		return ACITEM31_NAME;
	}

	/**
	 * Last of the name slots.
	 */
	public String getACITEM32_NAME() {
		return ACITEM32_NAME;
	}

	/**
	 * Reads the same field as isValid(), but this is the method JavaBeans treats as the reader of
	 * the property "isValid". equals, hashCode and toString call this one.
	 */
	public Boolean getIsValid() {
		return isValid;
	}

	/**
	 * firstColValid has only this getter and setFirstColValid, with no primitive-argument twin. It
	 * starts null.
	 */
	public Boolean getFirstColValid() {
		return firstColValid;
	}

	/**
	 * Returns Boolean.FALSE on a new row, because of the field initializer, unless a setter
	 * changed it.
	 */
	public Boolean getIsRawRowData() {
		return isRawRowData;
	}

	/**
	 * Same field as isAssRow(), exposed as the property "isAssRow".
	 */
	public Boolean getIsAssRow() {
		return isAssRow;
	}

	/**
	 * First of ten MAD_CODE getters, reached by name as "MAD_CODE01" through "MAD_CODE10".
	 */
	public String getMAD_CODE01() {
		return MAD_CODE01;
	}

	public String getMAD_CODE02() {
		return MAD_CODE02;
	}

	public String getMAD_CODE03() {
		return MAD_CODE03;
	}

	public String getMAD_CODE04() {
		return MAD_CODE04;
	}

	public String getMAD_CODE05() {
		return MAD_CODE05;
	}

	public String getMAD_CODE06() {
		return MAD_CODE06;
	}

	public String getMAD_CODE07() {
		return MAD_CODE07;
	}

	public String getMAD_CODE08() {
		return MAD_CODE08;
	}

	public String getMAD_CODE09() {
		return MAD_CODE09;
	}

	public String getMAD_CODE10() {
		return MAD_CODE10;
	}

	/**
	 * By JavaBeans rules this getter defines the property "t_CODE", not "T_CODE", because the
	 * second character is '_' rather than an upper-case letter. getValue and setValue must use the
	 * lower-case t.
	 */
	public String getT_CODE() {
		return T_CODE;
	}

	/**
	 * "TP" starts with two upper-case letters, so this property keeps the name "TP_CODE".
	 */
	public String getTP_CODE() {
		return TP_CODE;
	}

	/**
	 * Defines the property "t_CODE_LENGTH", by the same rule as getT_CODE. This Integer is stored
	 * independently: setting T_CODE to a five-character code leaves this value as it was.
	 */
	public Integer getT_CODE_LENGTH() {
		return T_CODE_LENGTH;
	}

	/**
	 * Property "ALL_LEVEL_CODE"; null until set.
	 */
	public String getALL_LEVEL_CODE() {
		return ALL_LEVEL_CODE;
	}

	/**
	 * The only primitive instance field, so it is 0 rather than null on a new row. It is exposed
	 * as the int property "isUnhierch", and equals compares it before any other field.
	 */
	public int getIsUnhierch() {
		return isUnhierch;
	}

	/**
	 * Reads the private tenantId, not TENANT_ID. The property name is "tenantId".
	 */
	public String getTenantId() {
		return tenantId;
	}

	/**
	 * Writes MOF_DIV_CODE as given, including null. Like every setter here it changes hashCode.
	 */
	public void setMOF_DIV_CODE(final String MOF_DIV_CODE) {
		this.MOF_DIV_CODE = MOF_DIV_CODE;
	}

	/**
	 * Writes only TENANT_ID; tenantId keeps its own value.
	 */
	public void setTENANT_ID(final String TENANT_ID) {
		this.TENANT_ID = TENANT_ID;
	}

	/**
	 * Writes only the parent code; no check against ACO_CODE is made here.
	 */
	public void setACO_PARENT_CODE(final String ACO_PARENT_CODE) {
		this.ACO_PARENT_CODE = ACO_PARENT_CODE;
	}

	/**
	 * Writes SUBTU_CODE; SUBTU_NAME is not touched.
	 */
	public void setSUBTU_CODE(final String SUBTU_CODE) {
		this.SUBTU_CODE = SUBTU_CODE;
	}

	/**
	 * First of thirty-two ACITEM code setters. Each writes only its own slot, so a value meant for
	 * slot 1 must go here or to setValue("ACITEM01_CODE", ...).
	 */
	public void setACITEM01_CODE(final String ACITEM01_CODE) {
		this.ACITEM01_CODE = ACITEM01_CODE;
	}

	public void setACITEM02_CODE(final String ACITEM02_CODE) {
		this.ACITEM02_CODE = ACITEM02_CODE;
	}

	public void setACITEM03_CODE(final String ACITEM03_CODE) {
		this.ACITEM03_CODE = ACITEM03_CODE;
	}

	public void setACITEM04_CODE(final String ACITEM04_CODE) {
		this.ACITEM04_CODE = ACITEM04_CODE;
	}

	public void setACITEM05_CODE(final String ACITEM05_CODE) {
		this.ACITEM05_CODE = ACITEM05_CODE;
	}

	public void setACITEM06_CODE(final String ACITEM06_CODE) {
		this.ACITEM06_CODE = ACITEM06_CODE;
	}

	public void setACITEM07_CODE(final String ACITEM07_CODE) {
		this.ACITEM07_CODE = ACITEM07_CODE;
	}

	public void setACITEM08_CODE(final String ACITEM08_CODE) {
		this.ACITEM08_CODE = ACITEM08_CODE;
	}

	public void setACITEM09_CODE(final String ACITEM09_CODE) {
		this.ACITEM09_CODE = ACITEM09_CODE;
	}

	public void setACITEM10_CODE(final String ACITEM10_CODE) {
		this.ACITEM10_CODE = ACITEM10_CODE;
	}

	public void setACITEM11_CODE(final String ACITEM11_CODE) {
		this.ACITEM11_CODE = ACITEM11_CODE;
	}

	public void setACITEM12_CODE(final String ACITEM12_CODE) {
		this.ACITEM12_CODE = ACITEM12_CODE;
	}

	public void setACITEM13_CODE(final String ACITEM13_CODE) {
		this.ACITEM13_CODE = ACITEM13_CODE;
	}

	public void setACITEM14_CODE(final String ACITEM14_CODE) {
		this.ACITEM14_CODE = ACITEM14_CODE;
	}

	public void setACITEM15_CODE(final String ACITEM15_CODE) {
		this.ACITEM15_CODE = ACITEM15_CODE;
	}

	public void setACITEM16_CODE(final String ACITEM16_CODE) {
		this.ACITEM16_CODE = ACITEM16_CODE;
	}

	public void setACITEM17_CODE(final String ACITEM17_CODE) {
		this.ACITEM17_CODE = ACITEM17_CODE;
	}

	public void setACITEM18_CODE(final String ACITEM18_CODE) {
		this.ACITEM18_CODE = ACITEM18_CODE;
	}

	public void setACITEM19_CODE(final String ACITEM19_CODE) {
		this.ACITEM19_CODE = ACITEM19_CODE;
	}

	public void setACITEM20_CODE(final String ACITEM20_CODE) {
		this.ACITEM20_CODE = ACITEM20_CODE;
	}

	public void setACITEM21_CODE(final String ACITEM21_CODE) {
		this.ACITEM21_CODE = ACITEM21_CODE;
	}

	public void setACITEM22_CODE(final String ACITEM22_CODE) {
		this.ACITEM22_CODE = ACITEM22_CODE;
	}

	public void setACITEM23_CODE(final String ACITEM23_CODE) {
		this.ACITEM23_CODE = ACITEM23_CODE;
	}

	public void setACITEM24_CODE(final String ACITEM24_CODE) {
		this.ACITEM24_CODE = ACITEM24_CODE;
	}

	public void setACITEM25_CODE(final String ACITEM25_CODE) {
		this.ACITEM25_CODE = ACITEM25_CODE;
	}

	public void setACITEM26_CODE(final String ACITEM26_CODE) {
		this.ACITEM26_CODE = ACITEM26_CODE;
	}

	public void setACITEM27_CODE(final String ACITEM27_CODE) {
		this.ACITEM27_CODE = ACITEM27_CODE;
	}

	public void setACITEM28_CODE(final String ACITEM28_CODE) {
		this.ACITEM28_CODE = ACITEM28_CODE;
	}

	public void setACITEM29_CODE(final String ACITEM29_CODE) {
		this.ACITEM29_CODE = ACITEM29_CODE;
	}

	public void setACITEM30_CODE(final String ACITEM30_CODE) {
		this.ACITEM30_CODE = ACITEM30_CODE;
	}

	public void setACITEM31_CODE(final String ACITEM31_CODE) {
		this.ACITEM31_CODE = ACITEM31_CODE;
	}

	/**
	 * Last code setter; slot 32 is the highest.
	 */
	public void setACITEM32_CODE(final String ACITEM32_CODE) {
		this.ACITEM32_CODE = ACITEM32_CODE;
	}

	/**
	 * Writes SUBTU_NAME; SUBTU_CODE is not touched.
	 */
	public void setSUBTU_NAME(final String SUBTU_NAME) {
		this.SUBTU_NAME = SUBTU_NAME;
	}

	/**
	 * First of thirty-two ACITEM name setters. Each writes only its own slot and leaves the code
	 * of the same number unchanged.
	 */
	public void setACITEM01_NAME(final String ACITEM01_NAME) {
		this.ACITEM01_NAME = ACITEM01_NAME;
	}

	public void setACITEM02_NAME(final String ACITEM02_NAME) {
		this.ACITEM02_NAME = ACITEM02_NAME;
	}

	public void setACITEM03_NAME(final String ACITEM03_NAME) {
		this.ACITEM03_NAME = ACITEM03_NAME;
	}

	public void setACITEM04_NAME(final String ACITEM04_NAME) {
		this.ACITEM04_NAME = ACITEM04_NAME;
	}

	public void setACITEM05_NAME(final String ACITEM05_NAME) {
		this.ACITEM05_NAME = ACITEM05_NAME;
	}

	public void setACITEM06_NAME(final String ACITEM06_NAME) {
		this.ACITEM06_NAME = ACITEM06_NAME;
	}

	public void setACITEM07_NAME(final String ACITEM07_NAME) {
		this.ACITEM07_NAME = ACITEM07_NAME;
	}

	public void setACITEM08_NAME(final String ACITEM08_NAME) {
		this.ACITEM08_NAME = ACITEM08_NAME;
	}

	public void setACITEM09_NAME(final String ACITEM09_NAME) {
		this.ACITEM09_NAME = ACITEM09_NAME;
	}

	public void setACITEM10_NAME(final String ACITEM10_NAME) {
		this.ACITEM10_NAME = ACITEM10_NAME;
	}

	public void setACITEM11_NAME(final String ACITEM11_NAME) {
		this.ACITEM11_NAME = ACITEM11_NAME;
	}

	public void setACITEM12_NAME(final String ACITEM12_NAME) {
		this.ACITEM12_NAME = ACITEM12_NAME;
	}

	public void setACITEM13_NAME(final String ACITEM13_NAME) {
		this.ACITEM13_NAME = ACITEM13_NAME;
	}

	public void setACITEM14_NAME(final String ACITEM14_NAME) {
		this.ACITEM14_NAME = ACITEM14_NAME;
	}

	public void setACITEM15_NAME(final String ACITEM15_NAME) {
		this.ACITEM15_NAME = ACITEM15_NAME;
	}

	public void setACITEM16_NAME(final String ACITEM16_NAME) {
		this.ACITEM16_NAME = ACITEM16_NAME;
	}

	public void setACITEM17_NAME(final String ACITEM17_NAME) {
		this.ACITEM17_NAME = ACITEM17_NAME;
	}

	public void setACITEM18_NAME(final String ACITEM18_NAME) {
		this.ACITEM18_NAME = ACITEM18_NAME;
	}

	public void setACITEM19_NAME(final String ACITEM19_NAME) {
		this.ACITEM19_NAME = ACITEM19_NAME;
	}

	public void setACITEM20_NAME(final String ACITEM20_NAME) {
		this.ACITEM20_NAME = ACITEM20_NAME;
	}

	public void setACITEM21_NAME(final String ACITEM21_NAME) {
		this.ACITEM21_NAME = ACITEM21_NAME;
	}

	public void setACITEM22_NAME(final String ACITEM22_NAME) {
		this.ACITEM22_NAME = ACITEM22_NAME;
	}

	public void setACITEM23_NAME(final String ACITEM23_NAME) {
		this.ACITEM23_NAME = ACITEM23_NAME;
	}

	public void setACITEM24_NAME(final String ACITEM24_NAME) {
		this.ACITEM24_NAME = ACITEM24_NAME;
	}

	public void setACITEM25_NAME(final String ACITEM25_NAME) {
		this.ACITEM25_NAME = ACITEM25_NAME;
	}

	public void setACITEM26_NAME(final String ACITEM26_NAME) {
		this.ACITEM26_NAME = ACITEM26_NAME;
	}

	public void setACITEM27_NAME(final String ACITEM27_NAME) {
		this.ACITEM27_NAME = ACITEM27_NAME;
	}

	public void setACITEM28_NAME(final String ACITEM28_NAME) {
		this.ACITEM28_NAME = ACITEM28_NAME;
	}

	public void setACITEM29_NAME(final String ACITEM29_NAME) {
		this.ACITEM29_NAME = ACITEM29_NAME;
	}

	public void setACITEM30_NAME(final String ACITEM30_NAME) {
		this.ACITEM30_NAME = ACITEM30_NAME;
	}

	public void setACITEM31_NAME(final String ACITEM31_NAME) {
		this.ACITEM31_NAME = ACITEM31_NAME;
	}

	/**
	 * Last name setter.
	 */
	public void setACITEM32_NAME(final String ACITEM32_NAME) {
		this.ACITEM32_NAME = ACITEM32_NAME;
	}

	/**
	 * Unlike setValid(boolean), this accepts null and stores the given Boolean object. It is the
	 * setter PropertyUtils uses for the property "isValid".
	 */
	public void setIsValid(final Boolean isValid) {
		this.isValid = isValid;
	}

	/**
	 * Accepts null, which puts the flag back to its initial state.
	 */
	public void setFirstColValid(final Boolean firstColValid) {
		this.firstColValid = firstColValid;
	}

	/**
	 * Accepts null, so a row can lose its initial FALSE. hashCode then adds 43 instead of 1237 at
	 * this step, and equals no longer matches a fresh row.
	 */
	public void setIsRawRowData(final Boolean isRawRowData) {
		this.isRawRowData = isRawRowData;
	}

	/**
	 * Accepts null; it is the setter for the property "isAssRow".
	 */
	public void setIsAssRow(final Boolean isAssRow) {
		this.isAssRow = isAssRow;
	}

	/**
	 * First of ten MAD_CODE setters; each writes only its own slot.
	 */
	public void setMAD_CODE01(final String MAD_CODE01) {
		this.MAD_CODE01 = MAD_CODE01;
	}

	public void setMAD_CODE02(final String MAD_CODE02) {
		this.MAD_CODE02 = MAD_CODE02;
	}

	public void setMAD_CODE03(final String MAD_CODE03) {
		this.MAD_CODE03 = MAD_CODE03;
	}

	public void setMAD_CODE04(final String MAD_CODE04) {
		this.MAD_CODE04 = MAD_CODE04;
	}

	public void setMAD_CODE05(final String MAD_CODE05) {
		this.MAD_CODE05 = MAD_CODE05;
	}

	public void setMAD_CODE06(final String MAD_CODE06) {
		this.MAD_CODE06 = MAD_CODE06;
	}

	public void setMAD_CODE07(final String MAD_CODE07) {
		this.MAD_CODE07 = MAD_CODE07;
	}

	public void setMAD_CODE08(final String MAD_CODE08) {
		this.MAD_CODE08 = MAD_CODE08;
	}

	public void setMAD_CODE09(final String MAD_CODE09) {
		this.MAD_CODE09 = MAD_CODE09;
	}

	public void setMAD_CODE10(final String MAD_CODE10) {
		this.MAD_CODE10 = MAD_CODE10;
	}

	/**
	 * Called by setValue under the property name "t_CODE". A call with "T_CODE" matches no setter.
	 */
	public void setT_CODE(final String T_CODE) {
		this.T_CODE = T_CODE;
	}

	/**
	 * Called by setValue under the property name "TP_CODE".
	 */
	public void setTP_CODE(final String TP_CODE) {
		this.TP_CODE = TP_CODE;
	}

	/**
	 * Stored as given, with no link to the current T_CODE's length.
	 */
	public void setT_CODE_LENGTH(final Integer T_CODE_LENGTH) {
		this.T_CODE_LENGTH = T_CODE_LENGTH;
	}

	/**
	 * Stored as given; no parsing of the code's levels happens here.
	 */
	public void setALL_LEVEL_CODE(final String ALL_LEVEL_CODE) {
		this.ALL_LEVEL_CODE = ALL_LEVEL_CODE;
	}

	/**
	 * Any int is stored. hashCode adds it unchanged as its first step, so isUnhierch 2 makes that
	 * step 1 * 59 + 2 = 61.
	 */
	public void setIsUnhierch(final int isUnhierch) {
		this.isUnhierch = isUnhierch;
	}

	/**
	 * Writes the private tenantId only; TENANT_ID is not touched.
	 */
	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	/**
	 * Field-by-field equality with the int first, then the Integer and Boolean fields, then the
	 * String fields, each compared null-safely with equals. It returns at the first difference, so
	 * the cheap int and Integer checks run before the long run of String comparisons.
	 */
	@Override
	public boolean equals(final Object o) {
		// The same reference is equal without visiting any field.
		if (o == this) return true;
		// instanceof is false for null and for other types, so equals(null) returns false without
		// a NullPointerException.
		if (!(o instanceof RowBean)) return false;
		final RowBean other = (RowBean) o;
		// Asks the other object whether it accepts this one. A subclass that overrides canEqual to
		// require its own type can refuse equality with a plain RowBean in both directions, which
		// keeps equals symmetric.
		if (!other.canEqual(this)) return false;
		// Primitive comparison; 0 on both sides counts as equal, which is the default on new rows.
		if (this.getIsUnhierch() != other.getIsUnhierch()) return false;
		final Object this$FISCAL = this.getFISCAL();
		final Object other$FISCAL = other.getFISCAL();
		// The null-safe pattern used for every reference field: both null is equal, one null is
		// unequal, otherwise Object.equals decides. For Integers that means comparing by value, so
		// separate boxes holding 3 are equal.
		if (this$FISCAL == null ? other$FISCAL != null : !this$FISCAL.equals(other$FISCAL)) return false;
		final Object this$PERD = this.getPERD();
		final Object other$PERD = other.getPERD();
		if (this$PERD == null ? other$PERD != null : !this$PERD.equals(other$PERD)) return false;
		final Object this$ACCO_LEVEL_NUM = this.getACCO_LEVEL_NUM();
		final Object other$ACCO_LEVEL_NUM = other.getACCO_LEVEL_NUM();
		if (this$ACCO_LEVEL_NUM == null ? other$ACCO_LEVEL_NUM != null : !this$ACCO_LEVEL_NUM.equals(other$ACCO_LEVEL_NUM))
			return false;
		final Object this$ACC_BAL = this.getACC_BAL();
		final Object other$ACC_BAL = other.getACC_BAL();
		if (this$ACC_BAL == null ? other$ACC_BAL != null : !this$ACC_BAL.equals(other$ACC_BAL)) return false;
		final Object this$ACCO_IS_LEAF = this.getACCO_IS_LEAF();
		final Object other$ACCO_IS_LEAF = other.getACCO_IS_LEAF();
		if (this$ACCO_IS_LEAF == null ? other$ACCO_IS_LEAF != null : !this$ACCO_IS_LEAF.equals(other$ACCO_IS_LEAF))
			return false;
		final Object this$ACO_TYPE_CODE = this.getACO_TYPE_CODE();
		final Object other$ACO_TYPE_CODE = other.getACO_TYPE_CODE();
		if (this$ACO_TYPE_CODE == null ? other$ACO_TYPE_CODE != null : !this$ACO_TYPE_CODE.equals(other$ACO_TYPE_CODE))
			return false;
		final Object this$ROW_TYPE = this.getROW_TYPE();
		final Object other$ROW_TYPE = other.getROW_TYPE();
		// ROW_TYPE defaults to 1, so two fresh rows pass this check; a total row (3) never equals
		// a data row (1) even when all other fields match.
		if (this$ROW_TYPE == null ? other$ROW_TYPE != null : !this$ROW_TYPE.equals(other$ROW_TYPE)) return false;
		final Object this$ELE_LEVEL_NUM = this.getELE_LEVEL_NUM();
		final Object other$ELE_LEVEL_NUM = other.getELE_LEVEL_NUM();
		if (this$ELE_LEVEL_NUM == null ? other$ELE_LEVEL_NUM != null : !this$ELE_LEVEL_NUM.equals(other$ELE_LEVEL_NUM))
			return false;
		final Object this$ELE_IS_LEAF = this.getELE_IS_LEAF();
		final Object other$ELE_IS_LEAF = other.getELE_IS_LEAF();
		if (this$ELE_IS_LEAF == null ? other$ELE_IS_LEAF != null : !this$ELE_IS_LEAF.equals(other$ELE_IS_LEAF))
			return false;
		final Object this$isValid = this.getIsValid();
		final Object other$isValid = other.getIsValid();
		// Boolean.equals compares by value, so a wrapper created in setValid(true) equals
		// Boolean.TRUE. null differs from FALSE here.
		if (this$isValid == null ? other$isValid != null : !this$isValid.equals(other$isValid)) return false;
		final Object this$firstColValid = this.getFirstColValid();
		final Object other$firstColValid = other.getFirstColValid();
		if (this$firstColValid == null ? other$firstColValid != null : !this$firstColValid.equals(other$firstColValid))
			return false;
		final Object this$isRawRowData = this.getIsRawRowData();
		final Object other$isRawRowData = other.getIsRawRowData();
		// A fresh row holds FALSE here, while a row given setIsRawRowData(null) holds null, and
		// the two compare unequal.
		if (this$isRawRowData == null ? other$isRawRowData != null : !this$isRawRowData.equals(other$isRawRowData))
			return false;
		final Object this$isAssRow = this.getIsAssRow();
		final Object other$isAssRow = other.getIsAssRow();
		if (this$isAssRow == null ? other$isAssRow != null : !this$isAssRow.equals(other$isAssRow)) return false;
		final Object this$T_CODE_LENGTH = this.getT_CODE_LENGTH();
		final Object other$T_CODE_LENGTH = other.getT_CODE_LENGTH();
		if (this$T_CODE_LENGTH == null ? other$T_CODE_LENGTH != null : !this$T_CODE_LENGTH.equals(other$T_CODE_LENGTH))
			return false;
		final Object this$DESCPT = this.getDESCPT();
		final Object other$DESCPT = other.getDESCPT();
		// String fields compare by exact characters: case matters, surrounding spaces matter and
		// "" differs from null.
		if (this$DESCPT == null ? other$DESCPT != null : !this$DESCPT.equals(other$DESCPT)) return false;
		final Object this$AGY_CODE = this.getAGY_CODE();
		final Object other$AGY_CODE = other.getAGY_CODE();
		if (this$AGY_CODE == null ? other$AGY_CODE != null : !this$AGY_CODE.equals(other$AGY_CODE)) return false;
		final Object this$MOF_DIV_CODE = this.getMOF_DIV_CODE();
		final Object other$MOF_DIV_CODE = other.getMOF_DIV_CODE();
		if (this$MOF_DIV_CODE == null ? other$MOF_DIV_CODE != null : !this$MOF_DIV_CODE.equals(other$MOF_DIV_CODE))
			return false;
		final Object this$TENANT_ID = this.getTENANT_ID();
		final Object other$TENANT_ID = other.getTENANT_ID();
		// TENANT_ID is compared here and tenantId near the end, as two separate fields.
		if (this$TENANT_ID == null ? other$TENANT_ID != null : !this$TENANT_ID.equals(other$TENANT_ID)) return false;
		final Object this$AGY_NAME = this.getAGY_NAME();
		final Object other$AGY_NAME = other.getAGY_NAME();
		if (this$AGY_NAME == null ? other$AGY_NAME != null : !this$AGY_NAME.equals(other$AGY_NAME)) return false;
		final Object this$ACB_CODE = this.getACB_CODE();
		final Object other$ACB_CODE = other.getACB_CODE();
		if (this$ACB_CODE == null ? other$ACB_CODE != null : !this$ACB_CODE.equals(other$ACB_CODE)) return false;
		final Object this$ACCT_NAME = this.getACCT_NAME();
		final Object other$ACCT_NAME = other.getACCT_NAME();
		if (this$ACCT_NAME == null ? other$ACCT_NAME != null : !this$ACCT_NAME.equals(other$ACCT_NAME)) return false;
		final Object this$CUR_CODE = this.getCUR_CODE();
		final Object other$CUR_CODE = other.getCUR_CODE();
		if (this$CUR_CODE == null ? other$CUR_CODE != null : !this$CUR_CODE.equals(other$CUR_CODE)) return false;
		final Object this$CUR_NAME = this.getCUR_NAME();
		final Object other$CUR_NAME = other.getCUR_NAME();
		if (this$CUR_NAME == null ? other$CUR_NAME != null : !this$CUR_NAME.equals(other$CUR_NAME)) return false;
		final Object this$UOM_CODE = this.getUOM_CODE();
		final Object other$UOM_CODE = other.getUOM_CODE();
		if (this$UOM_CODE == null ? other$UOM_CODE != null : !this$UOM_CODE.equals(other$UOM_CODE)) return false;
		final Object this$UOM_NAME = this.getUOM_NAME();
		final Object other$UOM_NAME = other.getUOM_NAME();
		if (this$UOM_NAME == null ? other$UOM_NAME != null : !this$UOM_NAME.equals(other$UOM_NAME)) return false;
		final Object this$ACO_CODE = this.getACO_CODE();
		final Object other$ACO_CODE = other.getACO_CODE();
		// Rows for the same subject but with different names, levels or codes elsewhere still
		// compare unequal, because every field is checked, not only ACO_CODE.
		if (this$ACO_CODE == null ? other$ACO_CODE != null : !this$ACO_CODE.equals(other$ACO_CODE)) return false;
		final Object this$ACO_NAME = this.getACO_NAME();
		final Object other$ACO_NAME = other.getACO_NAME();
		if (this$ACO_NAME == null ? other$ACO_NAME != null : !this$ACO_NAME.equals(other$ACO_NAME)) return false;
		final Object this$ACO_FULLNAME = this.getACO_FULLNAME();
		final Object other$ACO_FULLNAME = other.getACO_FULLNAME();
		if (this$ACO_FULLNAME == null ? other$ACO_FULLNAME != null : !this$ACO_FULLNAME.equals(other$ACO_FULLNAME))
			return false;
		final Object this$ACO_PARENT_CODE = this.getACO_PARENT_CODE();
		final Object other$ACO_PARENT_CODE = other.getACO_PARENT_CODE();
		if (this$ACO_PARENT_CODE == null ? other$ACO_PARENT_CODE != null : !this$ACO_PARENT_CODE.equals(other$ACO_PARENT_CODE))
			return false;
		final Object this$ACCE_CODE = this.getACCE_CODE();
		final Object other$ACCE_CODE = other.getACCE_CODE();
		if (this$ACCE_CODE == null ? other$ACCE_CODE != null : !this$ACCE_CODE.equals(other$ACCE_CODE)) return false;
		final Object this$ACA_CODE = this.getACA_CODE();
		final Object other$ACA_CODE = other.getACA_CODE();
		if (this$ACA_CODE == null ? other$ACA_CODE != null : !this$ACA_CODE.equals(other$ACA_CODE)) return false;
		final Object this$ELE_PARENT_CODE = this.getELE_PARENT_CODE();
		final Object other$ELE_PARENT_CODE = other.getELE_PARENT_CODE();
		if (this$ELE_PARENT_CODE == null ? other$ELE_PARENT_CODE != null : !this$ELE_PARENT_CODE.equals(other$ELE_PARENT_CODE))
			return false;
		final Object this$BUDSOURCE_CODE = this.getBUDSOURCE_CODE();
		final Object other$BUDSOURCE_CODE = other.getBUDSOURCE_CODE();
		if (this$BUDSOURCE_CODE == null ? other$BUDSOURCE_CODE != null : !this$BUDSOURCE_CODE.equals(other$BUDSOURCE_CODE))
			return false;
		final Object this$BUDTYPE_CODE = this.getBUDTYPE_CODE();
		final Object other$BUDTYPE_CODE = other.getBUDTYPE_CODE();
		if (this$BUDTYPE_CODE == null ? other$BUDTYPE_CODE != null : !this$BUDTYPE_CODE.equals(other$BUDTYPE_CODE))
			return false;
		final Object this$CASHFLOW_CODE = this.getCASHFLOW_CODE();
		final Object other$CASHFLOW_CODE = other.getCASHFLOW_CODE();
		if (this$CASHFLOW_CODE == null ? other$CASHFLOW_CODE != null : !this$CASHFLOW_CODE.equals(other$CASHFLOW_CODE))
			return false;
		final Object this$CURRENCY_CODE = this.getCURRENCY_CODE();
		final Object other$CURRENCY_CODE = other.getCURRENCY_CODE();
		if (this$CURRENCY_CODE == null ? other$CURRENCY_CODE != null : !this$CURRENCY_CODE.equals(other$CURRENCY_CODE))
			return false;
		final Object this$CURRENT_CODE = this.getCURRENT_CODE();
		final Object other$CURRENT_CODE = other.getCURRENT_CODE();
		if (this$CURRENT_CODE == null ? other$CURRENT_CODE != null : !this$CURRENT_CODE.equals(other$CURRENT_CODE))
			return false;
		final Object this$DEPARTMENT_CODE = this.getDEPARTMENT_CODE();
		final Object other$DEPARTMENT_CODE = other.getDEPARTMENT_CODE();
		if (this$DEPARTMENT_CODE == null ? other$DEPARTMENT_CODE != null : !this$DEPARTMENT_CODE.equals(other$DEPARTMENT_CODE))
			return false;
		final Object this$DEPPRO_CODE = this.getDEPPRO_CODE();
		final Object other$DEPPRO_CODE = other.getDEPPRO_CODE();
		if (this$DEPPRO_CODE == null ? other$DEPPRO_CODE != null : !this$DEPPRO_CODE.equals(other$DEPPRO_CODE))
			return false;
		final Object this$CHARGEITEM_CODE = this.getCHARGEITEM_CODE();
		final Object other$CHARGEITEM_CODE = other.getCHARGEITEM_CODE();
		if (this$CHARGEITEM_CODE == null ? other$CHARGEITEM_CODE != null : !this$CHARGEITEM_CODE.equals(other$CHARGEITEM_CODE))
			return false;
		final Object this$EMPLOYEE_CODE = this.getEMPLOYEE_CODE();
		final Object other$EMPLOYEE_CODE = other.getEMPLOYEE_CODE();
		if (this$EMPLOYEE_CODE == null ? other$EMPLOYEE_CODE != null : !this$EMPLOYEE_CODE.equals(other$EMPLOYEE_CODE))
			return false;
		final Object this$BGTSOURCE_CODE = this.getBGTSOURCE_CODE();
		final Object other$BGTSOURCE_CODE = other.getBGTSOURCE_CODE();
		if (this$BGTSOURCE_CODE == null ? other$BGTSOURCE_CODE != null : !this$BGTSOURCE_CODE.equals(other$BGTSOURCE_CODE))
			return false;
		final Object this$EXPECO_CODE = this.getEXPECO_CODE();
		final Object other$EXPECO_CODE = other.getEXPECO_CODE();
		if (this$EXPECO_CODE == null ? other$EXPECO_CODE != null : !this$EXPECO_CODE.equals(other$EXPECO_CODE))
			return false;
		final Object this$EXPFUNC_CODE = this.getEXPFUNC_CODE();
		final Object other$EXPFUNC_CODE = other.getEXPFUNC_CODE();
		if (this$EXPFUNC_CODE == null ? other$EXPFUNC_CODE != null : !this$EXPFUNC_CODE.equals(other$EXPFUNC_CODE))
			return false;
		final Object this$EXPTYPE_CODE = this.getEXPTYPE_CODE();
		final Object other$EXPTYPE_CODE = other.getEXPTYPE_CODE();
		if (this$EXPTYPE_CODE == null ? other$EXPTYPE_CODE != null : !this$EXPTYPE_CODE.equals(other$EXPTYPE_CODE))
			return false;
		final Object this$FATYPE_CODE = this.getFATYPE_CODE();
		final Object other$FATYPE_CODE = other.getFATYPE_CODE();
		if (this$FATYPE_CODE == null ? other$FATYPE_CODE != null : !this$FATYPE_CODE.equals(other$FATYPE_CODE))
			return false;
		final Object this$FUNDSOURCE_CODE = this.getFUNDSOURCE_CODE();
		final Object other$FUNDSOURCE_CODE = other.getFUNDSOURCE_CODE();
		if (this$FUNDSOURCE_CODE == null ? other$FUNDSOURCE_CODE != null : !this$FUNDSOURCE_CODE.equals(other$FUNDSOURCE_CODE))
			return false;
		final Object this$FUNDTYPE_CODE = this.getFUNDTYPE_CODE();
		final Object other$FUNDTYPE_CODE = other.getFUNDTYPE_CODE();
		if (this$FUNDTYPE_CODE == null ? other$FUNDTYPE_CODE != null : !this$FUNDTYPE_CODE.equals(other$FUNDTYPE_CODE))
			return false;
		final Object this$GOVEXPECO_CODE = this.getGOVEXPECO_CODE();
		final Object other$GOVEXPECO_CODE = other.getGOVEXPECO_CODE();
		if (this$GOVEXPECO_CODE == null ? other$GOVEXPECO_CODE != null : !this$GOVEXPECO_CODE.equals(other$GOVEXPECO_CODE))
			return false;
		final Object this$PAYTYPE_CODE = this.getPAYTYPE_CODE();
		final Object other$PAYTYPE_CODE = other.getPAYTYPE_CODE();
		if (this$PAYTYPE_CODE == null ? other$PAYTYPE_CODE != null : !this$PAYTYPE_CODE.equals(other$PAYTYPE_CODE))
			return false;
		final Object this$PROJECT_CODE = this.getPROJECT_CODE();
		final Object other$PROJECT_CODE = other.getPROJECT_CODE();
		if (this$PROJECT_CODE == null ? other$PROJECT_CODE != null : !this$PROJECT_CODE.equals(other$PROJECT_CODE))
			return false;
		final Object this$PROTYPE_CODE = this.getPROTYPE_CODE();
		final Object other$PROTYPE_CODE = other.getPROTYPE_CODE();
		if (this$PROTYPE_CODE == null ? other$PROTYPE_CODE != null : !this$PROTYPE_CODE.equals(other$PROTYPE_CODE))
			return false;
		final Object this$SETMODE_CODE = this.getSETMODE_CODE();
		final Object other$SETMODE_CODE = other.getSETMODE_CODE();
		if (this$SETMODE_CODE == null ? other$SETMODE_CODE != null : !this$SETMODE_CODE.equals(other$SETMODE_CODE))
			return false;
		final Object this$VOUTYPE_CODE = this.getVOUTYPE_CODE();
		final Object other$VOUTYPE_CODE = other.getVOUTYPE_CODE();
		if (this$VOUTYPE_CODE == null ? other$VOUTYPE_CODE != null : !this$VOUTYPE_CODE.equals(other$VOUTYPE_CODE))
			return false;
		final Object this$SUBTU_CODE = this.getSUBTU_CODE();
		final Object other$SUBTU_CODE = other.getSUBTU_CODE();
		if (this$SUBTU_CODE == null ? other$SUBTU_CODE != null : !this$SUBTU_CODE.equals(other$SUBTU_CODE))
			return false;
		// The thirty-two ACITEM code slots are compared in slot order, 01 through 32.
		final Object this$ACITEM01_CODE = this.getACITEM01_CODE();
		final Object other$ACITEM01_CODE = other.getACITEM01_CODE();
		if (this$ACITEM01_CODE == null ? other$ACITEM01_CODE != null : !this$ACITEM01_CODE.equals(other$ACITEM01_CODE))
			return false;
		final Object this$ACITEM02_CODE = this.getACITEM02_CODE();
		final Object other$ACITEM02_CODE = other.getACITEM02_CODE();
		if (this$ACITEM02_CODE == null ? other$ACITEM02_CODE != null : !this$ACITEM02_CODE.equals(other$ACITEM02_CODE))
			return false;
		final Object this$ACITEM03_CODE = this.getACITEM03_CODE();
		final Object other$ACITEM03_CODE = other.getACITEM03_CODE();
		if (this$ACITEM03_CODE == null ? other$ACITEM03_CODE != null : !this$ACITEM03_CODE.equals(other$ACITEM03_CODE))
			return false;
		final Object this$ACITEM04_CODE = this.getACITEM04_CODE();
		final Object other$ACITEM04_CODE = other.getACITEM04_CODE();
		if (this$ACITEM04_CODE == null ? other$ACITEM04_CODE != null : !this$ACITEM04_CODE.equals(other$ACITEM04_CODE))
			return false;
		final Object this$ACITEM05_CODE = this.getACITEM05_CODE();
		final Object other$ACITEM05_CODE = other.getACITEM05_CODE();
		if (this$ACITEM05_CODE == null ? other$ACITEM05_CODE != null : !this$ACITEM05_CODE.equals(other$ACITEM05_CODE))
			return false;
		final Object this$ACITEM06_CODE = this.getACITEM06_CODE();
		final Object other$ACITEM06_CODE = other.getACITEM06_CODE();
		if (this$ACITEM06_CODE == null ? other$ACITEM06_CODE != null : !this$ACITEM06_CODE.equals(other$ACITEM06_CODE))
			return false;
		final Object this$ACITEM07_CODE = this.getACITEM07_CODE();
		final Object other$ACITEM07_CODE = other.getACITEM07_CODE();
		if (this$ACITEM07_CODE == null ? other$ACITEM07_CODE != null : !this$ACITEM07_CODE.equals(other$ACITEM07_CODE))
			return false;
		final Object this$ACITEM08_CODE = this.getACITEM08_CODE();
		final Object other$ACITEM08_CODE = other.getACITEM08_CODE();
		if (this$ACITEM08_CODE == null ? other$ACITEM08_CODE != null : !this$ACITEM08_CODE.equals(other$ACITEM08_CODE))
			return false;
		final Object this$ACITEM09_CODE = this.getACITEM09_CODE();
		final Object other$ACITEM09_CODE = other.getACITEM09_CODE();
		if (this$ACITEM09_CODE == null ? other$ACITEM09_CODE != null : !this$ACITEM09_CODE.equals(other$ACITEM09_CODE))
			return false;
		final Object this$ACITEM10_CODE = this.getACITEM10_CODE();
		final Object other$ACITEM10_CODE = other.getACITEM10_CODE();
		if (this$ACITEM10_CODE == null ? other$ACITEM10_CODE != null : !this$ACITEM10_CODE.equals(other$ACITEM10_CODE))
			return false;
		final Object this$ACITEM11_CODE = this.getACITEM11_CODE();
		final Object other$ACITEM11_CODE = other.getACITEM11_CODE();
		if (this$ACITEM11_CODE == null ? other$ACITEM11_CODE != null : !this$ACITEM11_CODE.equals(other$ACITEM11_CODE))
			return false;
		final Object this$ACITEM12_CODE = this.getACITEM12_CODE();
		final Object other$ACITEM12_CODE = other.getACITEM12_CODE();
		if (this$ACITEM12_CODE == null ? other$ACITEM12_CODE != null : !this$ACITEM12_CODE.equals(other$ACITEM12_CODE))
			return false;
		final Object this$ACITEM13_CODE = this.getACITEM13_CODE();
		final Object other$ACITEM13_CODE = other.getACITEM13_CODE();
		if (this$ACITEM13_CODE == null ? other$ACITEM13_CODE != null : !this$ACITEM13_CODE.equals(other$ACITEM13_CODE))
			return false;
		final Object this$ACITEM14_CODE = this.getACITEM14_CODE();
		final Object other$ACITEM14_CODE = other.getACITEM14_CODE();
		if (this$ACITEM14_CODE == null ? other$ACITEM14_CODE != null : !this$ACITEM14_CODE.equals(other$ACITEM14_CODE))
			return false;
		final Object this$ACITEM15_CODE = this.getACITEM15_CODE();
		final Object other$ACITEM15_CODE = other.getACITEM15_CODE();
		if (this$ACITEM15_CODE == null ? other$ACITEM15_CODE != null : !this$ACITEM15_CODE.equals(other$ACITEM15_CODE))
			return false;
		final Object this$ACITEM16_CODE = this.getACITEM16_CODE();
		final Object other$ACITEM16_CODE = other.getACITEM16_CODE();
		if (this$ACITEM16_CODE == null ? other$ACITEM16_CODE != null : !this$ACITEM16_CODE.equals(other$ACITEM16_CODE))
			return false;
		final Object this$ACITEM17_CODE = this.getACITEM17_CODE();
		final Object other$ACITEM17_CODE = other.getACITEM17_CODE();
		if (this$ACITEM17_CODE == null ? other$ACITEM17_CODE != null : !this$ACITEM17_CODE.equals(other$ACITEM17_CODE))
			return false;
		final Object this$ACITEM18_CODE = this.getACITEM18_CODE();
		final Object other$ACITEM18_CODE = other.getACITEM18_CODE();
		if (this$ACITEM18_CODE == null ? other$ACITEM18_CODE != null : !this$ACITEM18_CODE.equals(other$ACITEM18_CODE))
			return false;
		final Object this$ACITEM19_CODE = this.getACITEM19_CODE();
		final Object other$ACITEM19_CODE = other.getACITEM19_CODE();
		if (this$ACITEM19_CODE == null ? other$ACITEM19_CODE != null : !this$ACITEM19_CODE.equals(other$ACITEM19_CODE))
			return false;
		final Object this$ACITEM20_CODE = this.getACITEM20_CODE();
		final Object other$ACITEM20_CODE = other.getACITEM20_CODE();
		if (this$ACITEM20_CODE == null ? other$ACITEM20_CODE != null : !this$ACITEM20_CODE.equals(other$ACITEM20_CODE))
			return false;
		final Object this$ACITEM21_CODE = this.getACITEM21_CODE();
		final Object other$ACITEM21_CODE = other.getACITEM21_CODE();
		if (this$ACITEM21_CODE == null ? other$ACITEM21_CODE != null : !this$ACITEM21_CODE.equals(other$ACITEM21_CODE))
			return false;
		final Object this$ACITEM22_CODE = this.getACITEM22_CODE();
		final Object other$ACITEM22_CODE = other.getACITEM22_CODE();
		if (this$ACITEM22_CODE == null ? other$ACITEM22_CODE != null : !this$ACITEM22_CODE.equals(other$ACITEM22_CODE))
			return false;
		final Object this$ACITEM23_CODE = this.getACITEM23_CODE();
		final Object other$ACITEM23_CODE = other.getACITEM23_CODE();
		if (this$ACITEM23_CODE == null ? other$ACITEM23_CODE != null : !this$ACITEM23_CODE.equals(other$ACITEM23_CODE))
			return false;
		final Object this$ACITEM24_CODE = this.getACITEM24_CODE();
		final Object other$ACITEM24_CODE = other.getACITEM24_CODE();
		if (this$ACITEM24_CODE == null ? other$ACITEM24_CODE != null : !this$ACITEM24_CODE.equals(other$ACITEM24_CODE))
			return false;
		final Object this$ACITEM25_CODE = this.getACITEM25_CODE();
		final Object other$ACITEM25_CODE = other.getACITEM25_CODE();
		if (this$ACITEM25_CODE == null ? other$ACITEM25_CODE != null : !this$ACITEM25_CODE.equals(other$ACITEM25_CODE))
			return false;
		final Object this$ACITEM26_CODE = this.getACITEM26_CODE();
		final Object other$ACITEM26_CODE = other.getACITEM26_CODE();
		if (this$ACITEM26_CODE == null ? other$ACITEM26_CODE != null : !this$ACITEM26_CODE.equals(other$ACITEM26_CODE))
			return false;
		final Object this$ACITEM27_CODE = this.getACITEM27_CODE();
		final Object other$ACITEM27_CODE = other.getACITEM27_CODE();
		if (this$ACITEM27_CODE == null ? other$ACITEM27_CODE != null : !this$ACITEM27_CODE.equals(other$ACITEM27_CODE))
			return false;
		final Object this$ACITEM28_CODE = this.getACITEM28_CODE();
		final Object other$ACITEM28_CODE = other.getACITEM28_CODE();
		if (this$ACITEM28_CODE == null ? other$ACITEM28_CODE != null : !this$ACITEM28_CODE.equals(other$ACITEM28_CODE))
			return false;
		final Object this$ACITEM29_CODE = this.getACITEM29_CODE();
		final Object other$ACITEM29_CODE = other.getACITEM29_CODE();
		if (this$ACITEM29_CODE == null ? other$ACITEM29_CODE != null : !this$ACITEM29_CODE.equals(other$ACITEM29_CODE))
			return false;
		final Object this$ACITEM30_CODE = this.getACITEM30_CODE();
		final Object other$ACITEM30_CODE = other.getACITEM30_CODE();
		if (this$ACITEM30_CODE == null ? other$ACITEM30_CODE != null : !this$ACITEM30_CODE.equals(other$ACITEM30_CODE))
			return false;
		final Object this$ACITEM31_CODE = this.getACITEM31_CODE();
		final Object other$ACITEM31_CODE = other.getACITEM31_CODE();
		if (this$ACITEM31_CODE == null ? other$ACITEM31_CODE != null : !this$ACITEM31_CODE.equals(other$ACITEM31_CODE))
			return false;
		final Object this$ACITEM32_CODE = this.getACITEM32_CODE();
		final Object other$ACITEM32_CODE = other.getACITEM32_CODE();
		if (this$ACITEM32_CODE == null ? other$ACITEM32_CODE != null : !this$ACITEM32_CODE.equals(other$ACITEM32_CODE))
			return false;
		final Object this$BGTSOURCE_NAME = this.getBGTSOURCE_NAME();
		final Object other$BGTSOURCE_NAME = other.getBGTSOURCE_NAME();
		if (this$BGTSOURCE_NAME == null ? other$BGTSOURCE_NAME != null : !this$BGTSOURCE_NAME.equals(other$BGTSOURCE_NAME))
			return false;
		final Object this$BUDSOURCE_NAME = this.getBUDSOURCE_NAME();
		final Object other$BUDSOURCE_NAME = other.getBUDSOURCE_NAME();
		if (this$BUDSOURCE_NAME == null ? other$BUDSOURCE_NAME != null : !this$BUDSOURCE_NAME.equals(other$BUDSOURCE_NAME))
			return false;
		final Object this$BGTTYPE_NAME = this.getBGTTYPE_NAME();
		final Object other$BGTTYPE_NAME = other.getBGTTYPE_NAME();
		if (this$BGTTYPE_NAME == null ? other$BGTTYPE_NAME != null : !this$BGTTYPE_NAME.equals(other$BGTTYPE_NAME))
			return false;
		final Object this$CASHFLOW_NAME = this.getCASHFLOW_NAME();
		final Object other$CASHFLOW_NAME = other.getCASHFLOW_NAME();
		if (this$CASHFLOW_NAME == null ? other$CASHFLOW_NAME != null : !this$CASHFLOW_NAME.equals(other$CASHFLOW_NAME))
			return false;
		final Object this$CURRENCY_NAME = this.getCURRENCY_NAME();
		final Object other$CURRENCY_NAME = other.getCURRENCY_NAME();
		if (this$CURRENCY_NAME == null ? other$CURRENCY_NAME != null : !this$CURRENCY_NAME.equals(other$CURRENCY_NAME))
			return false;
		final Object this$CURRENT_NAME = this.getCURRENT_NAME();
		final Object other$CURRENT_NAME = other.getCURRENT_NAME();
		if (this$CURRENT_NAME == null ? other$CURRENT_NAME != null : !this$CURRENT_NAME.equals(other$CURRENT_NAME))
			return false;
		final Object this$DEPARTMENT_NAME = this.getDEPARTMENT_NAME();
		final Object other$DEPARTMENT_NAME = other.getDEPARTMENT_NAME();
		if (this$DEPARTMENT_NAME == null ? other$DEPARTMENT_NAME != null : !this$DEPARTMENT_NAME.equals(other$DEPARTMENT_NAME))
			return false;
		final Object this$DEPPRO_NAME = this.getDEPPRO_NAME();
		final Object other$DEPPRO_NAME = other.getDEPPRO_NAME();
		if (this$DEPPRO_NAME == null ? other$DEPPRO_NAME != null : !this$DEPPRO_NAME.equals(other$DEPPRO_NAME))
			return false;
		final Object this$CHARGEITEM_NAME = this.getCHARGEITEM_NAME();
		final Object other$CHARGEITEM_NAME = other.getCHARGEITEM_NAME();
		if (this$CHARGEITEM_NAME == null ? other$CHARGEITEM_NAME != null : !this$CHARGEITEM_NAME.equals(other$CHARGEITEM_NAME))
			return false;
		final Object this$EMPLOYEE_NAME = this.getEMPLOYEE_NAME();
		final Object other$EMPLOYEE_NAME = other.getEMPLOYEE_NAME();
		if (this$EMPLOYEE_NAME == null ? other$EMPLOYEE_NAME != null : !this$EMPLOYEE_NAME.equals(other$EMPLOYEE_NAME))
			return false;
		final Object this$EXPECO_NAME = this.getEXPECO_NAME();
		final Object other$EXPECO_NAME = other.getEXPECO_NAME();
		if (this$EXPECO_NAME == null ? other$EXPECO_NAME != null : !this$EXPECO_NAME.equals(other$EXPECO_NAME))
			return false;
		final Object this$EXPFUNC_NAME = this.getEXPFUNC_NAME();
		final Object other$EXPFUNC_NAME = other.getEXPFUNC_NAME();
		if (this$EXPFUNC_NAME == null ? other$EXPFUNC_NAME != null : !this$EXPFUNC_NAME.equals(other$EXPFUNC_NAME))
			return false;
		final Object this$EXPTYPE_NAME = this.getEXPTYPE_NAME();
		final Object other$EXPTYPE_NAME = other.getEXPTYPE_NAME();
		if (this$EXPTYPE_NAME == null ? other$EXPTYPE_NAME != null : !this$EXPTYPE_NAME.equals(other$EXPTYPE_NAME))
			return false;
		final Object this$FATYPE_NAME = this.getFATYPE_NAME();
		final Object other$FATYPE_NAME = other.getFATYPE_NAME();
		if (this$FATYPE_NAME == null ? other$FATYPE_NAME != null : !this$FATYPE_NAME.equals(other$FATYPE_NAME))
			return false;
		final Object this$FUNDSOURCE_NAME = this.getFUNDSOURCE_NAME();
		final Object other$FUNDSOURCE_NAME = other.getFUNDSOURCE_NAME();
		if (this$FUNDSOURCE_NAME == null ? other$FUNDSOURCE_NAME != null : !this$FUNDSOURCE_NAME.equals(other$FUNDSOURCE_NAME))
			return false;
		final Object this$FUNDTYPE_NAME = this.getFUNDTYPE_NAME();
		final Object other$FUNDTYPE_NAME = other.getFUNDTYPE_NAME();
		if (this$FUNDTYPE_NAME == null ? other$FUNDTYPE_NAME != null : !this$FUNDTYPE_NAME.equals(other$FUNDTYPE_NAME))
			return false;
		final Object this$GOVEXPECO_NAME = this.getGOVEXPECO_NAME();
		final Object other$GOVEXPECO_NAME = other.getGOVEXPECO_NAME();
		if (this$GOVEXPECO_NAME == null ? other$GOVEXPECO_NAME != null : !this$GOVEXPECO_NAME.equals(other$GOVEXPECO_NAME))
			return false;
		final Object this$PAYTYPE_NAME = this.getPAYTYPE_NAME();
		final Object other$PAYTYPE_NAME = other.getPAYTYPE_NAME();
		if (this$PAYTYPE_NAME == null ? other$PAYTYPE_NAME != null : !this$PAYTYPE_NAME.equals(other$PAYTYPE_NAME))
			return false;
		final Object this$PROJECT_NAME = this.getPROJECT_NAME();
		final Object other$PROJECT_NAME = other.getPROJECT_NAME();
		if (this$PROJECT_NAME == null ? other$PROJECT_NAME != null : !this$PROJECT_NAME.equals(other$PROJECT_NAME))
			return false;
		final Object this$PROTYPE_NAME = this.getPROTYPE_NAME();
		final Object other$PROTYPE_NAME = other.getPROTYPE_NAME();
		if (this$PROTYPE_NAME == null ? other$PROTYPE_NAME != null : !this$PROTYPE_NAME.equals(other$PROTYPE_NAME))
			return false;
		final Object this$SETMODE_NAME = this.getSETMODE_NAME();
		final Object other$SETMODE_NAME = other.getSETMODE_NAME();
		if (this$SETMODE_NAME == null ? other$SETMODE_NAME != null : !this$SETMODE_NAME.equals(other$SETMODE_NAME))
			return false;
		final Object this$VOUTYPE_NAME = this.getVOUTYPE_NAME();
		final Object other$VOUTYPE_NAME = other.getVOUTYPE_NAME();
		if (this$VOUTYPE_NAME == null ? other$VOUTYPE_NAME != null : !this$VOUTYPE_NAME.equals(other$VOUTYPE_NAME))
			return false;
		final Object this$SUBTU_NAME = this.getSUBTU_NAME();
		final Object other$SUBTU_NAME = other.getSUBTU_NAME();
		if (this$SUBTU_NAME == null ? other$SUBTU_NAME != null : !this$SUBTU_NAME.equals(other$SUBTU_NAME))
			return false;
		// The thirty-two ACITEM name slots follow, so equal codes with differing names still make
		// the rows unequal.
		final Object this$ACITEM01_NAME = this.getACITEM01_NAME();
		final Object other$ACITEM01_NAME = other.getACITEM01_NAME();
		if (this$ACITEM01_NAME == null ? other$ACITEM01_NAME != null : !this$ACITEM01_NAME.equals(other$ACITEM01_NAME))
			return false;
		final Object this$ACITEM02_NAME = this.getACITEM02_NAME();
		final Object other$ACITEM02_NAME = other.getACITEM02_NAME();
		if (this$ACITEM02_NAME == null ? other$ACITEM02_NAME != null : !this$ACITEM02_NAME.equals(other$ACITEM02_NAME))
			return false;
		final Object this$ACITEM03_NAME = this.getACITEM03_NAME();
		final Object other$ACITEM03_NAME = other.getACITEM03_NAME();
		if (this$ACITEM03_NAME == null ? other$ACITEM03_NAME != null : !this$ACITEM03_NAME.equals(other$ACITEM03_NAME))
			return false;
		final Object this$ACITEM04_NAME = this.getACITEM04_NAME();
		final Object other$ACITEM04_NAME = other.getACITEM04_NAME();
		if (this$ACITEM04_NAME == null ? other$ACITEM04_NAME != null : !this$ACITEM04_NAME.equals(other$ACITEM04_NAME))
			return false;
		final Object this$ACITEM05_NAME = this.getACITEM05_NAME();
		final Object other$ACITEM05_NAME = other.getACITEM05_NAME();
		if (this$ACITEM05_NAME == null ? other$ACITEM05_NAME != null : !this$ACITEM05_NAME.equals(other$ACITEM05_NAME))
			return false;
		final Object this$ACITEM06_NAME = this.getACITEM06_NAME();
		final Object other$ACITEM06_NAME = other.getACITEM06_NAME();
		if (this$ACITEM06_NAME == null ? other$ACITEM06_NAME != null : !this$ACITEM06_NAME.equals(other$ACITEM06_NAME))
			return false;
		final Object this$ACITEM07_NAME = this.getACITEM07_NAME();
		final Object other$ACITEM07_NAME = other.getACITEM07_NAME();
		if (this$ACITEM07_NAME == null ? other$ACITEM07_NAME != null : !this$ACITEM07_NAME.equals(other$ACITEM07_NAME))
			return false;
		final Object this$ACITEM08_NAME = this.getACITEM08_NAME();
		final Object other$ACITEM08_NAME = other.getACITEM08_NAME();
		if (this$ACITEM08_NAME == null ? other$ACITEM08_NAME != null : !this$ACITEM08_NAME.equals(other$ACITEM08_NAME))
			return false;
		final Object this$ACITEM09_NAME = this.getACITEM09_NAME();
		final Object other$ACITEM09_NAME = other.getACITEM09_NAME();
		if (this$ACITEM09_NAME == null ? other$ACITEM09_NAME != null : !this$ACITEM09_NAME.equals(other$ACITEM09_NAME))
			return false;
		final Object this$ACITEM10_NAME = this.getACITEM10_NAME();
		final Object other$ACITEM10_NAME = other.getACITEM10_NAME();
		if (this$ACITEM10_NAME == null ? other$ACITEM10_NAME != null : !this$ACITEM10_NAME.equals(other$ACITEM10_NAME))
			return false;
		final Object this$ACITEM11_NAME = this.getACITEM11_NAME();
		final Object other$ACITEM11_NAME = other.getACITEM11_NAME();
		if (this$ACITEM11_NAME == null ? other$ACITEM11_NAME != null : !this$ACITEM11_NAME.equals(other$ACITEM11_NAME))
			return false;
		final Object this$ACITEM12_NAME = this.getACITEM12_NAME();
		final Object other$ACITEM12_NAME = other.getACITEM12_NAME();
		if (this$ACITEM12_NAME == null ? other$ACITEM12_NAME != null : !this$ACITEM12_NAME.equals(other$ACITEM12_NAME))
			return false;
		final Object this$ACITEM13_NAME = this.getACITEM13_NAME();
		final Object other$ACITEM13_NAME = other.getACITEM13_NAME();
		if (this$ACITEM13_NAME == null ? other$ACITEM13_NAME != null : !this$ACITEM13_NAME.equals(other$ACITEM13_NAME))
			return false;
		final Object this$ACITEM14_NAME = this.getACITEM14_NAME();
		final Object other$ACITEM14_NAME = other.getACITEM14_NAME();
		if (this$ACITEM14_NAME == null ? other$ACITEM14_NAME != null : !this$ACITEM14_NAME.equals(other$ACITEM14_NAME))
			return false;
		final Object this$ACITEM15_NAME = this.getACITEM15_NAME();
		final Object other$ACITEM15_NAME = other.getACITEM15_NAME();
		if (this$ACITEM15_NAME == null ? other$ACITEM15_NAME != null : !this$ACITEM15_NAME.equals(other$ACITEM15_NAME))
			return false;
		final Object this$ACITEM16_NAME = this.getACITEM16_NAME();
		final Object other$ACITEM16_NAME = other.getACITEM16_NAME();
		if (this$ACITEM16_NAME == null ? other$ACITEM16_NAME != null : !this$ACITEM16_NAME.equals(other$ACITEM16_NAME))
			return false;
		final Object this$ACITEM17_NAME = this.getACITEM17_NAME();
		final Object other$ACITEM17_NAME = other.getACITEM17_NAME();
		if (this$ACITEM17_NAME == null ? other$ACITEM17_NAME != null : !this$ACITEM17_NAME.equals(other$ACITEM17_NAME))
			return false;
		final Object this$ACITEM18_NAME = this.getACITEM18_NAME();
		final Object other$ACITEM18_NAME = other.getACITEM18_NAME();
		if (this$ACITEM18_NAME == null ? other$ACITEM18_NAME != null : !this$ACITEM18_NAME.equals(other$ACITEM18_NAME))
			return false;
		final Object this$ACITEM19_NAME = this.getACITEM19_NAME();
		final Object other$ACITEM19_NAME = other.getACITEM19_NAME();
		if (this$ACITEM19_NAME == null ? other$ACITEM19_NAME != null : !this$ACITEM19_NAME.equals(other$ACITEM19_NAME))
			return false;
		final Object this$ACITEM20_NAME = this.getACITEM20_NAME();
		final Object other$ACITEM20_NAME = other.getACITEM20_NAME();
		if (this$ACITEM20_NAME == null ? other$ACITEM20_NAME != null : !this$ACITEM20_NAME.equals(other$ACITEM20_NAME))
			return false;
		final Object this$ACITEM21_NAME = this.getACITEM21_NAME();
		final Object other$ACITEM21_NAME = other.getACITEM21_NAME();
		if (this$ACITEM21_NAME == null ? other$ACITEM21_NAME != null : !this$ACITEM21_NAME.equals(other$ACITEM21_NAME))
			return false;
		final Object this$ACITEM22_NAME = this.getACITEM22_NAME();
		final Object other$ACITEM22_NAME = other.getACITEM22_NAME();
		if (this$ACITEM22_NAME == null ? other$ACITEM22_NAME != null : !this$ACITEM22_NAME.equals(other$ACITEM22_NAME))
			return false;
		final Object this$ACITEM23_NAME = this.getACITEM23_NAME();
		final Object other$ACITEM23_NAME = other.getACITEM23_NAME();
		if (this$ACITEM23_NAME == null ? other$ACITEM23_NAME != null : !this$ACITEM23_NAME.equals(other$ACITEM23_NAME))
			return false;
		final Object this$ACITEM24_NAME = this.getACITEM24_NAME();
		final Object other$ACITEM24_NAME = other.getACITEM24_NAME();
		if (this$ACITEM24_NAME == null ? other$ACITEM24_NAME != null : !this$ACITEM24_NAME.equals(other$ACITEM24_NAME))
			return false;
		final Object this$ACITEM25_NAME = this.getACITEM25_NAME();
		final Object other$ACITEM25_NAME = other.getACITEM25_NAME();
		if (this$ACITEM25_NAME == null ? other$ACITEM25_NAME != null : !this$ACITEM25_NAME.equals(other$ACITEM25_NAME))
			return false;
		final Object this$ACITEM26_NAME = this.getACITEM26_NAME();
		final Object other$ACITEM26_NAME = other.getACITEM26_NAME();
		if (this$ACITEM26_NAME == null ? other$ACITEM26_NAME != null : !this$ACITEM26_NAME.equals(other$ACITEM26_NAME))
			return false;
		final Object this$ACITEM27_NAME = this.getACITEM27_NAME();
		final Object other$ACITEM27_NAME = other.getACITEM27_NAME();
		if (this$ACITEM27_NAME == null ? other$ACITEM27_NAME != null : !this$ACITEM27_NAME.equals(other$ACITEM27_NAME))
			return false;
		final Object this$ACITEM28_NAME = this.getACITEM28_NAME();
		final Object other$ACITEM28_NAME = other.getACITEM28_NAME();
		if (this$ACITEM28_NAME == null ? other$ACITEM28_NAME != null : !this$ACITEM28_NAME.equals(other$ACITEM28_NAME))
			return false;
		final Object this$ACITEM29_NAME = this.getACITEM29_NAME();
		final Object other$ACITEM29_NAME = other.getACITEM29_NAME();
		if (this$ACITEM29_NAME == null ? other$ACITEM29_NAME != null : !this$ACITEM29_NAME.equals(other$ACITEM29_NAME))
			return false;
		final Object this$ACITEM30_NAME = this.getACITEM30_NAME();
		final Object other$ACITEM30_NAME = other.getACITEM30_NAME();
		if (this$ACITEM30_NAME == null ? other$ACITEM30_NAME != null : !this$ACITEM30_NAME.equals(other$ACITEM30_NAME))
			return false;
		final Object this$ACITEM31_NAME = this.getACITEM31_NAME();
		final Object other$ACITEM31_NAME = other.getACITEM31_NAME();
		if (this$ACITEM31_NAME == null ? other$ACITEM31_NAME != null : !this$ACITEM31_NAME.equals(other$ACITEM31_NAME))
			return false;
		final Object this$ACITEM32_NAME = this.getACITEM32_NAME();
		final Object other$ACITEM32_NAME = other.getACITEM32_NAME();
		if (this$ACITEM32_NAME == null ? other$ACITEM32_NAME != null : !this$ACITEM32_NAME.equals(other$ACITEM32_NAME))
			return false;
		final Object this$PERD_CODE = this.getPERD_CODE();
		final Object other$PERD_CODE = other.getPERD_CODE();
		// PERD_CODE is compared separately from PERD, which was checked near the start.
		if (this$PERD_CODE == null ? other$PERD_CODE != null : !this$PERD_CODE.equals(other$PERD_CODE)) return false;
		final Object this$PERD_NAME = this.getPERD_NAME();
		final Object other$PERD_NAME = other.getPERD_NAME();
		if (this$PERD_NAME == null ? other$PERD_NAME != null : !this$PERD_NAME.equals(other$PERD_NAME)) return false;
		// The ten MAD_CODE slots are compared in order, 01 through 10.
		final Object this$MAD_CODE01 = this.getMAD_CODE01();
		final Object other$MAD_CODE01 = other.getMAD_CODE01();
		if (this$MAD_CODE01 == null ? other$MAD_CODE01 != null : !this$MAD_CODE01.equals(other$MAD_CODE01))
			return false;
		final Object this$MAD_CODE02 = this.getMAD_CODE02();
		final Object other$MAD_CODE02 = other.getMAD_CODE02();
		if (this$MAD_CODE02 == null ? other$MAD_CODE02 != null : !this$MAD_CODE02.equals(other$MAD_CODE02))
			return false;
		final Object this$MAD_CODE03 = this.getMAD_CODE03();
		final Object other$MAD_CODE03 = other.getMAD_CODE03();
		if (this$MAD_CODE03 == null ? other$MAD_CODE03 != null : !this$MAD_CODE03.equals(other$MAD_CODE03))
			return false;
		final Object this$MAD_CODE04 = this.getMAD_CODE04();
		final Object other$MAD_CODE04 = other.getMAD_CODE04();
		if (this$MAD_CODE04 == null ? other$MAD_CODE04 != null : !this$MAD_CODE04.equals(other$MAD_CODE04))
			return false;
		final Object this$MAD_CODE05 = this.getMAD_CODE05();
		final Object other$MAD_CODE05 = other.getMAD_CODE05();
		if (this$MAD_CODE05 == null ? other$MAD_CODE05 != null : !this$MAD_CODE05.equals(other$MAD_CODE05))
			return false;
		final Object this$MAD_CODE06 = this.getMAD_CODE06();
		final Object other$MAD_CODE06 = other.getMAD_CODE06();
		if (this$MAD_CODE06 == null ? other$MAD_CODE06 != null : !this$MAD_CODE06.equals(other$MAD_CODE06))
			return false;
		final Object this$MAD_CODE07 = this.getMAD_CODE07();
		final Object other$MAD_CODE07 = other.getMAD_CODE07();
		if (this$MAD_CODE07 == null ? other$MAD_CODE07 != null : !this$MAD_CODE07.equals(other$MAD_CODE07))
			return false;
		final Object this$MAD_CODE08 = this.getMAD_CODE08();
		final Object other$MAD_CODE08 = other.getMAD_CODE08();
		if (this$MAD_CODE08 == null ? other$MAD_CODE08 != null : !this$MAD_CODE08.equals(other$MAD_CODE08))
			return false;
		final Object this$MAD_CODE09 = this.getMAD_CODE09();
		final Object other$MAD_CODE09 = other.getMAD_CODE09();
		if (this$MAD_CODE09 == null ? other$MAD_CODE09 != null : !this$MAD_CODE09.equals(other$MAD_CODE09))
			return false;
		final Object this$MAD_CODE10 = this.getMAD_CODE10();
		final Object other$MAD_CODE10 = other.getMAD_CODE10();
		if (this$MAD_CODE10 == null ? other$MAD_CODE10 != null : !this$MAD_CODE10.equals(other$MAD_CODE10))
			return false;
		final Object this$T_CODE = this.getT_CODE();
		final Object other$T_CODE = other.getT_CODE();
		// T_CODE and TP_CODE are compared as distinct Strings; T_CODE_LENGTH was compared among
		// the Integers earlier.
		if (this$T_CODE == null ? other$T_CODE != null : !this$T_CODE.equals(other$T_CODE)) return false;
		final Object this$TP_CODE = this.getTP_CODE();
		final Object other$TP_CODE = other.getTP_CODE();
		if (this$TP_CODE == null ? other$TP_CODE != null : !this$TP_CODE.equals(other$TP_CODE)) return false;
		final Object this$ALL_LEVEL_CODE = this.getALL_LEVEL_CODE();
		final Object other$ALL_LEVEL_CODE = other.getALL_LEVEL_CODE();
		if (this$ALL_LEVEL_CODE == null ? other$ALL_LEVEL_CODE != null : !this$ALL_LEVEL_CODE.equals(other$ALL_LEVEL_CODE))
			return false;
		final Object this$tenantId = this.getTenantId();
		final Object other$tenantId = other.getTenantId();
		// The private tenantId is read through its getter, so a subclass overriding getTenantId
		// changes what is compared here.
		if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
		// Reached only when every check above passed.
		return true;
	}

	/**
	 * Returns true for any RowBean, including subclasses. A subclass that adds fields and wants
	 * stricter equality would override this to test its own type.
	 */
	protected boolean canEqual(final Object other) {
		return other instanceof RowBean;
	}

	/**
	 * Combines the fields in the same order equals compares them, so rows that are equal get the
	 * same hash. Each step multiplies the running result by 59 and adds the field's hash, or 43
	 * for null. For a fresh row: after isUnhierch 0 the result is 1 * 59 + 0 = 59; FISCAL null
	 * gives 59 * 59 + 43 = 3524; PERD null gives 3524 * 59 + 43 = 207959, and so on. The
	 * arithmetic is ordinary int math, so it wraps on overflow without error.
	 */
	@Override
	public int hashCode() {
		// 59 is prime, so the step-by-step multiply spreads differences in early fields across the
		// whole result.
		final int PRIME = 59;
		// Starting at 1 rather than 0 means a leading zero field still changes the result, since 1
		// * 59 + 0 is 59, not 0.
		int result = 1;
		// The primitive is added as is, with no null case.
		result = result * PRIME + this.getIsUnhierch();
		final Object $FISCAL = this.getFISCAL();
		// 43 stands in for a null field, so null and an Integer holding 0 hash differently (43
		// versus 0) at the same step.
		result = result * PRIME + ($FISCAL == null ? 43 : $FISCAL.hashCode());
		final Object $PERD = this.getPERD();
		result = result * PRIME + ($PERD == null ? 43 : $PERD.hashCode());
		final Object $ACCO_LEVEL_NUM = this.getACCO_LEVEL_NUM();
		result = result * PRIME + ($ACCO_LEVEL_NUM == null ? 43 : $ACCO_LEVEL_NUM.hashCode());
		final Object $ACC_BAL = this.getACC_BAL();
		result = result * PRIME + ($ACC_BAL == null ? 43 : $ACC_BAL.hashCode());
		final Object $ACCO_IS_LEAF = this.getACCO_IS_LEAF();
		result = result * PRIME + ($ACCO_IS_LEAF == null ? 43 : $ACCO_IS_LEAF.hashCode());
		final Object $ACO_TYPE_CODE = this.getACO_TYPE_CODE();
		result = result * PRIME + ($ACO_TYPE_CODE == null ? 43 : $ACO_TYPE_CODE.hashCode());
		final Object $ROW_TYPE = this.getROW_TYPE();
		// ROW_TYPE is 1 on new rows, and Integer's hash is its value, so this step adds 1 unless
		// the type was changed.
		result = result * PRIME + ($ROW_TYPE == null ? 43 : $ROW_TYPE.hashCode());
		final Object $ELE_LEVEL_NUM = this.getELE_LEVEL_NUM();
		result = result * PRIME + ($ELE_LEVEL_NUM == null ? 43 : $ELE_LEVEL_NUM.hashCode());
		final Object $ELE_IS_LEAF = this.getELE_IS_LEAF();
		result = result * PRIME + ($ELE_IS_LEAF == null ? 43 : $ELE_IS_LEAF.hashCode());
		final Object $isValid = this.getIsValid();
		// Boolean's hash is 1231 for true and 1237 for false, with 43 used here for null, so all
		// three states of each flag hash differently.
		result = result * PRIME + ($isValid == null ? 43 : $isValid.hashCode());
		final Object $firstColValid = this.getFirstColValid();
		result = result * PRIME + ($firstColValid == null ? 43 : $firstColValid.hashCode());
		final Object $isRawRowData = this.getIsRawRowData();
		// On a fresh row isRawRowData is FALSE, so this step adds 1237 rather than 43.
		result = result * PRIME + ($isRawRowData == null ? 43 : $isRawRowData.hashCode());
		final Object $isAssRow = this.getIsAssRow();
		result = result * PRIME + ($isAssRow == null ? 43 : $isAssRow.hashCode());
		final Object $T_CODE_LENGTH = this.getT_CODE_LENGTH();
		result = result * PRIME + ($T_CODE_LENGTH == null ? 43 : $T_CODE_LENGTH.hashCode());
		final Object $DESCPT = this.getDESCPT();
		// String hashes depend on every character, so "A" and "a" usually give different steps, in
		// line with equals being case-sensitive.
		result = result * PRIME + ($DESCPT == null ? 43 : $DESCPT.hashCode());
		final Object $AGY_CODE = this.getAGY_CODE();
		result = result * PRIME + ($AGY_CODE == null ? 43 : $AGY_CODE.hashCode());
		final Object $MOF_DIV_CODE = this.getMOF_DIV_CODE();
		result = result * PRIME + ($MOF_DIV_CODE == null ? 43 : $MOF_DIV_CODE.hashCode());
		final Object $TENANT_ID = this.getTENANT_ID();
		result = result * PRIME + ($TENANT_ID == null ? 43 : $TENANT_ID.hashCode());
		final Object $AGY_NAME = this.getAGY_NAME();
		result = result * PRIME + ($AGY_NAME == null ? 43 : $AGY_NAME.hashCode());
		final Object $ACB_CODE = this.getACB_CODE();
		result = result * PRIME + ($ACB_CODE == null ? 43 : $ACB_CODE.hashCode());
		final Object $ACCT_NAME = this.getACCT_NAME();
		result = result * PRIME + ($ACCT_NAME == null ? 43 : $ACCT_NAME.hashCode());
		final Object $CUR_CODE = this.getCUR_CODE();
		result = result * PRIME + ($CUR_CODE == null ? 43 : $CUR_CODE.hashCode());
		final Object $CUR_NAME = this.getCUR_NAME();
		result = result * PRIME + ($CUR_NAME == null ? 43 : $CUR_NAME.hashCode());
		final Object $UOM_CODE = this.getUOM_CODE();
		result = result * PRIME + ($UOM_CODE == null ? 43 : $UOM_CODE.hashCode());
		final Object $UOM_NAME = this.getUOM_NAME();
		result = result * PRIME + ($UOM_NAME == null ? 43 : $UOM_NAME.hashCode());
		final Object $ACO_CODE = this.getACO_CODE();
		result = result * PRIME + ($ACO_CODE == null ? 43 : $ACO_CODE.hashCode());
		final Object $ACO_NAME = this.getACO_NAME();
		result = result * PRIME + ($ACO_NAME == null ? 43 : $ACO_NAME.hashCode());
		final Object $ACO_FULLNAME = this.getACO_FULLNAME();
		result = result * PRIME + ($ACO_FULLNAME == null ? 43 : $ACO_FULLNAME.hashCode());
		final Object $ACO_PARENT_CODE = this.getACO_PARENT_CODE();
		result = result * PRIME + ($ACO_PARENT_CODE == null ? 43 : $ACO_PARENT_CODE.hashCode());
		final Object $ACCE_CODE = this.getACCE_CODE();
		result = result * PRIME + ($ACCE_CODE == null ? 43 : $ACCE_CODE.hashCode());
		final Object $ACA_CODE = this.getACA_CODE();
		result = result * PRIME + ($ACA_CODE == null ? 43 : $ACA_CODE.hashCode());
		final Object $ELE_PARENT_CODE = this.getELE_PARENT_CODE();
		result = result * PRIME + ($ELE_PARENT_CODE == null ? 43 : $ELE_PARENT_CODE.hashCode());
		final Object $BUDSOURCE_CODE = this.getBUDSOURCE_CODE();
		result = result * PRIME + ($BUDSOURCE_CODE == null ? 43 : $BUDSOURCE_CODE.hashCode());
		final Object $BUDTYPE_CODE = this.getBUDTYPE_CODE();
		result = result * PRIME + ($BUDTYPE_CODE == null ? 43 : $BUDTYPE_CODE.hashCode());
		final Object $CASHFLOW_CODE = this.getCASHFLOW_CODE();
		result = result * PRIME + ($CASHFLOW_CODE == null ? 43 : $CASHFLOW_CODE.hashCode());
		final Object $CURRENCY_CODE = this.getCURRENCY_CODE();
		result = result * PRIME + ($CURRENCY_CODE == null ? 43 : $CURRENCY_CODE.hashCode());
		final Object $CURRENT_CODE = this.getCURRENT_CODE();
		result = result * PRIME + ($CURRENT_CODE == null ? 43 : $CURRENT_CODE.hashCode());
		final Object $DEPARTMENT_CODE = this.getDEPARTMENT_CODE();
		result = result * PRIME + ($DEPARTMENT_CODE == null ? 43 : $DEPARTMENT_CODE.hashCode());
		final Object $DEPPRO_CODE = this.getDEPPRO_CODE();
		result = result * PRIME + ($DEPPRO_CODE == null ? 43 : $DEPPRO_CODE.hashCode());
		final Object $CHARGEITEM_CODE = this.getCHARGEITEM_CODE();
		result = result * PRIME + ($CHARGEITEM_CODE == null ? 43 : $CHARGEITEM_CODE.hashCode());
		final Object $EMPLOYEE_CODE = this.getEMPLOYEE_CODE();
		result = result * PRIME + ($EMPLOYEE_CODE == null ? 43 : $EMPLOYEE_CODE.hashCode());
		final Object $BGTSOURCE_CODE = this.getBGTSOURCE_CODE();
		result = result * PRIME + ($BGTSOURCE_CODE == null ? 43 : $BGTSOURCE_CODE.hashCode());
		final Object $EXPECO_CODE = this.getEXPECO_CODE();
		result = result * PRIME + ($EXPECO_CODE == null ? 43 : $EXPECO_CODE.hashCode());
		final Object $EXPFUNC_CODE = this.getEXPFUNC_CODE();
		result = result * PRIME + ($EXPFUNC_CODE == null ? 43 : $EXPFUNC_CODE.hashCode());
		final Object $EXPTYPE_CODE = this.getEXPTYPE_CODE();
		result = result * PRIME + ($EXPTYPE_CODE == null ? 43 : $EXPTYPE_CODE.hashCode());
		final Object $FATYPE_CODE = this.getFATYPE_CODE();
		result = result * PRIME + ($FATYPE_CODE == null ? 43 : $FATYPE_CODE.hashCode());
		final Object $FUNDSOURCE_CODE = this.getFUNDSOURCE_CODE();
		result = result * PRIME + ($FUNDSOURCE_CODE == null ? 43 : $FUNDSOURCE_CODE.hashCode());
		final Object $FUNDTYPE_CODE = this.getFUNDTYPE_CODE();
		result = result * PRIME + ($FUNDTYPE_CODE == null ? 43 : $FUNDTYPE_CODE.hashCode());
		final Object $GOVEXPECO_CODE = this.getGOVEXPECO_CODE();
		result = result * PRIME + ($GOVEXPECO_CODE == null ? 43 : $GOVEXPECO_CODE.hashCode());
		final Object $PAYTYPE_CODE = this.getPAYTYPE_CODE();
		result = result * PRIME + ($PAYTYPE_CODE == null ? 43 : $PAYTYPE_CODE.hashCode());
		final Object $PROJECT_CODE = this.getPROJECT_CODE();
		result = result * PRIME + ($PROJECT_CODE == null ? 43 : $PROJECT_CODE.hashCode());
		final Object $PROTYPE_CODE = this.getPROTYPE_CODE();
		result = result * PRIME + ($PROTYPE_CODE == null ? 43 : $PROTYPE_CODE.hashCode());
		final Object $SETMODE_CODE = this.getSETMODE_CODE();
		result = result * PRIME + ($SETMODE_CODE == null ? 43 : $SETMODE_CODE.hashCode());
		final Object $VOUTYPE_CODE = this.getVOUTYPE_CODE();
		result = result * PRIME + ($VOUTYPE_CODE == null ? 43 : $VOUTYPE_CODE.hashCode());
		final Object $SUBTU_CODE = this.getSUBTU_CODE();
		result = result * PRIME + ($SUBTU_CODE == null ? 43 : $SUBTU_CODE.hashCode());
		final Object $ACITEM01_CODE = this.getACITEM01_CODE();
		// ACITEM code slots 01 to 32 are hashed in slot order, matching their order in equals.
		result = result * PRIME + ($ACITEM01_CODE == null ? 43 : $ACITEM01_CODE.hashCode());
		final Object $ACITEM02_CODE = this.getACITEM02_CODE();
		result = result * PRIME + ($ACITEM02_CODE == null ? 43 : $ACITEM02_CODE.hashCode());
		final Object $ACITEM03_CODE = this.getACITEM03_CODE();
		result = result * PRIME + ($ACITEM03_CODE == null ? 43 : $ACITEM03_CODE.hashCode());
		final Object $ACITEM04_CODE = this.getACITEM04_CODE();
		result = result * PRIME + ($ACITEM04_CODE == null ? 43 : $ACITEM04_CODE.hashCode());
		final Object $ACITEM05_CODE = this.getACITEM05_CODE();
		result = result * PRIME + ($ACITEM05_CODE == null ? 43 : $ACITEM05_CODE.hashCode());
		final Object $ACITEM06_CODE = this.getACITEM06_CODE();
		result = result * PRIME + ($ACITEM06_CODE == null ? 43 : $ACITEM06_CODE.hashCode());
		final Object $ACITEM07_CODE = this.getACITEM07_CODE();
		result = result * PRIME + ($ACITEM07_CODE == null ? 43 : $ACITEM07_CODE.hashCode());
		final Object $ACITEM08_CODE = this.getACITEM08_CODE();
		result = result * PRIME + ($ACITEM08_CODE == null ? 43 : $ACITEM08_CODE.hashCode());
		final Object $ACITEM09_CODE = this.getACITEM09_CODE();
		result = result * PRIME + ($ACITEM09_CODE == null ? 43 : $ACITEM09_CODE.hashCode());
		final Object $ACITEM10_CODE = this.getACITEM10_CODE();
		result = result * PRIME + ($ACITEM10_CODE == null ? 43 : $ACITEM10_CODE.hashCode());
		final Object $ACITEM11_CODE = this.getACITEM11_CODE();
		result = result * PRIME + ($ACITEM11_CODE == null ? 43 : $ACITEM11_CODE.hashCode());
		final Object $ACITEM12_CODE = this.getACITEM12_CODE();
		result = result * PRIME + ($ACITEM12_CODE == null ? 43 : $ACITEM12_CODE.hashCode());
		final Object $ACITEM13_CODE = this.getACITEM13_CODE();
		result = result * PRIME + ($ACITEM13_CODE == null ? 43 : $ACITEM13_CODE.hashCode());
		final Object $ACITEM14_CODE = this.getACITEM14_CODE();
		result = result * PRIME + ($ACITEM14_CODE == null ? 43 : $ACITEM14_CODE.hashCode());
		final Object $ACITEM15_CODE = this.getACITEM15_CODE();
		result = result * PRIME + ($ACITEM15_CODE == null ? 43 : $ACITEM15_CODE.hashCode());
		final Object $ACITEM16_CODE = this.getACITEM16_CODE();
		result = result * PRIME + ($ACITEM16_CODE == null ? 43 : $ACITEM16_CODE.hashCode());
		final Object $ACITEM17_CODE = this.getACITEM17_CODE();
		result = result * PRIME + ($ACITEM17_CODE == null ? 43 : $ACITEM17_CODE.hashCode());
		final Object $ACITEM18_CODE = this.getACITEM18_CODE();
		result = result * PRIME + ($ACITEM18_CODE == null ? 43 : $ACITEM18_CODE.hashCode());
		final Object $ACITEM19_CODE = this.getACITEM19_CODE();
		result = result * PRIME + ($ACITEM19_CODE == null ? 43 : $ACITEM19_CODE.hashCode());
		final Object $ACITEM20_CODE = this.getACITEM20_CODE();
		result = result * PRIME + ($ACITEM20_CODE == null ? 43 : $ACITEM20_CODE.hashCode());
		final Object $ACITEM21_CODE = this.getACITEM21_CODE();
		result = result * PRIME + ($ACITEM21_CODE == null ? 43 : $ACITEM21_CODE.hashCode());
		final Object $ACITEM22_CODE = this.getACITEM22_CODE();
		result = result * PRIME + ($ACITEM22_CODE == null ? 43 : $ACITEM22_CODE.hashCode());
		final Object $ACITEM23_CODE = this.getACITEM23_CODE();
		result = result * PRIME + ($ACITEM23_CODE == null ? 43 : $ACITEM23_CODE.hashCode());
		final Object $ACITEM24_CODE = this.getACITEM24_CODE();
		result = result * PRIME + ($ACITEM24_CODE == null ? 43 : $ACITEM24_CODE.hashCode());
		final Object $ACITEM25_CODE = this.getACITEM25_CODE();
		result = result * PRIME + ($ACITEM25_CODE == null ? 43 : $ACITEM25_CODE.hashCode());
		final Object $ACITEM26_CODE = this.getACITEM26_CODE();
		result = result * PRIME + ($ACITEM26_CODE == null ? 43 : $ACITEM26_CODE.hashCode());
		final Object $ACITEM27_CODE = this.getACITEM27_CODE();
		result = result * PRIME + ($ACITEM27_CODE == null ? 43 : $ACITEM27_CODE.hashCode());
		final Object $ACITEM28_CODE = this.getACITEM28_CODE();
		result = result * PRIME + ($ACITEM28_CODE == null ? 43 : $ACITEM28_CODE.hashCode());
		final Object $ACITEM29_CODE = this.getACITEM29_CODE();
		result = result * PRIME + ($ACITEM29_CODE == null ? 43 : $ACITEM29_CODE.hashCode());
		final Object $ACITEM30_CODE = this.getACITEM30_CODE();
		result = result * PRIME + ($ACITEM30_CODE == null ? 43 : $ACITEM30_CODE.hashCode());
		final Object $ACITEM31_CODE = this.getACITEM31_CODE();
		result = result * PRIME + ($ACITEM31_CODE == null ? 43 : $ACITEM31_CODE.hashCode());
		final Object $ACITEM32_CODE = this.getACITEM32_CODE();
		result = result * PRIME + ($ACITEM32_CODE == null ? 43 : $ACITEM32_CODE.hashCode());
		final Object $BGTSOURCE_NAME = this.getBGTSOURCE_NAME();
		result = result * PRIME + ($BGTSOURCE_NAME == null ? 43 : $BGTSOURCE_NAME.hashCode());
		final Object $BUDSOURCE_NAME = this.getBUDSOURCE_NAME();
		result = result * PRIME + ($BUDSOURCE_NAME == null ? 43 : $BUDSOURCE_NAME.hashCode());
		final Object $BGTTYPE_NAME = this.getBGTTYPE_NAME();
		result = result * PRIME + ($BGTTYPE_NAME == null ? 43 : $BGTTYPE_NAME.hashCode());
		final Object $CASHFLOW_NAME = this.getCASHFLOW_NAME();
		result = result * PRIME + ($CASHFLOW_NAME == null ? 43 : $CASHFLOW_NAME.hashCode());
		final Object $CURRENCY_NAME = this.getCURRENCY_NAME();
		result = result * PRIME + ($CURRENCY_NAME == null ? 43 : $CURRENCY_NAME.hashCode());
		final Object $CURRENT_NAME = this.getCURRENT_NAME();
		result = result * PRIME + ($CURRENT_NAME == null ? 43 : $CURRENT_NAME.hashCode());
		final Object $DEPARTMENT_NAME = this.getDEPARTMENT_NAME();
		result = result * PRIME + ($DEPARTMENT_NAME == null ? 43 : $DEPARTMENT_NAME.hashCode());
		final Object $DEPPRO_NAME = this.getDEPPRO_NAME();
		result = result * PRIME + ($DEPPRO_NAME == null ? 43 : $DEPPRO_NAME.hashCode());
		final Object $CHARGEITEM_NAME = this.getCHARGEITEM_NAME();
		result = result * PRIME + ($CHARGEITEM_NAME == null ? 43 : $CHARGEITEM_NAME.hashCode());
		final Object $EMPLOYEE_NAME = this.getEMPLOYEE_NAME();
		result = result * PRIME + ($EMPLOYEE_NAME == null ? 43 : $EMPLOYEE_NAME.hashCode());
		final Object $EXPECO_NAME = this.getEXPECO_NAME();
		result = result * PRIME + ($EXPECO_NAME == null ? 43 : $EXPECO_NAME.hashCode());
		final Object $EXPFUNC_NAME = this.getEXPFUNC_NAME();
		result = result * PRIME + ($EXPFUNC_NAME == null ? 43 : $EXPFUNC_NAME.hashCode());
		final Object $EXPTYPE_NAME = this.getEXPTYPE_NAME();
		result = result * PRIME + ($EXPTYPE_NAME == null ? 43 : $EXPTYPE_NAME.hashCode());
		final Object $FATYPE_NAME = this.getFATYPE_NAME();
		result = result * PRIME + ($FATYPE_NAME == null ? 43 : $FATYPE_NAME.hashCode());
		final Object $FUNDSOURCE_NAME = this.getFUNDSOURCE_NAME();
		result = result * PRIME + ($FUNDSOURCE_NAME == null ? 43 : $FUNDSOURCE_NAME.hashCode());
		final Object $FUNDTYPE_NAME = this.getFUNDTYPE_NAME();
		result = result * PRIME + ($FUNDTYPE_NAME == null ? 43 : $FUNDTYPE_NAME.hashCode());
		final Object $GOVEXPECO_NAME = this.getGOVEXPECO_NAME();
		result = result * PRIME + ($GOVEXPECO_NAME == null ? 43 : $GOVEXPECO_NAME.hashCode());
		final Object $PAYTYPE_NAME = this.getPAYTYPE_NAME();
		result = result * PRIME + ($PAYTYPE_NAME == null ? 43 : $PAYTYPE_NAME.hashCode());
		final Object $PROJECT_NAME = this.getPROJECT_NAME();
		result = result * PRIME + ($PROJECT_NAME == null ? 43 : $PROJECT_NAME.hashCode());
		final Object $PROTYPE_NAME = this.getPROTYPE_NAME();
		result = result * PRIME + ($PROTYPE_NAME == null ? 43 : $PROTYPE_NAME.hashCode());
		final Object $SETMODE_NAME = this.getSETMODE_NAME();
		result = result * PRIME + ($SETMODE_NAME == null ? 43 : $SETMODE_NAME.hashCode());
		final Object $VOUTYPE_NAME = this.getVOUTYPE_NAME();
		result = result * PRIME + ($VOUTYPE_NAME == null ? 43 : $VOUTYPE_NAME.hashCode());
		final Object $SUBTU_NAME = this.getSUBTU_NAME();
		result = result * PRIME + ($SUBTU_NAME == null ? 43 : $SUBTU_NAME.hashCode());
		final Object $ACITEM01_NAME = this.getACITEM01_NAME();
		// ACITEM name slots 01 to 32 follow in the same order as in equals.
		result = result * PRIME + ($ACITEM01_NAME == null ? 43 : $ACITEM01_NAME.hashCode());
		final Object $ACITEM02_NAME = this.getACITEM02_NAME();
		result = result * PRIME + ($ACITEM02_NAME == null ? 43 : $ACITEM02_NAME.hashCode());
		final Object $ACITEM03_NAME = this.getACITEM03_NAME();
		result = result * PRIME + ($ACITEM03_NAME == null ? 43 : $ACITEM03_NAME.hashCode());
		final Object $ACITEM04_NAME = this.getACITEM04_NAME();
		result = result * PRIME + ($ACITEM04_NAME == null ? 43 : $ACITEM04_NAME.hashCode());
		final Object $ACITEM05_NAME = this.getACITEM05_NAME();
		result = result * PRIME + ($ACITEM05_NAME == null ? 43 : $ACITEM05_NAME.hashCode());
		final Object $ACITEM06_NAME = this.getACITEM06_NAME();
		result = result * PRIME + ($ACITEM06_NAME == null ? 43 : $ACITEM06_NAME.hashCode());
		final Object $ACITEM07_NAME = this.getACITEM07_NAME();
		result = result * PRIME + ($ACITEM07_NAME == null ? 43 : $ACITEM07_NAME.hashCode());
		final Object $ACITEM08_NAME = this.getACITEM08_NAME();
		result = result * PRIME + ($ACITEM08_NAME == null ? 43 : $ACITEM08_NAME.hashCode());
		final Object $ACITEM09_NAME = this.getACITEM09_NAME();
		result = result * PRIME + ($ACITEM09_NAME == null ? 43 : $ACITEM09_NAME.hashCode());
		final Object $ACITEM10_NAME = this.getACITEM10_NAME();
		result = result * PRIME + ($ACITEM10_NAME == null ? 43 : $ACITEM10_NAME.hashCode());
		final Object $ACITEM11_NAME = this.getACITEM11_NAME();
		result = result * PRIME + ($ACITEM11_NAME == null ? 43 : $ACITEM11_NAME.hashCode());
		final Object $ACITEM12_NAME = this.getACITEM12_NAME();
		result = result * PRIME + ($ACITEM12_NAME == null ? 43 : $ACITEM12_NAME.hashCode());
		final Object $ACITEM13_NAME = this.getACITEM13_NAME();
		result = result * PRIME + ($ACITEM13_NAME == null ? 43 : $ACITEM13_NAME.hashCode());
		final Object $ACITEM14_NAME = this.getACITEM14_NAME();
		result = result * PRIME + ($ACITEM14_NAME == null ? 43 : $ACITEM14_NAME.hashCode());
		final Object $ACITEM15_NAME = this.getACITEM15_NAME();
		result = result * PRIME + ($ACITEM15_NAME == null ? 43 : $ACITEM15_NAME.hashCode());
		final Object $ACITEM16_NAME = this.getACITEM16_NAME();
		result = result * PRIME + ($ACITEM16_NAME == null ? 43 : $ACITEM16_NAME.hashCode());
		final Object $ACITEM17_NAME = this.getACITEM17_NAME();
		result = result * PRIME + ($ACITEM17_NAME == null ? 43 : $ACITEM17_NAME.hashCode());
		final Object $ACITEM18_NAME = this.getACITEM18_NAME();
		result = result * PRIME + ($ACITEM18_NAME == null ? 43 : $ACITEM18_NAME.hashCode());
		final Object $ACITEM19_NAME = this.getACITEM19_NAME();
		result = result * PRIME + ($ACITEM19_NAME == null ? 43 : $ACITEM19_NAME.hashCode());
		final Object $ACITEM20_NAME = this.getACITEM20_NAME();
		result = result * PRIME + ($ACITEM20_NAME == null ? 43 : $ACITEM20_NAME.hashCode());
		final Object $ACITEM21_NAME = this.getACITEM21_NAME();
		result = result * PRIME + ($ACITEM21_NAME == null ? 43 : $ACITEM21_NAME.hashCode());
		final Object $ACITEM22_NAME = this.getACITEM22_NAME();
		result = result * PRIME + ($ACITEM22_NAME == null ? 43 : $ACITEM22_NAME.hashCode());
		final Object $ACITEM23_NAME = this.getACITEM23_NAME();
		result = result * PRIME + ($ACITEM23_NAME == null ? 43 : $ACITEM23_NAME.hashCode());
		final Object $ACITEM24_NAME = this.getACITEM24_NAME();
		result = result * PRIME + ($ACITEM24_NAME == null ? 43 : $ACITEM24_NAME.hashCode());
		final Object $ACITEM25_NAME = this.getACITEM25_NAME();
		result = result * PRIME + ($ACITEM25_NAME == null ? 43 : $ACITEM25_NAME.hashCode());
		final Object $ACITEM26_NAME = this.getACITEM26_NAME();
		result = result * PRIME + ($ACITEM26_NAME == null ? 43 : $ACITEM26_NAME.hashCode());
		final Object $ACITEM27_NAME = this.getACITEM27_NAME();
		result = result * PRIME + ($ACITEM27_NAME == null ? 43 : $ACITEM27_NAME.hashCode());
		final Object $ACITEM28_NAME = this.getACITEM28_NAME();
		result = result * PRIME + ($ACITEM28_NAME == null ? 43 : $ACITEM28_NAME.hashCode());
		final Object $ACITEM29_NAME = this.getACITEM29_NAME();
		result = result * PRIME + ($ACITEM29_NAME == null ? 43 : $ACITEM29_NAME.hashCode());
		final Object $ACITEM30_NAME = this.getACITEM30_NAME();
		result = result * PRIME + ($ACITEM30_NAME == null ? 43 : $ACITEM30_NAME.hashCode());
		final Object $ACITEM31_NAME = this.getACITEM31_NAME();
		result = result * PRIME + ($ACITEM31_NAME == null ? 43 : $ACITEM31_NAME.hashCode());
		final Object $ACITEM32_NAME = this.getACITEM32_NAME();
		result = result * PRIME + ($ACITEM32_NAME == null ? 43 : $ACITEM32_NAME.hashCode());
		final Object $PERD_CODE = this.getPERD_CODE();
		result = result * PRIME + ($PERD_CODE == null ? 43 : $PERD_CODE.hashCode());
		final Object $PERD_NAME = this.getPERD_NAME();
		result = result * PRIME + ($PERD_NAME == null ? 43 : $PERD_NAME.hashCode());
		final Object $MAD_CODE01 = this.getMAD_CODE01();
		// MAD_CODE slots 01 to 10 are hashed in order after PERD_NAME, as in equals.
		result = result * PRIME + ($MAD_CODE01 == null ? 43 : $MAD_CODE01.hashCode());
		final Object $MAD_CODE02 = this.getMAD_CODE02();
		result = result * PRIME + ($MAD_CODE02 == null ? 43 : $MAD_CODE02.hashCode());
		final Object $MAD_CODE03 = this.getMAD_CODE03();
		result = result * PRIME + ($MAD_CODE03 == null ? 43 : $MAD_CODE03.hashCode());
		final Object $MAD_CODE04 = this.getMAD_CODE04();
		result = result * PRIME + ($MAD_CODE04 == null ? 43 : $MAD_CODE04.hashCode());
		final Object $MAD_CODE05 = this.getMAD_CODE05();
		result = result * PRIME + ($MAD_CODE05 == null ? 43 : $MAD_CODE05.hashCode());
		final Object $MAD_CODE06 = this.getMAD_CODE06();
		result = result * PRIME + ($MAD_CODE06 == null ? 43 : $MAD_CODE06.hashCode());
		final Object $MAD_CODE07 = this.getMAD_CODE07();
		result = result * PRIME + ($MAD_CODE07 == null ? 43 : $MAD_CODE07.hashCode());
		final Object $MAD_CODE08 = this.getMAD_CODE08();
		result = result * PRIME + ($MAD_CODE08 == null ? 43 : $MAD_CODE08.hashCode());
		final Object $MAD_CODE09 = this.getMAD_CODE09();
		result = result * PRIME + ($MAD_CODE09 == null ? 43 : $MAD_CODE09.hashCode());
		final Object $MAD_CODE10 = this.getMAD_CODE10();
		result = result * PRIME + ($MAD_CODE10 == null ? 43 : $MAD_CODE10.hashCode());
		final Object $T_CODE = this.getT_CODE();
		result = result * PRIME + ($T_CODE == null ? 43 : $T_CODE.hashCode());
		final Object $TP_CODE = this.getTP_CODE();
		result = result * PRIME + ($TP_CODE == null ? 43 : $TP_CODE.hashCode());
		final Object $ALL_LEVEL_CODE = this.getALL_LEVEL_CODE();
		result = result * PRIME + ($ALL_LEVEL_CODE == null ? 43 : $ALL_LEVEL_CODE.hashCode());
		final Object $tenantId = this.getTenantId();
		// The private tenantId is the last field hashed, matching the last check in equals.
		result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
		// Any change to a field visited above changes this value, which is why rows stored in
		// hash-based collections must not be mutated while stored.
		return result;
	}

	/**
	 * Builds a single-line text listing every field as NAME=value, in field declaration order, by
	 * string concatenation through the getters. null fields print as "null", Booleans as "true" or
	 * "false", and the int isUnhierch as a number such as 0.
	 */
	@Override
	public String toString() {
		// The text starts with "RowBean(" whatever the runtime class, so a subclass's toString
		// shows this prefix unless it overrides the method. A fresh row begins
		// "RowBean(FISCAL=null, PERD=null, ..." and shows ROW_TYPE=1 and isRawRowData=false
		// further on.
		return "RowBean(FISCAL=" + this.getFISCAL() + ", PERD=" + this.getPERD() + ", DESCPT=" + this.getDESCPT() + ", AGY_CODE=" + this.getAGY_CODE() + ", MOF_DIV_CODE=" + this.getMOF_DIV_CODE() + ", TENANT_ID=" + this.getTENANT_ID() + ", AGY_NAME=" + this.getAGY_NAME() + ", ACB_CODE=" + this.getACB_CODE() + ", ACCT_NAME=" + this.getACCT_NAME() + ", CUR_CODE=" + this.getCUR_CODE() + ", CUR_NAME=" + this.getCUR_NAME() + ", UOM_CODE=" + this.getUOM_CODE() + ", UOM_NAME=" + this.getUOM_NAME() + ", ACO_CODE=" + this.getACO_CODE() + ", ACO_NAME=" + this.getACO_NAME() + ", ACO_FULLNAME=" + this.getACO_FULLNAME() + ", ACO_PARENT_CODE=" + this.getACO_PARENT_CODE() + ", ACCE_CODE=" + this.getACCE_CODE() + ", ACA_CODE=" + this.getACA_CODE() + ", ACCO_LEVEL_NUM=" + this.getACCO_LEVEL_NUM() + ", ACC_BAL=" + this.getACC_BAL() + ", ACCO_IS_LEAF=" + this.getACCO_IS_LEAF() + ", ACO_TYPE_CODE=" + this.getACO_TYPE_CODE() + ", ROW_TYPE=" + this.getROW_TYPE() + ", ELE_LEVEL_NUM=" + this.getELE_LEVEL_NUM() + ", ELE_IS_LEAF=" + this.getELE_IS_LEAF() + ", ELE_PARENT_CODE=" + this.getELE_PARENT_CODE() + ", BUDSOURCE_CODE=" + this.getBUDSOURCE_CODE() + ", BUDTYPE_CODE=" + this.getBUDTYPE_CODE() + ", CASHFLOW_CODE=" + this.getCASHFLOW_CODE() + ", CURRENCY_CODE=" + this.getCURRENCY_CODE() + ", CURRENT_CODE=" + this.getCURRENT_CODE() + ", DEPARTMENT_CODE=" + this.getDEPARTMENT_CODE() + ", DEPPRO_CODE=" + this.getDEPPRO_CODE() + ", CHARGEITEM_CODE=" + this.getCHARGEITEM_CODE() + ", EMPLOYEE_CODE=" + this.getEMPLOYEE_CODE() + ", BGTSOURCE_CODE=" + this.getBGTSOURCE_CODE() + ", EXPECO_CODE=" + this.getEXPECO_CODE() + ", EXPFUNC_CODE=" + this.getEXPFUNC_CODE() + ", EXPTYPE_CODE=" + this.getEXPTYPE_CODE() + ", FATYPE_CODE=" + this.getFATYPE_CODE() + ", FUNDSOURCE_CODE=" + this.getFUNDSOURCE_CODE() + ", FUNDTYPE_CODE=" + this.getFUNDTYPE_CODE() + ", GOVEXPECO_CODE=" + this.getGOVEXPECO_CODE() + ", PAYTYPE_CODE=" + this.getPAYTYPE_CODE() + ", PROJECT_CODE=" + this.getPROJECT_CODE() + ", PROTYPE_CODE=" + this.getPROTYPE_CODE() + ", SETMODE_CODE=" + this.getSETMODE_CODE() + ", VOUTYPE_CODE=" + this.getVOUTYPE_CODE() + ", SUBTU_CODE=" + this.getSUBTU_CODE() + ", ACITEM01_CODE=" + this.getACITEM01_CODE() + ", ACITEM02_CODE=" + this.getACITEM02_CODE() + ", ACITEM03_CODE=" + this.getACITEM03_CODE() + ", ACITEM04_CODE=" + this.getACITEM04_CODE() + ", ACITEM05_CODE=" + this.getACITEM05_CODE() + ", ACITEM06_CODE=" + this.getACITEM06_CODE() + ", ACITEM07_CODE=" + this.getACITEM07_CODE() + ", ACITEM08_CODE=" + this.getACITEM08_CODE() + ", ACITEM09_CODE=" + this.getACITEM09_CODE() + ", ACITEM10_CODE=" + this.getACITEM10_CODE() + ", ACITEM11_CODE=" + this.getACITEM11_CODE() + ", ACITEM12_CODE=" + this.getACITEM12_CODE() + ", ACITEM13_CODE=" + this.getACITEM13_CODE() + ", ACITEM14_CODE=" + this.getACITEM14_CODE() + ", ACITEM15_CODE=" + this.getACITEM15_CODE() + ", ACITEM16_CODE=" + this.getACITEM16_CODE() + ", ACITEM17_CODE=" + this.getACITEM17_CODE() + ", ACITEM18_CODE=" + this.getACITEM18_CODE() + ", ACITEM19_CODE=" + this.getACITEM19_CODE() + ", ACITEM20_CODE=" + this.getACITEM20_CODE() + ", ACITEM21_CODE=" + this.getACITEM21_CODE() + ", ACITEM22_CODE=" + this.getACITEM22_CODE() + ", ACITEM23_CODE=" + this.getACITEM23_CODE() + ", ACITEM24_CODE=" + this.getACITEM24_CODE() + ", ACITEM25_CODE=" + this.getACITEM25_CODE() + ", ACITEM26_CODE=" + this.getACITEM26_CODE() + ", ACITEM27_CODE=" + this.getACITEM27_CODE() + ", ACITEM28_CODE=" + this.getACITEM28_CODE() + ", ACITEM29_CODE=" + this.getACITEM29_CODE() + ", ACITEM30_CODE=" + this.getACITEM30_CODE() + ", ACITEM31_CODE=" + this.getACITEM31_CODE() + ", ACITEM32_CODE=" + this.getACITEM32_CODE() + ", BGTSOURCE_NAME=" + this.getBGTSOURCE_NAME() + ", BUDSOURCE_NAME=" + this.getBUDSOURCE_NAME() + ", BGTTYPE_NAME=" + this.getBGTTYPE_NAME() + ", CASHFLOW_NAME=" + this.getCASHFLOW_NAME() + ", CURRENCY_NAME=" + this.getCURRENCY_NAME() + ", CURRENT_NAME=" + this.getCURRENT_NAME() + ", DEPARTMENT_NAME=" + this.getDEPARTMENT_NAME() + ", DEPPRO_NAME=" + this.getDEPPRO_NAME() + ", CHARGEITEM_NAME=" + this.getCHARGEITEM_NAME() + ", EMPLOYEE_NAME=" + this.getEMPLOYEE_NAME() + ", EXPECO_NAME=" + this.getEXPECO_NAME() + ", EXPFUNC_NAME=" + this.getEXPFUNC_NAME() + ", EXPTYPE_NAME=" + this.getEXPTYPE_NAME() + ", FATYPE_NAME=" + this.getFATYPE_NAME() + ", FUNDSOURCE_NAME=" + this.getFUNDSOURCE_NAME() + ", FUNDTYPE_NAME=" + this.getFUNDTYPE_NAME() + ", GOVEXPECO_NAME=" + this.getGOVEXPECO_NAME() + ", PAYTYPE_NAME=" + this.getPAYTYPE_NAME() + ", PROJECT_NAME=" + this.getPROJECT_NAME() + ", PROTYPE_NAME=" + this.getPROTYPE_NAME() + ", SETMODE_NAME=" + this.getSETMODE_NAME() + ", VOUTYPE_NAME=" + this.getVOUTYPE_NAME() + ", SUBTU_NAME=" + this.getSUBTU_NAME() + ", ACITEM01_NAME=" + this.getACITEM01_NAME() + ", ACITEM02_NAME=" + this.getACITEM02_NAME() + ", ACITEM03_NAME=" + this.getACITEM03_NAME() + ", ACITEM04_NAME=" + this.getACITEM04_NAME() + ", ACITEM05_NAME=" + this.getACITEM05_NAME() + ", ACITEM06_NAME=" + this.getACITEM06_NAME() + ", ACITEM07_NAME=" + this.getACITEM07_NAME() + ", ACITEM08_NAME=" + this.getACITEM08_NAME() + ", ACITEM09_NAME=" + this.getACITEM09_NAME() + ", ACITEM10_NAME=" + this.getACITEM10_NAME() + ", ACITEM11_NAME=" + this.getACITEM11_NAME() + ", ACITEM12_NAME=" + this.getACITEM12_NAME() + ", ACITEM13_NAME=" + this.getACITEM13_NAME() + ", ACITEM14_NAME=" + this.getACITEM14_NAME() + ", ACITEM15_NAME=" + this.getACITEM15_NAME() + ", ACITEM16_NAME=" + this.getACITEM16_NAME() + ", ACITEM17_NAME=" + this.getACITEM17_NAME() + ", ACITEM18_NAME=" + this.getACITEM18_NAME() + ", ACITEM19_NAME=" + this.getACITEM19_NAME() + ", ACITEM20_NAME=" + this.getACITEM20_NAME() + ", ACITEM21_NAME=" + this.getACITEM21_NAME() + ", ACITEM22_NAME=" + this.getACITEM22_NAME() + ", ACITEM23_NAME=" + this.getACITEM23_NAME() + ", ACITEM24_NAME=" + this.getACITEM24_NAME() + ", ACITEM25_NAME=" + this.getACITEM25_NAME() + ", ACITEM26_NAME=" + this.getACITEM26_NAME() + ", ACITEM27_NAME=" + this.getACITEM27_NAME() + ", ACITEM28_NAME=" + this.getACITEM28_NAME() + ", ACITEM29_NAME=" + this.getACITEM29_NAME() + ", ACITEM30_NAME=" + this.getACITEM30_NAME() + ", ACITEM31_NAME=" + this.getACITEM31_NAME() + ", ACITEM32_NAME=" + this.getACITEM32_NAME() + ", PERD_CODE=" + this.getPERD_CODE() + ", PERD_NAME=" + this.getPERD_NAME() + ", isValid=" + this.getIsValid() + ", firstColValid=" + this.getFirstColValid() + ", isRawRowData=" + this.getIsRawRowData() + ", isAssRow=" + this.getIsAssRow() + ", MAD_CODE01=" + this.getMAD_CODE01() + ", MAD_CODE02=" + this.getMAD_CODE02() + ", MAD_CODE03=" + this.getMAD_CODE03() + ", MAD_CODE04=" + this.getMAD_CODE04() + ", MAD_CODE05=" + this.getMAD_CODE05() + ", MAD_CODE06=" + this.getMAD_CODE06() + ", MAD_CODE07=" + this.getMAD_CODE07() + ", MAD_CODE08=" + this.getMAD_CODE08() + ", MAD_CODE09=" + this.getMAD_CODE09() + ", MAD_CODE10=" + this.getMAD_CODE10() + ", T_CODE=" + this.getT_CODE() + ", TP_CODE=" + this.getTP_CODE() + ", T_CODE_LENGTH=" + this.getT_CODE_LENGTH() + ", ALL_LEVEL_CODE=" + this.getALL_LEVEL_CODE() + ", isUnhierch=" + this.getIsUnhierch() + ", tenantId=" + this.getTenantId() + ")";
	}
}
