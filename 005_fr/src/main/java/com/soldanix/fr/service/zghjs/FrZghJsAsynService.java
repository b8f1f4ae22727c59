/*
 * Records the current time as the open time of a final-accounts summary scheme, on a separate
 * thread through Spring's @Async proxy.
 */
package com.soldanix.fr.service.zghjs;

import com.soldanix.fr.api.zghjs.IFrZghJsAsynService;
import com.soldanix.fr.dao.zgh.FrZghJsSchemeDao;
import com.soldanix.fr.entity.zghjs.FrZghJsScheme;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 总工会决算汇总方案的异步处理
 */
@Indexed
@Service
public class FrZghJsAsynService implements IFrZghJsAsynService {

    @Autowired
    private FrZghJsSchemeDao frZghJsSchemeDao;

    /**
     * 记录汇总方案的打开时间为当前时间，方案或其id为空时不处理
     */
    @Async
    @Override
    public void updateOpenTime(FrZghJsScheme frZghJsScheme) throws InterruptedException {
        // Being asynchronous and void, the method returns nothing to its caller, and an exception
        // raised here does not reach the caller either.
        if (frZghJsScheme == null || StringUtil.isEmpty(frZghJsScheme.getId())) {
            return;
        }
        // A new object carries only the id and the current time, so no other field of the caller's
        // object is passed to updateOpenTime.
        FrZghJsScheme scheme = new FrZghJsScheme();
        scheme.setId(frZghJsScheme.getId());
        scheme.setOpenTime(DateUtil.nowTime());
        frZghJsSchemeDao.updateOpenTime(scheme);
    }
}
