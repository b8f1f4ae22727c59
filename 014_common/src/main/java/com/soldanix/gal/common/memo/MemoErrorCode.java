/*
 * Memo error codes in the 105xx block. The class extends GalErrorCode, so the common codes can
 * also be reached through it.
 */
package com.soldanix.gal.common.memo;

import com.soldanix.gal.common.exception.GalErrorCode;

public class MemoErrorCode extends GalErrorCode {
    /**
     * Same value as GalErrorCode.MEMO_, which it hides; the specific memo codes continue from
     * 10502 upward.
     */
    public static final Long MEMO_ = 10501L;
    /**
     * 辅助账生成事项没有找到
     */
    public static final Long MEMO_NOT_EXISTS_GENERATE_MATTERS = 10502L;
    /**
     * 折旧校验不平衡
     */
    public static final Long MEMO_DEPR_AMT_ERROR = 10503L;
    /**
     * 辅助账业务类型不存在
     */
    public static final Long MEMO_NOT_EXISTS_ACTION = 10504L;
    /**
     * 资产明细表中没有折旧记录
     */
    public static final Long MEMO_NOT_EXISTS_DEPR_LIST = 10505L;
    /**
     * 最后一期折旧金额小于0
     */
    public static final Long MEMO_LAST_DEPR_PERD_ESTDEPRAMT_LESS_THAN_ZERO = 10506L;
    /**
     * 资产处置为能获取到分摊原值
     */
    public static final Long MEMO_HANDLE_LIST_IS_EMPTY = 10507L;
    /**
     * 固定资产状态为 N 自动生成的或者 D 处置的
     */
    public static final Long MEMO_FAAC_IS_UNAVAILABLE_MODIFY = 10508L;
}
