package org.soldanix.mad.external.api;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.rest.RestclientMapping;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 级联修改类接口
 */
@RestclientMapping(path = "/api/mad/externalmodify")
public interface IMadExternalModifyService {

    /**
     * 修改核算项名称
     *
     * @param data  mad实体
     * @param <T>   范型
     */
    @RestclientMapping(path = "/modifyAcitemNames", method = RequestMethod.POST)
    <T extends MadCommon> void modifyAcitemNames(@RequestBody T data);

    /**
     * 批量更新核算项
     */
    @RestclientMapping(path = "/batchUpdateAcitemGal", method = RequestMethod.POST)
    void batchUpdateAcitemGal(@RequestBody MadCommon data);
}
