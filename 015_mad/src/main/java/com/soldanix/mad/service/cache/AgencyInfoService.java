/*
 * Routes agency-detail requests to the IAgencyEleInfo beans and collects their results. init
 * registers each bean under the @Desc value on its agyInfo method, which the single-type
 * getAgyInfo uses for lookup. The map-returning getAgyInfo validates the conditions, then calls
 * every bean in parallel and keys each result by the same @Desc value.
 */
package com.soldanix.mad.service.cache;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.soldanix.mad.api.IAgencyInfoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class AgencyInfoService implements IAgencyInfoService {

    private final static Logger LOG = LoggerFactory.getLogger(AgencyInfoService.class);

    @Autowired
    private List<IAgencyEleInfo> agencyEleInfos;

    private Map<String, IAgencyEleInfo> agencyEleInfoMap = new HashMap<>();

    @PostConstruct
    private void init() {
        agencyEleInfos.forEach(eleInfo -> {
            try {
                // ultimateTargetClass looks past Spring AOP proxies so the @Desc on the real
                // class's method is found; getDeclaredMethod only sees an agyInfo declared on that
                // class itself, and a bean without one is logged and left unregistered.
                Method method = AopProxyUtils.ultimateTargetClass(eleInfo).getDeclaredMethod("agyInfo", Map.class);
                Desc desc = method.getAnnotation(Desc.class);
                if (desc != null) {
                    // Two beans with the same @Desc value leave only the one registered last.
                    agencyEleInfoMap.put(desc.value(), eleInfo);
                }
            } catch (Exception ex) {
                LOG.error("init agencyEleInfo error", ex);
            }
        });
    }

    public Map<String, List<Map>> getAgyInfo(Map cond) {
        Result check = FluentValidator.checkAll()
                .failFast()
                .on(cond, new AgyInfoParamCheck())
                .doValidate()
                .result(ResultCollectors.toSimple());

        if (check.getErrorNumber() > 0) {
            throw new MadException(check.getErrors().get(0));
        }

        // A ConcurrentHashMap because the parallel stream puts results from several threads at
        // once.
        Map infos = new ConcurrentHashMap();

        if (agencyEleInfos != null) {
            agencyEleInfos.parallelStream()
                    .forEach(info -> {
                        Desc desc = null;
                        try {
                            Map params = new HashMap();
                            // Each bean gets its own copy of cond, so beans that modify their
                            // params affect neither each other nor the caller.
                            params.putAll(cond);

                            Method method = AopProxyUtils.ultimateTargetClass(info).getDeclaredMethod("agyInfo", Map.class);
                            desc = method.getAnnotation(Desc.class);
                            Object obj = info.agyInfo(params);
                            // A null result is stored as an empty map; a missing @Desc makes
                            // desc.value() throw, which the catch below turns into a MadException.
                            infos.put(desc.value(), obj == null ? new HashMap() : obj);
                        } catch (Exception ex) {
                            String name = desc == null ? info.getClass().getName() : desc.value();
                            LOG.error("get agencycache " + name + " error:", ex);
                            // The parallel forEach rethrows this to the caller, so one failing
                            // bean fails the whole call with no partial result.
                            throw new MadException(ex.getMessage());
                        }
                    });
        }
        return infos;
    }

    /**
     * Checks only fiscal and type, not the userCode and agyCode rules of AgyInfoParamCheck, and
     * hands cond itself, not a copy, to the bean.
     */
    public Object getAgyInfo(String type, Map cond) {
        if (cond.get("fiscal") == null) {
            throw new MadException("年度为空");
        }
        if (StringUtil.isEmpty(type)) {
            throw new MadException("缓存项类别为空");
        }

        IAgencyEleInfo agencyEleInfo = agencyEleInfoMap.get(type);
        if (agencyEleInfo != null) {
            return agencyEleInfo.agyInfo(cond);
        } else {
            if (LOG.isWarnEnabled()) {
                LOG.warn("agency service:" + type + " doesn't exist!");
            }
            // An unknown type yields an empty list rather than an error.
            return new ArrayList<>();
        }

    }


    private static class AgyInfoParamCheck extends ValidatorHandler<Map> {

        @Override
        public boolean validate(ValidatorContext context, Map cond) {
            if (cond.get("fiscal") == null) {
                context.addErrorMsg("年度为空");
                return false;
            }
            if (StringUtil.isEmpty(cond.get("userCode"))) {
                context.addErrorMsg("用户代码为空");
                return false;
            }
            //除admin外必须指定单位代码
            if (StringUtil.isEmpty(cond.get("agyCode"))) {
                if (!"admin".equals(cond.get("userCode"))) {
                    context.addErrorMsg("单位代码为空");
                    return false;
                }
            }
            return true;
        }
    }

}
