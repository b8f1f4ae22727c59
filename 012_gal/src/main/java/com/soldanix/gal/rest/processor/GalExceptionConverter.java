package com.soldanix.gal.rest.processor;

import org.apache.servicecomb.core.Invocation;
import org.apache.servicecomb.core.exception.ExceptionConverter;
import org.apache.servicecomb.foundation.common.utils.SPIServiceUtils;
import org.apache.servicecomb.swagger.engine.SwaggerProducerOperation;
import org.apache.servicecomb.swagger.invocation.exception.InvocationException;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

import javax.ws.rs.core.Response.Status;
import javax.ws.rs.core.Response.StatusType;

/**
 * The controllers are ServiceComb @RestSchema producers, so Spring MVC never calls the
 * {@link GalExceptionHandlerAdvice}. This converter hands every exception thrown by a producer of the
 * advice's package (com.soldanix.gal.rest) to the advice and answers with its Response body and
 * HTTP 200. Exceptions of other producers go to ServiceComb's own converters unchanged.
 */
@Component
@Indexed
public class GalExceptionConverter implements ExceptionConverter<Throwable> {

    /** 在 InvocationException 的转换器之后、其余内置转换器之前 */
    private static final int ORDER = 200;

    private static final String GAL_REST_PACKAGE = "com.soldanix.gal.rest";

    @Autowired
    private GalExceptionHandlerAdvice galExceptionHandlerAdvice;

    @Override
    public int getOrder() {
        return ORDER;
    }

    @Override
    public boolean canConvert(Throwable throwable) {
        return !(throwable instanceof InvocationException);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public InvocationException convert(Invocation invocation, Throwable throwable, StatusType genericStatus) {
        if (throwable instanceof Exception && isGalProducer(invocation)) {
            return new InvocationException(Status.OK, galExceptionHandlerAdvice.exception((Exception) throwable, null));
        }
        for (ExceptionConverter converter : SPIServiceUtils.getOrLoadSortedService(ExceptionConverter.class)) {
            if (converter.canConvert(throwable)) {
                return converter.convert(invocation, throwable, genericStatus);
            }
        }
        return new InvocationException(genericStatus, throwable.getMessage());
    }

    private boolean isGalProducer(Invocation invocation) {
        if (invocation == null) {
            return false;
        }
        SwaggerProducerOperation operation = invocation.getOperationMeta() == null ? null : invocation.getOperationMeta().getSwaggerProducerOperation();
        if (operation == null) {
            return false;
        }
        Class<?> producerClass = operation.getProducerInstance() != null
                ? AopUtils.getTargetClass(operation.getProducerInstance()) : operation.getProducerClass();
        return producerClass != null && producerClass.getName().startsWith(GAL_REST_PACKAGE + ".");
    }
}
