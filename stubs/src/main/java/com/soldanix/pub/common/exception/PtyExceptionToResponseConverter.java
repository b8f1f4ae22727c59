/* Stand-in for the suite's platform library (com.soldanix.pub): its ServiceComb glue for the parts' exception handlers.
 * An exception that a ServiceComb producer throws is handed, as Spring MVC would hand it, to the @ExceptionHandler of the
 * @ControllerAdvice beans that apply to the producer's class, and their answer is sent with HTTP 200 (500 where the
 * operation answers with a file); where no handler applies, the answer is Response.fail() with the exception's message. Loaded by ServiceComb through
 * META-INF/services; InvocationException keeps ServiceComb's own converter, and so does an IllegalArgumentException that
 * ServiceComb throws while it converts the parameters (one that the producer's own code throws is handled as the others). */
package com.soldanix.pub.common.exception;

import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.SpringUtil;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.servlet.http.Part;
import javax.ws.rs.core.Response.Status;

import org.apache.servicecomb.core.Invocation;
import org.apache.servicecomb.core.exception.IllegalArgumentExceptionToProducerResponseConverter;
import org.apache.servicecomb.swagger.invocation.SwaggerInvocation;
import org.apache.servicecomb.swagger.invocation.exception.ExceptionFactory;
import org.apache.servicecomb.swagger.invocation.exception.ExceptionToProducerResponseConverter;
import org.springframework.aop.support.AopUtils;
import org.springframework.util.ReflectionUtils;
import org.springframework.web.method.ControllerAdviceBean;
import org.springframework.web.method.annotation.ExceptionHandlerMethodResolver;

public class PtyExceptionToResponseConverter implements ExceptionToProducerResponseConverter<Throwable> {

    @Override
    public Class<Throwable> getExceptionClass() {
        return Throwable.class;
    }

    /** 在 ServiceComb 的 Throwable 转换器 (20000) 之前 */
    @Override
    public int getOrder() {
        return 10000;
    }

    @Override
    public org.apache.servicecomb.swagger.invocation.Response convert(SwaggerInvocation swaggerInvocation, Throwable e) {
        Throwable exception = ExceptionFactory.unwrap(e);
        Invocation invocation = swaggerInvocation instanceof Invocation ? (Invocation) swaggerInvocation : null;
        // 下载文件的接口以 200 只能送出文件, 其拒绝以 500 送出
        Status status = invocation != null && Part.class.isAssignableFrom(invocation.findResponseType(Status.OK.getStatusCode()).getRawClass())
                ? Status.INTERNAL_SERVER_ERROR : Status.OK;
        Object producer = invocation != null && invocation.getOperationMeta() != null
                ? invocation.getOperationMeta().getSwaggerProducerOperation().getProducerInstance() : null;
        Class<?> producerClass = producer != null ? AopUtils.getTargetClass(producer) : null;
        if (exception instanceof IllegalArgumentException && (producer == null || Arrays.stream(exception.getStackTrace())
                .noneMatch(f -> f.getClassName().equals(producerClass.getName())))) {
            return new IllegalArgumentExceptionToProducerResponseConverter().convert(swaggerInvocation, (IllegalArgumentException) exception);
        }
        if (producer != null && exception instanceof Exception) {
            for (ControllerAdviceBean advice : ControllerAdviceBean.findAnnotatedBeans(SpringUtil.getApplicationContext())) {
                Method handler = advice.isApplicableToBeanType(producerClass)
                        ? new ExceptionHandlerMethodResolver(advice.getBeanType()).resolveMethod((Exception) exception) : null;
                if (handler != null) {
                    Object[] args = new Object[handler.getParameterCount()];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = handler.getParameterTypes()[i].isInstance(exception) ? exception : null;
                    }
                    return org.apache.servicecomb.swagger.invocation.Response.create(status, ReflectionUtils.invokeMethod(handler, advice.resolveBean(), args));
                }
            }
        }
        return org.apache.servicecomb.swagger.invocation.Response.create(status, Response.fail().setMsg(exception.getMessage()));
    }

    /** IllegalArgumentException 在 ServiceComb 的转换器 (10000) 之前 */
    public static class IllegalArgument extends PtyExceptionToResponseConverter {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Class<Throwable> getExceptionClass() {
            return (Class) IllegalArgumentException.class;
        }

        @Override
        public int getOrder() {
            return 9000;
        }
    }
}
