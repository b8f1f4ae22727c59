/* Stand-in for the suite's platform library (com.soldanix.pub): small common helpers. */
package com.soldanix.pub.common.util;

public final class CommonUtil {
    private CommonUtil() {
    }

    /** a random UUID without dashes */
    public static String uuid() {
        return IDGenerator.id();
    }
}
