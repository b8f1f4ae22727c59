/* Stand-in for the suite's platform library (com.soldanix.pub): which database the application runs on. */
package com.soldanix.pub.api;

public interface IPaDbMetaService {
    boolean isMysql();

    boolean isOracle();

    boolean isDm();
}
