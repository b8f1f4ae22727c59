/*
 * Turns the license module on unless pty.module.license.enabled is set to something other than
 * "true", since a missing property also enables it. When on, it scans the license package and
 * enables Spring Retry.
 */
package com.soldanix.pa.license;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.retry.annotation.EnableRetry;
import org.springframework.stereotype.Indexed;

@Indexed
@Configuration
@ConditionalOnProperty(prefix = "pty.module.license",name = "enabled", havingValue = "true",matchIfMissing = true)
@ComponentScan(basePackages = {"com.soldanix.pa.license"})
@EnableRetry
public class PtyPaLicenseStarter {


}
