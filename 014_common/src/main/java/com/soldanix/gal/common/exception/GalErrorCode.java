/*
 * Numeric error codes for the ledger modules, grouped by hundreds: 100xx common, 101xx voucher,
 * 102xx report, 103xx bank, 104xx accounting items and 105xx memo, with each group's base at xx01.
 * The class is abstract, so it cannot be instantiated; MemoErrorCode extends it to add memo codes.
 */
package com.soldanix.gal.common.exception;

/**
 * @className GalErrorCode
 * @description 错误代码
 **/
public abstract class GalErrorCode {


	/**
	 * Default code: GalException substitutes it when it is built with a null code.
	 */
	public static final Long COMMON_ = 10001L;
    /**
     * nullpointException
     */
    public static final Long COMMON_NULL_POINTER = 10002L;
    /**
     * IllegalArgumentException
     */
    public static final Long COMMON_ILLEGAL_ARGUMENT = 10003L;
    /**
     * 期间已经关闭
     */
    public static final Long COMMON_PERD_IS_CLOSED = 10004L;

    /**
     * 当前期间期初余额数据不存在
     */
    public static final Long COMMON_BEG_BAL_NOT_DATA = 10005L;

    /**
     * 保存数据失败
     */
    public static final Long COMMON_SAVE_DATA_FAIL = 10006L;

    /**
     * 数据不存在
     */
    public static final Long COMMON_DATA_IS_NOT_EXIST = 10007L;

    /**
     * 凭证
     */
    public static final Long VOU_ = 10101L;

    /**
     * 报表
     */
    public static final Long RPT_ = 10201L;

    /**
     * 查询条件不全或不合理
     */
    public static final Long RPT_ILLEGAL_CONDITION = 10202L;

    /**
     * 栏目式账簿无查询项
     */
    public static final Long RPT_COLUMNAR_WITHOUT_COLUMNAR_QUREYITEM = 10203L;

    /**
     * 银行
     */
    public static final Long BANK_ = 10301L;

    /**
     * 核算项目
     */
    public static final Long PAC_ = 10401L;

    /**
     * 备查簿
     */
    public static final Long MEMO_ = 10501L;

}
