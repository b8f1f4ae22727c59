/*
 * Holds the filter criteria for a voucher lookup and normalises them in prepare() before the query
 * runs. prepare() pads voucher numbers and trims the status. When the inherited period is not
 * valid, it derives perd from the voucher dates. It then copies the single amount range into the
 * per-type range fields picked by amtTypes, nulls invalid dates and splits the summary on commas.
 * It returns this, so the call can be chained.
 */
package com.soldanix.gal.qo.voucher;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.springframework.util.ObjectUtils;

/**
 * 凭证查阅查询QO
 */
@Data
public class VoucherBoxQO extends GalQO implements Serializable {
	/**
	 * Allowed values for cashSigType.
	 */
	final static public String CASHSIG_TYPE_SIGNED = "SIGNED";
	final static public String CASHSIG_TYPE_UNSIGN = "UNSIGN";

	private static final long serialVersionUID = -5011933633825912317L;

	/*** 凭证日期（起） **/
	private String vouDateFrom;
	/*** 凭证日期（止） **/
	private String vouDateTo;

	/*** 录入日期（起） **/
	private String operDateFrom;
	/*** 录入日期（止） **/
	private String operDateTo;

	/** 凭证类型 **/
	private String vouTypeCode;
	/** 凭证类型范围 **/
	private List<String> vouTypeCodeList;

	/*** 凭证号（起） **/
	private String vouNoFrom;
	/*** 凭证号（止） **/
	private String vouNoTo;

	/**
	 * 科目代码
	 */
	private String acoCode;

	/*** 录入员 **/
	private String inputorName;

	private List<String> inputorNameList;
	/**
	 * 是否打印
	 */
	private Integer printStatus;

	/**
	 * 摘要
	 */
	@JsonProperty("likeVouSummary")
	private String vouSummary;

	private String errFlag;

	/*** 凭证状态 **/
	private String vouStatus;

	/*** 搜索关键字 **/
	private String searchKeyword;

	/**
	 * 凭证来源编码
	 */
	private String vouSrcCode;

	private List<String> vouIdList;

    private List<VoucherBoxQueryItem> itemList = null;
    //最大分录个数
	private Integer maxDetailSize;
	/**
	 * 币值类型 "" or null :代表全部 ; USD，标志外币
	 */
	private String curCode;
    //币种值范围
    private BigDecimal curAmtFrom;
    private BigDecimal curAmtTo;

	/**
	 * 是否上传后台 1:上传后台 0:未上传 当为空时，就是把上传后台和不上传后台的数据都取出来。
	 */
	private String isUpload;

	/**
	 * 是否需要签字
	 * @see VoucherBoxQO#CASHSIG_TYPE_SIGNED
	 * @see VoucherBoxQO#CASHSIG_TYPE_UNSIGN
	 */
	private String cashSigType;

	/** 是否查询需要签字 */
	private Integer isQueryWithCashSign;

	private List<List<String>> partitionIdsList;

	/** 制单人姓名 **/
	private String posterName;
	/** 审核人姓名 **/
	private String auditorName;
	/**
	 * 分页
	 */
	private Integer pagination;

	//凭证摘要列表
	private List<String> vouSummarys;
	// 所有要查询签字禁用的科目
    private List<String> allCashSignAcoCodes;

	//是否显示科目编码，0:显示，1:不显示
	private Integer showAcitemCode = 0;
	//是否显示科目名称，0:显示，1:不显示
	private Integer showAcitemFname = 0;

	/**
	 * 金额范围筛选
	 */
	private BigDecimal amtFrom;
	private BigDecimal amtTo;
	/**
	 * 0：凭证金额 1：分录金额 2:辅助分录金额
	 */
	private List<Integer> amtTypes;
	private BigDecimal vouAmtFrom;
	private BigDecimal vouAmtTo;
	private BigDecimal detailAmtFrom;
	private BigDecimal detailAmtTo;
	private BigDecimal auxAmtFrom;
	private BigDecimal auxAmtTo;

	/** 穿透查询的ACB对象 */
	private List<Map<String, Object>> agyAcbList;

	private String queryEntityId;

    private String isMount;

    private String bizTypeId;

    @Override
    public VoucherBoxQO prepare() {
    	// Pads both numbers to four digits, so "12" becomes "0012", while "12345" stays as it is.
    	// Any parse failure is swallowed: if vouNoTo is null or not numeric, vouNoFrom stays
    	// padded and vouNoTo is left unchanged.
    	if(!ObjectUtils.isEmpty(vouNoFrom)) {
	    	//凭证号补0
	    	try {
	    		vouNoFrom = String.format("%04d", Integer.parseInt(vouNoFrom));
	    		vouNoTo = String.format("%04d", Integer.parseInt(vouNoTo));
	    	} catch (Exception e) {

	    	}

    	}

    	if(!ObjectUtils.isEmpty(vouStatus)) {
    		vouStatus = vouStatus.trim();
    	}

        // The period comes only from the month of each voucher date, and the year is ignored. With
        // no usable dates, perd falls back to the current month.
        if (!isValidPerd()) {
            Integer perdFrom = transPerdFromDate(this.vouDateFrom);
            Integer perdTo = transPerdFromDate(this.vouDateTo);
            if (perdFrom == null && perdTo == null ) {
                perd = getMonth(new Date());
            } else {
            	// The two sentinels differ, so a range with only one end never matches. For
            	// example, 2024-03-01 to nothing gives 3 against -2, and perd becomes null.
            	// 2024-05-02 to 2024-05-30 gives 5 against 5, and perd becomes 5.
            	perdFrom = perdFrom == null ? -3 : perdFrom;
            	perdTo = perdTo == null ? -2 : perdTo;
                if (perdFrom.intValue() == perdTo.intValue()) {
                    perd = perdFrom;
                } else {
                    perd = null;
                }
            }
        }
    	prepareAmt();

    	// Runs after the period derivation, which checks validity itself; from here on, an invalid
    	// date means no bound.
    	vouDateFrom = this.isValidDate(this.vouDateFrom) ? this.vouDateFrom : null;
        vouDateTo = this.isValidDate(this.vouDateTo) ? this.vouDateTo : null;
        operDateFrom = this.isValidDate(this.operDateFrom) ? this.operDateFrom : null;
        operDateTo = this.isValidDate(this.operDateTo) ? this.operDateTo : null;


    	// "a,b" becomes ["a","b"] in a fixed-size list; vouSummarys is left untouched when there
    	// is no summary.
    	if (vouSummary != null && !vouSummary.isEmpty()) {
    		vouSummarys = Arrays.asList(vouSummary.split(","));
    	}
    	return this;
    }

	/**
	 * Acts only when at least one type and one bound are given; otherwise the six per-type fields
	 * keep any values set directly. Clearing them first ensures that unselected types carry no
	 * range. For example, types [0,2] with amtFrom 100 set vouAmtFrom and auxAmtFrom to 100, and
	 * the detail range stays null.
	 */
	private void prepareAmt() {
		if(amtTypes != null && !(amtTypes.size() <= 0) && (amtFrom != null || amtTo != null)) {
			//按所选金额类型分别设置对应的金额范围
			clearQueryAmt();

			int size = amtTypes.size();
			for(int i = 0; i < size; i++) {
				Integer amtType = amtTypes.get(i);
				if(amtType == null) {
					continue;
				}
				evaluateAmt(amtType);
			}
		}
	}

	private void clearQueryAmt() {
		vouAmtFrom = null;
		vouAmtTo = null;
		detailAmtFrom = null;
		detailAmtTo = null;
		auxAmtFrom = null;
		auxAmtTo = null;
	}

	private void evaluateAmt(Integer amtType) {
		if(amtType == null)
			return;
		// Integer.equals compares values; a code outside 0–2 sets nothing.
		if(QueryAmtType.VOUAMT.code.equals(amtType)) {
			vouAmtFrom = amtFrom;
			vouAmtTo = amtTo;
			return;
		}

		if(QueryAmtType.DETAILAMT.code.equals(amtType)) {
			detailAmtFrom = amtFrom;
			detailAmtTo = amtTo;
			return;
		}

		if(QueryAmtType.AUXAMT.code.equals(amtType)) {
			auxAmtFrom = amtFrom;
			auxAmtTo = amtTo;
			return;
		}
	}

    /**
     * Maps each code in amtTypes to the pair of range fields it fills.
     */
    enum QueryAmtType {
    	//凭证金额
    	VOUAMT(0, "凭证金额"),
    	//分录金额
    	DETAILAMT(1, "分录金额"),
    	//辅助分录金额
    	AUXAMT(2, "辅助分录金额");

    	Integer code;
    	String name;

    	QueryAmtType(Integer code, String name) {
    		this.code = code;
    		this.name = name;
    	}
    }

    /**
     * Returns null when the date fails isValidDate or cannot be parsed by the inherited DF_DATE;
     * otherwise it returns the month number.
     */
    protected Integer transPerdFromDate(String dateStr) {
        if (!isValidDate(dateStr)) {
            return null;
        }
        Integer p = null;
        try {
            Date date = DF_DATE.get().parse(dateStr);
            p = getMonth(date);
        } catch (ParseException e) {

        }
        return p;
    }

    protected Integer getMonth(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.MONTH is zero-based, so adding 1 gives 1–12 in the default time zone.
        return calendar.get(Calendar.MONTH) + 1;
    }
}
