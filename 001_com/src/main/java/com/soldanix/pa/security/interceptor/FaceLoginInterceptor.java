/*
 * Wraps a face-login call to save one PtyUserLog per attempt. The log holds the client IP, the
 * time before the call, and the code, msg and userCode read from the result through a JSON round
 * trip into a Map. An AuthorityException is logged and answered with a Response built from its
 * status enum rather than rethrown. Other throwables propagate without a log entry.
 */
package com.soldanix.pa.security.interceptor;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.exception.AuthorityException;
import com.soldanix.pa.security.common.util.IPUtil;
import com.soldanix.pa.security.entity.PtyUserLog;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.SpringUtil;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;

import lombok.Data;
import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 人脸登录日志拦截器
 */
@Data
public class FaceLoginInterceptor implements MethodInterceptor {

	private static final Logger log = LoggerFactory.getLogger(FaceLoginInterceptor.class);
	private ObjectMapper objectMapper = new ObjectMapper();

	@Nullable
	@Override
	public Object invoke(@Nonnull MethodInvocation methodInvocation) throws Throwable {

		UserService userService = SpringUtil.getBean(UserService.class);

		// Needs a servlet request bound to the current thread, as Spring sets up for web requests.
		ServletRequestAttributes requestAttributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
		HttpServletRequest request = requestAttributes.getRequest();

		PtyUserLog ptyUserLog = new PtyUserLog();
		ptyUserLog.setIp(IPUtil.getRemoteIp(request));
		// The system default zone converts the current local time into the Date stored on the log.
		ptyUserLog.setLoginTime(Date.from(LocalDateTime.now().atZone(ZoneId.systemDefault()).toInstant()));
		try {
			Object proceed = methodInvocation.proceed();

			Map map = objectMapper.readValue(objectMapper.writeValueAsString(proceed), Map.class);
			ptyUserLog.setErrCode((String) map.get("code"));
			ptyUserLog.setErrMsg((String) map.get("msg"));

			// If data is absent, writeValueAsString gives "null" and readValue returns null, which
			// is why dataMap is checked.
			Map dataMap = objectMapper.readValue(objectMapper.writeValueAsString(map.get("data")), Map.class);
			if (dataMap != null) {
				String userCode = (String) dataMap.get("userCode");
				ptyUserLog.setUserCode(userCode);
			}
			userService.loginLog(ptyUserLog);

			return proceed;
		} catch (AuthorityException e) {
			// Both the logged and the returned code and message come from the status enum, so the
			// caller sees exactly what was logged.
			ptyUserLog.setErrCode(e.getSecurityStatusEnum().getCode());
			ptyUserLog.setErrMsg(e.getSecurityStatusEnum().getMsg());
			userService.loginLog(ptyUserLog);

			return Response.commonResponse(e.getSecurityStatusEnum().getCode(), e.getSecurityStatusEnum().getMsg());
		}
	}
}
