/*
 * Static helper that turns one voucher operation log into a display sentence. translateDescption
 * starts from getActionName, which maps an action code to its enum name. It then appends optional
 * parts in a fixed order: the reorder voucher numbers, a failure marker with its error code, and
 * the stored description.
 */
package com.soldanix.gal.log.service.voucher.util;

import com.soldanix.gal.bean.log.voucher.LogVoucherOperDO;
import com.soldanix.gal.common.voucher.VoucherActionEnum;

/**
 * 凭证操作日志工具
 */
public class LogVouOperUtil {

    /**
     * The private constructor blocks instantiation, since every member is static.
     */
    private LogVouOperUtil() {
    }

    /**
     * 生成日志的展示描述：以操作类型名称开头（未知类型原样显示编码），重排序带出原凭证号，
     * 操作失败时注明失败及错误码，日志中已记录的描述（如标错原因）附在最后
     *
     * @param log 凭证操作日志
     * @return 展示描述
     */
    public static String translateDescption(LogVoucherOperDO log) {
        if (log == null) {
            return null;
        }
        StringBuilder descpt = new StringBuilder(getActionName(log.getActionType()));
        if (VoucherActionEnum.Action.REORDER.getCode().equals(log.getActionType()) && !isEmpty(log.getHisVouNo())) {
            descpt.append("：原凭证号").append(log.getHisVouNo());
            if (!isEmpty(log.getVouNo())) {
                descpt.append("，新凭证号").append(log.getVouNo());
            }
        }
        // Only an explicit 0 marks a failure; null or any other value adds nothing. For example,
        // isSuccess 0 with errorCode E1 appends 失败（错误码：E1） after the action name.
        if (log.getIsSuccess() != null && log.getIsSuccess() == 0) {
            descpt.append("失败");
            if (!isEmpty(log.getErrorCode())) {
                descpt.append("（错误码：").append(log.getErrorCode()).append("）");
            }
        }
        if (!isEmpty(log.getDescpt())) {
            descpt.append("：").append(log.getDescpt());
        }
        return descpt.toString();
    }

    private static String getActionName(String actionType) {
        // A null or empty code maps to the UNDEFINED action name without searching the enum
        // values.
        if (isEmpty(actionType)) {
            return VoucherActionEnum.Action.UNDEFINED.getName();
        }
        for (VoucherActionEnum.Action action : VoucherActionEnum.Action.values()) {
            if (action.getCode().equals(actionType)) {
                return action.getName();
            }
        }
        return actionType;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
