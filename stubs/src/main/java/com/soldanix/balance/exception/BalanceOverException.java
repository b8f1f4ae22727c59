/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): raised when a control would overdraw a balance; the message is JSON with warnMsgs and forbidMsgs. */
package com.soldanix.balance.exception;

public class BalanceOverException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BalanceOverException(String message) {
        super(message);
    }
}
