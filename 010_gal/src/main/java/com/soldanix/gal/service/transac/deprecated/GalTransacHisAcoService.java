/*
 * Reads the records that match the query object's map and converts each one into a MadAco by
 * filling a new instance from the record's map form. The output has one account per record, in the
 * order the DAO returned them.
 */
package com.soldanix.gal.service.transac.deprecated;

import com.soldanix.gal.api.transac.deprecated.IGalTransacHisAcoService;
import com.soldanix.gal.dao.transac.GalTransacHisAcoDao;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.mad.entity.MadAco;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class GalTransacHisAcoService implements IGalTransacHisAcoService {

    @Autowired
    private GalTransacHisAcoDao galTransacHisAcoDao;

    /**
     * 会计科目来源
     */
    @Override
    public List<MadAco> getAcosByAcs(TransacQO qo) {
        List<GalTransacHisAcoVO> galTransacHisAcoVOList = galTransacHisAcoDao.select(qo.map());
        // 转换成会计科目
        List<MadAco> acoList = galTransacHisAcoVOList.stream().map(item -> {
            // Each record yields a new MadAco built from its map, so only the fields carried in
            // that map reach the account.
            MadAco madaco = new MadAco().clone(item.map());
            return madaco;
        }).collect(Collectors.toList());
        return acoList;
    }
}
