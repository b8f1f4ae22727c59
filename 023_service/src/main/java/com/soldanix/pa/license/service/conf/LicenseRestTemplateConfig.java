/*
 * Provides a RestTemplate bean named licRestTemplate, registered only when LicenseLoadCondition
 * matches.
 */
package com.soldanix.pa.license.service.conf;

import com.soldanix.pa.license.common.condition.LicenseLoadCondition;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Indexed;
import org.springframework.web.client.RestTemplate;

/**
 * 集群模式下从节点访问主节点(server.slaveof)license接口所用的RestTemplate
 */
@Indexed
@Configuration
@Conditional(LicenseLoadCondition.class)
public class LicenseRestTemplateConfig {

    @Bean
    public RestTemplate licRestTemplate() {
        // Built with default settings; no timeouts, interceptors or message converters are added
        // here.
        return new RestTemplate();
    }
}
