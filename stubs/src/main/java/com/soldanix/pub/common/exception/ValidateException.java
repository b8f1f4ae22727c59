/* Stand-in for the suite's platform library (com.soldanix.pub): a runtime exception carrying a message. */
package com.soldanix.pub.common.exception;

public class ValidateException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ValidateException() {
        super();
    }

    public ValidateException(String message) {
        super(message);
    }

    public ValidateException(String message, Throwable cause) {
        super(message, cause);
    }
}
