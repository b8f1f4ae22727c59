/*
 * Active only when pty.dingtalk.type is norproxy. getUserCode gets the user's mobile number
 * through the interface's getUserFlag, using the configured proxy path, then looks up the matching
 * user_code by mobile. checkDingUser still matches the dingtalk_code column rather than the mobile
 * number, and logout resets a user's dingtalk_code to "none".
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
 * 通过代理获取钉钉用户手机号，并按手机号匹配系统用户。
 */
@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.dingtalk", name = "type", havingValue = "norproxy", matchIfMissing = false)
public class DingTalkNormalProxyServiceImpl implements IDingTalkService {


    private static final Logger log = LoggerFactory.getLogger(DingTalkNormalProxyServiceImpl.class);

    /**
     *  代理服务路径。
     */
    @Value("${pty.proxy.path:none}")
    private String proxyPath;


    @Autowired
    private PtyUserDao ptyUserDao;



    @Override
    public String getUserCode(String requestAuthCode) throws AuthorityException {
        //钉钉的手机号【用户标识】
        String userFlag = getUserFlag(proxyPath, requestAuthCode);
        log.info("getUserCode->userMobile:{}",userFlag);
        //针对钉钉用户手机号
        return ptyUserDao.getUserCodeByMobile(userFlag);
    }





     public boolean checkDingUser(String dingCode) {
         Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", dingCode);
         return Objects.nonNull(userCodeO);
     }



     /**
      * Returns true only when updateUserInfo reports a positive count; other columns are set only
      * if updateUserInfo writes them.
      */
     public boolean logout(String userCode) {
         PtyUser ptyUser = new PtyUser();
         ptyUser.setUserCode(userCode);
         ptyUser.setDingtalkCode("none");
         //将userDingCode 改为none。表示清除标识。
         return ptyUserDao.updateUserInfo(ptyUser) > 0;
     }
 }
