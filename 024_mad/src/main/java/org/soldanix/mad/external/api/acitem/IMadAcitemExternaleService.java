package org.soldanix.mad.external.api.acitem;

import com.soldanix.pub.common.rest.RestclientMapping;

/**
 * 科目段接口服务
 */
public interface IMadAcitemExternaleService {
    /**
     * 修改科目类别
     */
    @RestclientMapping(path = "/api/mad/acitemexternal/modifyAcitemType")
    void modifyAcitemType(Integer year, String acitemCode, String beginTime, String acitemType, String orgCodes, String operatorOfOrg);
}
