/*
 * Returns the data version string for a base-data query by handing the query to
 * FrExtraDao.getDataVer and passing its result back as is.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrExtraService;
import com.soldanix.fr.dao.rpt.FrExtraDao;
import com.soldanix.fr.entity.qo.FrBaseDataQo;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 报表扩展服务
 */
@Indexed
@Service
public class FrExtraService implements IFrExtraService {

    @Autowired
    FrExtraDao frExtraDao;

    public String getDataVer(FrBaseDataQo frBaseDataQo) {
        String dataVer = frExtraDao.getDataVer(frBaseDataQo);
        return dataVer;
    }
}
