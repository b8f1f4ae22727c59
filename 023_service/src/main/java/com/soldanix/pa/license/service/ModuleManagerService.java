/*
 * Collects license module details from each IModuleService bean Spring injects and returns them as
 * LicenseModuleInfo records, one per service in list order. The list is optional, so with no such
 * beans it stays null and an empty list comes back.
 */
package com.soldanix.pa.license.service;

import com.google.common.collect.Lists;
import com.soldanix.pa.license.api.IModuleManagerService;
import com.soldanix.pa.license.api.IModuleService;
import com.soldanix.pa.license.entity.file.LicenseModuleInfo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class ModuleManagerService implements IModuleManagerService {

    /**
     * required = false lets startup succeed without any IModuleService bean, which leaves this
     * field null; getModuleInfo checks for that before streaming.
     */
    @Autowired(required = false)
    List<IModuleService> moduleServiceList;

    @Override
    public List<LicenseModuleInfo> getModuleInfo() {
        List<LicenseModuleInfo> infoList = Lists.newArrayList();
        // no module services registered
        if (moduleServiceList == null) {
            return infoList;
        }
        // Copies id, name and permit as each service reports them, with no filtering or merging,
        // so three services give three entries.
        moduleServiceList.stream().forEach(moduleService -> {
            LicenseModuleInfo licenseModuleInfo = new LicenseModuleInfo();
            licenseModuleInfo.setModuleId(moduleService.getModuleId());
            licenseModuleInfo.setModuleName(moduleService.getModuleName());
            licenseModuleInfo.setPermit(moduleService.getPermit());
            infoList.add(licenseModuleInfo);
        });
        return infoList;
    }
}
