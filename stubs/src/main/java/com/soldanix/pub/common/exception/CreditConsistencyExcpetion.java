/* Stand-in for the suite's platform library (com.soldanix.pub): a runtime exception carrying a message. */
package com.soldanix.pub.common.exception;

public class CreditConsistencyExcpetion extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CreditConsistencyExcpetion() {
        super();
    }

    public CreditConsistencyExcpetion(String message) {
        super(message);
    }

    public CreditConsistencyExcpetion(String message, Throwable cause) {
        super(message, cause);
    }
}
