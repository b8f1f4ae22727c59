/*
 * Version contract plus dongle license calls: dongle status, its view object, importing a signed
 * JSON license with a boolean result, and the app license.
 */
package com.soldanix.pa.license.api;

import com.soldanix.pa.license.entity.dongle.PaDongle;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.PtyLicenseVo;

public interface IPtyAppDongleService extends IPtyAppService{
    PaDongle licenseStatus();
    PtyLicenseVo licenseStatusVo();
    boolean importLicense(String jsonLicense, String signature);
    PtyLicense appLicenseStatus();
}
