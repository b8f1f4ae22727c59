/* Stand-in for the suite's platform library (com.soldanix.pub): logging helpers. */
package com.soldanix.pub.common.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class LogUtil {
    private LogUtil() {
    }

    /** the full stack trace of the throwable as text */
    public static String stackTraceInfo(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter sw = new StringWriter();
        try (PrintWriter pw = new PrintWriter(sw)) {
            e.printStackTrace(pw);
        }
        return sw.toString();
    }
}
