/*
 * Guards a proxied call by checking the graph captcha data carried in its first argument, a
 * RequestInfo, and lets the call run only when GraphCaptchaUtil accepts it. With checking turned
 * off, every call passes straight through. On rejection it returns a GRAPH_CAPTCHA_FAIL Response
 * with data false instead of invoking the target.
 */
package com.soldanix.pa.security.interceptor;

import com.soldanix.pa.security.common.enums.SecurityStatusEnum;
import com.soldanix.pa.security.common.util.GraphCaptchaUtil;
import com.soldanix.pa.security.entity.qo.RequestInfo;
import com.soldanix.pub.common.bean.Response;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Data;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
public class GraphCaptchaValidateInterceptor implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(GraphCaptchaValidateInterceptor.class);

    /**
     * When false, invoke skips both the argument cast and the captcha check.
     */
    private boolean checkGraphCaptcha;

    public GraphCaptchaValidateInterceptor() {
    }

    public GraphCaptchaValidateInterceptor(boolean checkGraphCaptcha) {
        this.checkGraphCaptcha = checkGraphCaptcha;
    }


    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation methodInvocation) throws Throwable {

        if (checkGraphCaptcha) {
            Object[] args = methodInvocation.getArguments();
            RequestInfo requestInfo = (RequestInfo) args[0];
            boolean check = false;
            // Any exception from reading the list or validating it is swallowed. This leaves check
            // false, so the call is rejected rather than failing with an error.
            try {
                List<Integer> graphDataList = requestInfo.getGraphDataList();
                check = GraphCaptchaUtil.checkGraphCaptcha(graphDataList);
            } catch (Exception ignored) {
            }

            if (!check) {
                return Response.commonResponse(SecurityStatusEnum.GRAPH_CAPTCHA_FAIL.getCode(), SecurityStatusEnum.GRAPH_CAPTCHA_FAIL.getMsg()).setData(false);
            }
        }
        return methodInvocation.proceed();
    }
}
