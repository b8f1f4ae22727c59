/* Stand-in for the suite's platform library (com.soldanix.pub): database kinds. */
package com.soldanix.pub.common.enums;

public enum DBType {
    MYSQL, ORACLE, DM
}
