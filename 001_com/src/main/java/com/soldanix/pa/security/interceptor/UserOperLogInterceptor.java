/*
 * Wraps each intercepted call so that the target method runs first. The annotation's fields and an
 * evaluated remark then go to a log service looked up from the Spring context, and the target's
 * result is returned unchanged. If the target throws, proceed() propagates the exception before
 * any logging, so failed calls leave no log row. The SpEL parser and the parameter-name discoverer
 * are static and shared by every invocation.
 */
package com.soldanix.pa.security.interceptor;

import com.soldanix.pa.security.common.annotation.UserOperLog;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.SpringUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.expression.MethodBasedEvaluationContext;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.expression.spel.standard.SpelExpressionParser;

/**
 * 用户操作日志拦截器: 带 UserOperLog 注解的方法正常返回后, 按注解各项写一条操作日志; 备注是以方法参数(#p0...)求值的表达式
 */
public class UserOperLogInterceptor implements MethodInterceptor {
    private final static Logger log = LoggerFactory.getLogger(UserOperLogInterceptor.class);

    private final static SpelExpressionParser PARSER = new SpelExpressionParser();

    private final static DefaultParameterNameDiscoverer NAMES = new DefaultParameterNameDiscoverer();

    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation methodInvocation) throws Throwable {
        Object proceed = methodInvocation.proceed();
        // The annotation is read from the invoked method itself, so the method must carry
        // UserOperLog directly. A null here would fail on the next line after the target has
        // already run.
        UserOperLog operLog = methodInvocation.getMethod().getAnnotation(UserOperLog.class);
        // The remark is evaluated only after the target ran, so it sees any changes the target
        // made to argument objects. The service bean is fetched on each call rather than injected.
        SpringUtil.getBean(IPtyUserOperLogService.class).inserOperLog(PtyUserOperLog.create(operLog.model(),
                operLog.methodType(), operLog.methodTypeDesc(), remark(operLog, methodInvocation), operLog.menuName(),
                operLog.logType()));
        return proceed;
    }

    /**
     * 备注求值出错时记下注解原文
     */
    private String remark(UserOperLog operLog, MethodInvocation methodInvocation) {
        try {
            // The context has no root object and exposes the arguments as #p0, #a0 or by
            // discovered parameter name. For example, a remark of "#p0" with a first argument of
            // 42 yields "42". String.valueOf turns a null result into the text "null".
            return String.valueOf(PARSER.parseExpression(operLog.remark()).getValue(new MethodBasedEvaluationContext(
                    null, methodInvocation.getMethod(), methodInvocation.getArguments(), NAMES)));
        } catch (RuntimeException e) {
            log.warn("用户操作日志备注求值失败: {}", operLog.remark(), e);
            return operLog.remark();
        }
    }
}
