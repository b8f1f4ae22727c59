/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): copies same-named properties between beans. */
package com.soldanix.balance.common;

import org.springframework.beans.BeanUtils;

public final class BeanUtil {

    private BeanUtil() {
    }

    public static void copy(Object source, Object target) {
        BeanUtils.copyProperties(source, target);
    }
}
