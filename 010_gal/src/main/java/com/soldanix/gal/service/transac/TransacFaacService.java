/*
 * Reads and replaces rows held through GalTransacFaacDao for one fiscal year, agency and account
 * book. Saving is delete-then-insert over that whole scope, with the inserts split into batches.
 * Listing by matter first picks a version number from the matter id, then runs the same paged
 * query as getTransacFaacList.
 */
package com.soldanix.gal.service.transac;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.transac.deprecated.ITransacFaacService;
import com.soldanix.gal.common.enums.transac.TransacEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.dao.transac.GalTransacFaacDao;
import com.soldanix.gal.entity.transac.GalTransacFaacDO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class TransacFaacService implements ITransacFaacService {

    @Autowired
    private GalTransacFaacDao transacFaacDao;

    @Override
    public List<GalTransacFaacVO> getTransacFaacList(TransacFaacQO qo) {

        return transacFaacDao.selectpageList(qo.map());

    }

    @Override
    public void saveTransacFaacList(List<GalTransacFaacVO> galTransacFaacs, TransacFaacQO qo) {

        // Every existing row for the qo's fiscal, agyCode and acbCode is deleted before any
        // insert, so the incoming list replaces that scope entirely. An empty list just clears it.
        Map delParam = new HashMap();
        delParam.put("fiscal", qo.getFiscal());
        delParam.put("agyCode", qo.getAgyCode());
        delParam.put("acbCode", qo.getAcbCode());
        transacFaacDao.del(delParam);
        ArrayList<GalTransacFaacDO> galTransacFaacDOs = new ArrayList<>();
        for (GalTransacFaacVO galTransacFaacVO : galTransacFaacs) {
            GalTransacFaacDO galTransacFaacDO = new GalTransacFaacDO();
            // Each DO is filled from the VO's property map and then given the qo's mofDivCode,
            // which overrides any value copied from the VO.
            galTransacFaacDO.clone(galTransacFaacVO.map());
            galTransacFaacDO.setMofDivCode(qo.getMofDivCode());
            galTransacFaacDOs.add(galTransacFaacDO);
        }
        // Rows are inserted in batches of at most 400; for example, 1000 rows become batches of
        // 400, 400 and 200. The batches run on a parallel stream, so the order in which they are
        // inserted is not fixed.
        List<List<GalTransacFaacDO>> lists = Lists.partition(galTransacFaacDOs, 400);
        lists.parallelStream().forEach(galTransacFaacDOS -> {
            transacFaacDao.batchInsert(galTransacFaacDOS);
        });
    }

    public String stampToDate(String str) {

        return null;
    }

    public String dateToStamp(String dateStr) throws ParseException {

        return null;
    }

    public List<GalTransacFaacVO> getTransacFaccList(TransacFaacQO qo) {
        // Version 1 is used for the four matters isFixFaac recognises and version 2 for every
        // other matter. The chosen version is written into the qo the caller passed in.
        if (isFixFaac(qo.getMatterId())) {
            qo.setVer(1);
        } else {
            qo.setVer(2);
        }
        return getTransacFaacList(qo);
    }

    /**
     * A null or empty matter id is rejected with a GalException rather than treated as a
     * non-matching matter.
     */
    private boolean isFixFaac(String matterId) {
        if (matterId == null || matterId.length() == 0) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "判断是固定资产还是无形资产补提错误，参数为空");
        }
        if (TransacEnum.Matter.MATTER_1028.getCode().equals(matterId)
                || TransacEnum.Matter.MATTER_1029.getCode().equals(matterId)
                || TransacEnum.Matter.MATTER_1032.getCode().equals(matterId)
                || TransacEnum.Matter.MATTER_1033.getCode().equals(matterId)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }
}
