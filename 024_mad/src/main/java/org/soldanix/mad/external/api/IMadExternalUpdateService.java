package org.soldanix.mad.external.api;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.rest.RestclientMapping;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * edit修改接口
 */
@RestclientMapping(path = "/api/mad/externalupdate")
public interface IMadExternalUpdateService {

    /**
     * 修改mad数据
     *
     * @param data 入参
     * @param <T>  范型
     */
    @RestclientMapping(path = "/updateMadData", method = RequestMethod.POST)
    <T extends MadCommon> void updateMadData(@RequestBody T data);
}
