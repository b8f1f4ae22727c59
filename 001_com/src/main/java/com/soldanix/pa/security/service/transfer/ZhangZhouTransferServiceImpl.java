/*
 * Used when pty.transfer.type is zhangzhou, it generates a token for the user code and returns it
 * with the user code and a return URI whose ampersands have been rewritten.
 */
package com.soldanix.pa.security.service.transfer;

import com.soldanix.pa.security.api.TransferService;
import com.soldanix.sso.api.ITokenService;
import com.soldanix.sso.api.SsoInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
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
@ConditionalOnProperty(value = "pty.transfer.type", havingValue = "zhangzhou")
public class ZhangZhouTransferServiceImpl implements TransferService {

    @Autowired
    private ITokenService tokenService;
    @Value("${pty.transfer.transferUri:#{null}}")
    private String transferUri;

    /**
     * 获取跳转过去一次性认证码
     *
     * @param userCode 用户编码
     */
    @Override
    public Map getTransferInfo(String access_token, String userIp, String userCode) {
        SsoInfo ssoInfo = SsoInfo.create();
        ssoInfo.setUserCode(userCode);
        ssoInfo.setAccessToken(true);
        String generateToken = tokenService.generateToken(ssoInfo);
        //替换跳转地址中的&
        String returnUrl = transferUri == null ? null : transferUri.replaceAll("&", Matcher.quoteReplacement("$"));
        Map map = new HashMap();
        map.put("token", generateToken);
        map.put("returnUrl" , returnUrl);
        map.put("username" , userCode);
        return map;
    }
}
