/*
 * Spring worker that clears generated transfer data when a voucher action is about to remove
 * vouchers. The listener finds it under the name built from the PAC_TRANS type code plus the
 * worker suffix. It is prototype-scoped, so each Spring lookup yields a fresh instance with its
 * own query, batch id and event.
 */
package com.soldanix.gal.service.pac.internal.biz.impl;

import com.soldanix.gal.api.pac.IPacTransService;
import com.soldanix.gal.common.pac.PacBusinessException;
import com.soldanix.gal.service.pac.internal.bean.PacVouBizInfoBean;
import com.soldanix.gal.vo.pac.trans.GalPacTransVO;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service("PAC_TRANSPacVouBizWorker")
@Scope("prototype")
public class PacVouBizWorkerTrans extends AbstractPacVouBizWorker {

    @Autowired
    private IPacTransService iGalPacTransService;


    /**
     * Returns null in every case, so the listener's before pass gets no messages from this worker.
     * Cleanup runs only when the inherited isBeforeRemove check holds.
     */
    @Override
    public List<PacVouBizInfoBean> executePacBiz() throws PacBusinessException {

        if (isBeforeRemove()) {
            removeGeneratedInfo();
        }

        return null;
    }

    private void removeGeneratedInfo() {
        if (ObjectUtils.isEmpty(voucherQO) || CollectionUtils.isEmpty(voucherQO.getVouIds())) {
            return;
        }
        // Looks up the transfer heads tied to the query's voucher ids and passes their trans ids
        // to the service's removal; when no heads are found, no removal call is made.
        List<GalPacTransVO> pacTranses = iGalPacTransService.selectHeadByVouIds(voucherQO.getVouIds());
        if (!CollectionUtils.isEmpty(pacTranses)) {
            List<String> transIds = pacTranses.stream().map(tr -> tr.getTransId()).collect(Collectors.toList());
            iGalPacTransService.removeGeneratedInfo(transIds);
        }
    }


    @Override
    protected String buildVoucherWaring() {
        return null;
    }

    @Override
    protected String buildWhichBussKindVoucher() {
        return null;
    }
}
