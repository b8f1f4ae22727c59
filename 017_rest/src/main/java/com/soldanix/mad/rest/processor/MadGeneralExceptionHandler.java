/*
 * Turns any exception thrown by controllers under com.soldanix.mad.rest into a failed Response
 * body after logging it. The HTTP status stays 200, so callers must read the failure from the
 * body.
 */
package com.soldanix.mad.rest.processor;

import com.soldanix.mad.common.exception.MadException;
import com.soldanix.pub.common.bean.Response;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * mad中自定异常的处理
 */
@RestControllerAdvice("com.soldanix.mad.rest")
public class MadGeneralExceptionHandler {
    private static final Logger LOG = LoggerFactory.getLogger(MadGeneralExceptionHandler.class);

    /**
     * 针对 mad 中自定义的异常处理
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseStatus(HttpStatus.OK)
    public Response processMadException(Exception e) {
        // Logs the full stack trace before conversion, because the returned body carries only a
        // message.
        LOG.error("error:", e);
        if(e instanceof MadException){
            return Response.fail().setMsg(e.getMessage());
        }else if(e instanceof SQLException){
            // SQL errors get a fixed message instead of the exception's own text.
            return Response.fail().setMsg("sql 执行错误");
        }else {
            // Other exceptions pass their message through unchanged, and it may be null.
            return Response.fail().setMsg(e.getMessage());
        }
    }

}
