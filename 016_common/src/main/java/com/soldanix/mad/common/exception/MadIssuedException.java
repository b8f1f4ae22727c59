/*
 * Unchecked exception that carries a message and, optionally, a StatusEnum status.
 */
package com.soldanix.mad.common.exception;

import com.soldanix.pub.common.enums.StatusEnum;

public class MadIssuedException extends RuntimeException{
    private StatusEnum statusEnum;

    public MadIssuedException(StatusEnum statusEnum, String msg) {
        super(msg);
        this.statusEnum = statusEnum;
    }

    /**
     * Leaves statusEnum null.
     */
    public MadIssuedException(String message) {
        super(message);
    }
}
