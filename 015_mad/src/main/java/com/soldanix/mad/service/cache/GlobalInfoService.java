/*
 * Collects global cache data from the IGlobalEleInfo beans, either all non-Solo ones at once or
 * one chosen by its Desc value. At startup it maps each bean's Desc value to the bean. The bulk
 * call instead reads each bean's annotations on every call, runs the beans in parallel and gathers
 * their results into a concurrent map keyed by Desc value.
 */
package com.soldanix.mad.service.cache;

import com.soldanix.mad.common.exception.MadException;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.anno.Solo;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;

import org.soldanix.mad.api.IGlobalInfoService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class GlobalInfoService implements IGlobalInfoService {

    private static final Logger LOG = LoggerFactory.getLogger(GlobalInfoService.class);

    @Autowired
    private List<IGlobalInfoService.IGlobalEleInfo> globalEleInfos;

    /**
     * Filled once by init and only read afterwards, keyed by the Desc value on each bean's own
     * globalInfo. If a value repeats, the bean seen last is kept.
     */
    private Map<String, IGlobalInfoService.IGlobalEleInfo> globalEleInfoMap = new HashMap<String, IGlobalInfoService.IGlobalEleInfo>();

    @PostConstruct
    private void init() {
        this.globalEleInfos.forEach(eleInfo -> {
            try {
                // The target class is used because an injected bean may be a Spring proxy, for
                // example for caching. A bean whose class does not itself declare globalInfo(Map)
                // throws here, is logged and is left out of the map.
                Method method = AopProxyUtils.ultimateTargetClass(eleInfo).getDeclaredMethod("globalInfo", Map.class);
                Desc desc = method.getAnnotation(Desc.class);
                if (desc != null) {
                    this.globalEleInfoMap.put(desc.value(), eleInfo);
                }
            } catch (Exception ex) {
                LOG.error("init globalEleInfo error", ex);
            }
        });
    }


    /**
     * 获取全局缓存初始基础数据
     */

    public Map<String, List<Map>> getGlobalInfo(Map cond) {
        if(cond.get("fiscal")==null){
            throw new MadException("年度为空");
        }
        Map<String, List<Map>> infos = new ConcurrentHashMap<String, List<Map>>();
        //并发获取业务基础数据
        if (this.globalEleInfos != null) {
            this.globalEleInfos.parallelStream().forEach(info -> {
                Desc desc = null;
                try {
                    // Each bean gets its own copy of cond, so a bean that writes into params
                    // affects neither cond nor the other parallel calls.
                    Map params = new HashMap();
                    params.putAll(cond);
                    Method method = AopProxyUtils.ultimateTargetClass(info).getDeclaredMethod("globalInfo", Map.class);
                    desc = method.getAnnotation(Desc.class);
                    if (method.getAnnotation(Solo.class) != null) {
                        return;
                    }
                    desc = method.getAnnotation(Desc.class);
                    if (desc == null) {
                        return;
                    }
                    // ConcurrentHashMap rejects null, so a bean returning null fails here and is
                    // handled like any other error.
                    infos.put(desc.value(), (List<Map>) info.globalInfo(params));
                } catch (Exception ex) {
                    LOG.error("get globalcache " + (desc == null ? null : desc.value()) + " error:", ex);
                    // The failure is logged with the bean's Desc value and rethrown as
                    // MadException, which propagates out of forEach to the caller.
                    throw new MadException(ex.getMessage());
                }
            });
        }
        return infos;
    }

    @Override
    public Object getGlobalInfo(String type , Map cond) {
        if(cond.get("fiscal")==null){
            throw new MadException("年度为空");
        }
        if (StringUtil.isEmpty(type)) {
            throw new MadException("缓存项类别为空");
        }
        // Unlike the bulk call, this lookup ignores Solo and passes cond itself rather than a
        // copy.
        IGlobalInfoService.IGlobalEleInfo globalEleInfo = this.globalEleInfoMap.get(type);

        if (globalEleInfo != null) {
            return globalEleInfo.globalInfo(cond);
        }

        if(LOG.isWarnEnabled()) {
            LOG.warn("global service:" + type + " isn't existed!");
        }
        // An unknown type yields an empty list rather than an error, with a warning logged when
        // warn is enabled.
        return new ArrayList();
    }


}
