/*
 * Wraps each intercepted report call with an operation log entry. The entry is built from the
 * call's first argument before the call, the call is timed, and the entry is saved with a success
 * flag of 1 or 0. Errors from the call are logged and rethrown unchanged, so callers see the same
 * outcome they would without the interceptor. The log service is fetched from the Spring context
 * on first use and kept in the instance.
 */
package com.soldanix.gal.service.interceptor;

import com.soldanix.gal.api.log.ILogVoucherOperService;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.vo.log.voucher.LogVoucherOperVO;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.SpringUtil;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StopWatch;

public class GalRptLoggerInterceptor implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(GalRptLoggerInterceptor.class);

    private ILogVoucherOperService logService;

    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation invocation) throws Throwable {
        // The config builds this interceptor with new rather than through Spring, so the service
        // cannot be injected and is looked up on first use instead.
        if (ObjectUtils.isEmpty(logService)) {
            logService = SpringUtil.getBean(ILogVoucherOperService.class);
        }
        // The intercepted method's first argument must be a ReportCondition; otherwise the cast
        // throws before the target method runs, and nothing is logged.
        ReportCondition condition = (ReportCondition)invocation.getArguments()[0];
        // Built before proceed, so operTime records when the call started, and a fiscal value that
        // is not an integer stops the call here.
        LogVoucherOperVO logOperVO = createLogOperVO(condition);
        try {
            StopWatch sw = new StopWatch();
            sw.start();
            Object result = invocation.proceed();
            sw.stop();
            logOperVO.setIsSuccess(1);
            // The cost covers only the target call, not building or saving the log.
            logOperVO.setActionCostMills(sw.getTotalTimeMillis());
            try {
                // A failure to save the log is logged and swallowed, so a successful report still
                // returns its result.
                logService.insert(logOperVO);
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
            return result;
        } catch (Throwable te) {
            // On this path no cost is recorded, and the entry is saved with flag 0 before the
            // error itself is logged.
            logOperVO.setIsSuccess(0);
            logService.insert(logOperVO);
            // The full stack trace is logged here before the original exception is rethrown.
            log.error(te.getMessage(), te);
            throw te;
        }
    }

    private LogVoucherOperVO createLogOperVO(ReportCondition condition) {
        LogVoucherOperVO logVoucherOperVO = new LogVoucherOperVO();
        logVoucherOperVO.setLogId(IDGenerator.id());
        logVoucherOperVO.setActionId(IDGenerator.id());
        // Both the action type and the function code carry the report type.
        logVoucherOperVO.setActionType(condition.getRptType());
        logVoucherOperVO.setLogSource("SYS");
        logVoucherOperVO.setVouId("999");//凭证ID
        logVoucherOperVO.setVouNo("999");// 凭证号
        logVoucherOperVO.setFiscal(Integer.parseInt(condition.getFiscal()));
        logVoucherOperVO.setAgyCode(condition.getAgyCode());
        logVoucherOperVO.setMofDivCode(condition.getMofDivCode());
        logVoucherOperVO.setTenantId(condition.getTenantId());
        logVoucherOperVO.setAcbCode(condition.getAcbCode());
        logVoucherOperVO.setOperator(condition.getUserId());
        logVoucherOperVO.setOperatorName(condition.getUserName());
        logVoucherOperVO.setFunctionCode(condition.getRptType());
        // The time is stored as text in year-month-day hour:minute:second form, taken in the
        // server's default time zone.
        DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        logVoucherOperVO.setOperTime(formatter.format(LocalDateTime.now()));
        return logVoucherOperVO;
    }
}
