/*
 * License contract over the version call: build an apply string, import a signed JSON license,
 * load a license, and report status.
 */
package com.soldanix.pa.license.api;

import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.PtyLicenseVo;
import com.soldanix.pub.entity.RuntimeParam;

public interface IPtyAppLicenseService extends IPtyAppService {
    String genLicenseApply(PtyLicense ptyLicense);
    String importLicense(String jsonLicense, String signature);
    PtyLicense loadLicense(boolean skipOldLic);
    PtyLicense licenseStatus(RuntimeParam runtimeParam);
    PtyLicenseVo licenseStatusVo();
    /**
     * Redeclares ptyVersion from IPtyAppService with the same signature.
     */
    @Override
    String ptyVersion();
}
