package com.soldanix.fr.api.zgh;

import com.soldanix.mad.common.CheckMsg;

/**
 * ucLogin takes the token as a plain String and reports the outcome as a CheckMsg.
 */
public interface IUCenterService {
    /**
     * 验证单点登录接口token
     * @param token
     * @return
     */
    CheckMsg ucLogin(String token);
}
