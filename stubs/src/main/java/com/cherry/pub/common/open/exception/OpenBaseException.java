/* Stand-in for the vendor e-invoice platform SDK (com.cherry): error raised by the platform. */
package com.cherry.pub.common.open.exception;

public class OpenBaseException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OpenBaseException(String message) {
        super(message);
    }
}
