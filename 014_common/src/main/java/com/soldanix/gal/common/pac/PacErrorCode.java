/*
 * Period-closing error codes, each numbered as an offset from the base PAC_ = 10401. For example,
 * PAC_OUT_DETAIL_IS_EMPTY is 10402 and PAC_PERD_DATA_IS_NOT_EXISTS is 10412. These Long values can
 * be passed as the code argument of PacBusinessException.
 */
package com.soldanix.gal.common.pac;

import com.soldanix.gal.common.exception.GalErrorCode;

public class PacErrorCode extends GalErrorCode {
	
	/**
	 * No error uses the base itself. Offsets 1 through 11 are taken, so the next free code is PAC_
	 * + 12.
	 */
	public final static Long PAC_ = 10401L;
	
	/**
	 * 转出配置分录不能为空
	 */
	public final static Long PAC_OUT_DETAIL_IS_EMPTY = PAC_ + 1;

	/**
	 * 转入配置分录不能为空
	 */
	public final static Long PAC_IN_DETAIL_IS_EMPTY = PAC_ + 2;
	
	/**
	 * 本期转出的折旧摊销金额大于待摊费用原值
	 */
	public final static Long PAC_AMOEXP_AMOUNT_GREATER_THAN_SHOULD = PAC_ + 3;
	
	/**
	 * 待摊费用分摊方式为比例时，比例不能为空。
	 */
	public final static Long PAC_AMOEXP_AMOUNT_DIS_RATIO_IS_EMPTY = PAC_ + 4;
	
	/**
	 * 凭证分录为空
	 */
	public final static Long PAC_VOU_DETAIL_IS_EMPTY = PAC_ + 5;
	
	/**
	 * 分行中没有可用辅助项目
	 */
	public final static Long PAC_VOU_AUX_INFO_IS_NOT_AVALIABLE = PAC_ + 6;

	
	/** 批量增加配置规则失败 */
	public final static Long PAC_BATCH_INSERT_PAC_RULE_FAIL = PAC_ + 7;
	
	/** 批量删除配置规则失败 */
	public final static Long PAC_BATCH_DETELE_PAC_RULE_FAIL = PAC_ + 8;
	
	/**
	 * 转出科目辅助要素项为空
	 */
	public final static Long PAC_OUT_AUX_IS_EMPTY_AUX_INFO = PAC_ + 9;
	
	/**
	 * 当前转入账格式不存在指定的科目项。
	 */
	public final static Long PAC_IN_ACO_IS_NOT_EXISTS = PAC_ + 10;
	
	/**
	 * 期间数据不存在
	 */
	public final static Long PAC_PERD_DATA_IS_NOT_EXISTS = PAC_ + 11;
}
