/*
 * Declares the voucher error codes as boxed Long values running without gaps from 10101 to 10133,
 * on top of the codes inherited from GalErrorCode. These are the numeric codes passed to
 * constructors such as VoucherBusinessException(Long, String), so a new code should take the next
 * free number to keep every code unique.
 */
package com.soldanix.gal.common.voucher;

import com.soldanix.gal.common.exception.GalErrorCode;

public class VoucherErrorCode extends GalErrorCode {
	/**
	 * These are Long objects, and values of this size fall outside the small-value cache that
	 * autoboxing reuses. A code obtained from another source must therefore be compared with
	 * equals, not ==.
	 */
	public static final Long VOU_NOT_MATCH_STATUS = 10101L;
	public static final Long VOU_NOT_EXISTS_PERD = 10102L;
	public static final Long VOU_FORBID_MODIFY_OTHERS_VOUCHER = 10103L;
	public static final Long VOU_UNMANUAL_VOUCHER_COULD_NOT_RESTORE = 10104L;
	public static final Long VOU_AUDIT_VOUCHER_EXCEPTION = 10105L;
	public static final Long VOU_QUERY_EXCEPTION = 10106L;
	public static final Long VOU_NOT_FOUND_EXCEPTION = 10107L;
	public static final Long VOU_UNPOSTED_COULDNOT_CREATE_REDINK = 10108L;
	public static final Long VOU_COUNLDNOT_RECREATE_VOUCHER = 10109L;
	public static final Long VOU_CHANGED_BEFORE_YOU_SAVED = 10110L;
	public static final Long VOU_UNCASHSIG_COULDNOT_DOCASHSIG =10111L; 
	//凭证未签章不可审核
	public static final Long VOU_NOTYET_CASHSIG_COUNLDNOT_AUDIT =10112L;
	//凭证未签章不可记账
	public static final Long VOU_NOTYET_CASHSIG_COUNLDNOT_POST = 10113L;
	//不存在资金凭证不可签章
    public static final Long VOU_NOTEXISTS_FUNDVOU_COUNLDNOT_SIG = 10114L;
    //先审核后签章不可作自动记账
    public static final Long VOU_AUTOPOST_COUNLDNOT_AUDSIG = 10115L;
    /**
     * Codes 10116 to 10119 cover voucher templates: bad parameters, template not found, query
     * failure and save failure.
     */
    public static final Long VOU_TEMPLATE_PARAM_EXCEPTION = 10116L;
    public static final Long VOU_TEMPLATE_NOT_FOUND = 10117L;
    public static final Long VOU_TEMPLATE_QUERY_EXCEPTION = 10118L;
    public static final Long VOU_TEMPLATE_SAVE_EXCEPTION = 10119L;
    public static final Long VOU_FREE_NUM_IS_EXISTED = 10120L;
    public static final Long VOU_RELEASE_FREE_NUM_NOT_EXISTED = 10121L;
    public static final Long VOU_ID_VOU_NO_NOT_ONE_VOUCHER = 10122L;
    public static final Long VOU_REORDER_NO_CANNOT_MORETHAN_CURINDEX = 10123L;
    public static final Long VOU_ILLAGEL_OPTION_VALUE = 10124L;
    public static final Long VOU_DISABLED_CASHFLOW = 10125L;
    public static final Long VOU_ALL_FUNDDETAILS_NONEED_CASHFLOW =10126L;
    public static final Long VOU_ACB_NOT_REQUIRED_ACARECO =10127L;
    public static final Long VOU_FREE_NUM_REGISTER_ERROR=10128L;
    public static final Long VOU_GET_VOU_NO_LOCK_ERROR=10129L;
    public static final Long VOU_IS_AUX_LOWEST_ERROR=10130L;
    //预算余额分摊联查 存储失败
    public static final Long VOU_MAUAL_BUD_REL_SAVE_ERRROR=10131L;
    //生成预算余额凭证明细为空
    public static final Long VOU_BUDACO_NOT_AVAILD_ANY_ACITEM=10132L;
    //生成预算余额出现错误
    public static final Long VOU_CREAT_BUD_BALANCE = 10133L;
}
