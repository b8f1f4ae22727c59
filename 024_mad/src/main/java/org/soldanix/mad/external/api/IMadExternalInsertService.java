package org.soldanix.mad.external.api;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.rest.RestclientMapping;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * external新增类接口
 */
@RestclientMapping(path = "/api/mad/externalinsert")
public interface IMadExternalInsertService {

    /**
     * 新增mad数据
     *
     * @param data  mad实体
     * @param <T>   范型
     */
    @RestclientMapping(path = "/insertMadData", method = RequestMethod.POST)
    <T extends MadCommon> void insertMadData(@RequestBody T data);
}
