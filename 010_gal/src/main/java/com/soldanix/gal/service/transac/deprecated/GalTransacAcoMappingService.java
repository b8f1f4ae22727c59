/*
 * Lists mapping records through the DAO and builds a per-account view. getAcoMapping fetches
 * accounts from the account service, then issues one DAO query per account. It returns each
 * account's map form with that account's mapping records attached under the key "mapping", so the
 * number of DAO queries equals the number of accounts returned.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.IGalTransacAcoMappingService;
import com.soldanix.gal.dao.transac.GalTransacAcoMappingDao;
import com.soldanix.gal.entity.transac.GalTransacAcoMappingDO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacAcoMappingVO;
import com.soldanix.mad.entity.MadAco;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAcoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalTransacAcoMappingService implements IGalTransacAcoMappingService {

    @Autowired
    private GalTransacAcoMappingDao galTransacAcoMappingDao;
    @Autowired
    private IMadAcoService madAcoService;

    @Override
    public List<GalTransacAcoMappingVO> select(TransacQO transacQO) {
        List<GalTransacAcoMappingVO> list = galTransacAcoMappingDao.select(transacQO.map());
        return list;
    }

    @Override
    public List<Map> getAcoMapping(GalTransacAcoMappingVO vo) {
        // The VO's map form seeds a MadAco that serves as the selection criteria for the account
        // service.
        MadAco madAco = new MadAco().clone(vo.map());
        List<MadAco> madAcoList = madAcoService.select(madAco);
        Integer size = madAcoList.size();

        List<Map> result = madAcoList.stream().map(item -> {
            GalTransacAcoMappingDO galTransacAcoMappingDO = new GalTransacAcoMappingDO();
            // Only the account code is set on the criteria object, taken from the account's
            // madCode, so the mappings are looked up by that code.
            galTransacAcoMappingDO.setAcoCode(item.getMadCode());

            List<GalTransacAcoMappingVO> mappings = galTransacAcoMappingDao.select(galTransacAcoMappingDO.map());
            Map map = item.map();
            // Each output map is the account's own map form, with the mapping list added under
            // "mapping".
            map.put("mapping", mappings);
            return map;
        }).collect(Collectors.toList());

        return result;
    }


}
