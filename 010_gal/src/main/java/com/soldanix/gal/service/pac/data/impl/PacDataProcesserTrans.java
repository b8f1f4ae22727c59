/*
 * Returns the cash-flow transaction rows for a report query. The generic query's map form is
 * converted into a transaction query and sent to the transaction service. The rows it returns are
 * wrapped in a transaction data object.
 */
package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.api.pac.IPacTransService;
import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.qo.pac.PacTransQO;
import com.soldanix.gal.vo.pac.data.PacDataTransVO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.trans.GalPacTransVO;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.ConfigurableBeanFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 现金流量数据处理服务
 */
@Indexed
@Service("PAC_TRANSPacDataProcesser")
@Scope(value = ConfigurableBeanFactory.SCOPE_PROTOTYPE)
public class PacDataProcesserTrans extends BasePacDataProcesser implements IPacDataProcesser {
    @Autowired
    private IPacTransService iGalPacTransService;

    @Override
    public PacDataVO getPacOutData(PacQO pacQO) {
        PacDataTransVO pacVO = new PacDataTransVO();
        PacTransQO transQO = createTransQO(pacQO);
        // The returned list is stored as it comes, with no filtering or sorting here.
        List<GalPacTransVO>  list = iGalPacTransService.getList(transQO);
        pacVO.setItemList(list);
        return pacVO;
    }

    private PacTransQO createTransQO(PacQO pacQO) {
        // Builds a new PacTransQO through its create factory, filled from the key/value form that
        // map() gives of the generic query.
        PacTransQO pacTransQO = PacTransQO.create(PacTransQO.class, pacQO.map());
        return pacTransQO;
    }

}
