/*
 * Builds configuration overrides from a license's module expiry dates. A module whose permit
 * expiry date is before now and whose id is "pex" adds pty.module.urule.enabled = false; all other
 * modules add nothing, so the map may be empty.
 */
package com.soldanix.pa.license.service.conf;

import com.google.common.collect.Maps;
import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pa.license.entity.file.PtyLicense;

import java.util.Map;

/**
 * 各微服务启动是判断 License 是否过期 并对模块开启关闭做配置
 */
public class ModuleStartConfig {

    public static Map<String, Object> conf(PtyLicense ptyLicense) {
        Map<String, Object> map = com.google.common.collect.Maps.newHashMap();
        ptyLicense.getLicenseModuleInfoList().forEach(f -> {
            if (DateUtil.isBeforeNow(f.getPermit().getExpiredDate())) {
                String moduleId = f.getModuleId();
                // Only "pex" is mapped, and it switches off the "urule" key rather than a key for
                // its own id.
                if (moduleId.equals("pex")) {
                    map.put(confStr("urule"), false);
                }
            }
        });
        return map;
    }


    /**
     * For example, "urule" yields "pty.module.urule.enabled".
     */
    private static String confStr(String module) {
        StringBuilder sb = new StringBuilder();
        sb.append("pty.module.");
        sb.append(module);
        sb.append(".enabled");
        return sb.toString();
    }
}
