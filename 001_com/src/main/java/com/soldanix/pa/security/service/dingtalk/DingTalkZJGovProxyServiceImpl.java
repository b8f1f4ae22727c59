/*
 * Resolves an auth code to a local user code when pty.dingtalk.type is "govzjproxy". It hands the
 * configured pty.proxy.path and the code to getUserFlag and matches the resulting flag against the
 * dingtalk_code column through PtyUserDao. Binding checks and unbinding work on that same column
 * directly.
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

@Indexed
@Service
@ConditionalOnProperty(prefix = "pty.dingtalk", name = "type", havingValue = "govzjproxy", matchIfMissing = false)
public class DingTalkZJGovProxyServiceImpl implements IDingTalkService {

    private static final Logger log = LoggerFactory.getLogger(DingTalkZJGovProxyServiceImpl.class);

    /**
     * Falls back to the literal "none" when pty.proxy.path is unset, and is passed on unchanged.
     */
    @Value("${pty.proxy.path:none}")
    private String proxyPath;

    @Autowired
    private PtyUserDao ptyUserDao;

    @Override
    public String getUserCode(String requestAuthCode) throws AuthorityException {
        String userFlag = getUserFlag(proxyPath, requestAuthCode);
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", userFlag);
        // Null means no local user is bound to this flag.
        return Objects.isNull(userCodeO)?null:(String)userCodeO;
    }

    /**
     * 检查钉钉是否绑定
     * @param dingCode dingCode
     * @return true：绑定；false：未绑定
     */
    public boolean checkDingUser(String dingCode){
        Object userCodeO = ptyUserDao.getColumeValueByCondition("user_code", "dingtalk_code", dingCode);
        return Objects.nonNull(userCodeO);
    }

    /**
     * 解绑钉钉
     * @param userCode 用户code
     * @return true：解绑成功，false：解绑失败
     */
    public boolean logout(String userCode){
        PtyUser ptyUser = new PtyUser();
        ptyUser.setUserCode(userCode);
        // Unbinds by writing "none" to dingtalk_code; returns true only when the DAO reports at
        // least one updated row.
        ptyUser.setDingtalkCode("none");
        return ptyUserDao.updateUserInfo(ptyUser)>0;
    }

}
