/*
 * Single sync call taking an org code, org name, user code and target year.
 */
package com.soldanix.pa.security.api;

public interface IMiniSyncService {

    void sync(String orgCode, String orgName, String userCode, Integer targetYear);
}
