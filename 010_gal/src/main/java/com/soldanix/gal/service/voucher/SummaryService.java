/*
 * Returns the summary strings the detail DAO selects for a GalQO query, or an empty list without
 * querying when the query reports itself invalid.
 */
package com.soldanix.gal.service.voucher;

import com.soldanix.gal.api.voucher.ISummaryService;
import com.soldanix.gal.dao.voucher.VouDetailDao;
import com.soldanix.gal.qo.GalQO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 摘要ServiceImpl
 */
@Indexed
@Service
public class SummaryService implements ISummaryService {
    @Autowired
    VouDetailDao detailDao;

    public List<String> getSummary(GalQO galQO) {
        if (!galQO.isValid()) {
            return new ArrayList<>();
        }
        Map galQOMap = galQO.map(new String[0]);
        // Adds lastYear as fiscal minus one, e.g. fiscal 8 gives 7, next to the query's own map
        // entries.
        galQOMap.put("lastYear", galQO.getFiscal() - 1);
        List<String> summarys = detailDao.selectSummary(galQOMap);
        return summarys;
    }
}
