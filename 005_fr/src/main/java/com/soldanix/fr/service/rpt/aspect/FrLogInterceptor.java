/*
 * Records each matched call. It reads the FrLogSign annotation and evaluates its value as a SpEL
 * expression over the call's named arguments, then runs the target. It then reads taskId,
 * templateId, fiscal and the agency field from the expression's result and stores an FrLog row
 * through IFrLogService. The measured time covers both the expression evaluation and the target
 * call. The proceeding and proceeded flags let the catch block tell a failure of the target itself
 * from a failure in the logging around it.
 */
package com.soldanix.fr.service.rpt.aspect;

import com.alibaba.fastjson.JSON;
import com.soldanix.fr.anno.FrLogSign;
import com.soldanix.fr.api.rpt.IFrLogService;
import com.soldanix.fr.common.Base64Util;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.ReflectUtils;
import com.soldanix.fr.entity.rpt.FrLog;
import com.soldanix.pub.common.util.SpringUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Method;
import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.expression.Expression;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

public class FrLogInterceptor implements MethodInterceptor {

    private static final Logger log = LoggerFactory.getLogger(FrLogInterceptor.class);


    @Nullable
    @Override
    public Object invoke(@Nonnull MethodInvocation invocation) throws Throwable {
        return aroundPoint(invocation);
    }

    private Object aroundPoint(MethodInvocation invocation) throws Throwable {
        Object proceed = null;
        boolean proceeding = false;
        boolean proceeded = false;
        try {
            long startTime = System.currentTimeMillis();
            Object target = invocation.getThis();
            // Uses the runtime class of the target when there is one, else the class declaring the
            // method; this name appears only in the info log line.
            String name = (target != null ? target.getClass() : invocation.getMethod().getDeclaringClass()).getName();
            Method method = invocation.getMethod();
            String methodName = method.getName();
            FrLogSign annotation = invocation.getMethod().getAnnotation(FrLogSign.class);
            String value = annotation.value();
            // Gives the property read from the expression result for the agency code; "agyCode" is
            // passed to FrTool.frNvl as the fallback for the annotation's agyColumName.
            String agyColumName = FrTool.frNvl(annotation.agyColumName(),"agyCode").toString();

            //解析SpEL
            SpelExpressionParser parser = new SpelExpressionParser();
            Expression expression = parser.parseExpression(value);
            StandardEvaluationContext context = new StandardEvaluationContext();
            Object[] args = invocation.getArguments();
            DefaultParameterNameDiscoverer discoverer = new DefaultParameterNameDiscoverer();
            String[] parameterNames = discoverer.getParameterNames(method);
            // Binds each argument as a SpEL variable under its parameter name, so an annotation
            // value such as #params yields the argument of a parameter named params.
            for(int i =0;i<parameterNames.length;i++){
                context.setVariable(parameterNames[i],args[i]);
            }
            Object params = expression.getValue(context);
            proceeding = true;
            proceed = invocation.proceed();
            proceeded = true;
            long endTime = System.currentTimeMillis();
            long runTime = endTime - startTime;
            String taskId = StringUtil.nvl(ReflectUtils.getValByProperty(params, "taskId"), "");
            String templateId = StringUtil.nvl(ReflectUtils.getValByProperty(params, "templateId"), "");
            String agyCode = StringUtil.nvl(ReflectUtils.getValByProperty(params, agyColumName), "");
            String fiscal = StringUtil.nvl(ReflectUtils.getValByProperty(params, "fiscal"), "");
            String message = "";
            // Only a type of "add" stores the JSON of the expression result. JSON of up to 2000
            // characters is kept as is. Longer text is replaced by its Base64 form, or by its
            // first 2000 characters when the Base64 form also exceeds 2000.
            if("add".equals(annotation.type())){
                String s = JSON.toJSONString(params);
                if(s.length()>2000){//不能超过2000个字符
                    String encode = (String) Base64Util.encode(s.getBytes());
                    if(encode.length()>2000){
                        message = s.substring(0, 2000);
                    }else{
                        message = encode;
                    }
                }else{
                    message = s;
                }
            }
            FrLog frLog = new FrLog();
            frLog.setId(StringUtil.getUUID());
            frLog.setAgyCode(agyCode);
            frLog.setTaskId(FrTool.frNvl(taskId, templateId).toString());
            // A call without a fiscal value is logged with a null fiscal.
            frLog.setFiscal(StringUtil.isEmpty(fiscal) ? null : Integer.valueOf(fiscal));
            frLog.setMethodName(methodName);
            frLog.setCreatedTime(StringUtil.dateToStrLong(new Date()));
            frLog.setRunTime(String.valueOf(runTime));
            frLog.setMessage(message);
            frLog.setVer("0");
            // FrLogConfig creates the interceptor with new rather than through injection, so the
            // log service is fetched from the Spring context on every call.
            IFrLogService iFrLogService = SpringUtil.getBean(IFrLogService.class);
            iFrLogService.add(frLog);
            log.info(name+":"+value+"执行时间:"+(endTime-startTime));
            return proceed;
        } catch (Throwable throwable) {
            // An exception from the target itself is rethrown unchanged. After a successful target
            // call, a failure in the logging is only printed, and the target's result is still
            // returned.
            if (proceeding && !proceeded) {
                throw throwable;
            }
            throwable.printStackTrace();
            if (proceeded) {
                return proceed;
            }
        }
        return null;
    }
}
