/*
 * Turns an auth code into a Wechat flag or a user code; only getUserCode declares
 * AuthorityException.
 */
package com.soldanix.pa.security.api;

import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.entity.webapp.Wechat;

public interface IWechatService {

    Wechat getUserFlag(String requestAuthCode);

    String getUserCode(String requestAuthCode) throws AuthorityException;
}
