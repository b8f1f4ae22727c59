/*
 * Answers agency info requests by handing params straight to AcitemCacheInfo.agyInfo and returning
 * its result as a Map.
 */
package com.soldanix.mad.service.cache;

import java.util.Map;

import org.soldanix.mad.api.IMadInfoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Service
@Indexed
public class MadInfoService implements IMadInfoService {

    @Autowired
    AcitemCacheInfo acitemCacheInfo;

    @Override
    public Map getAgyInfo(Map params) {
        return acitemCacheInfo.agyInfo(params);
    }
}
