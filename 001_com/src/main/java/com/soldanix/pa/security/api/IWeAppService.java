/*
 * Exchanges a code for a Weapp session, or directly for a user code.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.entity.webapp.Weapp;

public interface IWeAppService {

    Weapp jscode2session(String code);

    String getUserCode(String code);
}
