/*
 * Finds the processor bean that serves a period-end business type and passes the out-data and
 * in-rule requests to it. The bean name is the type code plus "PacDataProcesser". When no bean has
 * that name, the lookup falls back to "defaultPacDataProcesser", and it throws only if that bean
 * is missing too. Spring sets the ApplicationContext once through the ApplicationContextAware
 * callback and stores it in a static field, so every instance of this prototype bean uses it for
 * lookups.
 */
package com.soldanix.gal.service.pac.data;

import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.service.pac.data.impl.IPacDataProcesser;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;
import com.soldanix.pub.common.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
@Scope("prototype")
public class PacDataContext implements ApplicationContextAware {

    private static final Logger log = LoggerFactory.getLogger(PacDataContext.class);

    /**
     * 日志
     */
    private final static Logger LOGGER = LoggerFactory.getLogger(PacDataContext.class);

    /**
     * ApplicationContext
     */
    private static ApplicationContext applicationContext;

    private static final String POST_PROCESSER = "PacDataProcesser";

    private static final String DEFAULT_POST_PROCESSER = "defaultPacDataProcesser";

    /**
     * The type comes in as its own argument rather than from qo. Resolution failures (an empty
     * type, no processor, a bean creation error) reach the caller as PacBusinessException.
     */
    public PacDataVO getPacOutData(String pacType, PacQO qo) throws PacBusinessException {
        IPacDataProcesser pacDataProcesser = this.getPacDataProcesser(pacType);
        if (pacDataProcesser == null) {
            throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "没有相应的期末业务取数程序");
        }
        return pacDataProcesser.getPacOutData(qo);
    }

    /**
     * Unlike getPacOutData, the type code is read from the query object itself.
     */
    public List<PacPrepareRuleVO> getPacInRuleList(PacQO qo) throws PacBusinessException {
        String pacTypeCode = qo.getPacTypeCode();
        IPacDataProcesser pacDataProcesser = this.getPacDataProcesser(pacTypeCode);
        if (pacDataProcesser == null) {
            throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "没有相应的期末业务获取转入规则程序");
        }
        return pacDataProcesser.getPacInRuleList(qo);
    }

    /**
     * 按期末业务类别查找处理器，找不到时使用默认处理器
     */
    private IPacDataProcesser getPacDataProcesser(String pacType) throws PacBusinessException {
        // An empty type is rejected before any lookup, so the bean name is never the bare suffix.
        if (StringUtil.isEmpty(pacType)) {
            throw new PacBusinessException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "期末业务类别为空");
        }
        IPacDataProcesser pacDataProcesser = null;
        // For example, type "carry" is looked up as bean "carryPacDataProcesser".
        pacDataProcesser = getBean(String.format("%s%s", pacType, POST_PROCESSER));
        if (pacDataProcesser == null) {
            log.warn("PacDataContext->getPacDataProcesser, {}  impl is null", String.format("%s%s", pacType, POST_PROCESSER));
            // A missing type-specific bean is not an error: it is logged as a warning and the
            // shared default processor is used instead.
            pacDataProcesser = getBean(DEFAULT_POST_PROCESSER);
            if (pacDataProcesser == null) {
                // This error code differs from the one for an empty type, which separates "no type
                // given" from "no processor registered".
                throw new PacBusinessException(GalErrorCode.RPT_ILLEGAL_CONDITION, "期末业务类别服务为空");
            }
        }
        return pacDataProcesser;
    }

    /**
     * 返回对应的bean
     * @param name 名字
     * @return 对应的接口
     */
    private static <T> T getBean(String name) {
        // Returns null when the context has not been set yet or no bean has that name. The cast is
        // unchecked, so a bean of another type fails only when the caller assigns it.
        T bean = null;
        try {
            if (null != PacDataContext.getApplicationContext()) {
                bean = (T) PacDataContext.getApplicationContext().getBean(name);
            }
        }
        // 接口实例化不存在异常
        catch (NoSuchBeanDefinitionException e) {
            // NoSuchBeanDefinitionException is a subclass of BeansException and is caught first. A
            // missing name is therefore only logged and yields null, which lets the caller fall
            // back to the default processor.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(String.format("%s, %s%s", "NoSuchBeanDefinitionException 实例化期末处理服务类业务错误-", name, " 未定义， "
                        + e.getMessage()));
            }
            LOGGER.warn(String.format("%s, %s%s", "NoSuchBeanDefinitionException 实例化期末处理服务类业务错误-", name, " 未定义， "
                    + e.getMessage()));
        }
        catch (BeansException e) {
            // Any other BeansException, such as a failure while creating an existing bean, is
            // rethrown and stops the fallback.
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(String.format("%s, %s", "BeansException 实例化期末处理服务类异常", e.getMessage()), e);
            }
            LOGGER.warn(String.format("%s, %s", "BeansException 实例化期末处理服务类异常", e.getMessage()), e);
            throw new PacBusinessException("BeansException 实例化期末处理服务类异常", e);
        }
        // 接口实例化参数错误
        catch (IllegalArgumentException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(String.format("%s, %s", "IllegalArgumentException 实例化期末处理服务类异常", e.getMessage()), e);
            }
            LOGGER.error(String.format("%s, %s", "IllegalArgumentException 实例化期末处理服务类异常", e.getMessage()), e);
            throw new PacBusinessException("IllegalArgumentException 实例化期末处理服务类异常", e);
        }
        // 接口安全验证不通过
        catch (SecurityException e) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(String.format("%s, %s", "SecurityException 实例化期末处理服务类异常", e.getMessage()), e);
            }
            LOGGER.error(String.format("%s, %s", "SecurityException 实例化期末处理服务类异常", e.getMessage()), e);
            throw new PacBusinessException("SecurityException 实例化期末处理服务类异常", e);
        }
        return bean;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        // The static field is shared by all instances, so the last context set applies to every
        // lookup.
        PacDataContext.applicationContext = applicationContext;
    }

    public static ApplicationContext getApplicationContext() {
        return applicationContext;
    }
}
