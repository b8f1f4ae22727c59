/*
 * Passes summary-agency calls straight to FrZghJsSummaryAgyDao and returns its results unchanged.
 * The scheme service uses it to insert, delete and read the rows tied to a scheme's relationId.
 */
package com.soldanix.fr.service.zghjs;

import com.soldanix.fr.api.zghjs.IFrZghJsSummaryAgyService;
import com.soldanix.fr.dao.zgh.FrZghJsSummaryAgyDao;
import com.soldanix.fr.entity.zghjs.FrZghJsSummaryAgy;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrZghJsSummaryAgyService implements IFrZghJsSummaryAgyService {
    @Autowired
    private FrZghJsSummaryAgyDao frZghJsSummaryAgyDao;

    @Override
    public int insertBatch(List<FrZghJsSummaryAgy> frZghJsSummaryAgyList) {
        return frZghJsSummaryAgyDao.insertBatch(frZghJsSummaryAgyList);
    }

    @Override
    public int deleteByRelationId(String relationId, Integer fiscal) {
        return frZghJsSummaryAgyDao.deleteByRelationId(relationId, fiscal);
    }

    @Override
    public int deleteByRelationIds(List<String> relationIds, Integer fiscal) {
        return frZghJsSummaryAgyDao.deleteByRelationIds(relationIds, fiscal);
    }

    @Override
    public List<FrZghJsSummaryAgy> selectByRelationId(FrZghJsSummaryAgy frZghJsSummaryAgy) {
        return frZghJsSummaryAgyDao.selectByRelationId(frZghJsSummaryAgy);
    }

    @Override
    public List<FrZghJsSummaryAgy> selectByCond(FrZghJsSummaryAgy frZghJsSummaryAgy) {
        return frZghJsSummaryAgyDao.select(frZghJsSummaryAgy);
    }
}
