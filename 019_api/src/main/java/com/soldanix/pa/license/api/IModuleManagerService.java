/*
 * Contract for a service that lists license information for modules.
 */
package com.soldanix.pa.license.api;

import com.soldanix.pa.license.entity.file.LicenseModuleInfo;

import java.util.List;

public interface IModuleManagerService {
    List<LicenseModuleInfo> getModuleInfo();
}
