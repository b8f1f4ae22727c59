/*
 * Active only when pty.transfer.type is haishi, this variant issues no token: it returns just the
 * configured return URI and the user code under returnUrl and username.
 */
package com.soldanix.pa.security.service.transfer;

import com.soldanix.pa.security.api.TransferService;
import com.soldanix.sso.api.SsoInfo;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 专用跳转接口
 */
@Slf4j
@Indexed
@Service
@ConditionalOnProperty(value = "pty.transfer.type", havingValue = "haishi")
public class HaiShiTransferServiceImpl implements TransferService {
    /**
     * Defaults to null when pty.transfer.transferUri is not set, and that null goes into the map
     * unchanged.
     */
    @Value("${pty.transfer.transferUri:#{null}}")
    private String transferUri;
    /**
     * 获取跳转地址和用户名
     *
     * @param userCode 用户编码
     */
    @Override
    public Map getTransferInfo(String access_token, String userIp, String userCode) {
        SsoInfo ssoInfo = SsoInfo.create();
        ssoInfo.setUserCode(userCode);
        Map map = new HashMap();
        map.put("returnUrl" , transferUri);
        map.put("username" , userCode);
        return map;
    }
}
