/*
 * Fetches the field-relation records for an import file. It builds a criteria map whose single key
 * faccId holds the given action code and returns whatever the DAO selects with it.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.IGalTransacExcelrelService;
import com.soldanix.gal.dao.transac.GalTransacExcelrelDao;
import com.soldanix.gal.vo.transac.GalTransacExcelrelVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalTransacExcelrelService implements IGalTransacExcelrelService {

    @Autowired
    GalTransacExcelrelDao galTransacExcelrelDao;

    /**
     * 查询导入文件字段的关联关系
     */
    @Override
    public List<GalTransacExcelrelVO> getGalTransacExcelrels(String actionCode) {

        Map map = new HashMap<>();
        // The action code is stored under faccId, and no other criteria are set, so the DAO query
        // filters by that value alone.
        map.put("faccId", actionCode);
        List<GalTransacExcelrelVO> galTransacExcelrelVOs = galTransacExcelrelDao.select(map);

        return galTransacExcelrelVOs;
    }
}
