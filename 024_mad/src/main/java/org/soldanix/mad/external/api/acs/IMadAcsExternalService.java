package org.soldanix.mad.external.api.acs;

import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.vo.MadRestAcsParam;
import com.soldanix.pub.common.rest.RestclientMapping;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * 科目段接口服务
 */
@RestclientMapping(path = "/api/mad/acsexternal")
public interface IMadAcsExternalService {
    /**
     * 复制科目段
     */
    @RestclientMapping(path = "/copy", method = RequestMethod.POST)
    void copy(@RequestBody MadRestAcsParam madRestAcsParam);


    /**
     * 删除科目段
     */
    @RestclientMapping(path = "/remove", method = RequestMethod.POST)
    void remove(@RequestBody MadAcs madAcs);
}
