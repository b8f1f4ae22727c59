/*
 * Blocks an annotated method unless the user code named by its CreditConsistency annotation
 * matches the logged-in user from PtyContext. The code is found by evaluating the annotation's
 * userLiteral expression against the call's arguments. An empty result or a mismatch throws
 * CreditConsistencyExcpetion before the method runs.
 */
package com.soldanix.pa.security.interceptor;

import com.soldanix.pa.security.common.util.SpelParse;
import com.soldanix.pub.common.anno.CreditConsistency;
import com.soldanix.pub.common.exception.CreditConsistencyExcpetion;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.StringUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Data;
import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验人 与操作人一致性拦截器
 */
@Data
public class CreditConsistencyInterceptor implements MethodInterceptor {
    private static final Logger log = LoggerFactory.getLogger(CreditConsistencyInterceptor.class);

    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation methodInvocation) throws Throwable {
        CreditConsistency annotation = methodInvocation.getMethod().getAnnotation(CreditConsistency.class);
        methodInvocation.getMethod().getAnnotation(CreditConsistency.class);
        String userCode = this.getUserCode(methodInvocation, annotation);;

        if(StringUtil.isEmpty(userCode)){
            throw new CreditConsistencyExcpetion("用户代码为空");
        }
        // The mismatch is logged with both user names, but the thrown message carries neither.
        if(!userCode.equals(PtyContext.getUsername())){
            log.error(String.format("登录用户 '%s' 与 操作用户  '%s' 不一致 ",PtyContext.getUsername(),userCode));
            throw new CreditConsistencyExcpetion("用户异常，" );
        }
        return methodInvocation.proceed();
    }

    /**
     * Each argument is exposed as variable p0, p1, and so on in argument order. For a call with
     * arguments (order, userCode), the literal can refer to p1 to reach the second argument. A
     * method with no arguments throws instead of returning.
     */
    private String getUserCode(MethodInvocation methodInvocation, CreditConsistency annotation) {
        String literal = annotation.userLiteral();
        Object[] args = methodInvocation.getArguments();
        if(args != null && args.length > 0){
            SpelParse parse = SpelParse.create();
            for (int i = 0; i < args.length; i++) {
                parse.setVariable("p" + i, args[i]);
            }
            return parse.parseExpression(literal);
        }
        throw new CreditConsistencyExcpetion("解析用户代码错误");
    }
}
