/*
 * Holds the inputs for one report query as a single serializable object: plan identifiers,
 * organisation and accounting codes, period and date ranges, amount ranges, display check-box
 * flags, paging and tenant values. Callers fill it through setters and read it through getters.
 * Many setters return the same instance, so calls can be chained, while others return void and
 * must come last in a chain. clone makes an independent deep copy by writing the object to an
 * in-memory Java serialization stream and reading it back. equals and hashCode compare one fixed
 * subset of the fields, so conditions that differ only outside that subset count as equal, and
 * toString prints the fields as name=value pairs.
 */
package com.soldanix.gal.entity.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 报表条件入参，用于SQL构造的信息
 * 
 */
public class ReportCondition implements Serializable, Cloneable {
	
	/**
	 * Fixing the value keeps the serialization class check from depending on the compiled shape of
	 * the class. clone writes and reads inside one JVM, so the check always matches for it. A
	 * stream written by a class carrying a different value would fail to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 6432548457840753194L;
	
	/**
	 * prjGuid is part of the equals and hashCode key, as are the other plan fields prjCode,
	 * prjName, prjScope, parentPrjGuid and srcPrjGuid. Its setter returns this, so all plan fields
	 * can be set in one chained expression.
	 */
	protected String prjGuid;            /** 方案主标识*/
    
    protected String parentPrjGuid;      /** 系统GUID*/
    
    protected String srcPrjGuid;         /** 方案来源标识*/
    
    /**
     * rptType is compared with String.equals, so case and spacing matter: "gl" and "GL" make two
     * unequal conditions with different hash codes.
     */
    protected String rptType;            /** 报表系统类型*/
    
    protected String prjCode;            /** 项目编码*/
    
    protected String prjName;            /** 方案名称*/
    
    protected String prjScope;           /** 项目范围*/
    
    /**
     * agyCode starts null, like the other organisation fields. It takes part in equals and
     * hashCode, while agyName on the next field does not, so two conditions with the same code but
     * different names compare equal and hash alike.
     */
    protected String agyCode = null;     /** 主管部门*/
    
    protected String agyName = null;
    
    /**
     * This pair splits the same way as the agency pair: acbCode counts in equals and hashCode, and
     * acbName is left out.
     */
    protected String acbCode = null;     /** 基层单位*/
    
    protected String acbName = null;
    
    /**
     * fiscal and rgCode both feed equals and hashCode, and a null on both sides counts as a match
     * rather than an unknown.
     */
    protected String fiscal = null;      /** 年度*/
    
    protected String rgCode = null;      /** 区划*/
    
    /**
     * userId feeds equals and hashCode but userName does not, so the same operator id under a
     * different display name still gives an equal condition.
     */
    protected String userId = null;      /** 操作员*/
    
    protected String userName = null;    /** 操作员*/
    
    protected String acaCode = null;     /** 核算类型*/
    
    /**
     * acaCode is in the equality key but acsCode is not, so two conditions that differ only in
     * acsCode are equal and produce the same hash.
     */
    protected String acsCode = null;     /** 核算模式*/
    
    /**
     * equals compares this field with List.equals, which walks both lists in order and compares
     * each Map with Map.equals. The same maps in a different order therefore make the conditions
     * unequal. clone can copy the field only when every map value is Serializable.
     */
    protected List<Map<String, Object>> agyAcbInfo = null; /** 主管部门基层单位*/
    
    /**
     * curCode is part of equals and hashCode. curName is not, and its setter returns void rather
     * than this.
     */
    protected String curCode = null;     /** 币种*/
    
    protected String curName = null;
    
    /**
     * endDate, endFisperd and endYear are three separate strings, each compared on its own in
     * equals. Nothing here checks that they agree with each other or with the matching start
     * fields.
     */
    protected String endDate = null;     /** 结束日期*/
    
    protected String endFisperd = null;
    
    protected String endYear = null;
    
    /**
     * isPagination is the only flag in the class that starts true, so a new condition asks for
     * paging unless setPagination(false) is called. It is left out of equals and hashCode.
     */
    protected boolean isPagination = true;
    
    /**
     * Whether two qryItems lists are equal depends on ReportQueryItem's own equals. clone needs
     * each ReportQueryItem to be Serializable; otherwise the copy fails with a RuntimeException
     * that wraps NotSerializableException.
     */
    protected List<ReportQueryItem> qryItems = null; /** 查询项*/
    
    /**
     * As with qryItems, equality and cloning of this list depend on ReportProjectOption's equals,
     * hashCode and serializability.
     */
    protected List<ReportProjectOption> rptOption = null; /** 报表方案选项*/
    
    /**
     * equals, hashCode and clone depend on ReportConditionItem in the same way for this list.
     */
    protected List<ReportConditionItem> rptCondItem = null; /** 自定义条件项*/
    
    /**
     * rptStyle is held as an Integer but set through an int parameter. Once set, it can change
     * value but can never return to null through setRptStyle. equals and hashCode treat null as a
     * value of its own.
     */
    protected Integer rptStyle = null;   /** 报表类型*/
    
    protected String rptTitleName = null;/** 报表名称*/
    
    /**
     * The start fields mirror the end fields. Each is a String compared as text in equals, so a
     * period of "1" and one of "01" are different values here.
     */
    protected String startDate = null;   /** 开始日期*/
    
    protected String startFisperd = null;
    
    protected String startYear = null;
    
    /*-----------------凭证查询调整-----------------*/
    protected String stadAmtFrom = null; /**金额从*/
    
    /**
     * Amount bounds are kept as text and compared with String.equals, so "100" and "100.00" make
     * two unequal conditions even though the numbers are the same.
     */
    protected String stadAmtTo = null;   /**金额往*/
    
    /**
     * vouType, inputor, printer and auditor are outside the equality key, so changing only the
     * voucher type filter leaves equals true and hashCode unchanged.
     */
    protected String vouType = null;     /**凭证字*/
    
    protected String inputor = null;     /**制单人*/
    
	protected String printer = null; // 打印人
	
    protected String auditor = null;     /**审核人*/
    
    /**
     * drAmtFrom and drAmtTo feed equals and hashCode, like stadAmtFrom and stadAmtTo, and are
     * compared as text in the same way.
     */
    protected String drAmtFrom = null;   /*借方预算数*/
    
	protected String drAmtTo = null;
	
	/**
	 * Because balDir is an Integer, null stays distinct from BAL_DIR_AUTO (0). The BAL_DIR_*
	 * constants near the end of the class supply 1, 0, -1 and -2, and the setter accepts any
	 * Integer. balDir is not part of equals or hashCode.
	 */
	protected Integer balDir = null;     // 平衡关系借贷方向
	
    /**
     * schmId and schemeName have setters that return this, but neither field takes part in equals
     * or hashCode.
     */
    protected String schmId;   // 辅助核算方案ID--为科目设置辅助核算时使用
    
    protected String schemeName;  // 方案名称
	
	/**
	 * Because isBook is an Integer, null, 0 and any other number are separate states. Its setter
	 * returns void.
	 */
	protected Integer isBook = null;     // 是否账簿
    
    /**
     * title through transDate have plain getters and void setters declared near the end of the
     * class. None of them takes part in equals or hashCode.
     */
    protected String title;//   标题
    
    protected String expiryDateFrom;//   到期日期从
    
    protected String expiryDateTo;//   到期日期往
    
    protected String bussDateFrom;//   业务日期从
    
    protected String bussDateTo;//   业务日期往
    
    protected String transDate;// 转账日期
    
    /******************************报表勾选项******************************/
    /**报表勾选项-列显示*/
    protected boolean isColumn = false;
    
    /**报表勾选项-包含未记账凭证*/
    protected boolean isIncludeUnpost = false;
    
    /**报表勾选项-包含结转凭证*/
    protected boolean isIncludeJz = false;
    
    /**报表勾选项-非末级科目合计*/
    protected boolean isGradsum = false;
    
    /**报表勾选项-相同凭证相同摘要合并*/
    protected boolean isSamvousamrow = false;
    
    /**报表勾选项-借贷合计金额反向显示*/
    protected boolean isRevshowConoccamt = false;
    
    /**报表勾选项-仅显示有发生期间*/
    protected boolean isJustshowOccfisperd = false;
    
    /**报表勾选项-仅显示有发生列*/
    protected boolean isJustshowOcccol = false;
    
    /**报表勾选项-仅显示科目名称*/
    protected boolean isJustshowAcconame = false;
    
    /**报表勾选项-显示月结余*/
    protected boolean isShowMonbal = false;
    
    /**报表勾选项-凭证随便查询状未审核*/
    protected boolean isVoustatUnaudit = false;
    
    /**报表勾选项-凭证随便查询状已审核*/
    protected boolean isVoustatAudited = false;
    
    /**报表勾选项-凭证随便查询状已记账*/
    protected boolean isVoustatPosted = false;
    
    /**报表勾选项-不当期无发生时不显示科目*/
    protected boolean isUnshowZeroOcc = false;
    
    /**报表勾选项-不当期无本年累计发生时不显示科目*/
    protected boolean isUnshowZeroOccBeginbal = false;
    
    /**报表勾选项-不当期无累计发生时不显示科目*/
    protected boolean isUnshowZeroOccEndbal = false;
    
    /**报表勾选项-不当期无发生额和余额时不显示科目*/
    protected boolean isUnshowZeroOccBal = false;
    
    /**报表勾选项-不当期余额为零时不显示科目*/
    protected boolean isUnshowZeroBal = false;
    
    /**报表勾选项-不末级科目累计为零时不显示科目*/
    protected boolean isUnshowZeroEndbal = false;
    
    /**
     * Unlike the isUnshowZero* flags above it, this flag is left out of equals and hashCode, and
     * its setter returns void.
     */
    protected boolean isUnshowOneLineSameVoucher = false;
    
    /**报表勾选项-账簿显示期初凭证*/
    protected boolean isShowBeginVoucher = false;
    
    /**报表勾选项-显示主管部门*/
    protected boolean isShowAgency = false;
    
    /**报表勾选项-显示基层单位*/
    protected boolean isShowAcb = false;
    
    /**报表勾选项-页码连续编号*/
    protected boolean isRenumberPages = false;
    
    /**报表勾选项-科目名称不显示编码*/
    protected boolean isPrintCode = false;
    
    /**报表勾选项-科目名称打印全路径*/
    protected boolean isPrintFullName = false;
	/**
	 * 多工作表输出
	 */
    protected boolean isMultiSheet = false; 
    
    /**
     * tmplName, groupItem and modelType are outside the equality key and have void setters.
     */
    protected String tmplName;
    
    protected String groupItem;

    protected String modelType;

    /**
     * pageSize and pageIndex are outside equals and hashCode. A condition for page 1 and one for
     * page 2 with the same filters therefore compare equal and hash alike. Both are Integers and
     * start null.
     */
    protected Integer pageSize;

    protected Integer pageIndex;
    
    /** 账户报表-是否需要带出对应的对应项（单借多贷、多借多贷等） **/
    protected boolean isPairAc = false;
    
    /** 多期核算表显示跨年合计金额 **/
    protected boolean isShowYearSumRowAmt = false;
    
    /**
     * Left out of equals and hashCode, as are isPairAc and isShowYearSumRowAmt declared just above
     * it.
     */
    protected boolean isGroupByAgy = false; // 是否按单位分页

	   /** 账户报表-科目余额表 扩充额外指标**/
    protected String directional; // 显示方向
    /**
     * billNo, billDate and showType are plain strings outside the equality key, with void setters
     * and no format check.
     */
    protected String billNo;      // 单据id
    protected String billDate;    // 单据日期
    protected String showType;   // 展示标识
    /**预决算执行情况列表(多期) 1.执行率 2.支出口径，  3.单位自批标识 **/
    protected int rateDepls;

    /**报表显示总币种合计列栏目标识 */
    protected Integer isShowTotalCurrColumn = null;
    
    /**报表显示期初余额表栏目标识         */
    protected Integer isShowBeginBalColumn = null;
    
    /** 是否包含异常凭证（平衡凭证） */
    protected boolean isIncludeErr = false;
    
    /**  期初余额行 */
    protected boolean isShowBeginRow = false;

    /**  合计行 */
    protected boolean isShowTotalRow = false;

	/**
	 * 是否打印标识
	 */
    protected boolean print;
    
    /** 中文关键字回填 */
    protected String keyword;

	/**
	 * 是否显示科目编码全路径
	 */
	protected boolean isShowAcoFullName = false;

	/**
	 * 是否显示辅助核算项编码全路径
	 */
	protected boolean isShowAuxFullName = false;
	/**
	 * 是否显示辅助核算项按月排序
	 */
	protected boolean isShowRowsMonthOrRowsYear = false;
	/**
	 * 是否显示辅助核算行科目
	 */
	protected boolean isShowDAco = false;

    /**
     * Returns the stored name as is; nothing derives it from curCode.
     */
    public String getCurName() {
		return curName;
	}

	/**
	 * Returns void, so setCurCode(a).setCurName(b) works because setCurCode returns this, but no
	 * call can follow setCurName in the same chain.
	 */
	public void setCurName(String curName) {
		this.curName = curName;
	}

	public Integer getIsBook() {
		return isBook;
	}

	public void setIsBook(Integer isBook) {
		this.isBook = isBook;
	}

	public String getPrinter() {
		return printer;
	}

	/**
	 * Returns this, so it can sit in the middle of a chain with the other voucher filters such as
	 * setVouType and setAuditor.
	 */
	public ReportCondition setPrinter(String printer) {
		this.printer = printer;
		return this;
	}
	public String getSchmId() {
		return schmId;
	}
	
	public ReportCondition setSchmId(String schmId) {
		this.schmId = schmId;
		return this;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public ReportCondition setSchemeName(String schemeName) {
		this.schemeName = schemeName;
		return this;
	}

	public Integer getBalDir() {
		return balDir;
	}

	/**
	 * Accepts any Integer, including null and numbers other than the BAL_DIR_* constants.
	 */
	public ReportCondition setBalDir(Integer balDir) {
		this.balDir = balDir;
		return this;
	}

	public String getVouType() {
		return vouType;
	}

	public ReportCondition setVouType(String vouType) {
		this.vouType = vouType;
		return this;
	}

	public String getInputor() {
		return inputor;
	}

	public ReportCondition setInputor(String inputor) {
		this.inputor = inputor;
		return this;
	}

	public String getAuditor() {
		return auditor;
	}

	public ReportCondition setAuditor(String auditor) {
		this.auditor = auditor;
		return this;
	}

	public String getStadAmtFrom() {
		return stadAmtFrom;
	}

	public ReportCondition setStadAmtFrom(String stadAmtFrom) {
		this.stadAmtFrom = stadAmtFrom;
		return this;
	}

	public String getStadAmtTo() {
		return stadAmtTo;
	}

	public ReportCondition setStadAmtTo(String stadAmtTo) {
		this.stadAmtTo = stadAmtTo;
		return this;
	}

	public String getDrAmtFrom() {
		return drAmtFrom;
	}

	public ReportCondition setDrAmtFrom(String drAmtFrom) {
		this.drAmtFrom = drAmtFrom;
		return this;
	}

	public String getDrAmtTo() {
		return drAmtTo;
	}

	public ReportCondition setDrAmtTo(String drAmtTo) {
		this.drAmtTo = drAmtTo;
		return this;
	}
	
	public int getRateDepls() {
		return rateDepls;
	}

	/**
	 * rateDepls is a primitive int, so a condition on which this is never called reads back 0,
	 * never null.
	 */
	public void setRateDepls(int rateDepls) {
		this.rateDepls = rateDepls;
	}
	
	/**
	 * Returns the boxed value unchanged. A caller that unboxes it into an int gets a
	 * NullPointerException if it was never set; getRateDepls has no such case.
	 */
	public Integer getIsShowTotalCurrColumn() {
		return isShowTotalCurrColumn;
	}

	public void setIsShowTotalCurrColumn(Integer isShowTotalCurrColumn) {
		this.isShowTotalCurrColumn = isShowTotalCurrColumn;
	}

	public Integer getIsShowBeginBalColumn() {
		return isShowBeginBalColumn;
	}

	public void setIsShowBeginBalColumn(Integer isShowBeginBalColumn) {
		this.isShowBeginBalColumn = isShowBeginBalColumn;
	}

	/**
	 * isShowDAco, isShowRowsMonthOrRowsYear, isShowAcoFullName and isShowAuxFullName are outside
	 * equals and hashCode, and their setters return void.
	 */
	public boolean isShowDAco() {
		return isShowDAco;
	}

	/**
	 * The parameter name differs from the field name, so the plain assignment reaches the field
	 * without a this. prefix.
	 */
	public void setShowDAco(boolean showDAco) {
		isShowDAco = showDAco;
	}

	public boolean isShowRowsMonthOrRowsYear() {
		return isShowRowsMonthOrRowsYear;
	}

	public void setShowRowsMonthOrRowsYear(boolean showRowsMonthOrRowsYear) {
		isShowRowsMonthOrRowsYear = showRowsMonthOrRowsYear;
	}

	public boolean isShowAcoFullName() {
		return isShowAcoFullName;
	}

	public void setShowAcoFullName(boolean showAcoFullName) {
		isShowAcoFullName = showAcoFullName;
	}

	public boolean isShowAuxFullName() {
		return isShowAuxFullName;
	}

	public void setShowAuxFullName(boolean showAuxFullName) {
		isShowAuxFullName = showAuxFullName;
	}

	/**
	 * directional is stored and returned as free text with no check against any fixed set of
	 * values.
	 */
	public String getDirectional() {
        return directional;
    }

    public void setDirectional(String directional) {
        this.directional = directional;
    }

    public boolean isShowYearSumRowAmt() {
		return isShowYearSumRowAmt;
	}

	public void setShowYearSumRowAmt(boolean showYearSumRowAmt) {
		isShowYearSumRowAmt = showYearSumRowAmt;
	}

	public boolean isShowBeginVoucher() {
		return isShowBeginVoucher;
	}

	public void setShowBeginVoucher(boolean showBeginVoucher) {
		isShowBeginVoucher = showBeginVoucher;
	}

	public boolean isPairAc() {
		return isPairAc;
	}

	public void setPairAc(boolean pairAc) {
		isPairAc = pairAc;
	}

	/**
	 * pageSize and pageIndex come back boxed and are null until set, so arithmetic on them must
	 * first check for null.
	 */
	public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getGroupItem() {
        return groupItem;
    }

    public void setGroupItem(String groupItem) {
        this.groupItem = groupItem;
    }

    public String getTmplName() {
        return tmplName;
    }

    public void setTmplName(String tmplName) {
        this.tmplName = tmplName;
    }

    /**
	 * 页码是否连续编号
	 */
	public boolean isRenumberPages() {
		return isRenumberPages;
	}

	/**
	 * setRenumberPages returns this, while setPrintCode, setPrintFullName and setMultiSheet below
	 * return void.
	 */
	public ReportCondition setRenumberPages(boolean renumberPages) {
		isRenumberPages = renumberPages;
		return this;
	}
	
	/**
	 * 科目名称是否显示编码
	 */
	public boolean isPrintCode() {
		return isPrintCode;
	}
	
	/**
	 * Returns void, so it must come last if it is used after fluent setters.
	 */
	public void setPrintCode(boolean printCode) {
		isPrintCode = printCode;
	}

	/**
	 * 科目名称是否打印全路径
	 */
	public boolean isPrintFullName() {
		return isPrintFullName;
	}
	
	public void setPrintFullName(boolean printFullName) {
		isPrintFullName = printFullName;
	}

	/**
	 * 是否需要多工作表输出
	 */
	public boolean isMultiSheet() {
		return isMultiSheet;
	}
	
	public void setMultiSheet(boolean multiSheet) {
		isMultiSheet = multiSheet;
	}

	/**
	 * prjGuid is part of the equality key, so changing it after the condition is stored in a
	 * hash-based collection changes its hashCode.
	 */
	public String getPrjGuid() {
        return prjGuid;
    }
    
    /**
     * Returning this lets a caller write new
     * ReportCondition().setPrjGuid(a).setFiscal(b).setRgCode(c) as one expression.
     */
    public ReportCondition setPrjGuid(String prjGuid) {
        this.prjGuid = prjGuid;
        return this;
    }

    public String getParentPrjGuid() {
        return parentPrjGuid;
    }
    
    public ReportCondition setParentPrjGuid(String parentPrjGuid) {
        this.parentPrjGuid = parentPrjGuid;
        return this;
    }

    public String getSrcPrjGuid() {
        return srcPrjGuid;
    }
    
    public ReportCondition setSrcPrjGuid(String srcPrjGuid) {
        this.srcPrjGuid = srcPrjGuid;
        return this;
    }

    public String getRptType() {
        return rptType;
    }
    
    public ReportCondition setRptType(String rptType) {
        this.rptType = rptType;
        return this;
    }

    public String getPrjCode() {
        return prjCode;
    }
    
    public ReportCondition setPrjCode(String prjCode) {
        this.prjCode = prjCode;
        return this;
    }

    public String getPrjName() {
        return prjName;
    }
    
    public ReportCondition setPrjName(String prjName) {
        this.prjName = prjName;
        return this;
    }

    public String getPrjScope() {
        return prjScope;
    }
    
    public ReportCondition setPrjScope(String prjScope) {
        this.prjScope = prjScope;
        return this;
    }

    public String getAgyCode() {
        return agyCode;
    }
    
    /**
     * Stores only the code. agyName is set separately, and nothing keeps the two in step.
     */
    public ReportCondition setAgyCode(String agyCode) {
        this.agyCode = agyCode;
        return this;
    }

    public String getAgyName() {
        return agyName;
    }
    
    public ReportCondition setAgyName(String agyName) {
        this.agyName = agyName;
        return this;
    }

    public String getAcbName() {
        return acbName;
    }
    
    public ReportCondition setAcbName(String acbName) {
        this.acbName = acbName;
        return this;
    }

    public String getAcbCode() {
        return acbCode;
    }
    
    public ReportCondition setAcbCode(String acbCode) {
        this.acbCode = acbCode;
        return this;
    }

    public String getFiscal() {
        return fiscal;
    }
    
    public ReportCondition setFiscal(String fiscal) {
        this.fiscal = fiscal;
        return this;
    }

    public String getRgCode() {
        return rgCode;
    }
    
    public ReportCondition setRgCode(String rgCode) {
        this.rgCode = rgCode;
        return this;
    }

    public String getUserId() {
        return userId;
    }
    
    /**
     * userId is in equals and hashCode, so changing it alters both results for this instance.
     */
    public ReportCondition setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserName() {
        return userName;
    }
    
    public ReportCondition setUserName(String userName) {
		this.userName = userName;
		return this;
	}
    
    public String getAcaCode() {
        return acaCode;
    }
    
    public ReportCondition setAcaCode(String acaCode) {
        this.acaCode = acaCode;
        return this;
    }

    public String getAcsCode() {
        return acsCode;
    }
    
    public ReportCondition setAcsCode(String acsCode) {
        this.acsCode = acsCode;
        return this;
    }

    /**
     * Returns the stored list reference itself, so changes made through the result are seen by
     * this condition, its equals and its hashCode.
     */
    public List<Map<String, Object>> getAgyAcbInfo() {
        return agyAcbInfo;
    }
    
    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up in
     * this condition and in clone output taken afterwards.
     */
    public ReportCondition setAgyAcbInfo(List<Map<String, Object>> agyAcbInfo) {
        this.agyAcbInfo = agyAcbInfo;
        return this;
    }

    public String getCurCode() {
        return curCode;
    }
    
    public ReportCondition setCurCode(String curCode) {
        this.curCode = curCode;
        return this;
    }

    public String getEndDate() {
        return endDate;
    }
    
    public ReportCondition setEndDate(String endDate) {
        this.endDate = endDate;
        return this;
    }

    public String getEndFisperd() {
        return endFisperd;
    }
    
    public ReportCondition setEndFisperd(String endFisperd) {
        this.endFisperd = endFisperd;
        return this;
    }

    public String getEndYear() {
        return endYear;
    }
    
    public ReportCondition setEndYear(String endYear) {
        this.endYear = endYear;
        return this;
    }

    /**
     * Returns the live list reference. Adding an item through it changes this condition's
     * hashCode.
     */
    public List<ReportQueryItem> getQryItems() {
        return qryItems;
    }
    
    /**
     * Stores the reference without copying; clone is the way to get an independent list.
     */
    public ReportCondition setQryItems(List<ReportQueryItem> qryItems) {
        this.qryItems = qryItems;
        return this;
    }

    public List<ReportProjectOption> getRptOption() {
        return rptOption;
    }
    
    public ReportCondition setRptOption(List<ReportProjectOption> rptOption) {
        this.rptOption = rptOption;
        return this;
    }
    
    public List<ReportConditionItem> getRptCondItem() {
		return rptCondItem;
	}

	public ReportCondition setRptCondItem(List<ReportConditionItem> rptCondItem) {
		this.rptCondItem = rptCondItem;
		return this;
	}

	/**
	 * Unboxes the Integer field, so this throws NullPointerException while rptStyle is still null,
	 * which is its starting value. Call setRptStyle before this getter.
	 */
	public int getRptStyle() {
        return rptStyle;
    }
    
    /**
     * Boxes the int into the Integer field, so a rptStyle that has been set can change value but
     * never become null again through this setter.
     */
    public ReportCondition setRptStyle(int rptStyle) {
        this.rptStyle = rptStyle;
        return this;
    }

    public String getRptTitleName() {
        return rptTitleName;
    }
    
    public ReportCondition setRptTitleName(String rptTitleName) {
        this.rptTitleName = rptTitleName;
        return this;
    }

    public String getStartDate() {
        return startDate;
    }
    
    public ReportCondition setStartDate(String startDate) {
        this.startDate = startDate;
        return this;
    }

    public String getStartFisperd() {
        return startFisperd;
    }
    
    public ReportCondition setStartFisperd(String startFisperd) {
        this.startFisperd = startFisperd;
        return this;
    }

    public String getStartYear() {
        return startYear;
    }
    
    public ReportCondition setStartYear(String startYear) {
        this.startYear = startYear;
        return this;
    }



    /**
     * isIncludeUnpost is part of equals and hashCode, so switching it produces a different key.
     */
    public boolean isIncludeUnpost() {
        return isIncludeUnpost;
    }
    
    /**
     * Fluent like the other include and filter flags, so several flags can be switched on in one
     * chain.
     */
    public ReportCondition setIncludeUnpost(boolean isIncludeUnpost) {
        this.isIncludeUnpost = isIncludeUnpost;
        return this;
    }
    
    public boolean isIncludeJz() {
        return isIncludeJz;
    }
    
    public ReportCondition setIncludeJz(boolean isIncludeJz) {
        this.isIncludeJz = isIncludeJz;
        return this;
    }
    
    public boolean isGradsum() {
        return isGradsum;
    }
    
    public ReportCondition setGradsum(boolean isGradsum) {
        this.isGradsum = isGradsum;
        return this;
    }
    
    public boolean isSamvousamrow() {
        return isSamvousamrow;
    }
    
    public ReportCondition setSamvousamrow(boolean isSamvousamrow) {
        this.isSamvousamrow = isSamvousamrow;
        return this;
    }
    
    public boolean isRevshowConoccamt() {
        return isRevshowConoccamt;
    }
    
    public ReportCondition setRevshowConoccamt(boolean isRevshowConoccamt) {
        this.isRevshowConoccamt = isRevshowConoccamt;
        return this;
    }
    
    public boolean isJustshowOccfisperd() {
        return isJustshowOccfisperd;
    }
    
    public ReportCondition setJustshowOccfisperd(boolean isJustshowOccfisperd) {
        this.isJustshowOccfisperd = isJustshowOccfisperd;
        return this;
    }
    
    public boolean isJustshowOcccol() {
        return isJustshowOcccol;
    }
    
    public ReportCondition setJustshowOcccol(boolean isJustshowOcccol) {
        this.isJustshowOcccol = isJustshowOcccol;
        return this;
    }
    
    public boolean isJustshowAcconame() {
        return isJustshowAcconame;
    }
    
    public ReportCondition setJustshowAcconame(boolean isJustshowAcconame) {
        this.isJustshowAcconame = isJustshowAcconame;
        return this;
    }
    
    public boolean isShowMonbal() {
        return isShowMonbal;
    }
    
    public ReportCondition setShowMonbal(boolean isShowMonbal) {
        this.isShowMonbal = isShowMonbal;
        return this;
    }
    
    public boolean isVoustatUnaudit() {
        return isVoustatUnaudit;
    }
    
    public ReportCondition setVoustatUnaudit(boolean isVoustatUnaudit) {
        this.isVoustatUnaudit = isVoustatUnaudit;
        return this;
    }
    
    public boolean isVoustatAudited() {
        return isVoustatAudited;
    }
    
    public ReportCondition setVoustatAudited(boolean isVoustatAudited) {
        this.isVoustatAudited = isVoustatAudited;
        return this;
    }
    
    public boolean isVoustatPosted() {
        return isVoustatPosted;
    }
    
    public ReportCondition setVoustatPosted(boolean isVoustatPosted) {
        this.isVoustatPosted = isVoustatPosted;
        return this;
    }
    
    public boolean isShowAgency() {
        return isShowAgency;
    }
    
    /**
     * Returns void even though isShowAgency is part of equals and hashCode.
     */
    public void setShowAgency(boolean isShowAgency) {
        this.isShowAgency = isShowAgency;
    }
    
    public boolean isShowAcb() {
        return isShowAcb;
    }
    
    public void setShowAcb(boolean isShowAcb) {
        this.isShowAcb = isShowAcb;
    }
    
    public boolean isColumn() {
        return isColumn;
    }
    
    /**
     * Returns void, so it cannot be followed by another call in a chain.
     */
    public void setColumn(boolean isColumn) {
        this.isColumn = isColumn;
    }
  
    public boolean isUnshowZeroOcc() {
        return isUnshowZeroOcc;
    }

    /**
     * All six isUnshowZero* setters return this, and all six flags take part in equals and
     * hashCode.
     */
    public ReportCondition setUnshowZeroOcc(boolean isUnshowZeroOcc) {
        this.isUnshowZeroOcc = isUnshowZeroOcc;
        return this;
    }

    public boolean isUnshowZeroOccBeginbal() {
        return isUnshowZeroOccBeginbal;
    }

    public ReportCondition setUnshowZeroOccBeginbal(boolean isUnshowZeroOccBeginbal) {
        this.isUnshowZeroOccBeginbal = isUnshowZeroOccBeginbal;
        return this;
    }

    public boolean isUnshowZeroOccEndbal() {
        return isUnshowZeroOccEndbal;
    }

    public ReportCondition setUnshowZeroOccEndbal(boolean isUnshowZeroOccEndbal) {
        this.isUnshowZeroOccEndbal = isUnshowZeroOccEndbal;
        return this;
    }

    public boolean isUnshowZeroOccBal() {
        return isUnshowZeroOccBal;
    }

    public ReportCondition setUnshowZeroOccBal(boolean isUnshowZeroOccBal) {
        this.isUnshowZeroOccBal = isUnshowZeroOccBal;
        return this;
    }

    public boolean isUnshowZeroBal() {
        return isUnshowZeroBal;
    }

    public ReportCondition setUnshowZeroBal(boolean isUnshowZeroBal) {
        this.isUnshowZeroBal = isUnshowZeroBal;
        return this;
    }
    
    public boolean isUnshowZeroEndbal() {
        return isUnshowZeroEndbal;
    }
    
    public ReportCondition setUnshowZeroEndbal(boolean isUnshowZeroEndbal) {
        this.isUnshowZeroEndbal = isUnshowZeroEndbal;
        return this;
    }
    
    /**
     * Overrides with a covariant ReportCondition return type and throws no checked exception. It
     * never calls Object.clone, so implementing Cloneable plays no part in the copy.
     */
    @Override
	public ReportCondition clone() {
    	// The whole object graph is buffered in memory, so the cost grows with the size of the
    	// lists and maps held in the fields.
    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
    	ObjectOutputStream oos = null;
    	try {
			// The ObjectOutputStream writes its stream header into the buffer on construction,
			// before any object data.
			oos = new ObjectOutputStream(bos);
			// Serializes this object and everything reachable through its fields, including the
			// private tenantId and mofDivCode and the nested lists and maps. A non-Serializable
			// element makes this throw NotSerializableException.
			oos.writeObject(this);	
			
			// 反序列化
			ByteArrayInputStream bis =  new ByteArrayInputStream(bos.toByteArray());
			// Reads from the byte array that toByteArray returned, so the bytes decoded are
			// exactly those written above.
			ObjectInputStream ois = new ObjectInputStream(bis);
			// readObject builds a new object for every reachable object, so the result shares no
			// mutable list or map with this. References shared inside the graph stay shared: if
			// agyAcbInfo and dAccoList held one list, the copy's two fields point to one new list.
			return (ReportCondition) ois.readObject();
			
    	} catch(Exception e) {
    		// Any IOException, ClassNotFoundException or runtime failure is wrapped in an
    		// unchecked RuntimeException, so a caller that wants to recover from a failed copy
    		// must catch RuntimeException.
    		throw new RuntimeException(e);
    	}
	}

    /**
     * Combines the same fields that equals compares, which keeps equal conditions hashing alike. A
     * field added to one of the two methods has to be added to the other.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // Worked start: with acaCode null, the first step gives 31*1+0 = 31. If acbCode is "A",
        // the next gives 31*31+65 = 1026. Later products that pass Integer.MAX_VALUE wrap around,
        // which changes only the number.
        int result = 1;
        // A null field adds 0, which matches equals treating two nulls as equal.
        result = prime * result + ((acaCode == null) ? 0 : acaCode.hashCode());
        result = prime * result + ((acbCode == null) ? 0 : acbCode.hashCode());
        result = prime * result + ((agyAcbInfo == null) ? 0 : agyAcbInfo.hashCode());
        result = prime * result + ((agyCode == null) ? 0 : agyCode.hashCode());
        result = prime * result + ((curCode == null) ? 0 : curCode.hashCode());
        result = prime * result + ((drAmtFrom == null) ? 0 : drAmtFrom.hashCode());
        result = prime * result + ((drAmtTo == null) ? 0 : drAmtTo.hashCode());
        result = prime * result + ((endDate == null) ? 0 : endDate.hashCode());
        result = prime * result + ((endFisperd == null) ? 0 : endFisperd.hashCode());
        result = prime * result + ((endYear == null) ? 0 : endYear.hashCode());
        result = prime * result + ((fiscal == null) ? 0 : fiscal.hashCode());
        // true adds 1231 and false adds 1237, the same pair Boolean.hashCode uses, so every flag
        // changes the result even when it is false.
        result = prime * result + (isColumn ? 1231 : 1237);
        result = prime * result + (isGradsum ? 1231 : 1237);
        result = prime * result + (isIncludeJz ? 1231 : 1237);
        result = prime * result + (isIncludeUnpost ? 1231 : 1237);
        result = prime * result + (isJustshowAcconame ? 1231 : 1237);
        result = prime * result + (isJustshowOcccol ? 1231 : 1237);
        result = prime * result + (isJustshowOccfisperd ? 1231 : 1237);
        result = prime * result + (isRevshowConoccamt ? 1231 : 1237);
        result = prime * result + (isSamvousamrow ? 1231 : 1237);
        result = prime * result + (isShowAcb ? 1231 : 1237);
        result = prime * result + (isShowAgency ? 1231 : 1237);
        result = prime * result + (isShowMonbal ? 1231 : 1237);
        result = prime * result + (isUnshowZeroOcc ? 1231 : 1237);
        result = prime * result + (isUnshowZeroOccBeginbal ? 1231 : 1237);
        result = prime * result + (isUnshowZeroOccEndbal ? 1231 : 1237);
        result = prime * result + (isUnshowZeroOccBal ? 1231 : 1237);
        result = prime * result + (isUnshowZeroBal ? 1231 : 1237);
        result = prime * result + (isUnshowZeroEndbal ? 1231 : 1237);
        result = prime * result + (isVoustatAudited ? 1231 : 1237);
        result = prime * result + (isVoustatPosted ? 1231 : 1237);
        result = prime * result + (isVoustatUnaudit ? 1231 : 1237);
        result = prime * result + ((parentPrjGuid == null) ? 0 : parentPrjGuid.hashCode());
        result = prime * result + ((prjCode == null) ? 0 : prjCode.hashCode());
        result = prime * result + ((prjGuid == null) ? 0 : prjGuid.hashCode());
        result = prime * result + ((prjName == null) ? 0 : prjName.hashCode());
        result = prime * result + ((prjScope == null) ? 0 : prjScope.hashCode());
        // List.hashCode combines the element hashCodes in order, so this term depends on
        // ReportQueryItem's hashCode and changes whenever the list is mutated.
        result = prime * result + ((qryItems == null) ? 0 : qryItems.hashCode());
        result = prime * result + ((rgCode == null) ? 0 : rgCode.hashCode());
        result = prime * result + ((rptCondItem == null) ? 0 : rptCondItem.hashCode());
        result = prime * result + ((rptOption == null) ? 0 : rptOption.hashCode());
        // Integer.hashCode is the int value itself, so a rptStyle of 3 adds 3 at this step.
        result = prime * result + ((rptStyle == null) ? 0 : rptStyle.hashCode());
        result = prime * result + ((rptTitleName == null) ? 0 : rptTitleName.hashCode());
        result = prime * result + ((rptType == null) ? 0 : rptType.hashCode());
        result = prime * result + ((srcPrjGuid == null) ? 0 : srcPrjGuid.hashCode());
        result = prime * result + ((stadAmtFrom == null) ? 0 : stadAmtFrom.hashCode());
        result = prime * result + ((stadAmtTo == null) ? 0 : stadAmtTo.hashCode());
        result = prime * result + ((startDate == null) ? 0 : startDate.hashCode());
        result = prime * result + ((startFisperd == null) ? 0 : startFisperd.hashCode());
        result = prime * result + ((startYear == null) ? 0 : startYear.hashCode());
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        // Fields outside this sequence, such as agyName, pageIndex or tenantId, never affect the
        // result.
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once, without comparing any field.
        if (this == obj) {
            return true;
        }
        // Comparing with null always gives false, as the equals contract requires.
        if (obj == null) {
            return false;
        }
        // Compares exact classes, so an instance of a subclass never equals a plain
        // ReportCondition even with identical fields. This keeps the relation symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        // The cast cannot throw, because the class check above has already passed.
        ReportCondition other = (ReportCondition) obj;
        // Every object field follows this pattern: two nulls match, a single null fails, and
        // otherwise the field's own equals decides.
        if (acaCode == null) {
            if (other.acaCode != null) {
                return false;
            }
        } else if (!acaCode.equals(other.acaCode)) {
            return false;
        }
        if (acbCode == null) {
            if (other.acbCode != null) {
                return false;
            }
        } else if (!acbCode.equals(other.acbCode)) {
            return false;
        }
        // List.equals compares sizes first and then each pair of maps in order with Map.equals.
        if (agyAcbInfo == null) {
            if (other.agyAcbInfo != null) {
                return false;
            }
        } else if (!agyAcbInfo.equals(other.agyAcbInfo)) {
            return false;
        }
        if (agyCode == null) {
            if (other.agyCode != null) {
                return false;
            }
        } else if (!agyCode.equals(other.agyCode)) {
            return false;
        }
        if (curCode == null) {
            if (other.curCode != null) {
                return false;
            }
        } else if (!curCode.equals(other.curCode)) {
            return false;
        }
        if (drAmtFrom == null) {
            if (other.drAmtFrom != null) {
                return false;
            }
        } else if (!drAmtFrom.equals(other.drAmtFrom)) {
            return false;
        }
        if (drAmtTo == null) {
            if (other.drAmtTo != null) {
                return false;
            }
        } else if (!drAmtTo.equals(other.drAmtTo)) {
            return false;
        }
        if (endDate == null) {
            if (other.endDate != null) {
                return false;
            }
        } else if (!endDate.equals(other.endDate)) {
            return false;
        }
        if (endFisperd == null) {
            if (other.endFisperd != null) {
                return false;
            }
        } else if (!endFisperd.equals(other.endFisperd)) {
            return false;
        }
        if (endYear == null) {
            if (other.endYear != null) {
                return false;
            }
        } else if (!endYear.equals(other.endYear)) {
            return false;
        }
        if (fiscal == null) {
            if (other.fiscal != null) {
                return false;
            }
        } else if (!fiscal.equals(other.fiscal)) {
            return false;
        }
        // Primitive flags are compared directly with !=.
        if (isColumn != other.isColumn) {
            return false;
        }
        if (isGradsum != other.isGradsum) {
            return false;
        }
        if (isIncludeJz != other.isIncludeJz) {
            return false;
        }
        if (isIncludeUnpost != other.isIncludeUnpost) {
            return false;
        }
        if (isJustshowAcconame != other.isJustshowAcconame) {
            return false;
        }
        if (isJustshowOcccol != other.isJustshowOcccol) {
            return false;
        }
        if (isJustshowOccfisperd != other.isJustshowOccfisperd) {
            return false;
        }
        if (isRevshowConoccamt != other.isRevshowConoccamt) {
            return false;
        }
        if (isSamvousamrow != other.isSamvousamrow) {
            return false;
        }
        if (isShowAcb != other.isShowAcb) {
            return false;
        }
        if (isShowAgency != other.isShowAgency) {
            return false;
        }
        if (isShowMonbal != other.isShowMonbal) {
            return false;
        }
        if (isUnshowZeroOcc != other.isUnshowZeroOcc) {
            return false;
        }
        if (isUnshowZeroOccBeginbal != other.isUnshowZeroOccBeginbal) {
            return false;
        }
        if (isUnshowZeroOccEndbal != other.isUnshowZeroOccEndbal) {
            return false;
        }
        if (isUnshowZeroOccBal != other.isUnshowZeroOccBal) {
            return false;
        }
        if (isUnshowZeroBal != other.isUnshowZeroBal) {
            return false;
        }
        if (isUnshowZeroEndbal != other.isUnshowZeroEndbal) {
            return false;
        }
        if (isVoustatAudited != other.isVoustatAudited) {
            return false;
        }
        if (isVoustatPosted != other.isVoustatPosted) {
            return false;
        }
        if (isVoustatUnaudit != other.isVoustatUnaudit) {
            return false;
        }
        if (parentPrjGuid == null) {
            if (other.parentPrjGuid != null) {
                return false;
            }
        } else if (!parentPrjGuid.equals(other.parentPrjGuid)) {
            return false;
        }
        if (prjCode == null) {
            if (other.prjCode != null) {
                return false;
            }
        } else if (!prjCode.equals(other.prjCode)) {
            return false;
        }
        if (prjGuid == null) {
            if (other.prjGuid != null) {
                return false;
            }
        } else if (!prjGuid.equals(other.prjGuid)) {
            return false;
        }
        if (prjName == null) {
            if (other.prjName != null) {
                return false;
            }
        } else if (!prjName.equals(other.prjName)) {
            return false;
        }
        if (prjScope == null) {
            if (other.prjScope != null) {
                return false;
            }
        } else if (!prjScope.equals(other.prjScope)) {
            return false;
        }
        // List.equals calls ReportQueryItem.equals on each pair of elements in order.
        if (qryItems == null) {
            if (other.qryItems != null) {
                return false;
            }
        } else if (!qryItems.equals(other.qryItems)) {
            return false;
        }
        if (rgCode == null) {
            if (other.rgCode != null) {
                return false;
            }
        } else if (!rgCode.equals(other.rgCode)) {
            return false;
        }
        if (rptCondItem == null) {
            if (other.rptCondItem != null) {
                return false;
            }
        } else if (!rptCondItem.equals(other.rptCondItem)) {
            return false;
        }
        if (rptOption == null) {
            if (other.rptOption != null) {
                return false;
            }
        } else if (!rptOption.equals(other.rptOption)) {
            return false;
        }
        // Integer.equals compares values, not identity, so two separately boxed 200s are equal
        // here.
        if (rptStyle == null) {
            if (other.rptStyle != null) {
                return false;
            }
        } else if (!rptStyle.equals(other.rptStyle)) {
            return false;
        }
        if (rptTitleName == null) {
            if (other.rptTitleName != null) {
                return false;
            }
        } else if (!rptTitleName.equals(other.rptTitleName)) {
            return false;
        }
        if (rptType == null) {
            if (other.rptType != null) {
                return false;
            }
        } else if (!rptType.equals(other.rptType)) {
            return false;
        }
        if (srcPrjGuid == null) {
            if (other.srcPrjGuid != null) {
                return false;
            }
        } else if (!srcPrjGuid.equals(other.srcPrjGuid)) {
            return false;
        }
        if (stadAmtFrom == null) {
            if (other.stadAmtFrom != null) {
                return false;
            }
        } else if (!stadAmtFrom.equals(other.stadAmtFrom)) {
            return false;
        }
        if (stadAmtTo == null) {
            if (other.stadAmtTo != null) {
                return false;
            }
        } else if (!stadAmtTo.equals(other.stadAmtTo)) {
            return false;
        }
        if (startDate == null) {
            if (other.startDate != null) {
                return false;
            }
        } else if (!startDate.equals(other.startDate)) {
            return false;
        }
        if (startFisperd == null) {
            if (other.startFisperd != null) {
                return false;
            }
        } else if (!startFisperd.equals(other.startFisperd)) {
            return false;
        }
        if (startYear == null) {
            if (other.startYear != null) {
                return false;
            }
        } else if (!startYear.equals(other.startYear)) {
            return false;
        }
        if (userId == null) {
            if (other.userId != null) {
                return false;
            }
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        // Reached only when every compared field matches. Fields outside the compared set never
        // make the result false.
        return true;
    }

	/**
     * 核算系统-报表通用层级
     */
    /**账主级**/
	public static final int LEV_ZHUJI = -2;
    /** 全部 */
    public static final int LEV_ALL = -1;
    /** 全部 末级 */
    public static final int LEV_LOWEST = 0;
    /** 一级 */
    public static final int LEV_1 = 1;
    /** 二级 */
    public static final int LEV_2 = 2;
    /** 三级 */
    public static final int LEV_3 = 3;
    /** 四级 */
    public static final int LEV_4 = 4;
    /** 五级 */
    public static final int LEV_5 = 5;
    /** 六级 */
    public static final int LEV_6 = 6;
    /** 七级 */
    public static final int LEV_7 = 7;
    /** 八级 */
    public static final int LEV_8 = 8;
    /** 九级 */
    public static final int LEV_9 = 9;
    /** 十级 */
    public static final int LEV_10 = 10;
    /** 十一级 */
    public static final int LEV_11 = 11;
    /** 十二级 */
    public static final int LEV_12 = 12;
    /** 十三级 */
    public static final int LEV_13 = 13;
    /** 十四级 */
    public static final int LEV_14 = 14;
    /** 十五级 */
    public static final int LEV_15 = 15;
    /** 十六级 */
    public static final int LEV_16 = 16;
    /** 十七级 */
    public static final int LEV_17 = 17;
    /** 十八级 */
    public static final int LEV_18 = 18;
    /** 十九级 */
    public static final int LEV_19 = 19;
    /** 二十级 */
    public static final int LEV_20 = 20;
    
	/**
     * 核算系统-平衡关系-平衡借贷方向 
     */
    public static final int BAL_DIR_DR = 1;
    /**
     * The four balance-direction values are distinct ints: DR 1, AUTO 0, CR -1 and ACO -2. A plain
     * int comparison against balDir tells them apart once balDir is known to be non-null.
     */
    public static final int BAL_DIR_AUTO = 0;
    public static final int BAL_DIR_CR = -1;
    
    /** 科目自定义平衡关系-平衡借贷方向 */
    public static final int BAL_DIR_ACO = -2;

    /**
     * tenantId is private rather than protected, so subclasses reach it only through getTenantId
     * and setTenantId. clone carries it and toString prints it, but equals and hashCode ignore it.
     */
    private String tenantId;

    /**
     * mofDivCode is handled like tenantId: private, copied by clone, printed by toString and
     * ignored by equals and hashCode.
     */
    private String mofDivCode;
    
	/**
	 * dAccoList is protected and outside equals and hashCode. Its accessors are spelled with a
	 * capital D: getDAccoList and setDAccoList.
	 */
	protected List<Map<String, Object>> dAccoList = null;

	/**
	 * Returns true for a freshly built condition, because the field starts true.
	 */
	public boolean isPagination() {
		return isPagination;
	}

	public String getTitle() {
		return title;
	}

	public String getExpiryDateFrom() {
		return expiryDateFrom;
	}

	public String getExpiryDateTo() {
		return expiryDateTo;
	}

	public String getBussDateFrom() {
		return bussDateFrom;
	}

	public String getBussDateTo() {
		return bussDateTo;
	}

	public String getTransDate() {
		return transDate;
	}

	public boolean isUnshowOneLineSameVoucher() {
		return isUnshowOneLineSameVoucher;
	}

	/**
	 * 是否按单位分页
	 *
	 */
    public boolean isGroupByAgy() {
		return isGroupByAgy;
	}

    public String getBillNo() {
		return billNo;
	}

	public String getBillDate() {
		return billDate;
	}

	public String getShowType() {
		return showType;
	}

	/**
	 * 是否包含异常凭证
	 */
	public boolean isIncludeErr() {
		return isIncludeErr;
	}

	/**
	 * 期初余额行
	 */
	public boolean isShowBeginRow() {
		return isShowBeginRow;
	}

	/**
	 * 合计行
	 */
	public boolean isShowTotalRow() {
		return isShowTotalRow;
	}

	/**
	 * 是否是打印模式标识
	 */
	public boolean isPrint() {
		return print;
	}

	/**
	 * 中文名称关键字回填
	 */
	public String getKeyword() {
		return keyword;
	}

	/**
	 * Returns null until setTenantId is called; no constructor here sets it.
	 */
	public String getTenantId() {
        return tenantId;
    }

    public String getMofDivCode() {
        return mofDivCode;
    }

	/**
	 * 辅助核算回填-科目信息
	 */
	public List<Map<String, Object>> getDAccoList() {
		return dAccoList;
	}



    /**
     * Calling this with false is the only way to turn off the paging default of true.
     */
    public void setPagination(final boolean isPagination) {
        this.isPagination = isPagination;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setExpiryDateFrom(final String expiryDateFrom) {
        this.expiryDateFrom = expiryDateFrom;
    }

    public void setExpiryDateTo(final String expiryDateTo) {
        this.expiryDateTo = expiryDateTo;
    }

    public void setBussDateFrom(final String bussDateFrom) {
        this.bussDateFrom = bussDateFrom;
    }

    public void setBussDateTo(final String bussDateTo) {
        this.bussDateTo = bussDateTo;
    }

    public void setTransDate(final String transDate) {
        this.transDate = transDate;
    }

    /**
     * Returns void, unlike the isUnshowZero* setters, so it cannot be chained with them.
     */
    public void setUnshowOneLineSameVoucher(final boolean isUnshowOneLineSameVoucher) {
        this.isUnshowOneLineSameVoucher = isUnshowOneLineSameVoucher;
    }

	public void setGroupByAgy(final boolean isGroupByAgy) {
		this.isGroupByAgy = isGroupByAgy;
	}

	public void setBillNo(final String billNo) {
		this.billNo = billNo;
	}

	public void setBillDate(final String billDate) {
		this.billDate = billDate;
	}

	public void setShowType(final String showType) {
		this.showType = showType;
	}

	public void setIncludeErr(final boolean isIncludeErr) {
		this.isIncludeErr = isIncludeErr;
	}

	public void setShowBeginRow(final boolean isShowBeginRow) {
		this.isShowBeginRow = isShowBeginRow;
	}

	public void setShowTotalRow(final boolean isShowTotalRow) {
		this.isShowTotalRow = isShowTotalRow;
	}

	/**
	 * Stores the print flag, which equals and hashCode do not use.
	 */
	public void setPrint(final boolean print) {
		this.print = print;
	}

	public void setKeyword(final String keyword) {
		this.keyword = keyword;
	}

	public void setTenantId(final String tenantId) {
		this.tenantId = tenantId;
	}

	public void setMofDivCode(final String mofDivCode) {
		this.mofDivCode = mofDivCode;
	}

	/**
	 * Keeps the caller's list reference as given, so later changes to that list are visible here.
	 */
	public void setDAccoList(final List<Map<String, Object>> dAccoList) {
        this.dAccoList = dAccoList;
    }

    /**
     * The output includes fields that equals ignores, so two conditions that compare equal can
     * still print differently.
     */
    @Override
    public String toString() {
        // Reads the rptStyle field directly rather than through getRptStyle, so an unset style
        // prints as null. Lists and maps print
        // through their own toString, so the output grows with qryItems, agyAcbInfo and dAccoList.
        return "ReportCondition(prjGuid=" + this.getPrjGuid() + ", parentPrjGuid=" + this.getParentPrjGuid()
        		+ ", srcPrjGuid=" + this.getSrcPrjGuid() + ", rptType=" + this.getRptType() + ", prjCode="
        			+ this.getPrjCode() + ", prjName=" + this.getPrjName()
        			+ ", prjScope=" + this.getPrjScope() + ", agyCode="
        				+ this.getAgyCode() + ", agyName=" + this.getAgyName()
        				    + ", acbCode=" + this.getAcbCode() + ", acbName="
								+ this.getAcbName() + ", fiscal=" + this.getFiscal()
        									+ ", rgCode=" + this.getRgCode() + ", userId="
        										+ this.getUserId()
        											+ ", userName=" + this.getUserName() + ", acaCode="
        												+ this.getAcaCode() + ", acsCode=" + this.getAcsCode()
        													+ ", agyAcbInfo=" + this.getAgyAcbInfo()
        													    + ", curCode=" + this.getCurCode()
																		+ ", curName=" + this.getCurName()
        																	+ ", endDate=" + this.getEndDate()
        																		+ ", endFisperd=" + this.getEndFisperd()
        																			+ ", endYear=" + this.getEndYear()
        																			    + ", isPagination=" + this.isPagination()
        																					+ ", qryItems=" + this.getQryItems()
        																						+ ", rptOption=" + this.getRptOption()
        																							+ ", rptCondItem=" + this.getRptCondItem()
        																								+ ", rptStyle=" + this.rptStyle
        																									+ ", rptTitleName=" + this.getRptTitleName()
        																										+ ", startDate=" + this.getStartDate()
        																										    + ", startFisperd=" + this.getStartFisperd()
        																										    	+ ", startYear=" + this.getStartYear()
        																													+ ", stadAmtFrom=" + this.getStadAmtFrom()
        																														+ ", stadAmtTo=" + this.getStadAmtTo()
        																															+ ", vouType=" + this.getVouType()
        																																+ ", inputor=" + this.getInputor()
        																																    + ", printer=" + this.getPrinter()
        																																	+ ", auditor=" + this.getAuditor()
        																																		+ ", drAmtFrom=" + this.getDrAmtFrom()
        																																			+ ", drAmtTo=" + this.getDrAmtTo()
        																																				+ ", balDir=" + this.getBalDir()
        																																				    + ", schmId=" + this.getSchmId()
        																																				        + ", schemeName=" + this.getSchemeName()
        																																				        	+ ", isBook=" + this.getIsBook()
        																																						+ ", title=" + this.getTitle()
        																																							+ ", expiryDateFrom=" + this.getExpiryDateFrom()
        																																								+ ", expiryDateTo=" + this.getExpiryDateTo()
        																																									+ ", bussDateFrom=" + this.getBussDateFrom()
        																																										+ ", bussDateTo=" + this.getBussDateTo()
        																																										    + ", transDate=" + this.getTransDate()
        																																										        + ", isColumn=" + this.isColumn()
        																																									  	            + ", isIncludeUnpost=" + this.isIncludeUnpost()
        																																													+ ", isIncludeJz=" + this.isIncludeJz()
        																																														+ ", isGradsum=" + this.isGradsum()
        																																															+ ", isSamvousamrow=" + this.isSamvousamrow()
        																																																+ ", isRevshowConoccamt=" + this.isRevshowConoccamt()
        																																																	+ ", isJustshowOccfisperd=" + this.isJustshowOccfisperd()
        																																																		+ ", isJustshowOcccol=" + this.isJustshowOcccol()
        																																																			+ ", isJustshowAcconame=" + this.isJustshowAcconame()
        																																																			    + ", isShowMonbal=" + this.isShowMonbal()
        																																																			        + ", isVoustatUnaudit=" + this.isVoustatUnaudit()
        																																																						+ ", isVoustatAudited=" + this.isVoustatAudited()
        																																																							+ ", isVoustatPosted=" + this.isVoustatPosted()
        																																																								+ ", isUnshowZeroOcc=" + this.isUnshowZeroOcc()
        																																																									+ ", isUnshowZeroOccBeginbal=" + this.isUnshowZeroOccBeginbal()
        																																																										+ ", isUnshowZeroOccEndbal=" + this.isUnshowZeroOccEndbal()
        																																																											+ ", isUnshowZeroOccBal=" + this.isUnshowZeroOccBal()
        																																																												+ ", isUnshowZeroBal=" + this.isUnshowZeroBal()
        																																																													+ ", isUnshowZeroEndbal=" + this.isUnshowZeroEndbal()
        																																																													    + ", isUnshowOneLineSameVoucher=" + this.isUnshowOneLineSameVoucher()
        																																																													        + ", isShowBeginVoucher=" + this.isShowBeginVoucher()
        																																																																+ ", isShowAgency=" + this.isShowAgency()
        																																																																    + ", isShowAcb=" + this.isShowAcb()
        																																																																    	+ ", isRenumberPages=" + this.isRenumberPages()
        																																																																    	    + ", isPrintCode=" + this.isPrintCode()
        																																																																    	    	+ ", isPrintFullName=" + this.isPrintFullName()
        																																																																					+ ", isMultiSheet=" + this.isMultiSheet()
        																																																																						+ ", tmplName=" + this.getTmplName()
        																																																																							+ ", groupItem=" + this.getGroupItem()
        																																																																								+ ", modelType=" + this.getModelType()
        																																																																									+ ", pageSize=" + this.getPageSize()
        																																																																										+ ", pageIndex=" + this.getPageIndex()
        																																																																										    + ", isPairAc=" + this.isPairAc()
        																																																																										    + ", isShowYearSumRowAmt=" + this.isShowYearSumRowAmt()
        																																																																										    	+ ", isGroupByAgy=" + this.isGroupByAgy()
        																																																																										    		+ ", directional=" + this.getDirectional()
																																															        								+ ", billNo=" + this.getBillNo()
																																															    	        	+ ", billDate=" + this.getBillDate()
																																															        					+ ", showType=" + this.getShowType()
																																															        						+ ", rateDepls=" + this.getRateDepls()
																																															        						    + ", isShowTotalCurrColumn=" + this.getIsShowTotalCurrColumn()
																																															        								+ ", isShowBeginBalColumn=" + this.getIsShowBeginBalColumn()
																																															        									+ ", isIncludeErr=" + this.isIncludeErr()
																																															    	        								+ ", isShowBeginRow=" + this.isShowBeginRow()
																																															    	        									+ ", isShowTotalRow=" + this.isShowTotalRow()
																																															    	        										+ ", print=" + this.isPrint()
																																															    	        										+ ", keyword=" + this.getKeyword()
																																															    	        										+ ", isShowAcoFullName=" + this.isShowAcoFullName()
																																															    	        										+ ", isShowAuxFullName=" + this.isShowAuxFullName()
																																															    	        										+ ", isShowRowsMonthOrRowsYear=" + this.isShowRowsMonthOrRowsYear()
																																															    	        											+ ", isShowDAco=" + this.isShowDAco()
																																															        +", tenantId=" + this.getTenantId()
																																															                + ", mofDivCode=" + this.getMofDivCode()
																																															        								+ ", dAccoList=" + this.getDAccoList() + ")";
    }
    
}
