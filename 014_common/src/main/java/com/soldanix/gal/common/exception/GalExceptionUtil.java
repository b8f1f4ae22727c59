package com.soldanix.gal.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GalExceptionUtil {

    /**
     * Get printed error message format
     *
     * @return Return message format String type
     */
    public static String getErrorFormat() {

        // Two {} placeholders: message first, then stack trace. Pass arguments in that order.
        return " *************** error-info -->\n" + "[error-msg:{}]\n" + "[error-stackTrace:{}]\n";
    }

    /**
     * Get the stack trace of the exception
     * @param ex Support exception
     * @return Return exception stack information
     */
    public static String getExceptionInfo(Throwable ex) {

        // ex must be non-null, or printStackTrace throws NullPointerException.
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw, true));
        return sw.toString();
    }

}
