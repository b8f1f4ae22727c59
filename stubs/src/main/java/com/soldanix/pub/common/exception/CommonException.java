/* Stand-in for the suite's platform library (com.soldanix.pub): a runtime exception carrying a message. */
package com.soldanix.pub.common.exception;

public class CommonException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CommonException() {
        super();
    }

    public CommonException(String message) {
        super(message);
    }

    public CommonException(String message, Throwable cause) {
        super(message, cause);
    }
}
