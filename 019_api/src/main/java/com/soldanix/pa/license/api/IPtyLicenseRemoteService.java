/*
 * Remote counterparts of the status, view, apply and import calls of IPtyAppLicenseService, plus
 * an isMaster flag; import here returns a Response instead of a String.
 */
package com.soldanix.pa.license.api;

import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.entity.file.PtyLicenseVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.entity.RuntimeParam;

public interface IPtyLicenseRemoteService {
    boolean isMaster();
    PtyLicense licenseStatusRemote(RuntimeParam runtimeParam);
    PtyLicenseVo licenseStatusVoRemote();

    String genLicenseApplyRemote(PtyLicense ptyLicense);
    Response importLicenseRemote(String jsonLicense, String signature);
}
