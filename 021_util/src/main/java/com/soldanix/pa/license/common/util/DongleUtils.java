/*
 * Contract for dongle login, serial lookup and cluster reads as strings.
 */
package com.soldanix.pa.license.common.util;

public interface DongleUtils {
    String cxReadCluster(int clusterNum);

    String cxGetSerial();

    boolean cxOpenKeyEx(String username, String password);
}
