/*
 * Adds license-derived module settings to the Spring environment before the application context is
 * built, with one exception: it does nothing when LicenseLoadCondition.load is false. It loads a
 * license through PtyAppLicenseServiceImpl and turns it into a property map with
 * ModuleStartConfig.conf.
 */
package com.soldanix.pa.license;

import com.soldanix.pa.license.common.condition.LicenseLoadCondition;
import com.soldanix.pa.license.entity.file.PtyLicense;
import com.soldanix.pa.license.service.PtyAppLicenseServiceImpl;
import com.soldanix.pa.license.service.conf.ModuleStartConfig;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.env.EnvironmentPostProcessor;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.MapPropertySource;

public class ModuleEnvironmentProperty implements EnvironmentPostProcessor {


    @Override
    public void postProcessEnvironment(ConfigurableEnvironment configurableEnvironment, SpringApplication springApplication) {
        // The static flag is read once, so setting it after this runs has no effect on this
        // startup.
        boolean load = LicenseLoadCondition.load;
        if (!load) {
            return;
        }
        PtyAppLicenseServiceImpl ptyAppLicenseService = new PtyAppLicenseServiceImpl();
        PtyLicense ptyLicense = ptyAppLicenseService.loadLicense(true);
        // A null license, or a get_isRegist value of 1, leaves the environment unchanged.
        if (ptyLicense == null || ptyLicense.get_isRegist() == 1) {
            return ;
        }
        // Putting the source first makes these keys override the same keys from every other
        // source.
        MapPropertySource mapPropertySource = new MapPropertySource("licenseModule", ModuleStartConfig.conf(ptyLicense));
                                //把配置放到最上层
        configurableEnvironment.getPropertySources().addFirst(mapPropertySource);

    }
}
