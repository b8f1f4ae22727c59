/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): a skip policy that always skips,
 * so a row that fails to carry (typically one already present in the target year: duplicate key)
 * is skipped and reported to the skip listener instead of failing the step. */
package com.soldanix.carry.core;

import org.springframework.batch.core.step.skip.SkipPolicy;

public class CarryAlwaysSkipPolicy implements SkipPolicy {

    private static final CarryAlwaysSkipPolicy INSTANCE = new CarryAlwaysSkipPolicy();

    public static SkipPolicy skipDuplicateKey() {
        return INSTANCE;
    }

    @Override
    public boolean shouldSkip(Throwable t, int skipCount) {
        return true;
    }
}
