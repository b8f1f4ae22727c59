/*
 * Lists matter records by converting the query object to its map form and returning the DAO result
 * as is.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.IGalTransacMatterService;
import com.soldanix.gal.dao.transac.GalTransacMatterDao;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacMatterVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalTransacMatterService implements IGalTransacMatterService {

    @Autowired
    private GalTransacMatterDao galTransacMatterDao;


    /**
     * 查询事项列表
     */
    public List<GalTransacMatterVO> getMatterList(TransacQO qo) {
        // The query object's map is the only criteria, so any field set on it narrows the result.
        return galTransacMatterDao.select(qo.map());
    }
}
