/*
 * Declares the check on whether a voucher may be inserted. It also supplies ValidMsg, a small
 * validity result built through its two factory methods, because the Lombok all-args constructor
 * is private.
 */
package com.soldanix.gal.service.voucher.internal;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.voucher.VoucherInsertQO;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;

public interface IInterjectService {

    /**
     * 插入凭证检查
     *
     * @param voucherInsertQO
     * @return GalServiceMsg
     */
    GalServiceMsg isInterjectValid(VoucherInsertQO voucherInsertQO);

    @Data
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    public static class ValidMsg {
        private boolean isValid;
        private String validInfo;

        private static final String UNVALID_INFO = "会计期间已经结账，暂不允许再插入凭证";

        /**
         * Only the first argument is used when several are passed; with none, or a null array, it
         * falls back to UNVALID_INFO, the closed-period message.
         */
        public static ValidMsg unValid(String... msg) {
            if (msg == null || msg.length == 0) {
                return new ValidMsg(false, UNVALID_INFO);
            } else {
                return new ValidMsg(false, msg[0]);
            }
        }

        /**
         * validInfo stays null for a valid result, so readers should not expect a message on
         * success.
         */
        public static ValidMsg valid() {
            return new ValidMsg(true, null);
        }
    }

}
