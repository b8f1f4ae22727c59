package org.soldanix.mad.external.api;

import com.soldanix.pub.common.rest.RestclientMapping;

import java.util.Map;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * external删除类接口
 */
@RestclientMapping(path = "/api/mad/externalremove")
public interface IMadExternalRemoveService {

    /**
     * 级联删除mad数据
     *
     * @param data 入参
     */
    @RestclientMapping(path = "/remove", method = RequestMethod.POST)
    void remove(@RequestBody Map<String, Object> data);
}
