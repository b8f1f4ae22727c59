/*
 * Returns matter-to-account records by passing a caller-supplied criteria map straight to the DAO,
 * with no defaults or filtering added here.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.IGalTransacMatterAcoService;
import com.soldanix.gal.dao.transac.GalTransacMatterAcoDao;
import com.soldanix.gal.vo.transac.GalTransacMatterAcoVO;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalTransacMatterAcoService implements IGalTransacMatterAcoService {

    @Autowired
    private GalTransacMatterAcoDao galTransacMatterAcoDao;

    /**
     * 查询事项对应的会计科目
     */
    public List<GalTransacMatterAcoVO> getMatterAcoList(Map map) {
        // The map reaches the DAO unchanged, so its keys must match what the DAO query expects.
        return galTransacMatterAcoDao.select(map);
    }
}
