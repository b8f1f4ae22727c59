/* Stand-in for the suite's platform library (com.soldanix.pub): tells whether the program runs in the cloud (micro-service)
 * deployment. This build runs as one monolith. */
package com.soldanix.pub.common.util;

public final class CloudUtil {
    private CloudUtil() {
    }

    public static boolean onCloud() {
        return false;
    }
}
