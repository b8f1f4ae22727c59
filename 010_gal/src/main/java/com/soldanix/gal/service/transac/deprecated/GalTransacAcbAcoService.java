/*
 * Reads, deletes and batch-creates mapping records, handing all persistence to the injected DAO.
 * select and delTransacAcbAcoMapping pass the query object's map form to the DAO unchanged as
 * criteria. saveTransacAcbAcoMapping turns each selected row into one mapping record. Each record
 * takes the shared fields from the query object, gets a freshly generated ID, and has the row's
 * amount placed on the debit or credit side according to its direction flag. The records are then
 * inserted in a single batch call.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.IGalTransacAcbAcoService;
import com.soldanix.gal.dao.transac.GalTransacAcbAcoDao;
import com.soldanix.gal.entity.transac.GalTransacAcbAcoMappingDO;
import com.soldanix.gal.entity.transac.GalTransacAcbAcoSelectiveDO;
import com.soldanix.gal.qo.transac.TransacAcoQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacAcbAcoMappingVO;
import com.soldanix.pub.common.util.IDGenerator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalTransacAcbAcoService implements IGalTransacAcbAcoService {
    @Autowired
    private GalTransacAcbAcoDao galTransacAcbAcsDao;


    /**
     * 查询映射关系
     */
    @Override
    public List<GalTransacAcbAcoMappingVO> select(TransacQO transacQO) {
        List<GalTransacAcbAcoMappingVO> galTransacAcbAcoMappingList = galTransacAcbAcsDao.select(transacQO.map());
        return galTransacAcbAcoMappingList;
    }

    /**
     * 删除映射关系
     */
    public void delTransacAcbAcoMapping(TransacQO transacQO) {
        galTransacAcbAcsDao.del(transacQO.map());
    }

    public void saveTransacAcbAcoMapping(TransacAcoQO transacQO) {
        List<GalTransacAcbAcoSelectiveDO> galTransacAcbAcoSelectives = transacQO.getMappging();
        List<GalTransacAcbAcoMappingDO> galTransacAcbAcoMappings = new ArrayList<>();
        for (GalTransacAcbAcoSelectiveDO galTransacAcbAcoSelective : galTransacAcbAcoSelectives) {
            GalTransacAcbAcoMappingDO galTransacAcbAcoMapping = new GalTransacAcbAcoMappingDO();
            // Seeding from the query map comes before the per-row setters, so the row's values
            // take precedence over any same-named value from the query.
            galTransacAcbAcoMapping.clone(transacQO.map());
            // Every record gets its own generated ID, even when two selected rows carry identical
            // data.
            galTransacAcbAcoMapping.setMadId(IDGenerator.id());
            galTransacAcbAcoMapping.setBalId(galTransacAcbAcoSelective.getBalId());
            galTransacAcbAcoMapping.setHisAcoCode(galTransacAcbAcoSelective.getHisAcoCode());
            galTransacAcbAcoMapping.setHisAcoName(galTransacAcbAcoSelective.getHisAcoName());
            // getDrCr() must be non-null because intValue() is called on it. For example, drCr=-1
            // with relAmt=100 gives relCrAmt=100 and relDrAmt=0, and drCr=1 gives the reverse. Any
            // other flag value leaves both amounts unset, but the record is still added.
            if (galTransacAcbAcoSelective.getDrCr().intValue() == -1) {
                galTransacAcbAcoMapping.setRelCrAmt(galTransacAcbAcoSelective.getRelAmt());
                galTransacAcbAcoMapping.setRelDrAmt(BigDecimal.ZERO);
            } else if (galTransacAcbAcoSelective.getDrCr().intValue() == 1) {
                galTransacAcbAcoMapping.setRelDrAmt(galTransacAcbAcoSelective.getRelAmt());
                galTransacAcbAcoMapping.setRelCrAmt(BigDecimal.ZERO);
            }
            galTransacAcbAcoMappings.add(galTransacAcbAcoMapping);
        }
        // An empty selection makes no DAO call at all.
        if (galTransacAcbAcoMappings.size() > 0) {
            galTransacAcbAcsDao.batchInsertTransacAcbAco(galTransacAcbAcoMappings);
        }
    }
}
