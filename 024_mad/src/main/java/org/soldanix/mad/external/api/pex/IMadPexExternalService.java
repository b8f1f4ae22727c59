/*
 * Declares one remote POST that sends an employee record as the request body; its default body is
 * empty, so a call that reaches it has no effect.
 */
package org.soldanix.mad.external.api.pex;

import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.pub.common.rest.RestclientMapping;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

@RestclientMapping(path = "/api/mad/pexexternal")
public interface IMadPexExternalService {
    /**
     * 健康证和体检编码提交
     */
    @RestclientMapping(path = "/saveMedicalStandAndCode", method = RequestMethod.POST)
    default void saveMedicalStandAndCode(@RequestBody MadEmployee madEmployee) {  }
}
