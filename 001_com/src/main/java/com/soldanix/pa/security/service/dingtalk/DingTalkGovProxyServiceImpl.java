/*
 * Active only when pty.dingtalk.type is govproxy. getUserCode gets a DingTalk user flag through
 * the interface's getUserFlag, using the configured proxy path, then reads user_code from the user
 * row whose dingtalk_code equals that flag. checkDingUser uses the same column match, and logout
 * clears a user's dingtalk_code to "none".
 */
package com.soldanix.pa.security.service.dingtalk;

import com.soldanix.pa.security.api.IDingTalkService;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.dao.PtyUserDao;
import com.soldanix.pa.security.entity.PtyUser;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

 /**
 * 通过代理获取政务钉钉用户标识，并按钉钉账号匹配系统用户。
 */
@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.dingtalk", name = "type", havingValue = "govproxy", matchIfMissing = false)
public class DingTalkGovProxyServiceImpl implements IDingTalkService {

    private static final Logger log = LoggerFactory.getLogger(DingTalkGovProxyServiceImpl.class);


    /**
     *  代理服务路径。
     */
    @Value("${pty.proxy.path:none}")
    private String proxyPath;

    @Autowired
    private PtyUserDao ptyUserDao;


    @Override
    public String getUserCode(String requestAuthCode) throws AuthorityException {
        //钉钉的用户账号标识【用户标识】
        String userFlag = getUserFlag(proxyPath, requestAuthCode);
        //针对钉钉用户账号
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", userFlag);
        // No matching row gives null rather than an exception.
        return Objects.isNull(userCodeO) ? null : (String) userCodeO;
    }

     public boolean checkDingUser(String dingCode) {
         Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", dingCode);
         return Objects.nonNull(userCodeO);
     }

     /**
      * Returns true only when updateUserInfo reports a positive count, so an unknown user code
      * gives false.
      */
     public boolean logout(String userCode) {
         PtyUser ptyUser = new PtyUser();
         ptyUser.setUserCode(userCode);
         ptyUser.setDingtalkCode("none");
         //将userDingCode 改为none。表示清除标识。
         return ptyUserDao.updateUserInfo(ptyUser) > 0;
     }
 }
