/*
 * Records a login audit entry around the intercepted login method. It builds a PtyUserLog from the
 * RequestInfo argument and the caller IP, runs the login, copies the result's code and msg into
 * the entry, and saves it through UserService.loginLog. An AuthorityException from the login
 * becomes a log entry plus a Response carrying that status, so the caller gets a response instead
 * of the exception. Other exceptions propagate without a log entry.
 */
package com.soldanix.pa.security.interceptor;

import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.entity.PtyUserLog;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.SpringUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Base64;
import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Data;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 登录时的拦截器     用户登录日志
 */

@Data
public class LoginInterceptor implements MethodInterceptor {
    private final static Logger log = LoggerFactory.getLogger(LoginInterceptor.class);

    public LoginInterceptor() {
    }

    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation methodInvocation) throws Throwable {
        UserService userService = SpringUtil.getBean(UserService.class);
        String ip = PtyContext.getRemoteIp();
        return recordUserLog(methodInvocation, userService, ip);
    }

    private Object recordUserLog(MethodInvocation methodInvocation, UserService userService, String ip) throws Throwable {
        RequestInfo requestInfo = (RequestInfo) methodInvocation.getArguments()[0];

        PtyUserLog ptyUserLog = new PtyUserLog();
        String username = null;
        try {
            // The username arrives Base64-encoded. If decoding fails, the raw value is logged
            // instead.
            username = new String(Base64.getDecoder().decode(requestInfo.getUsername()), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ptyUserLog.setUserCode(username == null ? requestInfo.getUsername() : username);
         /*
            获取客户真实IP地址
          */
        ptyUserLog.setIp(ip);
        // Login time is taken before the target runs, converted through the system default time
        // zone.
        ptyUserLog.setLoginTime(Date.from(LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()));
        try {
            Object proceed = methodInvocation.proceed();
            // The result is converted to JSON to read its code and msg fields. Both are cast to
            // String, so each must be a string or absent.
            JSONObject jsonObject = JSONUtil.parseObj(proceed);
            ptyUserLog.setErrCode((String) jsonObject.get("code"));
            ptyUserLog.setErrMsg((String) jsonObject.get("msg"));
            userService.loginLog(ptyUserLog);
            return proceed;
        } catch (AuthorityException ex) {
            ptyUserLog.setErrCode(ex.getSecurityStatusEnum().getCode());
            ptyUserLog.setErrMsg(ex.getSecurityStatusEnum().getMsg());
            userService.loginLog(ptyUserLog);
            return Response.commonResponse(ex.getSecurityStatusEnum().getCode(), ex.getSecurityStatusEnum().getMsg());
        }
    }
}
