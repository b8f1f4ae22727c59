/*
 * Adds view-only data to the fixed-asset entity: detail lists of depreciation and logs, plain,
 * paged and tree listings, summary amounts, and query filters. Lombok generates the accessors, and
 * equals/hashCode compare only the fields declared here, not the inherited entity fields. JSON
 * properties unknown to the class are skipped when it is deserialized. The one piece of behavior
 * is getPerd, which fills in a missing period from the month of the inherited input time.
 */
package com.soldanix.gal.vo.memo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.soldanix.gal.entity.memo.GalMemoFaacDO;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * <p>
 * 固定资产 视图模型
 * </p>
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
public class GalMemoFaacVO extends GalMemoFaacDO implements Serializable {

	/**
	 * Keep this value fixed so that instances serialized earlier still deserialize; changing it
	 * makes them incompatible.
	 */
	private static final long serialVersionUID = 2576700478232555333L;

	/**
	 * 折旧明细
	 */
	private List<GalMemoFaacDeprVO> faacDeprVOs;
	/**
	 * 固定资产日志
	 */
	private List<GalMemoFaacLogVO> faacLogVOs;
	/**
	 * 折旧日志
	 */
	private List<GalMemoFaacDeprLogVO> faacDeprLogVOs;

	/**
	 * 列表展示
	 */
	private List<GalMemoFaacVO> faacVOs;
	
	/**
	 * Paged form of the listing, so a page of rows can be returned alongside faacVOs.
	 */
	private PageResult<GalMemoFaacVO> pageFaacVOs;

	/**
     * 期初原值
     */
	private BigDecimal sumPrimeOriginalAmt;

	/**
	 * 期末原值
	 */
	private BigDecimal sumTelophaseOriginalAmt;
	/**
	 * 本期增加
	 */
	private BigDecimal currentIncrease;

	/**
	 * 本期减少
	 */
	private BigDecimal currentPeriodReduction;

	/**
	 * 累计实提折旧额
	 */
	private BigDecimal sumActDeprAmt;

	/**
	 * 累计提取折旧
	 */
	private BigDecimal sumEstDeprAmt;

	/**
	 * 本期发生额
	 */
	private BigDecimal handleMoney;
	/**
     * 实提折旧额
     */
	private BigDecimal actDeprAmt;

    /**
     * 凭证号
     */
	private String vouNo;

    /**
     * 行号
     */
	private String rowNum;

	private String errMsg;
	/**
	 * 期间
	 */
	protected Integer perd;

	/**
	 * 业务日期
	 */
	protected String bussDate;

	/**
	 * 核算单位代码
	 */
	protected String acoCode;

	/**
	 * 已提折旧期数
	 */
	protected BigDecimal estDeprPerds;

	/**
	 * 是否已处理
	 */
	protected Integer isHandled;

	/**
	 * 是否资金类型
	 */
	protected String isFundtype;

	/**
	 * 日期类型代码
	 */
	protected String dateTypeCode;

	/**
	 * 日期类型
	 */
	protected String dateTypeName;

	/**
	 * 净值合计
	 */
	private BigDecimal sumNetworthAmt = BigDecimal.ZERO;

	/**
	 * 折旧年度
	 */
	protected Integer deprFiscal;

	/**
	 * 折旧期间
	 */
	protected Integer deprPerd;

	/**
	 * Rows of the same type nested under this one; together with parentCode they give tree-shaped
	 * listings.
	 */
	protected List<GalMemoFaacVO> children;

	/**
	 * 父节点编码
	 */
	protected String parentCode;

	/**
	 * 合计行
	 */
	protected GalMemoFaacVO sumAmtMemoFaac;

	/**
	 * 原值合计
	 */
	private BigDecimal sumOriginalAmt = BigDecimal.ZERO;


	/**
	 * 累计折旧额
	 */
	private BigDecimal sumDeprSumAmt = BigDecimal.ZERO;

	/**
	 * 父资产种类
	 */
	protected String parentFaTypeCode;

	/**
	 * 父资产种类名称
	 */
	protected String parentFaTypeName;

	/**
	 * 取得时间从
	 */
	private String acqDateFrom;

	/**
	 * 取得时间止
	 */
	private String acqDateTo;

	/**
	 * 折旧完成状态
	 */
	private String deprStatus;

	/**一起处理的数据条数*/
	private Integer copyQuantity;

	/**
	 * 未设置期间时取录入时间的月份
	 */
	@Override
	public Integer getPerd(){
		try {
			// The period is only derived while perd is null, and the result is stored through
			// setPerd. Later changes to the input time therefore do not change a period that was
			// already derived.
			if(null==perd && StringUtil.isNotEmpty(getInputTime())){
				// If DateUtil.getMonth returns "03", parseInt gives 3, because leading zeros are
				// accepted.
				setPerd(Integer.parseInt(DateUtil.getMonth(getInputTime())));
			}
		} catch (NumberFormatException e) {
			// A month string that does not parse is rethrown unchecked with the parse error as its
			// cause, and perd stays null.
			throw new RuntimeException(e);
		}
		// Returns null when neither a period nor an input time is set.
		return perd;
	}
}
