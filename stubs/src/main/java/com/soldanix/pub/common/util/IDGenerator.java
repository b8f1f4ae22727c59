/* Stand-in for the suite's platform library (com.soldanix.pub): unique ids. */
package com.soldanix.pub.common.util;

import cn.hutool.core.util.IdUtil;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public final class IDGenerator {
    private static final AtomicLong LAST_TIME_ID = new AtomicLong();

    private IDGenerator() {
    }

    /** a random UUID without dashes (32 hex characters) */
    public static String id() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** a random UUID without dashes (32 hex characters) */
    public static String UUID() {
        return id();
    }

    /** a snowflake id (time-ordered, unique within this process) as text */
    public static String snowflakeId() {
        return IdUtil.getSnowflakeNextIdStr();
    }

    /** the current time in milliseconds as text, strictly increasing within this process */
    public static String timeStampId() {
        long now = System.currentTimeMillis();
        long id = LAST_TIME_ID.updateAndGet(last -> Math.max(last + 1, now));
        return String.valueOf(id);
    }
}
