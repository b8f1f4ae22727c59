/* Stand-in for the suite's platform library (com.soldanix.pub): a runtime exception carrying a message. */
package com.soldanix.pub.common.exception;

public class CheckTokenException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public CheckTokenException() {
        super();
    }

    public CheckTokenException(String message) {
        super(message);
    }

    public CheckTokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
