/* Stand-in for the suite's carry-over kit (com.soldanix.carry.core): logs every row a carry step skips. */
package com.soldanix.carry.core;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.batch.core.SkipListener;

public class CarrySkipListener implements SkipListener<Object, Object> {

    private static final Logger log = LoggerFactory.getLogger(CarrySkipListener.class);

    private final CarryParamter paramter;

    public CarrySkipListener(CarryParamter paramter) {
        this.paramter = paramter;
    }

    public static CarrySkipListener listener(CarryParamter paramter) {
        return new CarrySkipListener(paramter);
    }

    @Override
    public void onSkipInRead(Throwable t) {
        log.warn("carry {} skipped a row on read: {}", paramter, t.toString());
    }

    @Override
    public void onSkipInWrite(Object item, Throwable t) {
        log.warn("carry {} skipped a row on write {}: {}", paramter, item, t.toString());
    }

    @Override
    public void onSkipInProcess(Object item, Throwable t) {
        log.warn("carry {} skipped a row on process {}: {}", paramter, item, t.toString());
    }
}
