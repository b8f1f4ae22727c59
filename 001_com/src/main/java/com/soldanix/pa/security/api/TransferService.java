/*
 * Single lookup from an access token, user IP and user code to an untyped Map.
 */
package com.soldanix.pa.security.api;

import java.util.Map;

public interface TransferService {

    Map getTransferInfo(String access_token, String userIp, String userCode);
}
