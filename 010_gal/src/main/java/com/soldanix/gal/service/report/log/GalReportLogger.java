/*
 * Wraps an SLF4J logger for one class so that a message is never dropped because its level is off:
 * debug falls back to info, info falls back to error, and error always goes to the error method,
 * with a class prefix when error is disabled. Instances come only from getLogger, which uses the
 * console log type. logType and isDebug are stored and exposed through accessors, but the logging
 * methods do not read them.
 */
package com.soldanix.gal.service.report.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GalReport logger <br>
 *
 */
public class GalReportLogger {

    // 日志类型， 0：控制台 1：Log4j 2：DB
    public static final Integer LOG_TYPE_CONSOLE = Integer.valueOf(0);
    public static final Integer LOG_TYPE_LOG4J = Integer.valueOf(1);
    public static final Integer LOG_TYPE_DB = Integer.valueOf(2);

    private Integer logType = LOG_TYPE_CONSOLE;
    private Class clazz = null;
    private Logger logger4j = null;
    private boolean isDebug = false;

    private GalReportLogger(final Integer logType, final Class clazz) {
        this.logType = logType;
        this.clazz = clazz;
        this.logger4j = LoggerFactory.getLogger(clazz);
    }

    private GalReportLogger(final Class clazz) {
        this(LOG_TYPE_CONSOLE, clazz);
    }

    public static GalReportLogger getLogger(final Class clazz) {
        return new GalReportLogger(clazz);
    }

    public void debug(final String message) {
        if (logger4j.isDebugEnabled()) {
            logger4j.debug(message);
        } else {
            info(message);
        }
    }

    public void info(final String message) {
        if (logger4j.isInfoEnabled()) {
            logger4j.info(message);
        } else {
            error(message);
        }
    }

    public void error(final String message) {
        if (logger4j.isErrorEnabled()) {
            logger4j.error(message);
        } else {
            logger4j.error("GL RPT LOGGER [ERROR] " + clazz + " : " + message);
        }
    }

    public Integer getLogType() {
        return logType;
    }

    public void setLogType(final Integer logType) {
        this.logType = logType;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public void setDebug(final boolean isDebug) {
        this.isDebug = isDebug;
    }

}
