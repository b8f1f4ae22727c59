package com.soldanix.gal.rest.processor;

import com.soldanix.gal.common.exception.GalException;
import com.soldanix.pa.license.common.exception.LicenseException;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.exception.ValidateException;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 统一异常处理
 */
@RestControllerAdvice("com.soldanix.gal.rest")
@Indexed
public class GalExceptionHandlerAdvice {
    private static final Logger log = LoggerFactory.getLogger(GalExceptionHandlerAdvice.class);

    /**
     * Handles every exception thrown by controllers under com.soldanix.gal.rest. A failure is always
     * reported in the Response body built from Response.fail().
     */
    @ExceptionHandler(Exception.class)
    @ResponseBody
    public Response exception(Exception exception, HttpServletResponse response) {
        log.error("error", exception);
        Response responseObject = Response.fail();
        // A GalException passes on its own error code and message. A LicenseException or a
        // ValidateException (the licence checks' refusals) passes on only its message. Any other
        // exception's message is replaced by a generic text.
        if (exception instanceof GalException) {
            GalException galException = (GalException) exception;
            responseObject.setCode(galException.getErrorCode().toString());
            responseObject.setMsg(exception.getMessage());
        } else if ((Object) exception instanceof LicenseException || exception instanceof ValidateException) {
            responseObject.setMsg(exception.getMessage());
        } else {
            responseObject.setMsg("系统异常");
        }
        return responseObject;
    }

}
