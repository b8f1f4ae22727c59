/*
 * Maps an auth code to a user code; the default method reads the user flag through a proxy.
 */
package com.soldanix.pa.security.api;

import cn.hutool.http.HttpUtil;
import com.soldanix.pa.security.common.exception.AuthorityException;

/**
 * 钉钉登录服务
 */
public interface IDingTalkService {

    String getUserCode(String requestAuthCode) throws AuthorityException;

    /**
     * 通过代理服务取钉钉用户标识；代理失败时返回纯文本 error
     */
    default String getUserFlag(String proxyPath, String requestAuthCode) throws AuthorityException {
        String result = HttpUtil.get(proxyPath + "/pty-proxy/dingtalk/userflag?code=" + requestAuthCode);
        // A null, empty or literal "error" body becomes an AuthorityException whose status enum is
        // null.
        if (result == null || result.isEmpty() || "error".equals(result)) {
            throw new AuthorityException("获取钉钉用户信息失败");
        }
        return result;
    }
}
