/*
 * Returns the year configuration rows matching the given example object inside a success CheckMsg,
 * and a null argument gives a failure message instead of a query.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghYearConfigService;
import com.soldanix.fr.dao.zgh.FrZghYearConfigDao;
import com.soldanix.fr.entity.zgh.FrZghYearConfig;
import com.soldanix.mad.common.CheckMsg;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 总工会年度配置查询
 */
@Indexed
@Service
public class FrZghYearConfigService implements IFrZghYearConfigService {

    @Autowired
    private FrZghYearConfigDao frZghYearConfigDao;

    @Override
    public CheckMsg select(FrZghYearConfig frZghYearConfig) {
        if (frZghYearConfig == null) {
            return CheckMsg.fail().setMsgInfo("参数为空");
        }
        // The DAO result is placed unchanged as the message data.
        return CheckMsg.success().setData(frZghYearConfigDao.select(frZghYearConfig));
    }
}
